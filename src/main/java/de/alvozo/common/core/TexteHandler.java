/*
 * Looks up interpretation texts for calculated analysis results in a database through
 * SqLiteDatabase. Each typed getText builds a filter from its result (horoscope name plus planets,
 * sign, house, aspect, ruler or text1), asks the database for a text key and passes that key with
 * excludeArray to getText(String, int[]). That method selects every text row for the key and
 * klasse. It returns a "URL:" path for a row that carries a URL, or else joins the texts of the
 * rows whose level is not excluded. Any exception, and any missing key or row, yields an empty
 * string.
 */
package de.alvozo.common.core;

import de.alvozo.common.calculation.AnalyseAspektElement;
import de.alvozo.common.calculation.AnalyseElement;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.HerrscherResult;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;
import de.alvozo.common.datamodel.admin.Texte;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Core Methode zum Einlesen von Texten für Spezialassistenten und Analysen.
 * core und klasse erlauben die thematische Aufteilung der Texte.
 * 
 *
 */
public class TexteHandler {

	private static Log log = LogFactory.getLog(TexteHandler.class);
	
	
	/**
	 * Chooses between the core and the custom text sets; it goes to every newInstance call and
	 * every database call.
	 */
	private boolean core;
	private String klasse;
	private int stufe;
	/**
	 * Default levels to skip: rows with stufe 0 are left out by every typed getText.
	 */
	int[] excludeArray={0};
	
	SqLiteDatabase db=new SqLiteDatabase();
	
	protected String textbaseCore = System.getProperty("user.dir")+"/texte";
	/**
	 * Read once per instance from the global settings; only used for URL rows when core is false.
	 */
	protected String textbaseCustom = GlobalData.getInstance().getSettings().getTexteDir();

	public TexteHandler(boolean core,String klasse, int stufe) {
		log.debug("TexteHandler initialisiert");
		this.core=core;
		this.klasse = klasse;
		this.stufe = stufe;
	}	
	
	
	
	public String getText(AnalyseResult analyseResult){
		try {
			
			Analyse filter=Analyse.newInstance(core);
			filter.setHoroskop(analyseResult.getHoroskopCalculator().getHoroskop().getName());
			filter.setPlanet1(analyseResult.getPlanet());
			filter.setTkz1(analyseResult.getTkz());
			filter.setHaus(analyseResult.getHaus());
			
			String key=db.getTextkey(filter,core);
			
			if (Util.isEmpty(key)) return "";
			
			return getText(key,excludeArray);	
			
		} catch (Exception e) {
			return "";		
		}
		
	}
	
	
	public String getText(AnalyseAspektElement analyseAspekt){
		try {

			Analyse filter=Analyse.newInstance(core);
			
			filter.setHoroskop(analyseAspekt.getHoroskopname());
			filter.setAspekt(analyseAspekt.getAspekt().getLangname());
			// Planet indices are turned into names through Constants.planeten; an index outside
			// the array throws, which the catch turns into "".
			filter.setPlanet1(Constants.planeten[analyseAspekt.getPlanet1()]);
			filter.setPlanet2(Constants.planeten[analyseAspekt.getPlanet2()]);
			
			String key=db.getTextkey(filter,core);

			if (Util.isEmpty(key)) return "";
			
			return getText(key,excludeArray);	
			

			
		} catch (Exception e) {
			return "";		
		}
		
	}
	
	
	public String getText(HerrscherResult herrscherResult){
		try {
			
			AnalyseHerrscher filter=AnalyseHerrscher.newInstance(core);
			filter.setHoroskop(herrscherResult.getHoroskopName());
			// The house id is set as a string, so an id of 5 becomes "5".
			filter.setHaus(Converter.intToString(herrscherResult.getHausId()));
			filter.setTkz(herrscherResult.getTkz());
			filter.setHerrscher(herrscherResult.getHerrscherPlanet());
		

			String key=db.getTextkey(filter,core);
			
			if (Util.isEmpty(key)) return "";
			
			return getText(key,excludeArray);	
			
		} catch (Exception e) {
			return "";		
		}
		
	}
	
	public String getText(AnalyseElement analyseElement){
		try {
			
			Analyse filter=Analyse.newInstance(core);
			
			//Der Filter wird stark eingeschränkt
			filter.setHoroskop(analyseElement.getAnalyse().getHoroskop());
			// Only the horoscope and text1 narrow this lookup.
			filter.setText1(analyseElement.getText1());
			
			String key=db.getTextkey(filter,core);
			
			if (Util.isEmpty(key)) return "";
			
			return getText(key,excludeArray);	
			
			
		} catch (Exception e) {
			return "";		
		}
		
	}

	
	
	/**
	 * Liest den Text mit dem übergebenen Schlüssel ein
	 * 
	 * @param key
	 * @param stufeArray
	 * @return
	 */
	public String getText(String key,int []stufeArray) {
		try {
			log.debug("getText " + key);
			if (Util.isEmpty(key)) return "";

			Texte filter=Texte.newInstance(core);
			filter.setKlasse(klasse);
			filter.setKey(key);	
			List<IBusinessObject> list=db.select(filter,core);
			if (list==null || list.size()==0) return "";
			
			String s="";
			for (IBusinessObject obj:list){
				Texte t=(Texte)obj;
				
				//Wenn es sich um eine URL handelt, wird nicht der Text zurück geben
				if (!Util.isEmpty(t.getUrl())) {
					// A URL row ends the loop at once, so texts gathered from earlier rows are
					// dropped.
					if (core) return "URL:"+textbaseCore+"/"+t.getUrl();
					else {
						//Find File in textbase custom, otherwise the text is used
						String url=textbaseCustom+"/"+t.getUrl();
						File file=new File(url);
						// A custom URL whose file is missing falls through, and the row's text is
						// used like any other row.
						if (file.exists()) return "URL:"+url;
						
					}
				}
				
				boolean excluded=false;
				// Example: with stufeArray {0}, a row with stufe 0 is skipped and a row with stufe
				// 2 is kept.
				for (int stufe:stufeArray){
					if (t.getStufe()==stufe) {
						excluded=true;
					}
				}
				// Kept texts are added through Formatter.append with "\n\n" as the separator.
				if (!excluded) s=Formatter.append(s, t.getText(), "\n\n");
			}				
			return s;
		} catch (Exception e) {
			return "";		
		}
				
	}

	

	
}
