/*
 * Detail form for one analysis key topic, built in a single fill composite inside a group labelled
 * Details. setData stores the selected object and fills the inputs from it. getData writes the
 * inputs back into that same stored object and returns it, so setData must run before getData.
 * createContent and setData both end by clearing the changed flag, so only edits made afterwards
 * count as changes.
 */
package de.alvozo.client.gui.pages.analyseSchluesselThema;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

public class AnalyseSchluesselThemaTile extends AbstractDetailTile {

	private AnalyseSchluesselThema object;
	private boolean core;
	private Composite group;
	private AstroCombo astroCombo;
	private TextWrapper haus;
	private TextWrapper sort;
	private ButtonWrapper anzeigen;
	private TextWrapper doppelzeichen;
	private ButtonWrapper ueberschrift;
	private TextWrapper frage;
	private TextWrapper antwort;
	private TextWrapper planeten;
	private TextWrapper haeuser;
	private TextWrapper tkzs;
	private TextWrapper aspekte;
	private TextWrapper herrscher;

	public AnalyseSchluesselThemaTile(ITableDetailPageController controller) {

		super(controller);
		// The controller must be an AnalyseSchluesselThemaController; its core flag is read once,
		// here.
		core = ((AnalyseSchluesselThemaController) controller).isCore();
	}

	@Override
	public Composite createContent(Composite parent) throws MappingException {

		astroCombo = new AstroCombo(core);

		group = GuiContainer.newFillGroup(parent, "Details", 1, 1);

		Composite left1 = GuiContainer.newFillComposite(group, 3);

		// Inputs are added to left1 in call order, so reordering these calls changes their
		// position in the form.
		haus = guiUtil.createLabelAndLeftNumberText(left1, "Haus", 20, 500);
		sort = guiUtil.createLabelAndLeftNumberText(left1, "Sortierung", 20, 9);
		anzeigen = guiUtil.createLabelAndCheckbox(left1, "Anzeigen");
		doppelzeichen = guiUtil.createLabelAndLeftNumberText(left1, "Doppelzeichen", 20, 9);
		ueberschrift = guiUtil.createLabelAndCheckbox(left1, "Überschrift");
		planeten = guiUtil.createLabelAndText(left1, "Planeten", 0, 500);
		haeuser = guiUtil.createLabelAndText(left1, "Häuser", 0, 500);
		tkzs = guiUtil.createLabelAndText(left1, "TKZs", 0, 500);
		aspekte = guiUtil.createLabelAndText(left1, "Aspekte", 0, 500);
		herrscher = guiUtil.createLabelAndText(left1, "Herrscher", 0, 500);
		
		// Frage and Antwort each get a separate label and a multi-line text block. They are placed
		// after all other inputs.
		guiUtil.createLabel(left1, "Frage");
		frage = guiUtil.createTextBlock(left1, "");
		guiUtil.createLabel(left1, "Anwort");
		antwort = guiUtil.createTextBlock(left1, "");
		
		// Clearing the flag keeps the newly built, still empty widgets from counting as unsaved
		// edits.
		guiUtil.setChanged(false);

		return group;
	}

	@Override
	public AnalyseSchluesselThema getData() throws MappingException {

		// Changes the instance from the last setData call in place and returns that same instance,
		// not a copy.
		object.setHaus(haus.getValue());
		// Sort and doppelzeichen are read with getIntValue; the remaining text inputs are passed
		// on as text.
		object.setSort(sort.getIntValue());
		object.setUeberschrift(ueberschrift.getValue());
		object.setAnzeigen(anzeigen.getValue());
		object.setDoppelzeichen(doppelzeichen.getIntValue());
		object.setFrage(frage.getValue());
		object.setAntwort(antwort.getValue());
		object.setPlaneten(planeten.getValue());
		object.setHaeuser(haeuser.getValue());
		object.setTkzs(tkzs.getValue());		
		object.setAspekte(aspekte.getValue());	
		object.setHerrscher(herrscher.getValue());
		return object;
	}

	@Override
	public void setData(IBusinessObject businessObject) throws MappingException {

		AnalyseSchluesselThema object = (AnalyseSchluesselThema) businessObject;
		// Kept so that getData can later write the user's edits back into this instance.
		this.object = object;
		haus.setValue(object.getHaus());
		sort.setValue(object.getSort());
		ueberschrift.setValue(object.isUeberschrift());
		anzeigen.setValue(object.isAnzeigen());
		doppelzeichen.setValue(object.getDoppelzeichen());
		frage.setValue(object.getFrage());
		antwort.setValue(object.getAntwort());
		planeten.setValue(object.getPlaneten());
		haeuser.setValue(object.getHaeuser());
		tkzs.setValue(object.getTkzs());
		aspekte.setValue(object.getAspekte());
		herrscher.setValue(object.getHerrscher());
		
		guiUtil.setChanged(false);
	}

	@Override
	public void setFocus() {

		// Focus goes to the Haus input, the first input created in the form.
		haus.setFocus();
	}

}
