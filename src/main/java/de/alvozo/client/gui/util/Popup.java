package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupMultipleTextfieldDialog;
import de.alvozo.client.gui.popup.filter.PopupSearchReplaceDialog;
import de.alvozo.client.gui.popup.filter.PopupTabTextfieldDialog;
import de.alvozo.client.gui.popup.filter.PopupTextfieldDialog;
import de.alvozo.client.gui.popup.filter.PopupTimeDialog;
import de.alvozo.client.gui.popup.filter.PopupValueDialog;
import de.alvozo.client.gui.popup.filter.PopupWordDialog;
import de.alvozo.client.gui.popup.page.NotizTile;
import de.alvozo.client.gui.popup.page.PopupTileDialog;
import de.alvozo.common.core.ActiveXInterface;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.Notiz;
import de.alvozo.common.datamodel.admin.DokumentVorlage;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zentrale Klasse zum Anzeigen von verschiedenen Popup-Dialogen des Hauptfensters
 * 
 * 
 */
public class Popup
{
	private static Log log = LogFactory.getLog(Popup.class);

	/**
	 * Each constant has an id and a name. Unknown ids give null from getNameById and getPopupName,
	 * but unknown names give 0, the id of LEER.
	 */
	public enum PopupName {
		LEER(0, ""),
		PID(1, "PID"),
		MAKLERNR(2, "MAKLERNR"),

		;

		int id;
		String name;

		PopupName(int id, String name) {
			this.id = id;
			this.name = name;

		}

		/**
		 * Entries follow declaration order, so index 0 holds the empty name of LEER.
		 */
		public static String[] getNameArray() {
			String[] nameArray = new String[values().length];
			int i = 0;
			for (PopupName popupName : values()) {
				nameArray[i++] = popupName.getName();
			}
			return nameArray;
		}

		public static String getNameById(int id) {
			for (PopupName popupName : values()) {
				if (popupName.getId() == id) {
					return popupName.getName();
				}
			}
			return null;
		}

		/**
		 * A name that matches nothing, including null, yields 0. Callers cannot tell this apart
		 * from LEER.
		 */
		public static int getIdByName(String name) {
			for (PopupName popupName : values()) {
				if (popupName.getName().equals(name)) {
					return popupName.getId();
				}
			}
			return 0;
		}

		public static PopupName getPopupName(int id) {
			for (PopupName jobtyp : PopupName.values()) {
				if (jobtyp.getId() == id) {
					return jobtyp;
				}
			}

			return null;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants exist once per JVM, so these setters change the constant for every user
		 * of it.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

	}


	/**
	 * Nimmt einen Wert vom Anwender per Textfield
	 *
	 * @param name
	 * @param value
	 * @param isInteger
	 * @return eingegebener Wert oder null, wenn der Dialog nicht bestätigt wurde
	 */
	public static String valuePopup(String name, String value, boolean isInteger) {
		PopupValueDialog dialog = new PopupValueDialog(MainApplicationWindow.getInstance().getShell(), name, value, isInteger);
		dialog.open();
		// Return code 0 counts as confirmed; any other code gives null.
		if (dialog.getReturnCode() == 0) {
			value = dialog.getBusinessObject();
			return value;
		}
		return null;
	}


	/**
	 * Nimmt einen Wert vom Anwender per Textfield
	 *
	 * @param name
	 * @param value
	 * @param isInteger
	 * @param limit Anzahl der einzugebenen Zeichen
	 * @return eingegebener Wert oder null, wenn der Dialog nicht bestätigt wurde
	 */
	public static String valuePopup(String title, String message, String name, String value, boolean isInteger, int limit) {
		PopupValueDialog dialog = new PopupValueDialog(MainApplicationWindow.getInstance().getShell(), title, message, name, value, isInteger, limit);
		dialog.open();
		if (dialog.getReturnCode() == 0) {
			value = dialog.getBusinessObject();
			return value;
		}
		return null;
	}


	/**
	 * Fragt einen Suchwert (value1) und einen Ersatzwert (value2) vom Anwender ab
	 *
	 * @return eingegebene Werte oder null, wenn der Dialog nicht bestätigt wurde
	 */
	public static String[] searchReplacePopup(String value1, String value2, boolean isInteger) {
		PopupSearchReplaceDialog dialog = new PopupSearchReplaceDialog(MainApplicationWindow.getInstance().getShell(), value1, value2, isInteger);
		dialog.open();
		if (dialog.getReturnCode() == 0) {
			String v1 = dialog.getValue1();
			String v2 = dialog.getValue2();
			return new String[] { v1, v2 };
		}
		return null;
	}




