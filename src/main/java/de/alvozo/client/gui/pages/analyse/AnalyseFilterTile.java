/*
 * Builds the filter header of the analyse page and converts between its widgets and an Analyse
 * filter object. The core flag comes from the controller, which must be an AnalyseController. It
 * decides which Analyse subclass getPageFilterData creates and is passed to the AstroCombo helper
 * that creates, reads and sets every combo. createGuiFilterElements lays out five columns of
 * number fields, text fields and combos and attaches the shared filterTraverseListener to each
 * widget. getPageFilterData and setPageFilterData copy the same fourteen values out of and into
 * those widgets, so both may only run after createGuiFilterElements has created them.
 */
package de.alvozo.client.gui.pages.analyse;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CustomAnalyse;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class AnalyseFilterTile extends AbstractFilterHeaderTile {

	/**
	 * Created in createGuiFilterElements from the mode flag; every combo is created, read and set
	 * through this helper.
	 */
	private AstroCombo astroCombo;

	Group group;
	ComboWrapper horoskop;
	TextWrapper sort1;
	TextWrapper sort2;
	TextWrapper stufe1;
	TextWrapper stufe2;
	TextWrapper textkey;
	ComboWrapper planet1;
	ComboWrapper planet2;
	ComboWrapper tkz1;
	ComboWrapper tkz2;
	ComboWrapper aspekt;
	ComboWrapper haus;
	TextWrapper text1;
	TextWrapper text2;

	/**
	 * Copied from the controller at construction, so building widgets and filter objects needs no
	 * further cast.
	 */
	boolean core;

	protected AnalyseFilterTile(IFilterController controller, int[] weights) throws NamingException {
		super(controller, weights, PAGE_FILTER);
		// The cast throws ClassCastException if the controller is not an AnalyseController.
		core = ((AnalyseController) controller).isCore();
	}

	@Override
	public void createGuiFilterElements(Composite parent) throws MappingException {
		astroCombo = new AstroCombo(core);
		// With pack set, each column composite keeps its preferred size in the row instead of all
		// columns getting the same size.
		RowLayout filterRowLayout = new RowLayout();
		filterRowLayout.pack = true;
		Composite filterComposite = new Composite(parent, SWT.NONE);
		filterComposite.setLayout(filterRowLayout);
		Composite c;
		// column 1
		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Sortierkriterium 1");
		sort1 = guiUtil.createLeftNumberText(c, "Sortierkriterium 1", 90, 9);
		// Every filter widget below registers the same filterTraverseListener from the base tile,
		// so traversal keys are handled the same way in each field.
		sort1.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Sortierkriterium 2");
		sort2 = guiUtil.createLeftNumberText(c, "Sortierkriterium 2", 90, 9);
		sort2.getWidget().addTraverseListener(filterTraverseListener);
		// column 2
		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Stufe1");
		stufe1 = guiUtil.createLeftNumberText(c, "Stufe1", 90, 9);
		stufe1.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Stufe2");
		stufe2 = guiUtil.createLeftNumberText(c, "Stufe2", 90, 9);
		stufe2.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Text-Key");
		textkey = guiUtil.createText(c, "Stufe2", 90, 9);
		textkey.getWidget().addTraverseListener(filterTraverseListener);
		// column 3
		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Planet1");
		// The planet, aspect, tkz, house and horoskop combos all come from the AstroCombo built
		// with the mode flag, not from guiUtil directly.
		planet1 = astroCombo.createPlanetenCombo(guiUtil, c, 90);
		planet1.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Planet2");
		planet2 = astroCombo.createPlanetenCombo(guiUtil, c, 90);
		planet2.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Aspekt");
		aspekt = astroCombo.createAspektCombo(guiUtil, c, 90);
		aspekt.getWidget().addTraverseListener(filterTraverseListener);
		// column 4
		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Tkz1");
		tkz1 = astroCombo.createTkzCombo(guiUtil, c, 90);
		tkz1.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Tkz2");
		tkz2 = astroCombo.createTkzCombo(guiUtil, c, 90);
		tkz2.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Haus");
		haus = astroCombo.createHausCombo(guiUtil, c, 90);
		haus.getWidget().addTraverseListener(filterTraverseListener);
		// column 5
		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Horoskop");
		horoskop = astroCombo.createHoroskopCombo(guiUtil, c, 90);
		horoskop.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Text1");
		text1 = guiUtil.createText(c, "Text1", 0, 5000);
		text1.getWidget().addTraverseListener(filterTraverseListener);
		guiUtil.createLabel(c, "Text2");
		text2 = guiUtil.createText(c, "Text2", 0, 5000);
		text2.getWidget().addTraverseListener(filterTraverseListener);
	}

	@Override
	public IBusinessObject getPageFilterData() throws MappingException {
		// Each call builds a new object of the subclass that matches the mode. Combo selections
		// are stored as strings converted by astroCombo, and the number fields go in as ints.
		Analyse object = core ? new CoreAnalyse() : new CustomAnalyse();
		object.setSort1(sort1.getIntValue());
		object.setSort2(sort2.getIntValue());
		object.setStufe1(stufe1.getIntValue());
		object.setStufe2(stufe2.getIntValue());
		object.setTextkey(textkey.getValue());
		object.setHoroskop(astroCombo.getValueAsString(horoskop));
		object.setPlanet1(astroCombo.getValueAsString(planet1));
		object.setPlanet2(astroCombo.getValueAsString(planet2));
		object.setTkz1(astroCombo.getValueAsString(tkz1));
		object.setTkz2(astroCombo.getValueAsString(tkz2));
		object.setAspekt(astroCombo.getValueAsString(aspekt));
		object.setHaus(astroCombo.getValueAsString(haus));
		object.setText1(text1.getValue());
		object.setText2(text2.getValue());
		return object;
	}

	@Override
	public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
		// The cast requires an Analyse, such as an object produced by getPageFilterData.
		Analyse object = (Analyse) filterObject;
		sort1.setValue(object.getSort1());
		sort2.setValue(object.getSort2());
		stufe1.setValue(object.getStufe1());
		stufe2.setValue(object.getStufe2());
		textkey.setValue(object.getTextkey());
		astroCombo.setValueAsString(horoskop, object.getHoroskop());
		astroCombo.setValueAsString(planet1, object.getPlanet1());
		astroCombo.setValueAsString(planet2, object.getPlanet2());
		astroCombo.setValueAsString(tkz1, object.getTkz1());
		astroCombo.setValueAsString(tkz2, object.getTkz2());
		astroCombo.setValueAsString(aspekt, object.getAspekt());
		astroCombo.setValueAsString(haus, object.getHaus());
		text1.setValue(object.getText1());
		text2.setValue(object.getText2());
		// Clears the changed flag after all widgets are filled, so restoring a saved filter does
		// not leave the tile marked as edited.
		guiUtil.setChanged(false);
	}

}
