/*
 * Shows and edits one Analyse record in a Details group, using combos for the astrological fields,
 * number fields for the sort and level values, a text-key field and two text blocks. createContent
 * must run first, because it creates the mode-specific AstroCombo and every widget. setData then
 * stores the record and fills the widgets, and getData writes the widget values back into that
 * same stored record and returns it. The mode flag comes from the controller, which must be an
 * AnalyseController.
 */
package de.alvozo.client.gui.pages.analyse;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

public class AnalyseTile extends AbstractDetailTile {

	/**
	 * Holds the record last passed to setData; getData edits and returns this instance, so it
	 * stays null, and getData fails, until setData has run.
	 */
	private Analyse object;

	private AstroCombo astroCombo;

	boolean core;

	Composite group;
	ComboWrapper horoskop;
	TextWrapper sort1;
	TextWrapper sort2;
	TextWrapper stufe1;
	TextWrapper stufe2;
	ComboWrapper planet1;
	ComboWrapper planet2;
	ComboWrapper tkz1;
	ComboWrapper tkz2;
	ComboWrapper aspekt;
	ComboWrapper haus;
	TextWrapper textkey;
	TextWrapper text1;
	TextWrapper text2;

	public AnalyseTile(ITableDetailPageController controller) {
		super(controller);
		core = ((AnalyseController) controller).isCore();
	}

	@Override
	public Composite createContent(Composite parent) throws MappingException {
		// The combo helper is built from the mode before any widget is created, because every
		// combo below comes from it.
		astroCombo = new AstroCombo(core);
		group = GuiContainer.newFillGroup(parent, "Details", 2, 1);
		Composite left1 = GuiContainer.newTopComposite(group, 3);
		Composite right1 = GuiContainer.newTopComposite(group, 3);
		Composite left2 = GuiContainer.newTopComposite(group, 3);
		Composite right2 = GuiContainer.newTopComposite(group, 3);
		// Widgets are not created one composite at a time, but within each composite the children
		// keep their creation order. So right1 shows Horoskop, then Sort1, Sort2, Stufe1, Stufe2
		// and Text-Key, while left1 holds the planet, tkz, aspect and house combos.
		guiUtil.createLabel(right1, "Horoskop");
		horoskop = astroCombo.createHoroskopCombo(guiUtil, right1, 90);
		guiUtil.createLabel(left1, "Planet1");
		planet1 = astroCombo.createPlanetenCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Planet2");
		planet2 = astroCombo.createPlanetenCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Tkz1");
		tkz1 = astroCombo.createTkzCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Tkz2");
		tkz2 = astroCombo.createTkzCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Aspekt");
		aspekt = astroCombo.createAspektCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Haus");
		haus = astroCombo.createHausCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left2, "Text1");
		text1 = guiUtil.createTextBlock(left2, "");
		guiUtil.createLabel(right1, "Sort1");
		sort1 = guiUtil.createLeftNumberText(right1, "Sort1", 90, 9);
		guiUtil.createLabel(right1, "Sort2");
		sort2 = guiUtil.createLeftNumberText(right1, "Sort2", 90, 9);
		guiUtil.createLabel(right1, "Stufe1");
		stufe1 = guiUtil.createLeftNumberText(right1, "Stufe1", 90, 9);
		guiUtil.createLabel(right1, "Stufe2");
		stufe2 = guiUtil.createLeftNumberText(right1, "Stufe2", 90, 9);
		guiUtil.createLabel(right1, "Text-Key");
		textkey = guiUtil.createText(right1, "Text-Key", 0, 200);
		guiUtil.createLabel(right2, "Text2");
		text2 = guiUtil.createTextBlock(right2, "");
		// Reset after building so the newly created widgets start out unchanged.
		guiUtil.setChanged(false);
		return group;
	}

	@Override
	public Analyse getData() throws MappingException {
		// These setters change the stored record in place, so any caller still holding that record
		// sees the edits as soon as getData runs.
		object.setSort1(sort1.getIntValue());
		object.setSort2(sort2.getIntValue());
		object.setStufe1(stufe1.getIntValue());
		object.setStufe2(stufe2.getIntValue());
		object.setHoroskop(astroCombo.getValueAsString(horoskop));
		object.setPlanet1(astroCombo.getValueAsString(planet1));
		object.setPlanet2(astroCombo.getValueAsString(planet2));
		object.setTkz1(astroCombo.getValueAsString(tkz1));
		object.setTkz2(astroCombo.getValueAsString(tkz2));
		object.setAspekt(astroCombo.getValueAsString(aspekt));
		object.setHaus(astroCombo.getValueAsString(haus));
		object.setTextkey(textkey.getValue());
		object.setText1(text1.getValue());
		object.setText2(text2.getValue());
		return object;
	}

	@Override
	public void setData(IBusinessObject businessObject) throws MappingException {
		// Keeps the record so that a later getData can write the edits back into it.
		Analyse object = (Analyse) businessObject;
		this.object = object;
		sort1.setValue(object.getSort1());
		sort2.setValue(object.getSort2());
		stufe1.setValue(object.getStufe1());
		stufe2.setValue(object.getStufe2());
		astroCombo.setValueAsString(horoskop, object.getHoroskop());
		astroCombo.setValueAsString(planet1, object.getPlanet1());
		astroCombo.setValueAsString(planet2, object.getPlanet2());
		astroCombo.setValueAsString(tkz1, object.getTkz1());
		astroCombo.setValueAsString(tkz2, object.getTkz2());
		astroCombo.setValueAsString(aspekt, object.getAspekt());
		astroCombo.setValueAsString(haus, object.getHaus());
		textkey.setValue(object.getTextkey());
		text1.setValue(object.getText1());
		text2.setValue(object.getText2());
		// Clears the changed flag after all widgets are filled, so loading a record does not count
		// as an edit.
		guiUtil.setChanged(false);
	}

	@Override
	public void setFocus() {
		// Focusing the tile puts the cursor on the first planet combo.
		planet1.setFocus();
	}
}