	/**
	 * Nimmt einen String vom Anwender per Textfield
	 *
	 * @param name
	 * @param value
	 * @return eingegebener String, Leerstring bei Rückgabecode 2, sonst null
	 */
	public static String textfieldPopup(String name, String value) {
		PopupTextfieldDialog dialog = new PopupTextfieldDialog(MainApplicationWindow.getInstance().getShell(), 0, name, value);
		dialog.open();
		// Code 2 returns an empty string and every other code returns null, so callers can
		// distinguish the two.
		if (dialog.getReturnCode() == 0) {
			value = dialog.getBusinessObject();
			return value;
		}

		// Rückgabecode 2 wird als Leerstring zurückgegeben
		else if (dialog.getReturnCode() == 2) {
			return "";
		}

		return null;
	}

	/**
	 * Zeigt einen Textfield-Dialog mit Speichern-Button
	 *
	 * @param name
	 * @param value
	 * @return true, wenn der Dialog mit Speichern geschlossen wurde
	 */
	public static boolean textfieldPopupWithSaveButton(String name, String value) {
		PopupTextfieldDialog dialog = new PopupTextfieldDialog(MainApplicationWindow.getInstance().getShell(), 0, name, value, true, true);
		dialog.open();
		// Only return code 3 counts as saved; code 0 returns false here.
		if (dialog.getReturnCode() == 3) {
			return true;
		}
		return false;
	}

	/**
	 * Nimmt eine Zeitangabe von einem Uhrzeit Button vom Anwender entgegen und gibt diese als Date zurück
	 *
	 * @param name Bezeichnung des Feldes
	 * @param value Wert der uebergeben wird
	 * @return Date
	 */

	public static Date timePopup(String name, Date value){
		PopupTimeDialog dialog = new PopupTimeDialog(MainApplicationWindow.getInstance().getShell(), name, value);
		dialog.open();

		// Rückgabe
		if (dialog.getReturnCode() == 0) {
			value = dialog.getBusinessObject();
			return value;
		}

		// Rückgabecode 2 wird einfach als null zurückgegeben
		else if (dialog.getReturnCode() == 2) {
			return null;
		}

		return null;
	}



	/**
	 * Zeigt einen PopupTileDialog mit einer NotizTile, liefert die editierte Notiz zurück
	 *
	 * @param notiz Ein referenziertes Notiz-BO
	 * @return das editierte Objekt, eine neue Notiz bei Button 2 oder null bei Button 0 bzw. im Fehlerfall
	 */
	public static Notiz notizPopup(Notiz notiz) {
		try {

			// Dialog erstellen
			PopupTileDialog ppd = new PopupTileDialog(new NotizTile(), notiz, MainApplicationWindow.getInstance().getShell(), PopupTileDialog.Mode.SAVE, null);
			// Größe setzen
			ppd.setMinSizeX(MainApplicationWindow.getInstance().getWidth()* 3 / 4);
			// The width is multiplied before dividing, so 1202 gives 1202*3/4 = 901. Dividing
			// first would give 1202/4*3 = 900.
			ppd.setMinSizeY(300);
			ppd.open();

			// Rückgabe
			if (ppd.getButtonPressedId() == PopupTileDialog.ABORT_ID) {
				return null;
			} else if (ppd.getButtonPressedId() == 2) {
				return new Notiz();
			} else {
				notiz = (Notiz) ppd.getBusinessObject();
				return notiz;
			}
		} catch (Exception e) {
			// Errors also return null, so abort and failure look the same to the caller.
			ErrorHandler.handleUnknownError(log, e);
			return null;
		}
	}

	/**
	 * Zeigt einen Shell mit Infotext
	 * @param text
	 */
	public static void info(String text)
	{
		MainApplicationWindow.getInstance().popupInfo(text);
	}


	/**
	 * Zeigt einen Shell mit Infotext im Courier-Font
	 * @param text
	 */
	public static void infoCourier(String text)
	{
		DialogShell ds = new DialogShell(MainApplicationWindow.getInstance().getShell());
		ds.open(text);
	}


	public static void notImplemented()
	{
		MainApplicationWindow.getInstance().popupInfo("Diese Funktion steht momentan leider noch nicht zur Verfügung.\nSie wird aber in Kürze verfügbar sein.");
	}

