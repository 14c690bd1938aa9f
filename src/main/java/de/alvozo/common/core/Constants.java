/*
 * Holds global constants for the rest of the program: the program name, token markers, newline
 * variants, keys for application.properties, boolean spellings, layout sizes, field lengths and
 * astrological ids with matching name arrays. ApplicationProperties reads the file named by
 * applicationPropertiesFile, resolves the brand through PROPERTY_APPLICATION_BRAND, and compares
 * boolean properties against booleanTrue. For the aspect and planet tables, each id constant is
 * the index of its entry in the matching array, so ids and array order must change together.
 */
package de.alvozo.common.core;

import de.alvozo.common.astrologie.Tkz;

/**
 * Haelt globale Konstanten ohne speziellen Bezug
 */
public class Constants {
	public final static String Programmname = "COSMIC Compass";
	
	/**
	 * Two-character marker pairs; TOKEN_REPORT_SIGN is made of two section signs instead of two
	 * percent signs.
	 */
	public static final String TOKEN_SIGN = "%%";
	public static final String TOKEN_REPORT_SIGN = "\u00a7\u00a7";
	
	/**
	 * Line-break variants for different targets: a bare line feed, carriage return plus line feed,
	 * a bare carriage return for Word text, and an HTML-style break tag for Jasper output.
	 */
	public static final String UNIX_NEWLINE = "\n";
	public static final String DOS_NEWLINE = "\r\n";
	public static final String WORD_NEWLINE = "\r";
	public static final String JASPER_NEWLINE = "<br/>";

	
	// --------------------------------------------------- Properties ----------------------------------------------------------------------------

	/**
	 * Name der Properties-Datei der Anwendung
	 */
	public static final String applicationPropertiesFile = "application.properties";

	/**
	 * Keys looked up in application.properties; each constant is the key string, not the value.
	 */
	public static final String PROPERTY_OS = "os";
	public static final String PROPERTY_APPLICATION_NAME = "application.name";
	public static final String PROPERTY_APPLICATION_COMPANY = "application.company";
	public static final String PROPERTY_APPLICATION_WELCOME_DISABLED = "application.welcome.disabled";
	public static final String PROPERTY_APPLICATION_SPLASH_ENABLED = "application.splash.enabled";
	/**
	 * Server and client version share the key "application.version", so both constants always read
	 * the same value.
	 */
	public static final String PROPERTY_APPLICATION_SERVER_VERSION = "application.version";
	public static final String PROPERTY_APPLICATION_CLIENT_VERSION = "application.version";
	public static final String PROPERTY_APPLICATION_SERVER_BUILD = "application.server.build";
	public static final String PROPERTY_APPLICATION_CLIENT_BUILD = "application.client.build";
	public static final String PROPERTY_APPLICATION_ALWAYS_ENABLED = "application.alwaysEnabled";
	/**
	 * ApplicationProperties.getBrand maps the value "RANDOLF" or "COSMICCOMPASS" to the Brand of
	 * the same name, "CARSTEN" or "OPEN" to Brand.OPEN, and anything else, including a missing
	 * key, to Brand.NONE. hasBrand(Brand[]) compares Brand.toString() with the raw value using
	 * equals, which is case-sensitive.
	 */
	public static final String PROPERTY_APPLICATION_BRAND = "application.brand";
	public static final String PROPERTY_APPLICATION_SAVEMODE_FENCED = "application.savemode.fenced";
	public static final String PROPERTY_APPLICATION_DB_VERSION = "application.db.version";
	public static final String PROPERTY_BATCHJOB_TOPIC_LISTENER_ENABLED = "client.topic.listener.enabled";
	public static final String PROPERTY_REPORTJOB_TOPIC_LISTENER_ENABLED = "reportjob.topic.listener.enabled";
	public static final String PROPERTY_OPEN21_NAME = "open21.name";
	public static final String PROPERTY_MIGRATION_DIR = "migration.dir";

	/**
	 * Database connection settings; the password is read from the same plain properties file as
	 * every other key.
	 */
	public static final String PROPERTY_JDBC_DRIVER = "jdbc.driver";
	public static final String PROPERTY_JDBC_URL = "jdbc.url";
	public static final String PROPERTY_JDBC_USER = "jdbc.user";
	public static final String PROPERTY_JDBC_PWD = "jdbc.pwd";

	public static final String PROPERTY_REPORT_DIR_CLIENT = "report.dir.client";
	public static final String PROPERTY_REPORT_DIR_SERVER = "report.dir.server";

	public static final String PROPERTY_BATCH_TIMEOUT = "batch.timeout";
	public static final String PROPERTY_MAX_BATCHJOBS_PARALLEL = "batch.max.jobs.parallel";

