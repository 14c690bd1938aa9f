/*
 * Turns a list of document templates into a combo of their names and maps the selected position
 * back to the template string of the same entry. The constructor fills two parallel arrays, both
 * starting with a blank entry, and createContent shows the name array. setData resets the
 * selection to the blank entry, and getTemplateName reads the selection. createContent has to run
 * before setData or getTemplateName, since both use the combo it creates.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.DokumentVorlage;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * Dialog.
 * 
 * 
 */
public class PopupWordTile {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupWordTile.class);

	private ComboWrapper template;

	private Object dataObject;

	// Templates der Vorlagen, Index 0 leer
	String[] templateArray = null;

	// Namen der Vorlagen, Index 0 leer
	String[] nameArray = null;


	enum dokument{ 
		schadenformular,
		schadenabrechnung;
	}


	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	/**
	 * Konstruktor.
	 * 
	 * @param list
	 *            Dokumentvorlagen
	 * 
	 * @throws DatabaseException
	 *             DatabaseException
	 */
	protected PopupWordTile(List<IBusinessObject> list) throws DatabaseException {

		this.bean = ServerConnection.getInstance().getObjectVerwaltung();
		dokumentvorlage2Array(list);

	}

	/**
	 * Inhalt fuellen.
	 * 
	 * @param parent
	 *            parent
	 * 
	 * @throws MappingException
	 *             MappingException
	 */
	protected void createContent(Composite parent) throws MappingException {

		Composite mainSpacer = GuiContainer.newSpacer(parent);
		Composite master = GuiContainer.newFillComposite(mainSpacer, 3);

		// --------------------------------
		// Vorlage
		// --------------------------------
		Composite bottom = GuiContainer.newGroup(master, "Dokumentenvorlage", 9, 3);

		template = guiUtil.createCombo(bottom, nameArray, "Dokumentenvorlage", 0);

	}

	/**
	 * Initialisierung mit Daten.
	 * 
	 * 
	 * @throws MappingException
	 *             e
	 * @throws DatabaseException
	 *             e
	 */
	protected void setData( Object dataObject) throws MappingException, DatabaseException {

		try {
			this.dataObject = dataObject;
			// Selects the blank entry, so the dialog starts with no template chosen.
			template.setStringValue("");
		} catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	/**
	 * Daten abholen.
	 * 
	 * 
	 * @throws MappingException
	 *             e
	 * @throws DatabaseException
	 *             e
	 */
	protected Object getData() throws MappingException, DatabaseException {
		// Returns the object stored by setData unchanged.
		return dataObject;

	}

	public String getTemplateName() throws MappingException, DatabaseException, TechnicalException {

		int index = template.getSelectionIndex();

		// Position 0 is the blank entry; it and any lower index count as no selection and yield
		// null after the error popup.
		if ( index <= 0 ) {
			Popup.error("Sie m\u00fcssen eine Briefvorlage ausw\u00e4hlen");
			return null;
		}

		// The combo positions line up with templateArray, so selecting B in the example below, at
		// position 2, returns B's template.
		String templatename = templateArray[index];
		return templatename ;
	}
	
	private void dokumentvorlage2Array( List<IBusinessObject> list){
		
		int index = 0;
		
		if (list == null || list.size() == 0)
			return ;
		
		// Both arrays hold one slot more than the list, for the blank entry; a null or empty list
		// returns earlier and leaves them null.
		templateArray = new String[list.size() + 1];
		nameArray = new String[list.size() + 1];
		
		templateArray[index] = "";
		nameArray[index] = "";
		
		for (IBusinessObject element : list) {

			// Pre-increment puts the first template at position 1. For templates A and B, the
			// names become blank, A, B and the templates become blank, A's template, B's template.
			++index;
			// Each element has to be a DokumentVorlage, otherwise the cast throws.
			DokumentVorlage vorlage = (DokumentVorlage) element;
			
			templateArray[index] = vorlage.getTemplate();
			nameArray[index] = vorlage.getName();
		}
	}
}
