/*
 * Builds a two-part popup for one AnalyseResult: a column of buttons on the left and a browser
 * block on the right that shows the text for whichever button was last selected. Buttons are
 * created for the result's heading, its aspect elements, each analysis element with its indented
 * causes and, for house results, the chain of Herrscher results for that house. Every listener
 * looks up its text through the shared texteHandler and writes it into the shared beschreibung
 * browser, so createContent must have run before any button can be used. The texteHandler is
 * configured once from the global settings when the tile is created.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.BrowserWrapper;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.calculation.AnalyseAspektElement;
import de.alvozo.common.calculation.AnalyseElement;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.AnalyseSchluesselThemaCalculator;
import de.alvozo.common.calculation.AnalyseUrsacheElement;
import de.alvozo.common.calculation.HerrscherResult;
import de.alvozo.common.calculation.HerrscherResultList;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.TexteHandler;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public class PopupAnalyseTile {
	private static Log log = LogFactory.getLog(PopupAnalyseTile.class);
	
	IBusinessObjectVerwaltung<IBusinessObject> bean 		= null;
	WidgetFactory guiUtil 							= new WidgetFactory(1);

	AnalyseResult analyseResult;
	
	BrowserWrapper beschreibung;
	List<ButtonWrapper> buttonList;
	
	TexteHandler texteHandler;
	/**
	 * Field initializers run before the constructor body, so core, stufe and klasse already hold
	 * these values when the TexteHandler is built. core is true when the settings do not select
	 * own analysis texts.
	 */
	boolean core = !GlobalData.getInstance().getSettings().isEigeneAnalysetexte();
	int stufe = GlobalData.getInstance().getSettings().getStufe1();
	String klasse = "";
	/**
	 * Exclusion list passed on every cause-text lookup.
	 */
	int	excludeArray[] = {0};
	
	protected PopupAnalyseTile() {
		this.texteHandler =  new TexteHandler(core, klasse, stufe);
	}
	 
	protected class AnalyseAspektListener implements SelectionListener {
		AnalyseAspektElement element;
		
		public AnalyseAspektListener(AnalyseAspektElement element) {
			this.element = element;
		}
		
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			beschreibung.setUrlOrValue(texteHandler.getText(element));
		}
	}

	protected class AnalyseUrsacheElementListener implements SelectionListener {
		AnalyseUrsacheElement element;
		
		public AnalyseUrsacheElementListener(AnalyseUrsacheElement element) {
			this.element = element;
		}
		
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			int stufe = 0;
			String klasse = "";
			// Cause texts are fetched by the text key of the element's analysis, together with
			// excludeArray, rather than by the element itself.
			beschreibung.setUrlOrValue(texteHandler.getText(element.getAnalyse().getTextkey(), excludeArray));
		}
	}
	
	protected class AnalyseResultListener implements SelectionListener {
		AnalyseResult analyseResult;
		
		public AnalyseResultListener(AnalyseResult analyseResult) {
			this.analyseResult = analyseResult;
		}
		
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			try {
				log.debug("Event: AnalyseResultListener- widgetSelected");
				// The text is shown first, so it is already visible even if the house calculation
				// below fails.
				String text = texteHandler.getText(analyseResult);
				beschreibung.setUrlOrValue(text);

				// Results without the house flag stop after their text is shown; only house
				// results go on to calculateHaus, with the same core setting as the text lookup.
				if(!analyseResult.isHausFlag()) 
					return;

				AnalyseSchluesselThemaCalculator c = new AnalyseSchluesselThemaCalculator();
				c.calculateHaus(analyseResult, core);
			} catch (Exception e) {
				// Any failure goes to ErrorHandler instead of propagating out of the SWT event.
				ErrorHandler.handleError(log, e);
			}
		}
	}
	
	protected class AnalyseUeberschriftListener implements SelectionListener {
		AnalyseElement element;
		
		public AnalyseUeberschriftListener(AnalyseElement element) {
			this.element = element;
		}
		
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			log.debug("Event: AnalyseUeberschriftListener- widgetSelected");
			beschreibung.setUrlOrValue(texteHandler.getText(element));
		}
	}
	
	protected class HerrscherResultListener implements SelectionListener {
		HerrscherResult element;
		
		public HerrscherResultListener(HerrscherResult element) {
			this.element = element;
		}
		
		public void widgetDefaultSelected(SelectionEvent arg0) {
			widgetSelected(arg0);
		}
		
		public void widgetSelected(SelectionEvent arg0) {
			log.debug("Event: HerrscherResultListener- widgetSelected");
			beschreibung.setUrlOrValue(texteHandler.getText(element));
		}
	}
	
	protected void createContent(Composite parent, AnalyseResult analyseResult, HerrscherResultList herrscherResultList) throws MappingException {
		log.debug("createContent - Start");
		
		buttonList = new ArrayList<ButtonWrapper>();
		// Two columns: c1 holds the buttons, and the browser block sits beside it.
		Composite c0 = GuiContainer.newFillComposite(parent, 2);
		Composite c1 = GuiContainer.newAnalyseComposite(c0);

		// The browser width is half the display width; on a 1920-pixel display it is 960.
		beschreibung = guiUtil.createBrowserBlock(c0, "Beschreibung", 0, parent.getShell().getDisplay().getBounds().width/2, 1,SWT.NONE);
		String text = "";
		// A heading button appears only for a non-empty heading; its listener shows the whole
		// result's text and may run the house calculation.
		if(!Util.isEmpty(analyseResult.getUeberschrift())) {
				ButtonWrapper button = guiUtil.createAnalyseButton(c1, analyseResult.getUeberschrift());
				buttonList.add(button);
				button.addSelectionListener(new AnalyseResultListener(analyseResult));
				text = Formatter.append(text,analyseResult.getUeberschrift(), "\n");
		}
		
		//Analyse - Aspekte
		if(analyseResult.getAnalyseAspektElementList() != null) { 
			for(AnalyseAspektElement e: analyseResult.getAnalyseAspektElementList()) {
				ButtonWrapper b = guiUtil.createAnalyseButton(c1, e.toString());
				buttonList.add(b);
				b.addSelectionListener(new AnalyseAspektListener(e));
			}
		}
		
		for(AnalyseElement element:analyseResult.getAnalyseElementList().getListAnalyseElement()) {
			// The element's header button appears only when withHeader is set; its causes always
			// follow, indented with "    * ".
			if(element.isWithHeader()) {
				ButtonWrapper b = guiUtil.createAnalyseButton(c1, element.getText1());
				buttonList.add(b);
				b.addSelectionListener(new AnalyseUeberschriftListener(element));
			}
			
			//Analyse - Ursache
			for(AnalyseUrsacheElement e: element.getAnalyseUrsacheElementList()) {
				ButtonWrapper b = guiUtil.createAnalyseButton(c1, "    * " + e.getText());
				buttonList.add(b);
				b.addSelectionListener(new AnalyseUrsacheElementListener(e));
			}
		}

		// The Herrscher block is only for house results, and only when the list has an entry for
		// that haus; a null lookup adds no header.
		if(analyseResult.isHausFlag()) {
			List<HerrscherResult> list = herrscherResultList.getList(analyseResult.getHaus()); 
			if(list!=null) {
				guiUtil.createAnalyseText(c1, "Herrscher");
				int i=0;
				for(HerrscherResult result:list) {
					String buttonText;
					// i++==0 tests before incrementing, so only the first result is plain and each
					// later one is prefixed with "  -->" to show the chain. Example: three results
					// give plain, "  -->", "  -->".
					if(i++==0) buttonText = result.toRandolfString();
					else buttonText =  "  -->" + result.toRandolfString();
					ButtonWrapper b = guiUtil.createAnalyseButton(c1,buttonText);
					buttonList.add(b);
					b.addSelectionListener(new HerrscherResultListener(result));
				}
			}
		}
		
		log.debug("createContent - Mitte");
		// Layout is packed before the first text is loaded into the browser.
		parent.pack();	
		
		// The description starts with the text for the whole result, the same text its heading
		// button shows.
		beschreibung.setUrlOrValue(texteHandler.getText(analyseResult));
		log.debug("createContent - Ende");
	}
	
  /**
   * Stores the result only; createContent works from its own argument.
   */
  protected void setData(AnalyseResult analyseRsult) throws MappingException, DatabaseException {
	  this.analyseResult = analyseRsult;
  }
  
  protected AnalyseResult getData() throws MappingException, DatabaseException {
	  return null;  
  }
  
  public void enable(boolean flag) {
	   
  }
  
}
