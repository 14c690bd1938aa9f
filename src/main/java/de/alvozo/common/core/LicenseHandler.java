/*
 * Decides which license tier the running application holds. When the stored license is missing,
 * invalid or expired, it walks the user through SWT dialogs to import a license file or restore a
 * database backup. A single shared instance keeps the current tier and the LicenseWrapper it last
 * loaded. checkLicense and newLicense each create a fresh wrapper, read or import a license
 * through it, and on success map its art text to a LicenseType. isAllowed then compares tiers by
 * numeric id, so one of the check methods has to run before permissions are asked for.
 */
package de.alvozo.common.core;

import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class LicenseHandler {

	private static Log log = LogFactory.getLog(LicenseHandler.class);

	private static LicenseHandler instance = new LicenseHandler();
	private LicenseWrapper licenseWrapper = null;

	public enum LicenseType {

		/**
		 * The ids order the tiers for isAllowed, so a higher id grants everything a lower one
		 * does: ADMIN (900) passes every check, and DEMO (400) passes a PROFESSIONAL (300) check.
		 */
		BASIC(100), STANDARD(200), PROFESSIONAL(300), DEMO(400), ADMIN(900);

		int id;

		private LicenseType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	LicenseType licenseType;

	/**
	 * Returns false until some license has been recognised; otherwise it compares ids, so STANDARD
	 * (200) asked for BASIC (100) gives true, and asked for PROFESSIONAL (300) gives false.
	 */
	public boolean isAllowed(LicenseType minLicenseType) {
		if (licenseType == null) {
			return false;
		}
		return (licenseType.getId() >= minLicenseType.getId());
	}

	private LicenseHandler() {
	}

	/**
	 * Tests art against each known name in turn; a null or unmatched art leaves licenseType as it
	 * was, and both "Demo" and "Debüt" map to DEMO.
	 */
	private void setCurrentLicense(String art) {
		if (Util.equals(art, "Basic")) {
			licenseType = LicenseType.BASIC;
		}
		if (Util.equals(art, "Standard")) {
			licenseType = LicenseType.STANDARD;
		}
		if (Util.equals(art, "Professional")) {
			licenseType = LicenseType.PROFESSIONAL;
		}
		if (Util.equals(art, "Demo")) {
			licenseType = LicenseType.DEMO;
		}
		if (Util.equals(art, "Debüt")) {
			licenseType = LicenseType.DEMO;
		}
		if (Util.equals(art, "Admin")) {
			licenseType = LicenseType.ADMIN;
		}
	}

	/**
	 * If the stored license is signed and unexpired, the tier is set and true is returned without
	 * any dialog. Otherwise expiry may be reported, then the user picks a .lic or .db file: a
	 * license file is imported via insertNewLicense, while a backup is restored and the whole
	 * check runs again. Cancelling, an unsupported file type or any exception yields false.
	 */
	public boolean checkLicense() {
		try {
			licenseWrapper = new LicenseWrapper();
			licenseWrapper.readLicenseFromDB();

			if (licenseWrapper.isLegal()) {

				setCurrentLicense(licenseWrapper.getArt());

				return true;
			}
			Display d = Display.getDefault();
			Shell shell = new Shell(d);
			
			// Expiry is only reported for a correctly signed license; an absent or unsigned one
			// goes straight to the import prompt.
			if (licenseWrapper.isValid()) {
				// Lizenz vorhanden, aber abgelaufen
				if (licenseWrapper.isExpired()) {
					popupError(shell, "Ihre Lizenz ist am " + Converter.dateToString(licenseWrapper.getGueltigBis()) + " abgelaufen.");
				}
			}
			popupInfo(shell, "Bitte spielen Sie zunächst Ihre Lizenz Datei oder Ihre Backup-Datenbank ein.");
			String filename = "";
			filename = PopupFileDialog.openFileDialog(shell, "Bitte wählen Sie Ihre Lizenz-Datei oder ein Datenbank-Backup aus.", "", new String[] { "*.lic;*.db",
					"*.lic", "*.db" }, new String[] { "Alle", "Lizenz-Datei", "Datenbank-Backup" });

			if (Util.isEmpty(filename)) {
				return false;
			}
			// Importiere die Lizenz-Datei in die Datenbank
			if (filename.endsWith(".lic")) {
				return insertNewLicense(filename);
			}
			else if (filename.endsWith(".db")) {
				try {
					Datensicherung.datenruecksicherung(filename);
					popupInfo(shell, "Die Datenbank wurde erfolreich rückgesichert");
					// The recursive call re-reads whatever license the restored database holds; if
					// that one is not legal either, the user is prompted again.
					return checkLicense();
				}
				catch (Exception e) {
					popupInfo(shell, "Bei der Rücksicherung ist ein Fehler aufgetreten.\n" + Formatter.append(e.getClass().toString(), e.getMessage(), ", "));
					return false;
				}
			}
			else {
				// Falls through to the final return false.
				popupInfo(shell, "Dieser Dateityp ist nicht zulässig.");
			}

		}
		catch (Exception e) {
			Display d = Display.getDefault();
			Shell shell = new Shell(d);
			popupInfo(shell, "Beim Auswerten der Lizenz ist ein Fehler aufgetreten.\n" + Formatter.append(e.getClass().toString(), e.getMessage(), ", "));
			return false;
		}
		return false;
	}

	/**
	 * Works on the wrapper created by checkLicense, so it must only be called from there after
	 * that wrapper exists. Legality is checked after reading the file and again after the database
	 * write, and the tier is taken from art only when both pass.
	 */
	private boolean insertNewLicense(String filename) {
		try {
			Display d = Display.getDefault();
			Shell shell = new Shell(d);
			
			// Lizenz einlesen
			try {
				licenseWrapper.readLicenseFromFile(filename);
				if (!licenseWrapper.isLegal()) {
					popupError(shell, "Die Lizenz ist leider nicht gültig.");
					return false;
				}
			}
			catch (Exception e) {
				popupError(shell, "Dies ist leider keine gültige Lizenz-Datei: '" + filename + "'");
				return false;
			}
			
			// Lizenz importieren
			licenseWrapper.writeLicenseToDb();
			if (!licenseWrapper.isLegal()) {
				popupInfo(shell, "Ihre Lizenz ist leider nicht gültig.");
				return false;
			}
			setCurrentLicense(licenseWrapper.getArt());
			
		}
		catch (Exception e) {
			Display d = Display.getDefault();
			Shell shell = new Shell(d);
			popupInfo(shell, "Beim Auswerten der Lizenz ist ein Fehler aufgetreten.\n" + Formatter.append(e.getClass().toString(), e.getMessage(), ", "));
			return false;
		}
		return true;
	}
	
	/**
	 * Replaces the license from a user-chosen .lic file without reading the stored one first.
	 * Unlike checkLicense, it uses the Popup helpers, proposes a default file name and sends
	 * unexpected errors through ErrorHandler with the class logger.
	 */
	public boolean newLicense() {

		try {
			licenseWrapper = new LicenseWrapper();
			String filename = "";
			// Lade Lizenz
			try {
				filename = PopupFileDialog.openFileDialog("Bitte wählen Sie Ihre Lizenz-Datei aus.", "cosmiccompass.lic", new String[] { "*.lic" },
						new String[] { "Lizenz-Datei" });
				if (Util.isEmpty(filename)) {
					return false;
				}
				licenseWrapper.readLicenseFromFile(filename);
				
				if (!licenseWrapper.isLegal()) {
					Popup.error("Die Lizenz ist leider nicht gültig.");
					return false;
				}
			}
			catch (Exception e) {
				Popup.error("Dies ist leider keine gültige Lizenz-Datei: '" + filename + "'.");
				return false;
			}
			// Importiere die Lizenz-Datei in die Datenbank
			licenseWrapper.writeLicenseToDb();
			if (!licenseWrapper.isLegal()) {
				Popup.error("Ihre Lizenz ist leider nicht gültig.");
				return false;
			}
			setCurrentLicense(licenseWrapper.getArt());
			
			
		}
		catch (Exception e) {
			ErrorHandler.handleError(log, "Beim Auswerten der Lizenz ist ein Fehler aufgetreten.\n" + Formatter.append(e.getClass().toString(), e.getMessage(), ", "));
			return false;
		}
		return true;
	}

	/**
	 * Returns the wrapper from the latest check or import, or null if neither has run yet.
	 */
	public LicenseWrapper getLicensWrapper() {
		return licenseWrapper;
	}

	public static LicenseHandler getInstance() {
		return instance;
	}
	
	 /**
	  * MessageDialog.openInformation is modal, so this blocks until the user closes the dialog.
	  */
	 public void popupInfo(Shell shell, String text) {
			MessageDialog.openInformation(shell, "Hinweis", text); 
	 }
	 
	 public void popupError(Shell shell, String text) {
		 MessageDialog.openError(shell, "Fehler", text);
	 }
}
