/*
 * Builds a panel with one row per entry of an AnalyseSchluesselThemaList and, on click, works out
 * which houses, tkz, planets and Herrscher of a chart the entry points to. Entries that are both a
 * heading and marked for display become plain text; every other entry becomes a button whose
 * listener runs the per-entry overload of getAnalyseSchluesselThemaResult against the list's
 * Astrodaten1 and shows the results in a PopupAnalyseResultListDialog. That overload splits the
 * entry's colon-separated haeuser, tkzs, planeten and herrscher strings and asks the shared
 * RadixHelper for matches, emitting one AnalyseResult per match. The list-level overload gathers
 * results for all Doppelzeichen entries at once. The RadixHelper is built once in the constructor,
 * so the list and helper must be in place before createContent or any click.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.AnalyseSchluesselThemaList;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Herrscher;
import de.alvozo.common.calculation.RadixHelper;
import de.alvozo.common.calculation.Tupel;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public class PopupAnalyseSchluesselThemaTile {
	private static Log log = LogFactory.getLog(PopupAnalyseSchluesselThemaTile.class);
	
	/**
	 * Offset handed to every RadixHelper call that takes one; no shown code changes it from 0.
	 */
	int dreiGradRegelOffset 					= 0;
	
	IBusinessObjectVerwaltung<IBusinessObject> bean 		= null;
	WidgetFactory guiUtil 							= new WidgetFactory(1);

	TextWrapper textElement;
	List<ButtonWrapper> buttonList;

	private RadixHelper radixHelper;
	private AnalyseSchluesselThemaList analyseSchluesselThemaList;
	
	/**
	 * One listener per button, bound to the entry it was created for, so each button evaluates
	 * only its own entry.
	 */
	protected class AnalyseSchluesselThemaListener implements SelectionListener {
		AnalyseSchluesselThema element;
		
		public AnalyseSchluesselThemaListener(AnalyseSchluesselThema element) {
			this.element = element;
		}
		
		/**
		 * Default selection, such as pressing Enter on the focused button, runs the same path as a
		 * click.
		 */
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			// Reads Astrodaten1 from the current list field at click time, while lookups still go
			// through the RadixHelper built in the constructor.
			List<AnalyseResult> list = getAnalyseSchluesselThemaResult(element, analyseSchluesselThemaList.getHoroskopCalculator().getAstrodaten1());
			// The dialog title joins the entry's frage and antwort, separated by a newline.
			PopupAnalyseResultListDialog dialog = new PopupAnalyseResultListDialog(MainApplicationWindow.getInstance().getShell(), element.getFrage() + "\n" + element.getAntwort(), list, true);
			dialog.open();
		}
	}
	
	protected PopupAnalyseSchluesselThemaTile(AnalyseSchluesselThemaList analyseSchluesselThemaList) {
		// The helper is built only here; setData replaces the list but keeps this helper and its
		// chart data.
		this.radixHelper = new RadixHelper(analyseSchluesselThemaList.getHoroskopCalculator().getAstrodaten1());
		this.analyseSchluesselThemaList = analyseSchluesselThemaList;
	}
	
	protected void createContent(Composite parent) throws MappingException {
		// A fresh list on each call, so buttons from an earlier createContent are no longer
		// tracked.
		buttonList = new ArrayList<ButtonWrapper>();
		Composite c1 = GuiContainer.newAnalyseComposite(parent);
		
		for(IBusinessObject obj:analyseSchluesselThemaList.getAnalyseSchluesselElementList()) {
			AnalyseSchluesselThema e = (AnalyseSchluesselThema)obj;
			// Both flags are needed for text; a heading with isAnzeigen false still gets a button,
			// like any non-heading entry.
			if(e.isUeberschrift() && e.isAnzeigen()) {
				guiUtil.createAnalyseText(c1, e.getFrage());
			} else {
				ButtonWrapper b = guiUtil.createAnalyseButton(c1, e.getFrage());
				buttonList.add(b);
				b.addSelectionListener(new AnalyseSchluesselThemaListener(e));
			}
		}
		
  	// Packing lets the parent grow to fit the new text and button rows.
  	parent.pack();
  }
	
  protected void setData(AnalyseSchluesselThemaList analyse2Result) throws MappingException, DatabaseException {
	  this.analyseSchluesselThemaList = analyse2Result;
  }
  
  protected AnalyseSchluesselThemaList getData() throws MappingException, DatabaseException {
	  return null;
  }
  
  public void enable(boolean flag) {  
  }
  
  /**
   * Returns results only for entries with getDoppelzeichen() > 0, and only when isDoppelzeichen
   * holds; that check does not depend on the entry, so either every such entry contributes or the
   * list is empty.
   */
  List<AnalyseResult> getAnalyseSchluesselThemaResult(AnalyseSchluesselThemaList analseSchluesselThemaList) {
	  List<AnalyseResult> list = new ArrayList<AnalyseResult>();
	  
	  for(IBusinessObject obj:analseSchluesselThemaList.getAnalyseSchluesselElementList()) {
		  AnalyseSchluesselThema analyseSchluesselThema = (AnalyseSchluesselThema)obj;
		  if(analyseSchluesselThema.getDoppelzeichen()>0 && isDoppelzeichen(analseSchluesselThemaList)) {
				// Looks for the first entry with the same haus whose sort equals the Doppelzeichen
				// value. Example: an entry with haus 3 and Doppelzeichen 5 is replaced by the
				// haus-3 entry of sort 5. If none matches, the original entry is evaluated.
				for(IBusinessObject subObj:analseSchluesselThemaList.getAnalyseSchluesselElementList()) {
				  AnalyseSchluesselThema alternativesAnalyseSchluesselThema = (AnalyseSchluesselThema)subObj;
				  if(alternativesAnalyseSchluesselThema.getHaus()==analyseSchluesselThema.getHaus() 
						  && alternativesAnalyseSchluesselThema.getSort()==analyseSchluesselThema.getDoppelzeichen()) {
					  analyseSchluesselThema = alternativesAnalyseSchluesselThema;
					  break;
				  }
			  }
			  // Sub-results are appended in list order, so the output follows the order of the
			  // entries.
			  List<AnalyseResult> subList = getAnalyseSchluesselThemaResult(analyseSchluesselThema, analseSchluesselThemaList.getHoroskopCalculator().getAstrodaten1());
			  list.addAll(subList);
		  }
	  }
	  
	  return list;
  }
  
  /**
   * Four independent sections, each run only when its string is non-empty; results are appended in
   * the order houses, tkz, planets, Herrscher. Tokens are split on ':' and trimmed, so "1:
   * AKTUELL" yields "1" and "AKTUELL".
   */
  List<AnalyseResult> getAnalyseSchluesselThemaResult(AnalyseSchluesselThema object, Astrodaten ad) {
	  List<AnalyseResult> resultList = new ArrayList<AnalyseResult>();
	  
	  if(!Util.isEmpty(object.getHaeuser())) {
		  String[] array = object.getHaeuser().split(":");
		  for(String h:array) {
			  h = h.trim();
			  // "AKTUELL", in any case, is replaced by the house for the person's age angle from
			  // ad.date to now, so the result depends on the current clock.
			  if(Util.equalsIgnoreCase("AKTUELL",h)) {
				  double winkel =  radixHelper.getPersonenalterWinkel(ad.date, new Date());
				  h = Converter.intToString(radixHelper.getIntFirstHausByWinkel(winkel, dreiGradRegelOffset));
			  }
			  // Each house yields one result per tkz tuple of that house, then one per planet in
			  // that house carrying the planet's own tkz; all are marked with the house flag.
			  List<Tupel> tkzList = radixHelper.getTkzByHaus(h);
			  for(Tupel t:tkzList) {
				  AnalyseResult result = new AnalyseResult();
				  result.setHausFlag(true);
				  result.setHaus(h);
				  result.setTkz(t.name);
				  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
				  resultList.add(result);
			  }
			  List<String> pArray = radixHelper.getPlanetenByHaus(h, dreiGradRegelOffset);
			  for(String planet:pArray) {
				  AnalyseResult result = new AnalyseResult();
				  result.setHausFlag(true);
				  result.setHaus(h);
				  result.setPlanet(planet);
				  result.setTkz(radixHelper.getTkzByPlanet(planet));
				  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
				  resultList.add(result);
			  }
		  }
	  }
	
	  if(!Util.isEmpty(object.getTkzs())) {
		  String[] array = object.getTkzs().split(":");
		  for(String tkz:array) {
			  tkz = tkz.trim();
			  // Each tkz yields one result per house tuple, then one per planet with that tkz,
			  // whose haus is looked up from the planet; all are marked with the tkz flag.
			  List<String> pArray = radixHelper.getPlanetenByTkz(tkz);
			  List<Tupel> hausList = radixHelper.getHausByTkz(tkz);
			  
			  for(Tupel t:hausList) {
				  AnalyseResult result = new AnalyseResult();
				  result.setTkzFlag(true);
				  result.setTkz(tkz);
				  result.setHaus(t.name);
				  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
				  resultList.add(result);
			  }
			  for(String planet:pArray) {
				  AnalyseResult result = new AnalyseResult();
				  result.setTkzFlag(true);
				  result.setTkz(tkz);
				  String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);
				  result.setHaus(h);
				  result.setPlanet(planet);
				  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
				  resultList.add(result);
			  }
		  }
	  }

	  if(!Util.isEmpty(object.getPlaneten())) {
		  String[] array = object.getPlaneten().split(":");
		  // Exactly one result per planet token, carrying its haus and tkz and marked with the
		  // planet flag.
		  for(String planet:array) {
			  planet = planet.trim();
			  AnalyseResult result = new AnalyseResult();
			  result.setPlanetFlag(true);
			  result.setPlanet(planet);
			  String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);
			  result.setHaus(h);
			  result.setPlanet(planet);
			  result.setTkz(radixHelper.getTkzByPlanet(planet));
			  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
			  resultList.add(result);
		  }
	  }
	  
	  if(!Util.isEmpty(object.getHerrscher())) {
		  String[] array = object.getHerrscher().split(":");
		  // A numeric token is taken as a house and expands to all its tkz; anything else is taken
		  // as a planet and gives its single tkz.
		  for(String herrscher:array) {
			  herrscher = herrscher.trim();
			  List<String> tkzList = new ArrayList<String>();
			  
			  //evtl. ist es ein haus
			  if(Util.isInt(herrscher)) {
				  List<Tupel> tupelList = radixHelper.getTkzByHaus(Converter.stringToInt(herrscher));
				  for(Tupel tupel:tupelList) {
					  tkzList.add(tupel.name); 
				  }
			  } else {
				  // oder ein Planet
				  String tkz = radixHelper.getTkzByPlanet(herrscher);
				  tkzList.add(tkz);
			  }
			
			  // For each tkz the Herrscher planet is looked up, and the result carries that
			  // planet's haus and tkz, not the input tkz. No flag is set in this section.
			  for(String tkz:tkzList) {
				  String planet = Herrscher.getHerrscherPlanet(tkz);
				  AnalyseResult result = new AnalyseResult();
				  result.setPlanet(planet);
				  String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);
				  result.setHaus(h);
				  result.setPlanet(planet);
				  result.setTkz(radixHelper.getTkzByPlanet(planet));
				  result.setClickKoordinaten(analyseSchluesselThemaList.getClickKoordinaten());
				  resultList.add(result);
			  }
		  }
	  }
		
	  return resultList;
  }
  
  /**
   * True when the RadixHelper returns equal tkz, per Util.equals, for the planets at indices 13
   * and 0 of Constants.planeten; it uses the constructor-time chart.
   */
  private boolean isDoppelzeichen(AnalyseSchluesselThemaList analseSchluesselThemaList) {
	Astrodaten ad = analseSchluesselThemaList.getHoroskopCalculator().getAstrodaten1();
	
	String tkzAc 	= radixHelper.getTkzByPlanet(Constants.planeten[13]);
	String tkzSonne = radixHelper.getTkzByPlanet(Constants.planeten[0]);
	return Util.equals(tkzAc, tkzSonne);
  }
}
