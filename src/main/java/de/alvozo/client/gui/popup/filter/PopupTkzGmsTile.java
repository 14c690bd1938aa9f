/*
 * Builds a small form for a zodiac sign (Tierkreiszeichen) with degree, minute and second fields
 * inside an SWT parent, and maps it to and from a TkzGms object. The constructor prepares the
 * combo choices and createContent builds the widgets. setData then stores a copy of the given
 * object and fills the fields. getData writes the field values back into that same copy and
 * returns it. enable switches only the editability of the three number fields.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.TkzGms;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * Tierkreiszeichen.
 * 
 * 
 */
public class PopupTkzGmsTile {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupTkzGmsTile.class);

	final int layoutNumColumns = 3;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	// zuordnungsobjekt
	TkzGms gms;

	// felder
	ComboWrapper tkz;

	TextWrapper grad;

	TextWrapper minuten;

	TextWrapper sekunden;

	/**
	 * The combo choices are the Constants.tkz entries shifted by one, with an empty entry at index
	 * 0, so combo index i corresponds to sign index i - 1.
	 */
	private String[] tkzArray = new String[Constants.tkz.length + 1];

	/**
	 * Konstruktor.
	 */
	protected PopupTkzGmsTile() {

		// tkz array
		tkzArray[0] = "";
		for (int i = 0; i < Constants.tkz.length; i++) {
			tkzArray[i + 1] = Constants.tkz[i];
		}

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

		Composite spacer = GuiContainer.newSpacer(parent);

		// oberes segment
		Composite c1 = GuiContainer.newComposite(spacer, 5);

		// --------------------------------
		// Tierkreiszeichen
		// --------------------------------
		guiUtil.setDefaultSpan(1);
		guiUtil.createLabel(c1, "Tierkreiszeichen");

		Composite cRow = guiUtil.createRowComposite(c1, 1, 4);

		tkz = guiUtil.createCombo(cRow, tkzArray, "Tierkreiszeichen", 180);

		// --------------------------------
		// rel. Winkel, G/M/S
		// --------------------------------
		guiUtil.createLabel(c1, "rel. Winkel, G/M/S");

		grad = guiUtil.createLeftNumberText(c1, "Grad", 30, 3);
		minuten = guiUtil.createLeftNumberText(c1, "Minuten", 30, 3);
		sekunden = guiUtil.createLeftNumberText(c1, "Sekunden", 30, 3);

	}

	/**
	 * Initialisierung mit Daten.
	 * 
	 * @param gms
	 *            gms
	 * 
	 * @throws MappingException
	 *             e
	 * @throws DatabaseException
	 *             e
	 */
	protected void setData(TkzGms gms) throws MappingException, DatabaseException {

		// eine Kopie bearbeiten, damit das Objekt des Aufrufers bei Abbrechen unverändert bleibt
		this.gms = new TkzGms();
		ObjectCopier.getInstance().copyBusinessObject(this.gms, gms);

		// felder setzen
		grad.setValue(gms.getGrad());
		minuten.setValue(gms.getMinuten());
		sekunden.setValue(gms.getSekunden());
		// The stored index is shifted by one to skip the empty entry: index 0 selects tkzArray[1],
		// and index -1 selects the empty entry.
		tkz.setValueByText(tkzArray[gms.getTkzIdx() + 1]);
	}

	/**
	 * Daten abholen.
	 * 
	 * @return gms
	 * 
	 * @throws MappingException
	 *             e
	 * @throws DatabaseException
	 *             e
	 */
	protected TkzGms getData() throws MappingException, DatabaseException {

		// formulardaten
		int g = grad.getIntValue();
		int m = minuten.getIntValue();
		int s = sekunden.getIntValue();
		// The combo index still includes the empty leading entry and is adjusted below.
		int tkzIdx = tkz.getSelectionIndex();

		// gms setzen
		gms.setGrad(g);
		gms.setMinuten(m);
		gms.setSekunden(s);
		// Subtracting one undoes the empty leading entry, so selection 3 stores sign index 2 and
		// the empty entry stores -1, matching the shift used in setData.
		gms.setTkzIdx(tkzIdx - 1);

		// This returns the copy created in setData, so setData must run before getData or gms is
		// still null.
		return gms;
	}

	/**
	 * Enabled.
	 * 
	 * @param flag
	 *            flag
	 */
	public void enable(boolean flag) {

		// The sign combo is not changed here and keeps its current state.
		grad.getWidget().setEditable(flag);
		minuten.getWidget().setEditable(flag);
		sekunden.getWidget().setEditable(flag);

	}

}