	public static final String PROPERTY_CLIENT_DIR_WORDTEMPLATES = "client.dir.wordtemplates";
	public static final String PROPERTY_CLIENT_DIR_DOKU = "client.dir.doku";

	public static final String PROPERTY_CLIENT_WINDOW_SIZE = "client.window.size";
	public static final String PROPERTY_CLIENT_WINDOW_X_BORDER_SIZE = "client.window.x.border.size";
	public static final String PROPERTY_CLIENT_WINDOW_Y_BORDER_SIZE = "client.window.y.border.size";
	public static final String PROPERTY_CLIENT_WINDOW_Y_TOOLBAR_SIZE = "client.window.y.toolbar.size";


	public final static String FORMAT_LATLONG = "(-)###.####";


	/**
	 * Textdarstellungen boolescher Werte
	 */
	public final static String booleanTrue = "true";

	/**
	 * ApplicationProperties.getBooleanProperty only accepts booleanTrue, ignoring case, so "1",
	 * "JA", "J" or "X" in the properties file still yield false there.
	 */
	public final static String booleanFalse = "false";
	public final static String booleanOne = "1";
	public final static String booleanZero = "0";
	public final static String booleanJa = "JA";
	public final static String booleanJ = "J";
	public final static String booleanX = "X";
	public final static String booleanNein = "NEIN";

	/**
	 * Einige wichtige Defaultw&auml;rte fuer Berichte
	 */
	public final static String BATCHPARAM_DATUM = "DATUM";
	public final static String BATCHPARAM_REPORTNAME = "REPORTNAME";

	/**
	 * Spezielle Platzhalter, die in einem Dokument ein Mapping auf eine Domainklasse haben
	 */
	public final static String BATCHPARAM_DOCUMENT_PARAMETER = "DOCUMENT_PARAMETER";
	public final static String BATCHPARAM_DOCUMENT_PERSONENDATEN = "PERSONENDATEN";
	public final static String BATCHPARAM_DOCUMENT_SETTINGS = "SETTINGS";
	public final static String BATCHPARAM_DOCUMENT_LOGO = "LOGO";

	/**
	 * Abstand der Komponenten zum Fensterrand, ABW. Buttons
	 */
	public final static int NO_BORDER = 0;
	public final static int SMALL_BORDER = 3;
	public final static int DEFAULT_BORDER = 10;

	/**
	 * Textbreiten
	 */
	public final static int TEXTWIDTH_DEFAULT_MIN = 30;
	public final static int textWidthFlexible = 0;
	public final static int textWidth1 = 10;
	public final static int textWidth2 = 20;
	public final static int textWidth3 = 30;
	public final static int textWidth4 = 40;
	public final static int textWidth5 = 50;
	public final static int textWidth6 = 60;
	public final static int textWidth7 = 70;
	public final static int textWidth8 = 80;
	public final static int textWidth9 = 90;
	public final static int textWidth10 = 100;
	public final static int textWidthShort = 90;
	public final static int textWidthMedium = 180;
	public final static int textWidthLarge = 400;
	public final static int errorWidthShort = 150;
	public final static int errorWidthMedium = 250;
	/**
	 * These flexible widths are the negated values of textWidthShort, textWidthMedium and
	 * textWidthLarge, for example 90 becomes -90.
	 */
	public final static int textWidthShortFlex = -90;
	public final static int textWidthMediumFlex = -180;
	public final static int textWidthLargeFlex = -400;

	/**
	 * Feldlaengen
	 */
	public static int DATE_THRESHOLD = 20;
	/**
	 * Fixed field lengths in characters, for example 10 for a date and 19 for a time value.
	 */
	public final static int LEN_DATE = 10;
	public final static int LEN_TIME = 19;
	public final static int LEN_BEARBEITER = 30;
	public final static int LEN_CURRENCY = 20;
	public final static int LEN_CNT = 9;
	public final static int LEN_NOTIZ = 512;


	// <***** Startbild
	public final static int MONITOR_RESOLUTION_LOW = 1;
	public final static int MONITOR_RESOLUTION_HIGH = 2;
	// Startbild *****>


	public static final int BOOLEAN_J = 1;
	public static final int BOOLEAN_N = 2;

	/**
	 * Astrologische Aspekte
	 */
	public static final int Aspekt_Empty_Id = 0;
	/**
	 * Aspect ids 0 to 5 index the aspekt array, so aspekt[Aspekt_Trigon_Id] is aspekt[4], which is
	 * "Trigon".
	 */
	public static final int Aspekt_Konjunktion_Id = 1;
	public static final int Aspekt_Sextil_Id = 2;
	public static final int Aspekt_Quadrat_Id = 3;
	public static final int Aspekt_Trigon_Id = 4;
	public static final int Aspekt_Opposition_Id = 5;
	public static final String Aspekt_Empty_Name = "Empty";
	public static final String Aspekt_Konjunktion_Name = "Konjunktion";
	public static final String Aspekt_Sextil_Name = "Sextil";
	public static final String Aspekt_Quadrat_Name = "Quadrat";
	public static final String Aspekt_Trigon_Name = "Trigon";
	public static final String Aspekt_Opposition_Name = "Opposition";
	/**
	 * Quinkunx sits at index 6 of aspekt but has no matching id constant.
	 */
	public static final String Aspekt_Quinkunx_Name = "Quinkunx";

