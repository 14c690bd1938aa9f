/*
 * Copies the SQLite database file ./db/cosmiccompass.db to and from backups. automatischeSicherung
 * uses the settings to decide whether a new backup into the configured directory is due.
 * manuelleSicherung and manuelleRuecksicherung let the user pick the file in a dialog.
 * datenruecksicherung performs the restoring copy and then the database update check. Every public
 * method except datenruecksicherung catches all exceptions and passes them to ErrorHandler.
 */
package de.alvozo.common.core;

import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.exceptions.CalculationException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Datensicherung {

	private static Log log = LogFactory.getLog(Datensicherung.class);

	public static void automatischeSicherung() {
		try {
			if (GlobalData.getInstance().getSettings().isAutomatischeSicherung() == false)
				return;

			Date last = GlobalData.getInstance().getSettings().getLetzteSicherung();
			int days = GlobalData.getInstance().getSettings().getSicherungTage();

			// A missing last date always triggers a backup; otherwise the day difference must
			// exceed the interval, so with days = 7 a difference of 7 waits and 8 runs.
			if (last == null || DateUtil.getDiffInDays(DateUtil.getToday(), last) > days) {
				// setDbSicherung is reached only after the copy succeeded, because the worker
				// rethrows any copy failure and control jumps to the catch below.
				automatischeSicherungWorker();
				SqLiteDatabase db = new SqLiteDatabase();
				db.setDbSicherung();
			}
		} catch (Exception e) {
			ErrorHandler.handleError(log, "Die autmatische Datenbank-Sicherung ist fehlgeschlagen! ", e);
		}
	}

	private static void automatischeSicherungWorker() {
		try {
			String dbFile = "./db/cosmiccompass.db";
			File src = new File(dbFile);

			String timestamp = Converter.timeToExactSortableString(new Date());

			String vorgabePfad = GlobalData.getInstance().getSettings().getBackupDir();
			String vorgabeDateiname = "cosmiccompass" + timestamp + ".db";

			String newFilename = vorgabePfad + "/" + vorgabeDateiname;
			File dest = new File(newFilename);

			FileUtils.copyFile(src, dest);
		} catch (Exception e) {
			// Rethrown unchecked so the catch in automatischeSicherung reports the failure with
			// its own message.
			throw new RuntimeException(e);
		}
	}

	public static void manuelleSicherung() {
		try {
			String dbFile = "./db/cosmiccompass.db";
			File src = new File(dbFile);

			String timestamp = Converter.timeToExactSortableString(new Date());

			String vorgabePfad = GlobalData.getInstance().getSettings().getBackupDir();
			String vorgabeDateiname = "cosmiccompass" + timestamp + ".db";

			String newFilename = PopupFileDialog.openSaveDatabaseFileDialog("Bitte wählen Sie ein Verzeichnis für die Sicherung aus",
					vorgabePfad, vorgabeDateiname);
			// An empty name ends the method without copying and without a popup; this is the path
			// taken when the dialog returns no file.
			if (Util.isEmpty(newFilename)) {
				return;
			}
			File dest = new File(newFilename);

			FileUtils.copyFile(src, dest);
			Popup.info("Das Datenbank Backup war erfolgreich!");
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	public static void manuelleRuecksicherung() {
		try {
			boolean ret = Popup
					.question("Achtung, ein Backup Ihrer Daten wird eingespielt.\n\nAlle aktuell vorhandenen Daten werden dabei überschrieben.\n\nSind Sie sicher, dass Sie diese Aktion fortsetzen möchten?");
			// Declining the warning aborts before any file is touched.
			if (ret == false)
				return;

			String vorgabe = "cosmiccompass*.db";
			String srcFilename = PopupFileDialog.openReadDatabaseFileDialog("Bitte wählen Sie eine Sicherungsdatei aus.", vorgabe);
			if (Util.isEmpty(srcFilename)) {
				return;
			}
			datenruecksicherung(srcFilename);
			Popup.info("Das Backup wurde erfolgreich eingespielt.\n\nBitte starten Sie CosmicCompass neu, bevor Sie weiterarbeiten!");
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	public static void datenruecksicherung(String srcFilename) throws IOException, ClassNotFoundException, SQLException,
			CalculationException {
		String dbFile = "./db/cosmiccompass.db";
		File dest = new File(dbFile);
		File src = new File(srcFilename);

		// Overwrites the live database file in place; exceptions reach the caller, and in
		// manuelleRuecksicherung they go to ErrorHandler.
		FileUtils.copyFile(src, dest);

		{
			SqLiteDatabase db = new SqLiteDatabase();
			db.excecuteDbUpdateIfRequired();
		}

	}

}
