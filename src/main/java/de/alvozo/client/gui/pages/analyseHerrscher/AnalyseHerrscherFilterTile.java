/*
 * Builds the filter header for the ruler page, with combos for horoskop, ruler, Tkz and house plus
 * a text key field, and converts between those widgets and a filter entity. The mode is read from
 * the controller in the constructor, so the controller must be an AnalyseHerrscherController or
 * the cast throws. createGuiFilterElements has to run before getPageFilterData or
 * setPageFilterData, because both use the AstroCombo and the wrappers it creates.
 */
package de.alvozo.client.gui.pages.analyseHerrscher;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;
import de.alvozo.common.datamodel.admin.CoreAnalyseHerrscher;
import de.alvozo.common.datamodel.admin.CustomAnalyseHerrscher;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class AnalyseHerrscherFilterTile extends AbstractFilterHeaderTile {
	private Group			group;
	private AstroCombo	astroCombo;
	private AnalyseHerrscher object;

	private boolean core;
	private ComboWrapper horoskop;
	private ComboWrapper herrscher;
	private ComboWrapper tkz;
	private ComboWrapper haus;
	private TextWrapper textkey;
	
	protected AnalyseHerrscherFilterTile(IFilterController controller, int[] weights) throws NamingException {
		super(controller, weights, PAGE_FILTER);
		// The cast ties this tile to AnalyseHerrscherController; any other IFilterController
		// causes a ClassCastException here.
		core = ((AnalyseHerrscherController)controller).isCore();
	}

	@Override
	public void createGuiFilterElements(Composite parent) throws MappingException {
		// The same AstroCombo instance creates the combos and later reads and writes their values,
		// so it is built with the mode before any combo.
		astroCombo = new AstroCombo(core);
		RowLayout filterRowLayout = new RowLayout();
		// With pack set, each child composite in the row takes its preferred size instead of a
		// uniform size.
		filterRowLayout.pack = true;
		Composite filterComposite = new Composite(parent, SWT.NONE);
		filterComposite.setLayout(filterRowLayout);
		
		// Three groups: horoskop alone, then ruler with Tkz, then house with text key.
		Composite c  = newComposite(filterComposite);
		guiUtil.createLabel(c, "Horoskop");
		horoskop = astroCombo.createHoroskopCombo(guiUtil, c, 90);
		
		c  = newComposite(filterComposite);
		guiUtil.createLabel(c, "Herrscher");
		herrscher = astroCombo.createPlanetenCombo(guiUtil, c, 90);
		
		guiUtil.createLabel(c, "Tkz");
		tkz = astroCombo.createTkzCombo(guiUtil, c, 90);
		
		c  = newComposite(filterComposite);
		guiUtil.createLabel(c, "Haus");
		haus = astroCombo.createHausCombo(guiUtil, c, 90);
		
		guiUtil.createLabel(c, "Text-Key");
		textkey = guiUtil.createText(c, "Text-Key", SWT.NONE, 200);
	}


	@Override
	public IBusinessObject getPageFilterData() throws MappingException {
		// A fresh entity of the mode's subclass is built on every call, so changing the returned
		// filter does not affect the widgets.
		AnalyseHerrscher object = core ? new CoreAnalyseHerrscher() : new CustomAnalyseHerrscher();
		object.setHoroskop(astroCombo.getValueAsString(horoskop));
		object.setHerrscher(astroCombo.getValueAsString(herrscher));
		object.setTkz(astroCombo.getValueAsString(tkz));
		object.setHaus(astroCombo.getValueAsString(haus));
		object.setTextkey(textkey.getValue());
		return object;
	}

	@Override
	public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
		AnalyseHerrscher object = (AnalyseHerrscher)filterObject;
		astroCombo.setValueAsString(horoskop, object.getHoroskop());
		astroCombo.setValueAsString(herrscher, object.getHerrscher());
		astroCombo.setValueAsString(tkz, object.getTkz());
		astroCombo.setValueAsString(haus, object.getHaus());
		textkey.setValue(object.getTextkey());
		// Clears the changed flag so that loading a filter into the widgets does not count as a
		// user edit.
		guiUtil.setChanged(false);
	}
}
