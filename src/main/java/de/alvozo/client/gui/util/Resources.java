/*
 * Builds a map from string keys to JFace ImageDescriptors for the application's icons and hands
 * out descriptors or newly created SWT Images from it. The private constructor fills the map
 * through the two putToRegistry overloads. getImageDescriptor and getImage then look entries up
 * with the same key scheme, so registration and lookup must agree on icon, size and color.
 * getIconKey builds the keys and getIconPath builds the folder part of the resource paths, and
 * both turn a null size or color into standard. The map is written only during construction, and
 * callers reach it through the static instance.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.Formatter;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class Resources {
	
	private static Log log = LogFactory.getLog(Resources.class);
	
	/**
	 * Each constant's name() is used both in map keys and in resource folder paths, so renaming a
	 * constant changes which keys and files it resolves to.
	 */
	public static enum ICON_SIZE {
		standard, small, medium, large
	}
	
	/**
	 * No registration here uses blue, so any lookup with blue finds no entry.
	 */
	public static enum ICON_COLOR {
		standard, black, blue, red
	}
	
	
	/**
	 * 
	 * Das ist der gesamte Satz an Icons, die in der Applikation verwendet werden. Bitte fuer *jedes* neue benutzte Icon nicht
	 * vergessen, das Icon im Registry-Bereich des Konstruktors anzumelden.
	 * 
	 *
	 */
	public static enum ICON {
		// Main-Page
		MAIN_PAGE,
		// Toolbar icons
		TITLE_ICON, BIG_NEW, BIG_EDIT, BIG_SAVE, BIG_READ, BIG_REFRESH, BIG_PRINT, BIG_SYNC, CALCULATOR, HISTORY, UNDOHISTORY, UNDO, COPY, PASTE,
		// Typical small Icons to show small actions
		SMALL_UP, SMALL_DOWN, SMALL_ADD, SMALL_REMOVE, SMALL_SEARCH, SMALL_TERMINATE, SMALL_TRASH, SMALL_REFRESH, BIG_TRASH, SMALL_SELECT_ITEM,
		// forward, backward navigation icons
		SMALL_FORWARD_NAV, SMALL_BACKWARD_NAV,
		// Undo / Redo
		SMALL_UNDO, SMALL_REDO,
		// Filter
		SMALL_FILTER, SMALL_FILTER_RED, SMALL_NO_FILTER,
		// Typical Boolean Icons
		BOOLEAN_TRUE, BOOLEAN_FALSE, BOOLEAN_SUCCESS, BOOLEAN_FAILED, 
		// Item icons
		ITEM_REMOVED, ITEM_OK, VALIDATE,
		//-----------------------------------------------------------------------
		// Calculate icon (Berechne..)
		CALCULATE, INFO, CHECKED, DETAILS, RED, GREEN, EXCHANGE, LETTER, POPUPLIST, WORD, 
		//-----------------------------------------------------------------------
		// Rechnungen
		// Euro
		EURO, EURO_STORNIERT, EURO_ROT, EURO_GELB, EURO_GRUEN, EURO_BLAU, EURO_GRAU,
		//-----------------------------------------------------------------------
		// Horoskop
		ZODIAC1, ZODIAC2, ZODIAC3,
		//-----------------------------------------------------------------------
		PLUS, MINUS,
		//-----------------------------------------------------------------------
		WEBSERVICE_GEODATEN,
		ROTATE_LEFT, ROTATE_RIGHT,
		//-----------------------------------------------------------------------
		// Bilder des Tierkreises 
		TKZ_FISCHE, TKZ_JUNGFRAU, TKZ_KREBS, TKZ_LOEWE, TKZ_SKORPION, TKZ_STEINBOCK, TKZ_STIER, TKZ_SCHUETZE, TKZ_WAAGE, TKZ_WASSERMANN, TKZ_WIDDER, TKZ_ZWILLINGE,
		// Bilder der Planeten (Chiron, Fortuna, Mondknoten, AC, IC, DC, MC) 
		PLANET_SONNE, PLANET_MOND, PLANET_MERKUR, PLANET_VENUS, PLANET_MARS, PLANET_JUPITER, PLANET_SATURN, PLANET_URANUS, PLANET_NEPTUN, PLANET_PLUTO, PLANET_CHIRON, 
		PLANET_NNODE, PLANET_FORTUNE, PLANET_AC, PLANET_MC, PLANET_IC, PLANET_DC, PLANET_RETROGRADE, 
		// Bilder der Aspekte 
		ASPEKT_KONJUNKTION, ASPEKT_OPPOSITION, ASPEKT_QUADRAT, ASPEKT_SEXTIL, ASPEKT_TRIGON, ASPEKT_QUINKUNX,
		//-----------------------------------------------------------------------
		// Horoskop-Arten
		RADIX, SOLAR, SEPTAR, TRANSIT, AKTUALITAET, SYNASTRIE, KOMPOSIT, KOMPOTRANSIT, MULTIKOMPOSIT, KOMPOSITSEPTAR, TEMPOSIT, SEPTOSIT, 
		// Analyse
		ANALYSE_KONSTELLATION, ANALYSE_HERRSCHER, 
		RECHNUNG, BATCH, LONGBATCH, BIG_LIST,
		// Weitere Icons
		PROGRESSION, COMBINE, DIREKTION
		;
	}


	
	
	
	/**
	 * Must stay below log: static fields initialize in textual order, and the constructor this
	 * initializer runs writes to log.
	 */
	public static Resources instance = new Resources();


	/**
	 * Keys come from getIconKey. A second put with the same key replaces the earlier descriptor,
	 * while different keys may share one file.
	 */
	private HashMap<String, ImageDescriptor> imageRegistry;
	
	private Resources() {
		// An exception stops registration at the failing call. Entries already put stay, later
		// ones are missing, and the instance is still created, so the failure shows up later as a
		// missing icon.
		try {
			log.debug("Start Resources");
			
			imageRegistry = new HashMap<String, ImageDescriptor>();

			// Bilder, die nur als Standard-Size registriert werden
			putToRegistry(ICON.AKTUALITAET, "/aoa_aktualitaet.png");
			// The two-argument overload stores these under size standard and color standard. They
			// are therefore found by getImage(icon) as well as by explicit standard arguments.
			putToRegistry(ICON.COMBINE, "/aoa_combine.png");
			putToRegistry(ICON.DIREKTION, "/aoa_direktion.png");
			putToRegistry(ICON.PROGRESSION, "/aoa_progression.png");
			putToRegistry(ICON.BIG_PRINT, "/aoa_dokument.png");
			putToRegistry(ICON.SMALL_FILTER, "/aoa_filter.png");
			putToRegistry(ICON.KOMPOSIT, "/aoa_komposit.png");
			putToRegistry(ICON.SMALL_REMOVE, "/aoa_kreuz.png");
			putToRegistry(ICON.BIG_NEW, "/aoa_neu.png");
			putToRegistry(ICON.SMALL_TRASH, "/aoa_papierkorb.png");
			// SMALL_TRASH and BIG_TRASH share one file. The SMALL/BIG in an enum name does not
			// select a size folder; only an ICON_SIZE argument does.
			putToRegistry(ICON.BIG_TRASH, "/aoa_papierkorb.png");
			putToRegistry(ICON.RADIX, "/aoa_radix.png");
			putToRegistry(ICON.BIG_REFRESH, "/aoa_refresh.png");
			putToRegistry(ICON.SMALL_REFRESH, "/aoa_refresh.png");
			putToRegistry(ICON.CALCULATE, "/aoa_rohdaten.png");
			putToRegistry(ICON.SEPTAR, "/aoa_septar.png");
			putToRegistry(ICON.SOLAR, "/aoa_solar.png");
			putToRegistry(ICON.BIG_SAVE, "/aoa_speichern.png");
			putToRegistry(ICON.SMALL_SEARCH, "/aoa_suchen.png");
			putToRegistry(ICON.SYNASTRIE, "/aoa_synastrie.png");
			putToRegistry(ICON.TRANSIT, "/aoa_transit.png");
			// SMALL_ADD reuses the file of BIG_NEW under its own key.
			putToRegistry(ICON.SMALL_ADD, "/aoa_neu.png");
			putToRegistry(ICON.BIG_LIST, "/aoa_dokument.png");
			
			// Standard-Desktop-Bilder (Editor, Buttons, etc.)
			putToRegistry(ICON.TITLE_ICON, "/application.gif");
			putToRegistry(ICON.MAIN_PAGE, "/main_page.jpg");
			putToRegistry(ICON.BIG_EDIT, "/write_obj.gif");
			putToRegistry(ICON.BIG_READ, "/read_obj.gif");
			putToRegistry(ICON.BIG_SYNC, "/sync.gif");
			putToRegistry(ICON.HISTORY, "/history_working_set_obj.gif");
			putToRegistry(ICON.UNDOHISTORY, "/undohistory.gif");
			putToRegistry(ICON.UNDO, "/undo.gif");
			putToRegistry(ICON.COPY, "/copy.gif");
			putToRegistry(ICON.PASTE, "/paste.gif");
			putToRegistry(ICON.SMALL_TERMINATE, "/terminate_co.gif");
			putToRegistry(ICON.SMALL_UP, "/prev_nav.gif");
			putToRegistry(ICON.SMALL_DOWN, "/next_nav.gif");
			putToRegistry(ICON.SMALL_SELECT_ITEM, "/tasks_tsk.gif");
			putToRegistry(ICON.SMALL_FORWARD_NAV, "/forward_nav.gif");
			putToRegistry(ICON.SMALL_BACKWARD_NAV, "/backward_nav.gif");
			putToRegistry(ICON.SMALL_UNDO, "/undo_edit.gif");
			putToRegistry(ICON.SMALL_REDO, "/redo_edit.gif");
			putToRegistry(ICON.SMALL_FILTER_RED, "/filter_red.gif");
			putToRegistry(ICON.SMALL_NO_FILTER, "/no_filter.gif");
			putToRegistry(ICON.BOOLEAN_TRUE, "/enabled_co.gif");
			putToRegistry(ICON.BOOLEAN_FALSE, "/disabled_co.gif");
			putToRegistry(ICON.BOOLEAN_SUCCESS, "/boolean_success.gif");
			putToRegistry(ICON.BOOLEAN_FAILED, "/boolean_failed.gif");
			putToRegistry(ICON.RED, "/red.gif");
			putToRegistry(ICON.GREEN, "/green.gif");
			putToRegistry(ICON.EXCHANGE, "/exchange.gif");
			putToRegistry(ICON.ITEM_REMOVED, "/item_removed1.gif");
			putToRegistry(ICON.ITEM_OK, "/item_ok.gif");
			putToRegistry(ICON.EURO, "/euro.png");
			putToRegistry(ICON.EURO_STORNIERT, "/euro_storniert.png");
			putToRegistry(ICON.EURO_ROT, "/euro1_rot.png");
			putToRegistry(ICON.EURO_GELB, "/euro1_gelb.png");
			putToRegistry(ICON.EURO_GRUEN, "/euro1_gruen.png");
			putToRegistry(ICON.EURO_BLAU, "/euro1_blau.png");
			putToRegistry(ICON.EURO_GRAU, "/euro1_grau.png");

			// RECHNUNG reuses the EURO image under its own key.
			putToRegistry(ICON.RECHNUNG, "/euro.png");
			putToRegistry(ICON.PLUS, "/plus.gif");
			putToRegistry(ICON.MINUS, "/minus.gif");
			putToRegistry(ICON.VALIDATE, "/validate.gif");
			
			
			putToRegistry(ICON.INFO, "/info.gif");
			putToRegistry(ICON.CHECKED, "/checked.gif");
			putToRegistry(ICON.DETAILS, "/focus_small.gif");
			putToRegistry(ICON.LETTER, "/letter.gif");
			putToRegistry(ICON.WORD, "/word.gif");
			putToRegistry(ICON.POPUPLIST, "/popuplist.gif");
			
			//-----------------------------------------------------------------------
			putToRegistry(ICON.WEBSERVICE_GEODATEN, "/places.png");

			// fuer Analyse
			putToRegistry(ICON.ANALYSE_KONSTELLATION, "/analyse_konstellation.gif");
			putToRegistry(ICON.ANALYSE_HERRSCHER, "/analyse_herrscher.gif");
			
			// fuer KompoTransit-Berechnung
			putToRegistry(ICON.KOMPOTRANSIT, "/kompoTransit.gif");
			
			// fuer Multikomposit
			putToRegistry(ICON.MULTIKOMPOSIT, "/multikomposit.png");
			
			// fuer Kompositseptar
			putToRegistry(ICON.KOMPOSITSEPTAR, "/kompositseptar.png");
			
			// fuer Temposit
			putToRegistry(ICON.TEMPOSIT, "/temposit.png");
			
			// fuer Septosit
			putToRegistry(ICON.SEPTOSIT, "/septosit.png");
		
			// Drehen links / rechts
			putToRegistry(ICON.ROTATE_LEFT, "/rotate_left.png");
			putToRegistry(ICON.ROTATE_RIGHT, "/rotate_right.png");
			
			// fuer Batch
			putToRegistry(ICON.BATCH, "/batch.gif");
			
			// fuer LongBatch
			putToRegistry(ICON.LONGBATCH, "/longbatch.gif");
			
			//-----------------------------------------------------------------------
			// Tierkreis-Bilder
			for(ICON_SIZE size: ICON_SIZE.values()) {
				// Each of the twelve zodiac images is registered for all four sizes but only in
				// standard and black: 4 × 2 × 12 = 96 keys. Each is loaded from the folder built
				// from that size and color.
				for(ICON_COLOR color: new ICON_COLOR[]{ICON_COLOR.standard, ICON_COLOR.black}) {
					putToRegistry(ICON.TKZ_FISCHE, size, color, "/Tkz/Fische.png");
					putToRegistry(ICON.TKZ_JUNGFRAU, size, color, "/Tkz/Jungfrau.png");
					putToRegistry(ICON.TKZ_KREBS, size, color, "/Tkz/Krebs.png");
					putToRegistry(ICON.TKZ_LOEWE, size, color, "/Tkz/Loewe.png");
					putToRegistry(ICON.TKZ_SCHUETZE, size, color, "/Tkz/Schuetze.png");
					putToRegistry(ICON.TKZ_SKORPION, size, color, "/Tkz/Skorpion.png");
					putToRegistry(ICON.TKZ_STEINBOCK, size, color, "/Tkz/Steinbock.png");
					putToRegistry(ICON.TKZ_STIER, size, color, "/Tkz/Stier.png");
					putToRegistry(ICON.TKZ_WAAGE, size, color, "/Tkz/Waage.png");
					putToRegistry(ICON.TKZ_WASSERMANN, size, color, "/Tkz/Wassermann.png");
					putToRegistry(ICON.TKZ_WIDDER, size, color, "/Tkz/Widder.png");
					putToRegistry(ICON.TKZ_ZWILLINGE, size, color, "/Tkz/Zwillinge.png");
				}
			}

			// Planeten-Bilder
			for(ICON_SIZE size: ICON_SIZE.values()) {
				// Farbige Planeten-Bilder
				for(ICON_COLOR color: new ICON_COLOR[]{ICON_COLOR.standard, ICON_COLOR.black, ICON_COLOR.red}) {
					// Fourteen symbols in three colors for each size gives 4 × 3 × 14 = 168 keys,
					// so a request such as PLANET_SONNE in blue finds no entry.
					putToRegistry(ICON.PLANET_SONNE, size, color, "/Planeten/Sonne.png");
					putToRegistry(ICON.PLANET_MOND, size, color, "/Planeten/Mond.png");
					putToRegistry(ICON.PLANET_MERKUR, size, color, "/Planeten/Merkur.png");
					putToRegistry(ICON.PLANET_VENUS, size, color, "/Planeten/Venus.png");
					putToRegistry(ICON.PLANET_MARS, size, color, "/Planeten/Mars.png");
					putToRegistry(ICON.PLANET_JUPITER, size, color, "/Planeten/Jupiter.png");
					putToRegistry(ICON.PLANET_SATURN, size, color, "/Planeten/Saturn.png");
					putToRegistry(ICON.PLANET_URANUS, size, color, "/Planeten/Uranus.png");
					putToRegistry(ICON.PLANET_NEPTUN, size, color, "/Planeten/Neptun.png");
					putToRegistry(ICON.PLANET_PLUTO, size, color, "/Planeten/Pluto.png");
					putToRegistry(ICON.PLANET_CHIRON, size, color, "/Planeten/Chiron.png");
					putToRegistry(ICON.PLANET_NNODE, size, color, "/Planeten/Mondknoten_nord.png");
					putToRegistry(ICON.PLANET_FORTUNE, size, color, "/Planeten/Fortune.png");
					putToRegistry(ICON.PLANET_RETROGRADE, size, color, "/Planeten/R.png");
				}

				// Achsen haben keine farbigen Bilder sondern nur Standard-Color
				putToRegistry(ICON.PLANET_AC, size, ICON_COLOR.standard, "/Planeten/AC.png");
				// Together with the AC line above, each of the four axes gets one key per size,
				// always with standard color. A request such as (PLANET_DC, small, black) finds
				// nothing, and getImage then throws InternalError.
				putToRegistry(ICON.PLANET_DC, size, ICON_COLOR.standard, "/Planeten/DC.png");
				putToRegistry(ICON.PLANET_MC, size, ICON_COLOR.standard, "/Planeten/MC.png");
				putToRegistry(ICON.PLANET_IC, size, ICON_COLOR.standard, "/Planeten/IC.png");
			}
			// Aspekt-Bilder
			putToRegistry(ICON.ASPEKT_KONJUNKTION, "/Aspekte/Konjunktion.png");
			// Unlike zodiac and planet images, aspects are registered only under standard size and
			// color, so only the short overloads or explicit standard arguments find them.
			putToRegistry(ICON.ASPEKT_OPPOSITION, "/Aspekte/Opposition.png");
			putToRegistry(ICON.ASPEKT_QUADRAT, "/Aspekte/Quadrat.png");
			putToRegistry(ICON.ASPEKT_SEXTIL, "/Aspekte/Sextil.png");
			putToRegistry(ICON.ASPEKT_TRIGON, "/Aspekte/Trigon.png");
			putToRegistry(ICON.ASPEKT_QUINKUNX, "/Aspekte/Quinknux.png");
			
			log.debug("Ende Resources");
		} catch (Exception e) {
			log.error("Fehler beim Laden der Resourcen. " + e.getMessage());
		}
	}
	
	/**
	 * Registrieren der Standard-Icons
	 */
	private void putToRegistry(ICON icon, String filename) {
		// Passing null size and color yields the same key as standard/standard, which is what lets
		// the short getImage(icon) overload find these entries.
		String key = getIconKey(icon, null, null);
		String path = getIconPath(null, null) + filename;
		// The descriptor is resolved as a resource of Resources.class. By Class resource rules, a
		// name starting with "/" is taken from the classpath root rather than from this package.
		imageRegistry.put(key, ImageDescriptor.createFromFile(Resources.class, "/"+ path));
	}

	/**
	 * Registrieren der Icons mit Size und Color
	 */
	private void putToRegistry(ICON icon, ICON_SIZE size, ICON_COLOR color, String filename) {
		// Unlike the two-argument overload, the folder part here depends on size and color, so
		// each combination is loaded from its own folder. For example, small and black use the
		// path built from "small" and "black".
		String key = getIconKey(icon, size, color);
		String path = getIconPath(size, color) + filename;
		log.debug("putToRegistry: key = " + key + ",   path = "  + path);
		imageRegistry.put(getIconKey(icon, size, color), ImageDescriptor.createFromFile(Resources.class, "/"+ getIconPath(size, color) + filename));
	}
	
	
	/**
	 * Holt eine Instanz der Bildressource
	 * 
	 * @return Resources
	 */
	public static Resources getInstance() {
		return instance;
	}
	
	/**
	 * Holt den ImageDescriptor zu einem der Enum-Bildnamen
	 */
	public ImageDescriptor getImageDescriptor(ICON icon) throws InternalError {
		// Null size and color resolve to standard, so this finds only entries registered with the
		// short overload or with standard/standard.
		return getImageDescriptor(icon, null, null);
	}
	
	/**
	 * Holt den ImageDescriptor zu einem der Enum-Bildnamen
	 */
	public ImageDescriptor getImageDescriptor(ICON icon, ICON_SIZE size, ICON_COLOR color) {
		try {
			// HashMap.get returns null for an unregistered key instead of throwing, so a missing
			// icon comes back as null here, whereas getImage turns the same case into
			// InternalError.
			return imageRegistry.get(getIconKey(icon, size, color));
		} catch (Exception e) {
			String error = "Icon nicht gefunden. " + getIconDescription(icon, size, color);
			e.printStackTrace();
			log.error(error);
			throw new InternalError(error);
		}		
	}
	
	/**
	 * Erzeugt eines der registrierten Bilder als Image
	 */
	public Image getImage(ICON icon) throws InternalError {
		return getImage(icon, null, null);
	}

	/**
	 * Erzeugt eines der registrierten Bilder als Image
	 */
	public Image getImage(ICON icon, ICON_SIZE size, ICON_COLOR color) throws InternalError {
		ImageDescriptor imageDescriptor = null;
		try {
			imageDescriptor = imageRegistry.get(getIconKey(icon, size, color)); 
			// A missing key leaves imageDescriptor null, so this line throws NullPointerException,
			// which the catch turns into InternalError. Each call creates a new SWT Image that is
			// not cached here; the caller owns it and must dispose it.
			Image i =  imageDescriptor.createImage();
			log.debug("Descriptor=" + imageDescriptor.toString());
			log.debug("Image erzeugt. Key=" + getIconKey(icon, size, color) + ", Size(" + i.getImageData().width + "," +
					i.getImageData().height + ")");
			return i;
		} catch (Exception e) {
			String error = "Icon nicht gefunden. " + getIconDescription(icon, size, color);
			// The path is added only when the key existed and the failure came from creating or
			// reading the image.
			if(imageDescriptor != null)
				error += ", Pfad=" + imageDescriptor.toString();
			e.printStackTrace();
			log.error(error);
			throw new InternalError(error);
		}
	}

	// Helper fuer Icons
	
	public String getIconKey(ICON icon, ICON_SIZE size, ICON_COLOR color) throws InternalError {
		// A null icon passes through as null, while a null size or color becomes standard. For
		// example, (RADIX, null, null) and (RADIX, standard, standard) give the same key.
		String iconName = icon != null ? icon.name() : null;
		String sizeName = size != null ? size.name() : ICON_SIZE.standard.name();
		String colorName = color != null ? color.name() : ICON_COLOR.standard.name();
		String s = Formatter.append(sizeName, colorName, iconName, "/");
		return s;
	}
	
	public String getIconPath(ICON_SIZE size, ICON_COLOR color) throws InternalError {
		// Uses the same size and color defaulting as getIconKey, so a key and its folder always
		// refer to the same size and color.
		String sizeName = size != null ? size.name() : ICON_SIZE.standard.name();
		String colorName = color != null ? color.name() : ICON_COLOR.standard.name();
		String s = Formatter.append(sizeName, colorName, "/");
		return s;
	}
	
	private String getIconDescription(ICON icon, ICON_SIZE size, ICON_COLOR color) {
		// Used only for error messages. It applies the same defaults as getIconKey, so the logged
		// Size and Color match the key that was looked up.
		String iconName = icon != null ? icon.name() : null;
		String sizeName = size != null ? size.name() : ICON_SIZE.standard.name();
		String colorName = color != null ? color.name() : ICON_COLOR.standard.name();
		String text = "Name=" + iconName + ", Size=" + sizeName + ", Color=" + colorName;
		return text;
	}

	
	
	
}
