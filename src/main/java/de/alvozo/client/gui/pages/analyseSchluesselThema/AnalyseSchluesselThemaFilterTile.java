/*
 * Filter header for the analysis key topic table, made of labelled inputs grouped in
 * sub-composites that a row layout places one after another. createGuiFilterElements must run
 * before the other two methods, because they read and write the widgets it creates.
 * getPageFilterData copies every input into a new core or custom object that matches the
 * controller's variant. setPageFilterData pushes such an object back into the inputs. Every input
 * is given the shared filter traverse listener from the base tile.
 */
package de.alvozo.client.gui.pages.analyseSchluesselThema;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CoreAnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CustomAnalyseSchluesselThema;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class AnalyseSchluesselThemaFilterTile extends AbstractFilterHeaderTile {

	private Group group;
	private AstroCombo astroCombo;
	private AnalyseSchluesselThema object;
	private boolean core;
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
	
	
	/**
	 * The controller must be an AnalyseSchluesselThemaController, because the cast reads its core
	 * flag; any other type fails with ClassCastException.
	 */
	protected AnalyseSchluesselThemaFilterTile(IFilterController controller, int[] weights) throws NamingException {
		
		super(controller, weights, PAGE_FILTER);
		core = ((AnalyseSchluesselThemaController)controller).isCore();
		
	}
	@Override
	public void createGuiFilterElements(Composite parent) throws MappingException {
		
		astroCombo = new AstroCombo(core);
		
		RowLayout filterRowLayout = new RowLayout();
		// With pack set, each group of inputs keeps its preferred size instead of being stretched
		// to match the others.
		filterRowLayout.pack = true;
		Composite filterComposite = new Composite(parent, 0);
		filterComposite.setLayout(filterRowLayout);
	
	
		// Each newComposite call starts a new group of inputs. The grouping only changes the
		// layout, not the filter object built from the inputs.
		Composite c = newComposite(filterComposite);	
		haus = guiUtil.createLabelAndLeftNumberText(c, "Haus", 90, 500);
		haus.getWidget().addTraverseListener(filterTraverseListener);
		
		sort = guiUtil.createLabelAndLeftNumberText(c, "Sortierung", 90, 9);
		sort.getWidget().addTraverseListener(filterTraverseListener);
		ueberschrift = guiUtil.createLabelAndCheckbox(c, "Überschrift");
		ueberschrift.getWidget().addTraverseListener(filterTraverseListener);

		c = newComposite(filterComposite); 
		anzeigen = guiUtil.createLabelAndCheckbox(c, "Anzeigen");
		anzeigen.getWidget().addTraverseListener(filterTraverseListener);
		doppelzeichen = guiUtil.createLabelAndLeftNumberText(c, "Doppelzeichen", 20, 9);
		doppelzeichen.getWidget().addTraverseListener(filterTraverseListener);
		
		c = newComposite(filterComposite);
		frage = guiUtil.createLabelAndText(c, "Frage", 90, 500);
		frage.getWidget().addTraverseListener(filterTraverseListener);
		antwort = guiUtil.createLabelAndText(c, "Antwort", 90, 500);
		antwort.getWidget().addTraverseListener(filterTraverseListener);
		c = newComposite(filterComposite);
		planeten = guiUtil.createLabelAndText(c, "Planeten", 90, 500);
		planeten.getWidget().addTraverseListener(filterTraverseListener);
		haeuser = guiUtil.createLabelAndText(c, "Häuser", 90, 500);
		haeuser.getWidget().addTraverseListener(filterTraverseListener);
		c = newComposite(filterComposite);
		tkzs = guiUtil.createLabelAndText(c, "TKZs", 90, 500);
		tkzs.getWidget().addTraverseListener(filterTraverseListener);
		aspekte = guiUtil.createLabelAndText(c, "Aspekte", 0, 500);
		aspekte.getWidget().addTraverseListener(filterTraverseListener);
		herrscher = guiUtil.createLabelAndText(c, "Herrscher", 0, 500);
		herrscher.getWidget().addTraverseListener(filterTraverseListener);
	}

	@Override
	public IBusinessObject getPageFilterData() throws MappingException {
		
		// Each call builds a new object instead of reusing a field, so a returned filter never
		// shares state with an earlier one. The subtype follows the core flag read in the
		// constructor.
		AnalyseSchluesselThema object = 
				core ? new CoreAnalyseSchluesselThema() : new CustomAnalyseSchluesselThema();
		// Haus is read as text with getValue, even though its input is a number field.
		object.setHaus(haus.getValue());
		// Sort and doppelzeichen are read as ints with getIntValue.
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
	public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
		
		// The caller must pass an AnalyseSchluesselThema; any other type fails at this cast.
		AnalyseSchluesselThema object = (AnalyseSchluesselThema) filterObject;
		haus.setValue(object.getHaus());
		sort.setValue(object.getSort());
		anzeigen.setValue(object.isAnzeigen());
		doppelzeichen.setValue(object.getDoppelzeichen());
		ueberschrift.setValue(object.isUeberschrift());
		frage.setValue(object.getFrage());
		antwort.setValue(object.getAntwort());
		planeten.setValue(object.getPlaneten());
		haeuser.setValue(object.getHaeuser());
		tkzs.setValue(object.getTkzs());		
		aspekte.setValue(object.getAspekte());	
		herrscher.setValue(object.getHerrscher());	
		
		// Filling the inputs from code would otherwise count as a change. Resetting the flag here
		// means only the user's later edits mark the filter as changed.
		guiUtil.setChanged(false);
		
	}

}
