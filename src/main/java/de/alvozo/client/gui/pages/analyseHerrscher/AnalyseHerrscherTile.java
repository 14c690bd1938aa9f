/*
 * Detail form for a single ruler entry with the same five inputs as the filter tile, placed in one
 * composite inside a "Details" group. setData keeps a reference to the given entity and fills the
 * widgets from it. getData writes the widget values back into that same object, so setData must
 * run before getData. createContent must run before either of them, because they use the combos
 * and text wrapper it creates.
 */
package de.alvozo.client.gui.pages.analyseHerrscher;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class AnalyseHerrscherTile extends AbstractDetailTile {

	/**
	 * Holds the entity passed to the last setData call; getData mutates it in place.
	 */
	private AnalyseHerrscher object;
	private boolean core;

	private Composite group;
	private AstroCombo astroCombo;
	private ComboWrapper horoskop;
	private ComboWrapper herrscher;
	private ComboWrapper tkz;
	private ComboWrapper haus;
	private TextWrapper textkey;
	
	public AnalyseHerrscherTile(ITableDetailPageController controller) {
		super(controller);
		// Needs an AnalyseHerrscherController, as the filter tile does; any other controller fails
		// the cast.
		core = ((AnalyseHerrscherController)controller).isCore();
	}
	
	@Override
	public Composite createContent(Composite parent) throws MappingException {
		// Built with the mode before the combos, because the same instance later reads and writes
		// their values.
		astroCombo = new AstroCombo(core);
		group = GuiContainer.newFillGroup(parent, "Details", 1, 1);
		
		Composite left1 = GuiContainer.newTopComposite(group, 3);
		guiUtil.createLabel(left1, "Horoskop");
		horoskop = astroCombo.createHoroskopCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Herrscher");
		herrscher = astroCombo.createPlanetenCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Tkz");
		tkz = astroCombo.createTkzCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Haus");
		haus = astroCombo.createHausCombo(guiUtil, left1, 90);
		guiUtil.createLabel(left1, "Text-Key");
		textkey = guiUtil.createText(left1, "Text-Key", SWT.NONE, 200);

		// The form starts unchanged, so building the widgets alone does not mark the tile as
		// edited.
		guiUtil.setChanged(false);
		return group;
	}

	@Override
	public AnalyseHerrscher getData() throws MappingException {
		// Writes into the entity stored by setData rather than a copy, so the caller's object
		// receives the edits.
		object.setHoroskop(astroCombo.getValueAsString(horoskop));
		object.setHerrscher(astroCombo.getValueAsString(herrscher));
		object.setTkz(astroCombo.getValueAsString(tkz));
		object.setHaus(astroCombo.getValueAsString(haus));
		object.setTextkey(textkey.getValue());
		return object;
	}


	@Override
	public void setData(IBusinessObject businessObject) throws MappingException {
		AnalyseHerrscher object = (AnalyseHerrscher)businessObject;
		this.object = object;
		astroCombo.setValueAsString(horoskop, object.getHoroskop());
		astroCombo.setValueAsString(herrscher, object.getHerrscher());
		astroCombo.setValueAsString(tkz, object.getTkz());
		astroCombo.setValueAsString(haus, object.getHaus());
		textkey.setValue(object.getTextkey());
		// Resets the changed flag after filling, so a freshly loaded record does not count as
		// edited.
		guiUtil.setChanged(false);
	}

	@Override
	public void setFocus() {
		// Initial focus goes to the house combo, not to the first field.
		haus.setFocus();
	}

}