	public static boolean question(String text)
	{
		return MainApplicationWindow.getInstance().popupQuestion(text);
	}

	public static int tripleQuestionJa = 0;
	public static int tripleQuestionNein = 1;
	public static int tripleQuestionAbbrechen = 2;
	public static int tripleQuestion(String text)
	{
		return MainApplicationWindow.getInstance().popupTripleQuestion(text);
	}

	public static void warning(String text)
	{
		MainApplicationWindow.getInstance().popupWarning(text);
	}
	public static void error(String text)
	{
		MainApplicationWindow.getInstance().popupError(text);
	}



	/**
	 * Info - Fenster
	 *
	 * @param name
	 * @param value
	 */
	public static void infoPopup(String name, String value, int len) {
		PopupTextfieldDialog infoDialog = new PopupTextfieldDialog(MainApplicationWindow.getInstance().getShell(), len, name, value, true);
		infoDialog.open();
	}



	/**
	 *    Info - Fenster
	 *
	 * @param name1
	 * @param name2
	 * @param value1
	 * @param value2
	 */
	public static void infoPopup(String name1, String name2, String value1, String value2, int len) {
		PopupMultipleTextfieldDialog infoDialog = new PopupMultipleTextfieldDialog(MainApplicationWindow.getInstance().getShell(),len, name1, name2, value1, value2, true);
		infoDialog.open();
	}



	/**
	 * Info - Fenster mit Tabs
	 */
	public static void tabInfoPopup(String name1, String name2, String name3, String name4, String value1,String value2, String value3, String value4, int len) {
		PopupTabTextfieldDialog infoTabDialog = new PopupTabTextfieldDialog(MainApplicationWindow.getInstance().getShell(), len, name1, name2, name3, name4, value1, value2, value3, value4, true);
		infoTabDialog.open();
	}




	/**
	 * Wählt eine Dokumentvorlage des Bereichs aus und öffnet sie mit den Daten in Microsoft Word
	 *
	 * @param bereich Bereich der Dokumentvorlagen
	 * @param dataObject Daten für die Vorlage
	 */
	public static void popupWord(int bereich, Object dataObject){
		try {

			String templatename = null;

			DokumentVorlage filter = new DokumentVorlage();
			filter.setBereich(bereich);

			List<IBusinessObject> dokumentvorlageList  = ServerConnection.getInstance().getReportVerwaltung().select(filter);

			// With no templates the user gets a message and Word is never started.
			if (dokumentvorlageList == null || dokumentvorlageList.size() == 0){
				info("Es sind keine Dokumentvorlagen hinterlegt");
				return;
			}

			// Wenn nur eine Vorlage vorliegt
			if(dokumentvorlageList.size() == 1){

				// Tempate wird direkt übernommen
				templatename = ((DokumentVorlage) dokumentvorlageList.get(0)).getTemplate();

			} else {

				// Dialog für mehrere Templates
				PopupWordDialog dialog = new PopupWordDialog(MainApplicationWindow.getInstance().getShell(), dokumentvorlageList, dataObject);
				// The selection dialog appears only for two or more templates; a single template
				// is used without asking.
				dialog.open();
				// Unlike the other dialogs in this class, confirmation here is return code 1. Any
				// other code ends the method without opening Word.
				if (dialog.getReturnCode() == 1) {
					templatename = dialog.getTemplatename();
				} else{
					return;
				}


			}

			// get the parameter value from the parameter store
			String pfad = GlobalData.getInstance().getParameterStore().getStringValue("PFAD-WORD");
			// The directory used is the property client.dir.wordtemplates, default
			// "word_templates", and it is resolved against the working directory.
			pfad = ApplicationProperties.getInstance().getProperty("client.dir.wordtemplates", "word_templates");

			// For example, user.dir "/home/u", the default directory and template "Brief" give
			// "/home/u/word_templates/Brief.dot" on a Unix separator.
			String filename = System.getProperty("user.dir") + File.separator + pfad + File.separator + templatename + ".dot";
			log.debug("Öffnen des Word-Templates '" + filename + "'");
			// open the word template
			ActiveXInterface.OpenMicrosoftWord(filename, dataObject, true);



		} catch (Exception e) {
			// Server errors from the template query end here as well; nothing is rethrown.
			ErrorHandler.handleError(log, e);
		}
	}


	/**
	 * Liefert derzeit immer 0
	 *
	 * @param name
	 * @return 0
	 */
	public static int intPopup(String name) {
		return 0;

	}



}
