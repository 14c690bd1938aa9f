/*
 * Builds the item arrays for several labelled combos once in the constructor, then hands them to
 * WidgetFactory.createCombo when a combo is requested. Each array starts with an empty entry at
 * index 0, so a combo can show no choice, and real entries begin at index 1. getPlanetId undoes
 * that offset. The text entries come from the database; if loading fails for any reason, the text
 * combo gets only the empty entry. The overloads without a length argument pass 0.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.SqLiteDatabase;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Stellt diverse Combos zur Verfuegung.
 *
 */
public class AstroCombo {

	/**
	 * Each array is one element longer than its source, to make room for the leading empty entry.
	 */
	private String[] horoskopArray = new String[Horoskop.values().length + 1];
	private String[] planeten1Array = new String[Constants.planeten.length + 1];
	private String[] tkzArray = new String[Constants.tkz.length + 1];
	/**
	 * Thirteen slots: the empty entry plus houses 1 to 12.
	 */
	private String[] hausArray = new String[13];
	private String[] aspektArray = new String[AspektTyp.values().length + 1];
	private String[] textArray = null;

	/**
	 * Konstruktor. Baut die Arrays zusammen, die fuer die
	 * Objekte verwendet werden.
	 */
	public AstroCombo(boolean core) {
		int i = 0;

		horoskopArray[0] = "";
		for (i = 0; i < Horoskop.values().length; i++) {
			horoskopArray[i + 1] = Horoskop.values()[i].getName();
		}

		planeten1Array[0] = "";
		for (i = 0; i < Constants.planeten.length; i++) {
			planeten1Array[i + 1] = Constants.planeten[i];
		}

		tkzArray[0] = "";
		for (i = 0; i < Constants.tkz.length; i++) {
			tkzArray[i + 1] = Constants.tkz[i];
		}

		hausArray[0] = "";
		// i runs from 0 to 11, so hausArray[1] is "1" and hausArray[12] is "12".
		for (i = 0; i < 12; i++) {
			hausArray[i + 1] = Converter.intToString(i + 1);
		}

		aspektArray[0] = "";
		for (i = 0; i < AspektTyp.values().length; i++) {
			// Entries are looked up by position through AspektTyp.getAspekt(i), and the long name
			// is shown.
			aspektArray[i + 1] = AspektTyp.getAspekt(i).langname;
		}

		try {
			SqLiteDatabase db = new SqLiteDatabase();
			// The core flag is passed straight to the query. The empty entry is inserted into the
			// returned list itself; if that list cannot be modified, the exception is caught
			// below, just like a database failure.
			List<String> list = db.selectAnalyseText1(core);
			list.add(0, "");
			textArray = new String[list.size()];
			list.toArray(textArray);
		} catch (Exception e) {
			// Fallback so createTextCombo still gets an array to work with.
			textArray = new String[1];
			textArray[0] = "";
		}
	}

	public ComboWrapper createHoroskopCombo(WidgetFactory widgetFactory, Composite c) {
		return createHoroskopCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createPlanetenCombo(WidgetFactory widgetFactory, Composite c) {
		return createPlanetenCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createAspektCombo(WidgetFactory widgetFactory, Composite c) {
		return createAspektCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createTkzCombo(WidgetFactory widgetFactory, Composite c) {
		return createTkzCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createHausCombo(WidgetFactory widgetFactory, Composite c) {
		return createHausCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createTextCombo(WidgetFactory widgetFactory, Composite c) {
		return createTextCombo(widgetFactory, c, 0);
	}

	public ComboWrapper createHoroskopCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, horoskopArray, "Horoskop", length);
		return cw;
	}

	public ComboWrapper createPlanetenCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, planeten1Array, "Planet", length);
		return cw;
	}

	public ComboWrapper createAspektCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, aspektArray, "Aspekt", length);
		return cw;
	}

	public ComboWrapper createTkzCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, tkzArray, "Tierkreiszeichen", length);
		return cw;
	}

	public ComboWrapper createHausCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, hausArray, "Haus", length);
		return cw;
	}

	public ComboWrapper createTextCombo(WidgetFactory widgetFactory, Composite c, int length) {
		ComboWrapper cw = widgetFactory.createCombo(c, textArray, "Text", length);
		return cw;
	}

	public String getValueAsString(ComboWrapper cw) {
		return cw.getStringValue();
	}

	/**
	 * Subtracts the leading empty entry: the first real item (index 1) gives 0, the empty entry
	 * gives -1, and no selection (SWT index -1) gives -2.
	 */
	public int getPlanetId(ComboWrapper cw) {
		return cw.getWidget().getSelectionIndex() - 1;
	}

	/**
	 * Returns whatever ComboWrapper.setStringValue returns.
	 */
	public String setValueAsString(ComboWrapper cw, String s) {
		return cw.setStringValue(s);
	}
}
