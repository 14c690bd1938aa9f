/*
 * Shows a documentation file as a page. initializeValue must run before openPage: it stores the
 * file name, and openPage joins that name to the directory from the "client.dir.doku" property,
 * resolves the canonical path and passes it to FileViewer. Any exception from opening is reported
 * through ErrorHandler. The other page-controller methods describe a page with no business object
 * and no editable data. It never reports changes, is never saveable, and allows discarding without
 * asking.
 */
package de.alvozo.client.gui.pages.pdffile;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.SaveUserException;
import de.alvozo.pdf.FileViewer;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PdfFileController implements IPageController {
	/**
	 * Shared logger, used by openPage for debug output and for error reporting.
	 */
	private static Log log = LogFactory.getLog(PdfFileController.class);

	/**
	 * Starts as an empty string rather than null, so openPage never builds a path ending in
	 * "null". If nothing sets it, the directory itself is resolved.
	 */
	private String filename = "";
	
	/**
	 * Standard-Konstruktor siehe {@link #openPage(Composite)}
	 */
	public PdfFileController() {
		// siehe openPage()
	}

	/**
	 * siehe {@link #IPageController.closePage()}
	 */
	@Override
	public void closePage() {
	}

	/**
	 * siehe {@link #IPageController.getPage()}
	 */
	@Override
	public Page getPage() {
		// Fixed page identity; getTitle reads its title from here.
		return Page.pdfFile;
	}

	/**
	 * Liefert das aktuelle Business-Object zurück.
	 * 
	 * @see de.alvozo.client.gui.pageflow.IPageController#getCurrentBusinessObject()
	 */
	@Override
	public IBusinessObject getCurrentBusinessObject() {
		// No business object sits behind this page, so this is always null.
		return null;
	}

	/**
	 * Liefert den Bearbeitungsstatus der Seite zurück.
	 * 
	 * @see de.alvozo.client.gui.pageflow.IPageController#getPageEditStatus()
	 */
	@Override
	public PageEditStatus getPageEditStatus() {
		return null;
	}

	@Override
	public String getTitle() {
		return this.getPage().getTitle();
	}

	/**
	 * siehe {@link #IPageController.initializeValue(Object)}
	 */
	@Override
	public void initializeValue(Object initValue) {
		// Only a String replaces the file name; null and other types are ignored and leave the
		// previous value in place.
		if (initValue instanceof String) {
			filename = (String) initValue;
		}
	}

	/**
	 * siehe {@link #IPageController.isDataChanged()}
	 */
	@Override
	public boolean isDataChanged() {
		return false;
	}

	/**
	 * Answers 1 without showing any dialog, because there is nothing to discard.
	 */
	public int discardChangesPopup() {
		return 1;
	}

	/**
	 * siehe {@link #IPageController.#isDiscardChanges()}
	 */
	@Override
	public boolean isDiscardChanges() {
		return true;
	}

	public boolean isDiscardChanges(boolean closeApplication) {
		return true;
	}

	/**
	 * siehe {@link #IPageController.isPopupMode()}
	 */
	@Override
	public boolean isPopupMode() {
		return false;
	}

	/**
	 * siehe {@link #IPageController.openPage()}
	 */
	@Override
	public void openPage(Composite parent) {
		try {
			// For a property value "doku" and file name "hilfe.pdf", this gives "doku/hilfe.pdf"
			// on Unix. getCanonicalFile then resolves "." and ".." and may throw IOException,
			// which is caught below.
			String pfad = ApplicationProperties.getInstance().getProperty("client.dir.doku");
			File file = new File(pfad + File.separator + filename).getCanonicalFile();
			// The file is already canonical here, so both debug lines print the same resolved
			// path.
			log.debug("Canonical" + file.getCanonicalFile());
			log.debug("Absolut" + file.getAbsoluteFile());
			FileViewer.showFile(file);
		} catch (Exception e1) {
			// Failures are reported here and not propagated, so the caller of openPage sees no
			// exception.
			ErrorHandler.handleError(log, e1);
		}
	}

	/**
	 * siehe {@link #IPageController.setPopupMode()}
	 */
	@Override
	public void setPopupMode() {
		
	}

	/**
	 * siehe {@link #IPageController.terminate()}
	 */
	@Override
	public void terminate() {
	}
	
	/**
	 * siehe {@link #IPageController.getSaveableValidationError()}
	 */
	@Override
	public String getSaveableValidationError() {
		return null;
	}
	
	/**
	 * siehe {@link #IPageController.isSaveable()}
	 */
	@Override
	public boolean isSaveable() {
		// Nothing to save, so saving is refused and preSave below also answers false.
		return false;
	}

	@Override
	public boolean preSave() {
		return false;
	}

	@Override
	public void save() throws DatabaseException, MappingException, SaveUserException, CalculationException {
	}

	@Override
	public void setFocusOnFilterHeader() {
	}

	@Override
	public boolean isLoadAllDataDuringInitialization() {
		return false;
	}

}