	/**
	 * Not final, so any code can replace the array or its entries; the order must stay in step
	 * with the aspect ids above.
	 */
	public static String aspekt[] = {Aspekt_Empty_Name, Aspekt_Konjunktion_Name, Aspekt_Sextil_Name, Aspekt_Quadrat_Name, Aspekt_Trigon_Name, Aspekt_Opposition_Name, Aspekt_Quinkunx_Name};
	/**
	 * Planeten
	 */
	public static final int PLANET_SONNE_ID = 0;
	/**
	 * Ids 0 to 16 index planeten, planetenKuerzel and planetenIcons, each of which holds 17
	 * entries; for example PLANET_MC_ID 15 gives "MC", "MC" and "MC.png".
	 */
	public static final int PLANET_MOND_ID = 1;
	public static final int PLANET_MERKUR_ID = 2;
	public static final int PLANET_VENUS_ID = 3;
	public static final int PLANET_MARS_ID = 4;
	public static final int PLANET_JUPITER_ID = 5;
	public static final int PLANET_SATURN_ID = 6;
	public static final int PLANET_URANUS_ID = 7;
	public static final int PLANET_NEPTUN_ID = 8;
	public static final int PLANET_PLUTO_ID = 9;
	public static final int PLANET_CHIRON_ID = 10;
	public static final int PLANET_TRUE_NODE_ID = 11;
	public static final int PLANET_FORTUNE_ID = 12;
	public static final int PLANET_AC_ID = 13;
	public static final int PLANET_DC_ID = 14;
	public static final int PLANET_MC_ID = 15;
	public static final int PLANET_IC_ID = 16;
	/**
	 * 20 lies outside 0 to 16, so this id is not a valid index into the planet arrays.
	 */
	public static final int PLANET_RETROGRADE_ID = 20;

	/**
	 * Order must match the planet ids; index 11, PLANET_TRUE_NODE_ID, is "N-Knoten".
	 */
	public static String planeten[] = {"Sonne", "Mond", "Merkur", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptun", "Pluto", "Chiron", "N-Knoten",
			"Fortune", "AC", "DC", "MC", "IC"};
	/**
	 * Most short forms take the first four letters, while the node uses "NNod" and the angles keep
	 * their two-letter names.
	 */
	public static String planetenKuerzel[] = {"Sonn", "Mond", "Merk", "Venu", "Mars", "Jupi", "Satu", "Uran", "Nept", "Plut", "Chir", "NNod", "Fort", "AC", "DC", "MC", "IC"};

	public static final int MAX_RESULTS = 500;

	/**
	 * Icon file names in planet-id order; index 11 is "NNode.png", which differs from the display
	 * name "N-Knoten".
	 */
	public static String planetenIcons[] = {"Sonne.png", "Mond.png", "Merkur.png", "Venus.png", "Mars.png", "Jupiter.png", "Saturn.png", "Uranus.png",
			"Neptun.png", "Pluto.png", "Chiron.png", "NNode.png", "Fortune.png", "AC.png", "DC.png", "MC.png", "IC.png"};

	/**
	 * Twelve month abbreviations indexed from zero, so index 0 is January and index 11 is
	 * December; March is spelled with a Unicode escape for the umlaut.
	 */
	public static String monateKurz[] = {"Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};

	/**
	 * Holds the same array reference as Tkz.name, captured when Constants is initialized, so
	 * changes to that array's entries are visible through both names.
	 */
	public static String tkz[] = Tkz.name;

	public static final int DOMAIN_ICON_SIZE_SMALL = 1;
	public static final int DOMAIN_ICON_SIZE_MEDIUM = 2;
	public static final int DOMAIN_ICON_SIZE_LARGE = 3;

	// Die verschiedenen Rueckgabewerte binnen einer Domain, z.B. fuer Reports
	public static final int DOMAIN_ICON_TYPE_TEXT = 1;
	public static final int DOMAIN_ICON_TYPE_SYMBOL = 2;
	public static final int DOMAIN_ICON_TYPE_ICON = 3;

	// Typ des Berichtes
	public static final int DOMAIN_REPORT_TYPE_SHORT = 1;
	public static final int DOMAIN_REPORT_TYPE_LONG = 2;

	public static final int dreiGradRegelOffset = 3;



}
