/*
 * Persists business objects in two SQLite files: a custom database for persons, groups, findings,
 * settings, licence and version rows, and a core database for place data, while the analysis and
 * text tables exist in both and a core flag picks the file. Each public operation opens a
 * connection into the shared connection and statement fields and closes them in finally, so a
 * method that calls another public method must reopen or save and restore them. Saves choose
 * insert or insert-or-replace by the object's id, and selects build a where clause from a filter
 * object. Migration steps, driven by the stored version row, keep older files in step with these
 * column lists.
 */
package de.alvozo.common.core;

import de.alvozo.client.calculation.PersonendatenCalculator;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.OrbisCache;
import de.alvozo.common.calculation.OrbisPresettings;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CoreAnalyseHerrscher;
import de.alvozo.common.datamodel.admin.CoreAnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CoreTexte;
import de.alvozo.common.datamodel.admin.DbVersion;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.datamodel.admin.PersonBefund;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.datamodel.admin.Texte;
import de.alvozo.common.exceptions.CalculationException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One instance holds one connection at a time in its fields, and every public call replaces and
 * then closes those fields. Calls on the same instance therefore must not overlap, and concurrent
 * callers need separate instances.
 */
public class SqLiteDatabase {
	 private static Log log = LogFactory.getLog(SqLiteDatabase.class);
	
	 /**
	  * Relative paths, which the SQLite driver resolves against the process working directory. The
	  * custom file holds person, group, finding, settings, licence and version data, and the core
	  * file holds the place table; both files get the analysis and text tables.
	  */
	 private final String customDbName = "db/cosmiccompass.db";
	private final String coreDbName = "db/core.db";

	/**
	 * Set by openConnection and closed by closeConnection. select(Personendaten) and selectOld
	 * copy these two references into locals around nested calls and put them back afterwards,
	 * because the nested calls overwrite and close them.
	 */
	Connection connection = null;
	Statement statement;
	/**
	 * Seconds handed to setQueryTimeout on every newly created statement.
	 */
	int timeout = 30;
	/**
	 * Prepared insert that stays open from preBulkSaveGeodaten until postBulkSaveGeodaten. It
	 * belongs to the connection the pre call opened, so that connection has to stay in place until
	 * the post call.
	 */
	PreparedStatement geoDatenPstmt;
	private String key;
	private int stufe;
	private String klasse;
	private String text;
	
	public void openCustomConnection() throws ClassNotFoundException, SQLException{
		openConnection(customDbName);
	}

	public void openCoreConnection() throws ClassNotFoundException, SQLException{
		openConnection(coreDbName);
	}

	/**
	 * Loading org.sqlite.JDBC registers the driver with DriverManager before the jdbc:sqlite URL
	 * is resolved. If the file does not exist yet, SQLite creates it empty, which is what lets the
	 * create-if-not-exists methods work on a first start. Any connection already in the field is
	 * overwritten here without being closed.
	 */
	private void openConnection(String dbName) throws ClassNotFoundException, SQLException{
		Class.forName("org.sqlite.JDBC");
		  connection = DriverManager.getConnection("jdbc:sqlite:" + dbName);
		  statement = connection.createStatement();
		  // Every later executeUpdate and executeQuery on this statement inherits the 30 second
		  // limit.
		  statement.setQueryTimeout(timeout);
	}

	/**
	 * Checks isClosed first because most select methods close both objects themselves before
	 * returning, and their finally block then calls this method again. Exceptions while closing
	 * are swallowed, so they cannot replace the exception that left the caller's try block.
	 */
	private void closeConnection(){
		try {
			if(statement!=null && !statement.isClosed())
				statement.close();
			if(connection != null && !connection.isClosed())
				connection.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds only the head of the statement; the caller appends the column list and the values. Id
	 * 0, or a null object, means a new row: "insert into Gruppe (" lets AUTOINCREMENT choose the
	 * id. A nonzero id, say 7, gives "insert or replace into Gruppe (id, ", which overwrites the
	 * row with that primary key. Callers must then add one extra "?," and bind the id first so the
	 * placeholders line up.
	 */
	private String getInsertOrReplace(IBusinessObject obj, String table){
		String s = (obj==null || obj.getId()==0) ? "insert" : "insert or replace";
		s += " into " + table + " (";

		if(obj!=null && obj.getId()!=0)
			s += "id, ";

		return s;
	}

	/**
	 * Drops the place table in the core file and creates it again, so all of its rows are lost.
	 * The column list matches the one in createEmptyCoreDatabaseIfNotExists and the order used by
	 * save(Geodaten).
	 */
	public void recreateGeodaten() throws SQLException, ClassNotFoundException {
	try {
			openCoreConnection();
		  statement.executeUpdate("drop table if exists geodaten");
		  statement.executeUpdate("create table if not exists geodaten (" 
					+ "id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		  		+ "created Date,changed Date,"
		  		+ "lkz TEXT,"
		  		+ "plz TEXT,"
		  		+ "ort TEXT,"
		  		+ "land TEXT,"
		  		+ "kreis TEXT,"
		  		+ "name1 TEXT,"
		  		+ "code1 TEXT,"
		  		+ "name2 TEXT,"
		  		+ "code2 TEXT,"
		  		+ "name3 TEXT,"
		  		+ "code3 TEXT,"
		  		+ "latitude TEXT,"
		  		+ "longitude TEXT,"
		  		+ "timezoneId TEXT"
		  		+ ")");
		}finally{
			// Runs even when the drop or create fails, so the core connection does not stay open
			// in the fields.
			closeConnection();
		}
	}
	
	/**
	 * Builds the custom file's tables, one sample person and one settings row with generated
	 * default orbis strings, then the group and finding tables and the tables shared with the core
	 * file. Because every statement uses "if not exists", running it on an existing file leaves
	 * the existing tables as they are.
	 */
	public void createEmptyDatabaseIfNotExists() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			// Holds the licence key bytes; saveLicense clears it before each insert, so it keeps
			// at most one row.
			statement.executeUpdate("create table if not exists license (licensekey Bytes)");
			statement.executeUpdate("create table if not exists dbVersion (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		  		+ "created Date, changed Date, "
		  		+ "dbVersion Integer)");
		  // The column order here is what SQLite uses for the positional INSERT of the sample
		  // person further down. A new column must be added both here and in that value list.
		  statement.executeUpdate("create table if not exists personendaten (id  INTEGER PRIMARY KEY AUTOINCREMENT, " 
	  		+ "created Date,changed Date,"
	  		+ "vorname TEXT,"
	  		+ "nachname TEXT,"
	  		+ "geburtsdatumLocal TEXT,"
	  		+ "geburtsdatumUtc TEXT,"
	  		+ "geburtszeitLocal TEXT,"
	  		+ "geburtszeitUtc TEXT,"
	  		+ "geburtsdatum Date,"
	  		+ "timezoneId TEXT,"
	  		+ "gmtOffsetInMinutes TEXT," 
	  		+ "gmtOffsetManuell Integer,"
	  		+ "geburtsortKontinent TEXT,"
	  		+ "geburtsortLkz TEXT,"
	  		+ "geburtsortPlz TEXT,"
	  		+ "geburtsort TEXT," 
	  		+ "geburtsortManuell Integer," 
	  		+ "latitude TEXT,"
	  		+ "longitude TEXT,"
	  		+ "wohnortKontinent TEXT,"
	  		+ "wohnortLkz TEXT,"
	  		+ "wohnortPlz TEXT,"
	  		+ "wohnort TEXT," 
	  		+ "wohnortManuell Integer," 
	  		+ "wohnortLatitude TEXT,"
	  		+ "wohnortLongitude TEXT,"
	  		
	  		+ "aktuellKontinent TEXT,"
	  		+ "aktuellLkz TEXT,"
	  		+ "aktuellPlz TEXT,"
	  		+ "aktuellOrt TEXT,"
	  		+ "aktuellManuell Integer," 
	  		+ "aktuellLatitude TEXT,"
	  		+ "aktuellLongitude TEXT,"
	  		+ "anschrift TEXT,"
	  		+ "anrede TEXT,"
	  		+ "telefon TEXT,"
	  		+ "handy TEXT,"
	  		+ "internet TEXT,"
	  		+ "email TEXT,"
	  		+ "symptome TEXT,"
	  		+ "notiz TEXT,"
	  		+ "url1 TEXT,"
	  		+ "url2 TEXT,"
	  		+ "url3 TEXT,"
	  		+ "kontaktDurch TEXT,"
	  		+ "anonymeBezeichnung TEXT," 
	  		+ "vorgeschichte TEXT,"
	  		+ "empfehlung TEXT"
	  		+ ")");
		  // Settings columns, mostly INTEGER flags that save(Settings) binds with setBoolean and
		  // select(Settings) reads with getBoolean. The orbis columns hold the serialized
		  // OrbisCache strings.
		  statement.executeUpdate("create table if not exists settings (id  INTEGER PRIMARY KEY AUTOINCREMENT, " 
			  		+ "created   Date,"
			  		+ "changed   Date," 
			  		+ "name      TEXT," 
			  		+ "adresse1  TEXT," 
			  		+ "adresse2  TEXT," 
			  		+ "adresse3  TEXT," 
			  		+ "adresse4  TEXT," 
			  		+ "email  TEXT,"
			  		+ "kopfzeile TEXT,"
			  		+ "kopfzeileKurz TEXT,"
			  		+ "fusszeile TEXT,"
			  		+ "haussystem TEXT,"
			  		+ "kontinent TEXT,"
			  		+ "lkz       TEXT,"
			  		+ "webservice  INTEGER,"
			  		+ "gradzahlen INTEGER,"
			  		+ " zwischenskala INTEGER,"
			  		+ "jahresring INTEGER,"
			  		+ " hauslinien INTEGER,"
			  		+ " zeiger INTEGER,"
			  		+ " zweiterAcMc INTEGER,"
			  		+ " reporttypId INTEGER,"
			  		+ " lineWidth INTEGER,"
			  		+ "orbisArrayString TEXT," 
			  		+ "interOrbisArrayString TEXT," 
			  		+ "konjunktion INTEGER,"
			  		+ "sextil INTEGER,"
			  		+ "quadrat INTEGER,"
			  		+ "trigon INTEGER,"
			  		+ "opposition INTEGER,"
			  		+ "quinkunx INTEGER,"
			  		+ "horoskop1 INTEGER,"
			  		+ "horoskop2 INTEGER,"
			  		+ "aspekte1 INTEGER,"
			  		+ "aspekte2 INTEGER,"
			  		+ "interAspekte INTEGER,"
			  		+ "iconTypeId INTEGER,"
			  		+ "iconSizeId INTEGER,"
			  		+ "backupDir TEXT, "
			  		+ "texteDir TEXT, "
			  		+ "workingDir TEXT, "
			  		+ "logoFile TEXT, "
			  		+ "automatischeSicherung INTEGER, "
			  		+ "sicherungTage INTEGER, "
			  		+ "letzteSicherung DATE, "
			  		+ "stufe1 INTEGER, "
			  		+ "stufe2 INTEGER, "
			  		+ "eigeneAnalysetexte INTEGER, "
			  		+ "steuersatz INTEGER, "
			  		+ "header1 TEXT, "
			  		+ "header2 TEXT, "
			  		+ "header3 TEXT, "
			  		+ "absender TEXT, "
			  		+ "betreff TEXT, "
			  		+ "rechnungsdaten TEXT, "
			  		+ "rechnungsnummer TEXT, "
			  		+ "text1 TEXT, "
			  		+ "text2 TEXT, "
			  		+ "text3 TEXT, "
			  		+ "footer1 TEXT, "
			  		+ "footer2 TEXT, "
			  		+ "footer3 TEXT, "
			  		+ "rand1 TEXT, "
			  		+ "rand2 TEXT, "
			  		+ "rand3 TEXT,"
			  		+ "sprache TEXT"
			  		+ ")");
		  // Positional insert with an explicit id of 1, so it only succeeds while no person with
		  // that id exists. Its value count has to match the personendaten column list above.
		  statement.executeUpdate("INSERT INTO personendaten VALUES (1,'2021-01-01 12:00:00','2021-01-01 12:00:00','Maxima','Mustermann','01.01.1980','01.01.1980','12:00','11:00','1980-01-01 11:00:00','Europe/Berlin','60',0,'','DE','','Frankfurt am Main',0,'50.11552','8.68417','EU','DE','','München',0,'48.13743','11.57549','','','','',0,'','','','','','','','','','','','','','','de','','')");
		  // Generated default orbis tables for normal and inter aspects, serialized with
		  // object2string into the two settings columns so that copyOrben and the chart code have
		  // values to read from the start.
		  OrbisCache oc = OrbisPresettings.getGeneratedDefaultOrben();
		  OrbisCache ioc = OrbisPresettings.getGeneratedDefaultInterOrben();
		  Settings s = new Settings();
		  s.setOrbisArrayString(oc.object2string());
		  s.setInterOrbisArrayString(ioc.object2string());
		  // The Settings object has id 0, so save inserts a new row and then reads its id back
		  // with max(id). save opens and closes its own connection, which also closes the one this
		  // method opened.
		  save(s);
		  // Reopens the custom file because the save call just closed the connection in the
		  // fields; without this, the statements below would run on a closed statement.
		  openCustomConnection();
		  statement.executeUpdate("create table if not exists gruppe (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		  		+ "created Date,changed Date,"
		  		+ "name TEXT, beschreibung TEXT)");
		statement.executeUpdate("create table if not exists personGruppe (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "created Date,changed Date,"
				+ "personId INTEGER, gruppeId INTEGER)");
		statement.executeUpdate("create table if not exists personBefund (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "created Date,changed Date,"
				+ "personId INTEGER,datum Date,ueberschrift TEXT,text TEXT)");
		  
		  // Adds the analysis, ruler, key-topic and text tables to the custom file through the
		  // connection that is open now.
		  createBothDatabasesTables();
		  
		}finally{
			closeConnection();
		}
	}

	/**
	 * Core counterpart of createEmptyDatabaseIfNotExists: it creates the place table and the
	 * shared tables only, and fills in no rows.
	 */
	public void createEmptyCoreDatabaseIfNotExists() throws SQLException, ClassNotFoundException {
		try {
			openCoreConnection();
		  statement.executeUpdate("create table if not exists geodaten (" 
					+ "id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		  		+ "created Date,changed Date,"
		  		+ "lkz TEXT,"
		  		+ "plz TEXT,"
		  		+ "ort TEXT,"
		  		+ "land TEXT,"
		  		+ "kreis TEXT,"
		  		+ "name1 TEXT,"
		  		+ "code1 TEXT,"
		  		+ "name2 TEXT,"
		  		+ "code2 TEXT,"
		  		+ "name3 TEXT,"
		  		+ "code3 TEXT,"
		  		+ "latitude TEXT,"
		  		+ "longitude TEXT,"
		  		+ "timezoneId TEXT"
		  		+ ")");
		  createBothDatabasesTables();
		}finally{
			closeConnection();
		}
	}

	/**
	 * Works on whatever connection the caller opened, so it runs against the custom or the core
	 * file depending on the caller. It has no open or close of its own.
	 */
	private void createBothDatabasesTables() throws SQLException {
		statement.executeUpdate("create table if not exists Analyse (id  INTEGER PRIMARY KEY AUTOINCREMENT, " 
			  		+ " created Date,changed Date," 
			  		+ "horoskop TEXT,"
			  		+ "sort1 Integer,"
			  		+ "sort2 Integer,"
			  		+ "stufe1 INTEGER,"
			  		+ "stufe2 INTEGER,"
			  		+ "planet1 TEXT,"
			  		+ "planet2 TEXT,"
			  		+ "tkz1    TEXT,"
			  		+ "tkz2    TEXT,"
			  		+ "aspekt  TEXT,"
			  		+ "haus    TEXT,"
			  		+ "text1 TEXT,"
			  		+ "text2 TEXT,"
			  		+ "textkey TEXT"
			  		+ ")");
		statement.executeUpdate("create table if not exists AnalyseHerrscher (id  INTEGER PRIMARY KEY AUTOINCREMENT, " 
			  		+ " created Date,changed Date," 
			  		+ "horoskop TEXT," 
			  		+ " herrscher TEXT,"
			  		+ "tkz TEXT,"
			  		+ "haus TEXT,"
			  		+ "textkey TEXT"
			  		+ ")");
		statement.executeUpdate("create table if not exists AnalyseSchluesselThema (id  INTEGER PRIMARY KEY AUTOINCREMENT, " 
			  		+ " created Date,changed Date,"
			  		+ " haus TEXT, sort INTEGER, doppelzeichen INTEGER, anzeigen INTEGER, ueberschrift INTEGER,"  
			  		+ " frage TEXT, antwort TEXT, planeten TEXT, haeuser TEXT, tkzs TEXT, aspekte TEXT, herrscher TEXT)");
		 statement.executeUpdate("create table if not exists Texte (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
			  		+ " created Date,changed Date,"
			  		+ " key TEXT, klasse TEXT, stufe Integer,url TEXT, text TEXT)");
		 // The unique index allows only one Texte row for each key, class and level. A plain
		 // insert with a repeated triple fails. An insert-or-replace with a different id makes
		 // SQLite delete the row that conflicts and keep the new one.
		 statement.executeUpdate("create unique index if not exists Texte_Index1 on Texte(key, Klasse, Stufe)");
	}
	
	/**
	 * Routes a generic object to its typed save. The analysis and text types also pass whether the
	 * object is the core subtype, which decides the target file. The checks run in order, so a
	 * subtype must be tested after nothing that already matches it.
	 */
	public IBusinessObject save(IBusinessObject bo) throws SQLException, ClassNotFoundException {
		if(bo instanceof Personendaten)
			return save((Personendaten)bo);
		if(bo instanceof Geodaten)
			return save((Geodaten)bo);
		if(bo instanceof Analyse)
			return save((Analyse)bo, bo instanceof CoreAnalyse);
		if(bo instanceof AnalyseHerrscher)
			return save((AnalyseHerrscher)bo, bo instanceof CoreAnalyseHerrscher);
		if(bo instanceof AnalyseSchluesselThema)
			return save((AnalyseSchluesselThema)bo, bo instanceof CoreAnalyseSchluesselThema);
		if(bo instanceof Texte)
			return save((Texte)bo, bo instanceof CoreTexte);
		if(bo instanceof Settings)
			return save((Settings)bo);
		if(bo instanceof Gruppe)
			return save((Gruppe)bo);
		if(bo instanceof PersonGruppe)
			return save((PersonGruppe)bo);
		if(bo instanceof PersonBefund)
			return save((PersonBefund)bo);
		// Returned for any type not listed, DbVersion included; saveDbVersion handles that type.
		return null;
	}

	/**
	 * No separate update path exists: save already replaces the row when the object carries a
	 * nonzero id.
	 */
	public IBusinessObject update(IBusinessObject bo) throws SQLException, ClassNotFoundException {
		return save(bo);
	}

	/**
	 * Same routing as save. PersonBefund has no branch here, because its typed select returns
	 * List<PersonBefund>; callers use that overload directly, and a PersonBefund passed here
	 * returns null.
	 */
	public List<IBusinessObject> select(IBusinessObject bo) throws SQLException, ClassNotFoundException {
		if(bo instanceof Personendaten)
			return select((Personendaten)bo);
		if(bo instanceof Geodaten)
			return select((Geodaten)bo);
		if(bo instanceof Analyse)
			return select((Analyse)bo, bo instanceof CoreAnalyse);
		if(bo instanceof AnalyseHerrscher)
			return select((AnalyseHerrscher)bo, bo instanceof CoreAnalyseHerrscher);
		if(bo instanceof AnalyseSchluesselThema)
			return select((AnalyseSchluesselThema)bo, bo instanceof CoreAnalyseSchluesselThema);
		if(bo instanceof Texte)
			return select((Texte)bo, bo instanceof CoreTexte);
		if(bo instanceof Settings)
			return select((Settings)bo);
		if(bo instanceof Gruppe)
			return select((Gruppe)bo);
		if(bo instanceof PersonGruppe)
			return select((PersonGruppe)bo);
		return null;
	}

	/**
	 * The checks are independent ifs rather than an else chain, so an object matching several
	 * types would be deleted by each matching branch. Types not listed are ignored without error.
	 */
	public void delete(IBusinessObject bo) throws SQLException, ClassNotFoundException {
		if(bo instanceof Personendaten)
			delete((Personendaten)bo);
		if(bo instanceof Geodaten)
			delete((Geodaten)bo);
		if(bo instanceof Analyse)
			delete((Analyse)bo, bo instanceof CoreAnalyse);
		if(bo instanceof AnalyseHerrscher)
			delete((AnalyseHerrscher)bo, bo instanceof CoreAnalyseHerrscher);
		if(bo instanceof AnalyseSchluesselThema)
			delete((AnalyseSchluesselThema)bo, bo instanceof CoreAnalyseSchluesselThema);
		if(bo instanceof Texte)
			delete((Texte)bo, bo instanceof CoreTexte);
		if(bo instanceof Settings)
			delete((Settings)bo);
		if(bo instanceof Gruppe)
			delete((Gruppe)bo);
		if(bo instanceof PersonGruppe)
			delete((PersonGruppe)bo);
		if(bo instanceof PersonBefund)
			delete((PersonBefund)bo);
	}

	/**
	 * Removes every existing row before the insert, so the table keeps a single key and
	 * selectLicense can read the first row.
	 */
	public void saveLicense(byte[] bytearray) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("delete from License");
			
			int i = 1;
			
			String sql = "insert into license (licensekey) values(?)";
			// The key goes in as a bound byte array, so it is stored as raw bytes rather than
			// text.
			PreparedStatement pstmt = connection.prepareStatement(sql);
			pstmt.setBytes(i++, bytearray);
			pstmt.executeUpdate();
		}finally{
			closeConnection();
		}
	}

	/**
	 * Returns the first column of the first row, or null when no key has been stored yet.
	 */
	public byte[] selectLicense() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			ResultSet rs = statement.executeQuery("select * from License");
			
			if(!rs.next())
					return null;			
			
			int i = 1;
			byte[] bytearray = rs.getBytes(i++);
			return bytearray;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Sets changed to the current time on every save, and sets created to the same instant only
	 * when it is still null. An object read from the database therefore keeps its created value,
	 * and a copied row keeps its source's creation time.
	 */
	private void prepareSave(IBusinessObject obj) {
		Date d = new Date();
		obj.setChanged(d);
		if(obj.getCreated()==null)
			obj.setCreated(d);
	}

	/**
	 * Writes one person row in one statement. For id 0 a new row is inserted and the id assigned
	 * by SQLite is copied back into the object. For a nonzero id the stored row with that id is
	 * replaced as a whole, so every column is taken from the object.
	 */
	public IBusinessObject save(Personendaten bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Personendaten obj = (Personendaten) bo;
			prepareSave(obj);
			String sql = getInsertOrReplace(obj, "Personendaten");
			sql += "created, changed, " 
			+ "vorname, " 
			+ "nachname, "
			+ "geburtsdatumLocal, "
			+ "geburtszeitLocal, "
			+ "geburtsdatumUtc, "
			+ "geburtszeitUtc, "
			+ "geburtsdatum, "
			+ "timezoneId, " 
			+ "gmtOffsetInMinutes,"
			+ "gmtOffsetManuell,"
			+ "geburtsortKontinent, "
			+ "geburtsortLkz, "
			+ "geburtsortPlz, "
			+ "geburtsort, "
			+ "geburtsortManuell, "
			+ "latitude,"
			+ "longitude,"
			+ "wohnortKontinent, "
			+ "wohnortLkz, "
			+ "wohnortPlz, "
			+ "wohnort, "
			+ "   wohnortManuell,"
			+ "wohnortLatitude,"
			+ "wohnortLongitude,"
			+ "aktuellKontinent, "
			+ "aktuellLkz, "
			+ "aktuellPlz, "
			+ "aktuellOrt, "
			+ "aktuellManuell,"
			+ "aktuellLatitude,"
			+ "aktuellLongitude,"
			+ "notiz, "
			+ "symptome, "
			+ "anschrift, "
			+ "anrede, "
			+ "telefon, "
			+ "handy, "
			+ "internet, "
			+ "email, "
			+ "url1, "
			+ "url2, "
			+ "url3, "
			+ "kontaktDurch, "
			+ "anonymeBezeichnung,"
			+ "vorgeschichte, "
			+ "empfehlung) values (";
			// Id placeholder that matches the "id, " which getInsertOrReplace adds for existing
			// rows; both depend on the same getId check.
			if(obj.getId()!=0){sql+="?,";}
			// datetime() brings the bound text into SQLite's date-time form before it is stored;
			// text that SQLite cannot parse as a date is stored as NULL.
			sql+= "datetime(?), " //created
			+ "datetime(?), " //changed
			+ "?," //vorname
			+ "?," //nachname
			+ "?," //geburtsdatumLocal
			+ "?," //geburtszeitLocal
			+ "?," //geburtsdatumUtc
			+ "?," //geburtszeitUtc
			+ "datetime(?)," //geburtsdatum
			+ "?," //timezonid
			+ "?," //gmtOffsetInMinutes
			+ "?," //gmtOffsetManuell
			+ "?," //geburtsortKontinent
			+ "?," //geburtsortLkz
			+ "?," //geburtsortPlz
			+ "?," //geburtsort
			+ "?," //geburtsortManuell
			+ "?," //latitude
			+ "?," //longitude
			+ "?," //wohnortKontinent
			+ "?," //wohnortLkz
			+ "?," //wohnortPlz
			+ "?," //wohnort
			+ "?," //wohnortManuell
			+ "?," //wohnortLatitude
			+ "?," //wohnortLongitude
			+ "?," //aktuellKontinent
			+ "?," //aktuellLkz
			+ "?," //aktuellPlz
			+ "?," //aktuellOrt
			+ "?," //aktuellManuell
			+ "?," //aktuellLatitude
			+ "?," //aktuellLongitude
  		+ "?," //notiz
  		+ "?," //symptome
  		+ "?," //anschrift
  		+ "?," //anrede
  		+ "?," //telefon
  		+ "?," //handy;
  		+ "?," //internet
  		+ "?," //email
  		+ "?," //url1
  		+ "?," //url2
  		+ "?," //url3
  		+ "?," //kontaktDurch
  		+ "?," //anonymeBezeichnung
  		+ "?," //vorgeschichte
  		+ "?" //empfehlung
  		+ ")";
		
			int i = 1;
		
			PreparedStatement pstmt = connection.prepareStatement(sql);
			// Binding starts with the id only for existing rows, so every following index moves by
			// one. The order of these calls has to match the column list exactly.
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getVorname());
			pstmt.setString(i++, obj.getNachname());
			pstmt.setString(i++, obj.getGeburtsdatumLocal());
			pstmt.setString(i++, obj.getGeburtszeitLocal());
			pstmt.setString(i++, obj.getGeburtsdatumUtc());
			pstmt.setString(i++, obj.getGeburtszeitUtc());
			// The birth date is written with the UTC formatter, unlike created and changed. The
			// select methods read it back with stringToUtcDate, so both sides treat the stored
			// text as UTC.
			pstmt.setString(i++, Converter.timeToUtcSqlString(obj.getGeburtsdatum()));
			pstmt.setString(i++, obj.getTimezoneId());
			// Bound as an integer although the column is declared TEXT; SQLite column affinity
			// lets the value be stored and later read back with getInt.
			pstmt.setInt(i++, obj.getGmtOffsetInMinutes());
			pstmt.setBoolean(i++, obj.isGmtOffsetManuell());
			pstmt.setString(i++, obj.getGeburtsortKontinent());
			pstmt.setString(i++, obj.getGeburtsortLkz());
			pstmt.setString(i++, obj.getGeburtsortPlz());
			pstmt.setString(i++, obj.getGeburtsort());
			pstmt.setBoolean(i++, obj.isGeburtsortManuell());
			pstmt.setString(i++, obj.getLatitude());
			pstmt.setString(i++, obj.getLongitude());
			pstmt.setString(i++, obj.getWohnortKontinent());
			pstmt.setString(i++, obj.getWohnortLkz());
			pstmt.setString(i++, obj.getWohnortPlz());
			pstmt.setString(i++, obj.getWohnort());
			pstmt.setBoolean(i++, obj.isWohnortManuell());
			pstmt.setString(i++, obj.getWohnortLatitude());
			pstmt.setString(i++, obj.getWohnortLongitude());
			pstmt.setString(i++, obj.getAktuellKontinent());
			pstmt.setString(i++, obj.getAktuellLkz());
			pstmt.setString(i++, obj.getAktuellPlz());
			pstmt.setString(i++, obj.getAktuellOrt());
			pstmt.setBoolean(i++, obj.isAktuellManuell());
			pstmt.setString(i++, obj.getAktuellLatitude());
			pstmt.setString(i++, obj.getAktuellLongitude());
			pstmt.setString(i++, obj.getNotiz());
			pstmt.setString(i++, obj.getSymptome());
			pstmt.setString(i++, obj.getAnschrift());
			pstmt.setString(i++, obj.getAnrede());
			pstmt.setString(i++, obj.getTelefon());
			pstmt.setString(i++, obj.getHandy());
			pstmt.setString(i++, obj.getInternet());
			pstmt.setString(i++, obj.getEmail());
			pstmt.setString(i++, obj.getUrl1());
			pstmt.setString(i++, obj.getUrl2());
			pstmt.setString(i++, obj.getUrl3());
			pstmt.setString(i++, obj.getKontaktDurch());
			pstmt.setString(i++, obj.getAnonymeBezeichnung());
			pstmt.setString(i++, obj.getVorgeschichte());
			pstmt.setString(i++, obj.getEmpfehlung());
			pstmt.executeUpdate();
		
			// Looks up the new id with max(id) on the same connection right after the insert.
			// AUTOINCREMENT gives each new row a larger id than any before it, so the highest id
			// is the row just written as long as nothing else writes in between.
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from personendaten";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Sets the last-backup time on every settings row to the current local time that SQLite
	 * computes, independent of any Settings object in memory.
	 */
	public void setDbSicherung() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("update settings set letzteSicherung = datetime('now','localtime')");
			return;
		} finally {
			closeConnection();
		}
	}

	/**
	 * Same insert-or-replace pattern as the typed saves, kept outside the generic save.
	 * excecuteDbUpdateIfRequired updates the single version row through it by passing the id it
	 * has already read.
	 */
	public DbVersion saveDbVersion(DbVersion obj) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			prepareSave(obj);
			String sql = getInsertOrReplace(obj, "dbVersion");
			sql += "created, changed, " 
			+ "dbVersion) values (";
			if(obj.getId()!=0){sql+="?,";}
			sql+= "datetime(?), " //created
			+ "datetime(?), " //changed
			+ "?)";
		
			int i = 1;
		
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setInt(i++, obj.getDbVersion());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from dbVersion";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next())
				{
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (DbVersion) obj;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Normal single save, which also fills in the new id.
	 */
	public IBusinessObject save(Geodaten bo) throws SQLException, ClassNotFoundException {
		return save(bo, false);
	}

	/**
	 * fast skips the max(id) lookup after an insert, which saves one query per row when many
	 * places are written; a new object then keeps id 0 after the call.
	 */
	public IBusinessObject save(Geodaten bo, boolean fast) throws SQLException, ClassNotFoundException {
		try {
			openCoreConnection();
			Geodaten obj = (Geodaten) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "Geodaten");
				sql += "created, changed, lkz, plz, ort, land, kreis, name1, code1, name2, code2, name3, code3, latitude, longitude,timezoneId) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?), ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getLkz());
			pstmt.setString(i++, obj.getPlz());
			pstmt.setString(i++, obj.getOrt());
			pstmt.setString(i++, obj.getLand());
			pstmt.setString(i++, obj.getKreis());
			pstmt.setString(i++, obj.getName1());
			pstmt.setString(i++, obj.getCode1());
			pstmt.setString(i++, obj.getName2());
			pstmt.setString(i++, obj.getCode2());
			pstmt.setString(i++, obj.getName3());
			pstmt.setString(i++, obj.getCode3());
			pstmt.setString(i++, obj.getLatitude());
			pstmt.setString(i++, obj.getLongitude());
			pstmt.setString(i++, obj.getTimezoneId());
			pstmt.executeUpdate();
		
			// Only new rows need their generated id, and only when fast is false.
			if(!fast && obj.getId()==0)
			{
				sql = "select max(id) as anz from Geodaten";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Um Massendatensaetze schneller zu erfassen.
	 * Muss mit postBulkSaveGeodaten() abgeschlossen werden.
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	public void preBulkSaveGeodaten() throws SQLException, ClassNotFoundException{
		// The null object makes getInsertOrReplace return a plain "insert into Geodaten (", and
		// the column list then names id explicitly. Every bulk row therefore carries the id the
		// caller supplies, and a repeated id fails on the primary key instead of replacing the
		// row.
		openCoreConnection();
		String sql = getInsertOrReplace(null, "Geodaten");
		sql += "id, created, changed, lkz, plz, ort, land, kreis, name1, code1, name2, code2, name3, code3, latitude, longitude,timezoneId) values(";
		sql += "?,datetime(?), datetime(?), ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// Prepared once and reused for every bulkSaveGeodaten call. No other method of this class
		// may run before postBulkSaveGeodaten, because each of them reassigns and closes the
		// shared connection fields.
		geoDatenPstmt = connection.prepareStatement(sql);
	}
	
	/**
	 * Requires a prior preBulkSaveGeodaten call; without it the prepared statement field is still
	 * null or belongs to a closed connection. Each call runs its own executeUpdate, and JDBC's
	 * default auto-commit commits each row separately.
	 */
	public void bulkSaveGeodaten(Geodaten obj) throws SQLException, ClassNotFoundException{
		prepareSave(obj);

		int i = 1;
		// The id is always bound first here, even 0, because the bulk statement lists id as its
		// first column.
		geoDatenPstmt.setInt(i++, obj.getId());
		geoDatenPstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
		geoDatenPstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
		geoDatenPstmt.setString(i++, obj.getLkz());
		geoDatenPstmt.setString(i++, obj.getPlz());
		geoDatenPstmt.setString(i++, obj.getOrt());
		geoDatenPstmt.setString(i++, obj.getLand());
		geoDatenPstmt.setString(i++, obj.getKreis());
		geoDatenPstmt.setString(i++, obj.getName1());
		geoDatenPstmt.setString(i++, obj.getCode1());
		geoDatenPstmt.setString(i++, obj.getName2());
		geoDatenPstmt.setString(i++, obj.getCode2());
		geoDatenPstmt.setString(i++, obj.getName3());
		geoDatenPstmt.setString(i++, obj.getCode3());
		geoDatenPstmt.setString(i++, obj.getLatitude());
		geoDatenPstmt.setString(i++, obj.getLongitude());
		geoDatenPstmt.setString(i++, obj.getTimezoneId());
		geoDatenPstmt.executeUpdate();
	}

	/**
	 * Closes the connection that preBulkSaveGeodaten opened. The prepared statement ends with that
	 * connection and must be prepared again before the next bulk run.
	 */
	public void postBulkSaveGeodaten() {
		closeConnection();		
	}

	
	/**
	 * core picks the file: true writes to the core database, false to the custom one. The same
	 * Analyse object can therefore be copied between files, as analyseCore2Custom does.
	 */
	public IBusinessObject save(Analyse bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			Analyse obj = (Analyse) bo;
			prepareSave(obj);

			// The column list and the placeholders include textkey, which the numbered migration
			// adds to the custom table at version 7.
			String sql = getInsertOrReplace(obj, "Analyse");
				sql += "created, changed, horoskop, sort1,sort2, stufe1, stufe2,planet1, planet2, tkz1, tkz2, aspekt, haus, text1, text2, textkey) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql+= "datetime(?), datetime(?), ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getHoroskop());
			pstmt.setInt(i++, obj.getSort1());
			pstmt.setInt(i++, obj.getSort2());
			pstmt.setInt(i++, obj.getStufe1());
			pstmt.setInt(i++, obj.getStufe2());
			pstmt.setString(i++, obj.getPlanet1());
			pstmt.setString(i++, obj.getPlanet2());
			pstmt.setString(i++, obj.getTkz1());
			pstmt.setString(i++, obj.getTkz2());
			pstmt.setString(i++, obj.getAspekt());
			pstmt.setString(i++, obj.getHaus());
			pstmt.setString(i++, obj.getText1());
			pstmt.setString(i++, obj.getText2());
			pstmt.setString(i++, obj.getTextkey());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				// Reads the new id from whichever file was opened above, so a core insert gets the
				// core id and a custom insert the custom id.
				sql = "select max(id) as anz from analyse";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Same pattern as save(Analyse): the core flag picks the file, id 0 inserts and takes back the
	 * generated id, and a nonzero id replaces the row.
	 */
	public IBusinessObject save(AnalyseHerrscher bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			AnalyseHerrscher obj = (AnalyseHerrscher) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "AnalyseHerrscher");
				sql += "created, changed, horoskop, herrscher, tkz, haus, textkey) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql+= "datetime(?), datetime(?), ?,?,?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getHoroskop());
			pstmt.setString(i++, obj.getHerrscher());
			pstmt.setString(i++, obj.getTkz());
			pstmt.setString(i++, obj.getHaus());
			pstmt.setString(i++, obj.getTextkey());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from analyseHerrscher";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * The two flags are bound with setBoolean into INTEGER columns and read back with getBoolean
	 * in the matching select.
	 */
	public IBusinessObject save(AnalyseSchluesselThema bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			AnalyseSchluesselThema obj = (AnalyseSchluesselThema) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "AnalyseSchluesselThema");
				sql += " created, changed, haus, sort, doppelzeichen, anzeigen, ueberschrift, frage, antwort, planeten, haeuser, tkzs, aspekte, herrscher) values (";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?),?,?,?,?,?,?,?,?,?,?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getHaus());
			pstmt.setInt(i++, obj.getSort());
			pstmt.setInt(i++, obj.getDoppelzeichen());
			pstmt.setBoolean(i++, obj.isAnzeigen());
			pstmt.setBoolean(i++, obj.isUeberschrift());
			pstmt.setString(i++, obj.getFrage());
			pstmt.setString(i++, obj.getAntwort());
			pstmt.setString(i++, obj.getPlaneten());
			pstmt.setString(i++, obj.getHaeuser());
			pstmt.setString(i++, obj.getTkzs());
			pstmt.setString(i++, obj.getAspekte());
			pstmt.setString(i++, obj.getHerrscher());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from AnalyseSchluesselThema";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Beyond the primary key, the unique index on key, class and level applies. A new Texte with
	 * id 0 and a triple that already exists fails on the plain insert; a nonzero id with that
	 * triple replaces the row that conflicts.
	 */
	public IBusinessObject save(Texte bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			Texte obj = (Texte) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "Texte");
				// The column order key, level, class differs from the table definition, and the
				// binding calls below follow this list rather than the table.
				sql += " created, changed, key, stufe, klasse, url, text) values (";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?),?,?,?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getKey());
			pstmt.setInt(i++, obj.getStufe());
			pstmt.setString(i++, obj.getKlasse());
			pstmt.setString(i++, obj.getUrl());
			pstmt.setString(i++, obj.getText());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from Texte";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Only name and description are stored; members are linked through PersonGruppe rows.
	 */
	public IBusinessObject save(Gruppe bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Gruppe obj = (Gruppe) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "Gruppe");
				sql += "created, changed, name, beschreibung) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?), ?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getName());
			pstmt.setString(i++, obj.getBeschreibung());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from Gruppe";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Stores the link between a person and a group as two ids, and does not check that either row
	 * exists.
	 */
	public IBusinessObject save(PersonGruppe bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			PersonGruppe obj = (PersonGruppe) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "PersonGruppe");
				sql += "created, changed, personId, gruppeId) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?), ?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setInt(i++, obj.getPersonId());
			pstmt.setInt(i++, obj.getGruppeId());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from PersonGruppe";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * The finding date goes through timeToSqlString and datetime(), the same path as created and
	 * changed, and select(PersonBefund) reads it back with stringToDate.
	 */
	public IBusinessObject save(PersonBefund bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			PersonBefund obj = (PersonBefund) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "PersonBefund");
				sql += "created, changed, personId, datum, ueberschrift, text) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql += "datetime(?), datetime(?), ?, ?,?,?)";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setInt(i++, obj.getPersonId());
			pstmt.setString(i++, Converter.timeToSqlString(obj.getDatum()));
			pstmt.setString(i++, obj.getUeberschrift());
			pstmt.setString(i++, obj.getText());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from PersonBefund";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Writes the whole settings record at once. The column list, the count of placeholders and the
	 * binding calls must stay in the same order and the same number, or the insert fails or shifts
	 * values into other columns.
	 */
	public IBusinessObject save(Settings bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Settings obj = (Settings) bo;
			prepareSave(obj);

			String sql = getInsertOrReplace(obj, "Settings");
				sql += "created, changed, name, adresse1, adresse2, adresse3, adresse4, email, kopfzeile, kopfzeileKurz, fusszeile, kontinent, lkz, webservice,haussystem, gradzahlen, zwischenskala, jahresring, hauslinien, zeiger,zweiterAcMc,reporttypId,lineWidth,orbisArrayString, interOrbisArrayString,konjunktion,sextil,quadrat,trigon,opposition,quinkunx,horoskop1, horoskop2, aspekte1, aspekte2, interAspekte,iconTypeId, iconSizeId, backupDir, texteDir, workingDir, logoFile,automatischeSicherung, sicherungTage,letzteSicherung,stufe1, stufe2, eigeneAnalysetexte,steuersatz,header1,header2,header3,absender,betreff,rechnungsdaten,rechnungsnummer,text1,text2,text3,footer1,footer2,footer3,rand1,rand2,rand3,sprache) values(";
				if(obj.getId()!=0){sql+="?,";}
				sql +=	"datetime(?), datetime(?), ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
			
			int i = 1;
			
			PreparedStatement pstmt = connection.prepareStatement(sql);
			if(obj.getId()!=0){pstmt.setInt(i++, obj.getId());}
			pstmt.setString(i++, Converter.timeToSqlString(obj.getCreated()));
			pstmt.setString(i++, Converter.timeToSqlString(obj.getChanged()));
			pstmt.setString(i++, obj.getName());
			pstmt.setString(i++, obj.getAdresse1());
			pstmt.setString(i++, obj.getAdresse2());
			pstmt.setString(i++, obj.getAdresse3());
			pstmt.setString(i++, obj.getAdresse4());
			pstmt.setString(i++, obj.getEmail());
			pstmt.setString(i++, obj.getKopfzeile());
			pstmt.setString(i++, obj.getKopfzeileKurz());
			pstmt.setString(i++, obj.getFusszeile());
			pstmt.setString(i++, obj.getKontinent());
			pstmt.setString(i++, obj.getLkz());
			pstmt.setBoolean(i++, obj.isWebservice());
			pstmt.setString(i++, obj.getHaussystem());
			pstmt.setBoolean(i++, obj.isGradzahlen());
			pstmt.setBoolean(i++, obj.isZwischenskala());
			pstmt.setBoolean(i++, obj.isJahresring());
			pstmt.setBoolean(i++, obj.isHauslinien());
			pstmt.setBoolean(i++, obj.isZeiger());
			pstmt.setBoolean(i++, obj.isZweiterAcMc());
			pstmt.setInt(i++, obj.getReporttypId());
			pstmt.setInt(i++, obj.getLineWidth());
			pstmt.setString(i++, obj.getOrbisArrayString());
			pstmt.setString(i++, obj.getInterOrbisArrayString());
			pstmt.setBoolean(i++, obj.isKonjunktion());
			pstmt.setBoolean(i++, obj.isSextil());
			pstmt.setBoolean(i++, obj.isQuadrat());
			pstmt.setBoolean(i++, obj.isTrigon());
			pstmt.setBoolean(i++, obj.isOpposition());
			pstmt.setBoolean(i++, obj.isQuinkunx());
			pstmt.setBoolean(i++, obj.isHoroskop1());
			pstmt.setBoolean(i++, obj.isHoroskop2());
			pstmt.setBoolean(i++, obj.isAspekte1());
			pstmt.setBoolean(i++, obj.isAspekte2());
			pstmt.setBoolean(i++, obj.isInterAspekte());
			pstmt.setInt(i++, obj.getIconTypeId());
			pstmt.setInt(i++, obj.getIconSizeId());
			pstmt.setString(i++, obj.getBackupDir());
			pstmt.setString(i++, obj.getTexteDir());
			pstmt.setString(i++, obj.getWorkingDir());
			pstmt.setString(i++, obj.getLogoFile());
			pstmt.setBoolean(i++, obj.isAutomatischeSicherung());
			pstmt.setInt(i++, obj.getSicherungTage());
			// The last-backup date uses the date formatter instead of the time formatter used for
			// created and changed.
			pstmt.setString(i++, Converter.dateToSqlString(obj.getLetzteSicherung()));
			pstmt.setInt(i++, obj.getStufe1());
			pstmt.setInt(i++, obj.getStufe2());
			pstmt.setBoolean(i++, obj.isEigeneAnalysetexte());
			pstmt.setInt(i++, obj.getSteuersatz());
			pstmt.setString(i++, obj.getHeader1());
			pstmt.setString(i++, obj.getHeader2());
			pstmt.setString(i++, obj.getHeader3());
			pstmt.setString(i++, obj.getAbsender());
			pstmt.setString(i++, obj.getBetreff());
			pstmt.setString(i++, obj.getRechnungsdaten());
			pstmt.setString(i++, obj.getRechnungsnummer());
			pstmt.setString(i++, obj.getText1());
			pstmt.setString(i++, obj.getText2());
			pstmt.setString(i++, obj.getText3());
			pstmt.setString(i++, obj.getFooter1());
			pstmt.setString(i++, obj.getFooter2());
			pstmt.setString(i++, obj.getFooter3());
			pstmt.setString(i++, obj.getRand1());
			pstmt.setString(i++, obj.getRand2());
			pstmt.setString(i++, obj.getRand3());
			pstmt.setString(i++, obj.getSprache());
			pstmt.executeUpdate();
		
			if(obj.getId()==0)
			{
				sql = "select max(id) as anz from Settings";
				pstmt = connection.prepareStatement(sql);
				ResultSet rs = pstmt.executeQuery();
				if(rs.next()){
					int id = rs.getInt("anz");
					obj.setId(id);
				}
			}
			
			return (IBusinessObject) bo;
		}finally{
			closeConnection();
		}
	}


	/**
	 * Typed overload that saves a person; the void return means the new id is only seen on the
	 * object passed in.
	 */
	public void update(Personendaten obj) throws SQLException, ClassNotFoundException {
		save(obj);
	}

	/**
	 * Lists every version row. excecuteDbUpdateIfRequired expects exactly one and treats an
	 * exception here as a file that has no version table yet.
	 */
	public List<IBusinessObject> selectDbVersion() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();

			ResultSet rs = statement.executeQuery("select * from DbVersion");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			
			while(rs.next()){
				DbVersion p = new DbVersion();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setDbVersion(rs.getInt("dbVersion"));
				list.add(p);
			}
			// Closing here, before the finally block, is harmless: closeConnection checks isClosed
			// and skips objects that are already closed.
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}
	
	
	/**
	 * Same mapping as select(Personendaten), except that it has no id filter and does not read the
	 * anrede column. The version 8 migration uses it, while that column is only added at version
	 * 10, so reading it there would fail on older files.
	 */
	public List<IBusinessObject> selectOld(Personendaten bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Personendaten filter = (Personendaten) bo;
			
			String where = "";
			where = Util.addFilter(where, "vorname", "like", Formatter.dependingOnSecondString("%", filter.getVorname()));
			where = Util.addFilter(where, "nachname", "like", Formatter.dependingOnSecondString("%", filter.getNachname()));
			where = Util.addOrFilter(where, "geburtsort", "wohnort", "aktuellOrt", "", "like", Formatter.dependingOnSecondString("%", filter.getGeburtsort()));
			where = Util.addFilter(where, "notiz", "like", Formatter.dependingOnSecondString("%", filter.getNotiz()));
			where = Util.addFilter(where, "symptome", "like", Formatter.dependingOnSecondString("%", filter.getSymptome()));
			where = Util.addFilter(where, "anschrift", "like", Formatter.dependingOnSecondString("%", filter.getAnschrift()));
			where = Util.addFilter(where, "anrede", "like", Formatter.dependingOnSecondString("%", filter.getAnrede()));
			where = Util.addFilter(where, "telefon", "like", Formatter.dependingOnSecondString("%", filter.getTelefon()));
			where = Util.addFilter(where, "handy", "like", Formatter.dependingOnSecondString("%", filter.getHandy()));
			where = Util.addFilter(where, "internet", "like", Formatter.dependingOnSecondString("%", filter.getInternet()));
			where = Util.addFilter(where, "email", "like", Formatter.dependingOnSecondString("%", filter.getEmail()));
			where = Util.addFilter(where, "timezoneId", "like", Formatter.dependingOnSecondString("%", filter.getTimezoneId()));

			String sql = "select distinct p.* from personendaten p ";
			// The group join is added only when a group name is given. Quotes in the name are
			// doubled so the literal stays one SQL string, and distinct keeps a person linked to
			// the group twice from appearing twice.
			if(!Util.isEmpty(filter.getFilterGruppe()))
				sql += "join personGruppe pg on pg.personId = p.id join Gruppe g on pg.gruppeId = g.id and g.name='" + filter.getFilterGruppe().replace("'", "''") + "'";
			ResultSet rs = statement.executeQuery(sql + " " + where + " order by p.nachname, p.id desc");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Personendaten p = new Personendaten();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setVorname(rs.getString("vorname"));
				p.setNachname(rs.getString("nachname"));
				p.setGeburtsdatumLocal(rs.getString("geburtsdatumLocal"));
				p.setGeburtszeitLocal(rs.getString("geburtszeitLocal"));
				p.setGeburtsdatumUtc(rs.getString("geburtsdatumUtc"));
				p.setGeburtszeitUtc(rs.getString("geburtszeitUtc"));
				String geburtsdatum = rs.getString("geburtsdatum");
				p.setGeburtsdatum(Converter.stringToDate(rs.getString("geburtsdatum")));
				p.setTimezoneId(rs.getString("timezoneId"));
				Date gd = Converter.stringToUtcDate(geburtsdatum);
				p.setGeburtsdatum(gd); 
				p.setGmtOffsetInMinutes(rs.getInt("gmtOffsetInMinutes"));
				p.setGmtOffsetManuell(rs.getBoolean("gmtOffsetManuell"));
				p.setGeburtsortKontinent(rs.getString("geburtsortKontinent"));
				p.setGeburtsortLkz(rs.getString("geburtsortLkz"));
				p.setGeburtsortPlz(rs.getString("geburtsortPlz"));
				p.setGeburtsort(rs.getString("geburtsort"));
				p.setGeburtsortManuell(rs.getBoolean("geburtsortManuell"));
				p.setLongitude(rs.getString("longitude"));
				p.setLatitude(rs.getString("latitude"));
				p.setWohnortKontinent(rs.getString("wohnortKontinent"));
				p.setWohnortLkz(rs.getString("wohnortLkz"));
				p.setWohnortPlz(rs.getString("wohnortPlz"));
				p.setWohnort(rs.getString("wohnort"));
				p.setWohnortManuell(rs.getBoolean("wohnortManuell"));
				p.setWohnortLongitude(rs.getString("wohnortLongitude"));
				p.setWohnortLatitude(rs.getString("wohnortLatitude"));
				p.setAktuellKontinent(rs.getString("aktuellKontinent"));
				p.setAktuellLkz(rs.getString("aktuellLkz"));
				p.setAktuellPlz(rs.getString("aktuellPlz"));
				p.setAktuellOrt(rs.getString("aktuellOrt"));
				p.setAktuellManuell(rs.getBoolean("aktuellManuell"));
				p.setAktuellLongitude(rs.getString("aktuellLongitude"));
				p.setAktuellLatitude(rs.getString("aktuellLatitude"));
				p.setNotiz(rs.getString("notiz"));
				p.setSymptome(rs.getString("symptome"));
				p.setAnschrift(rs.getString("anschrift"));
				p.setTelefon(rs.getString("telefon"));
				p.setHandy(rs.getString("handy"));
				p.setInternet(rs.getString("internet"));
				p.setEmail(rs.getString("email"));
				p.setUrl1(rs.getString("url1"));
				p.setUrl2(rs.getString("url2"));
				p.setUrl3(rs.getString("url3"));
				p.setKontaktDurch(rs.getString("kontaktDurch"));
				p.setAnonymeBezeichnung(rs.getString("anonymeBezeichnung"));
				p.setVorgeschichte(rs.getString("vorgeschichte"));
				p.setEmpfehlung(rs.getString("empfehlung"));
				
				// selectPersonGruppe and select(PersonBefund) each open and close a fresh
				// connection through the same fields. The outer references are kept here so the
				// loop can go on reading the outer result set after these calls.
				Connection outerConnection = connection;
				Statement outerStatement = statement;
				List<PersonGruppe> lg = selectPersonGruppe(p);
				p.setPersonGruppeList(lg);

				PersonBefund pb = new PersonBefund();
				pb.setPersonId(p.getId());
				List<PersonBefund> lb = select(pb);
				p.setPersonBefundList(lb);
				// Puts the outer connection and statement back so the close calls after the loop
				// and in finally act on the connection that produced the result set.
				connection = outerConnection;
				statement = outerStatement;

				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Returns matching persons ordered by surname, then by descending id, each with its group
	 * links and findings loaded. Every matched person costs two extra connections and queries, one
	 * for groups and one for findings.
	 */
	public List<IBusinessObject> select(Personendaten bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Personendaten filter = (Personendaten) bo;
			
			String where = "";
			where = Util.addFilter(where, "id", "=", filter.getId());
			where = Util.addFilter(where, "vorname", "like", Formatter.dependingOnSecondString("%", filter.getVorname()));
			where = Util.addFilter(where, "nachname", "like", Formatter.dependingOnSecondString("%", filter.getNachname()));
			where = Util.addOrFilter(where, "geburtsort", "wohnort", "aktuellOrt", "", "like", Formatter.dependingOnSecondString("%", filter.getGeburtsort()));
			where = Util.addFilter(where, "notiz", "like", Formatter.dependingOnSecondString("%", filter.getNotiz()));
			where = Util.addFilter(where, "symptome", "like", Formatter.dependingOnSecondString("%", filter.getSymptome()));
			where = Util.addFilter(where, "anschrift", "like", Formatter.dependingOnSecondString("%", filter.getAnschrift()));
			where = Util.addFilter(where, "telefon", "like", Formatter.dependingOnSecondString("%", filter.getTelefon()));
			where = Util.addFilter(where, "handy", "like", Formatter.dependingOnSecondString("%", filter.getHandy()));
			where = Util.addFilter(where, "internet", "like", Formatter.dependingOnSecondString("%", filter.getInternet()));
			where = Util.addFilter(where, "email", "like", Formatter.dependingOnSecondString("%", filter.getEmail()));
			where = Util.addFilter(where, "timezoneId", "like", Formatter.dependingOnSecondString("%", filter.getTimezoneId()));

			String sql = "select distinct p.* from personendaten p ";
			if(!Util.isEmpty(filter.getFilterGruppe()))
				sql += "join personGruppe pg on pg.personId = p.id join Gruppe g on pg.gruppeId = g.id and g.name='" + filter.getFilterGruppe().replace("'", "''") + "'";
			// The where text is placed between the join and the order clause, so it must either be
			// empty or start with its own where keyword.
			ResultSet rs = statement.executeQuery(sql + " " + where + " order by p.nachname, p.id desc");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Personendaten p = new Personendaten();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setVorname(rs.getString("vorname"));
				p.setNachname(rs.getString("nachname"));
				p.setGeburtsdatumLocal(rs.getString("geburtsdatumLocal"));
				p.setGeburtszeitLocal(rs.getString("geburtszeitLocal"));
				p.setGeburtsdatumUtc(rs.getString("geburtsdatumUtc"));
				p.setGeburtszeitUtc(rs.getString("geburtszeitUtc"));
				String geburtsdatum = rs.getString("geburtsdatum");
				// This value is overwritten two lines below by the one from stringToUtcDate, so
				// the date the object ends up with comes from reading the stored text as UTC,
				// matching how save writes it.
				p.setGeburtsdatum(Converter.stringToDate(rs.getString("geburtsdatum")));
				p.setTimezoneId(rs.getString("timezoneId"));
				Date gd = Converter.stringToUtcDate(geburtsdatum);
				p.setGeburtsdatum(gd); 
				p.setGmtOffsetInMinutes(rs.getInt("gmtOffsetInMinutes"));
				p.setGmtOffsetManuell(rs.getBoolean("gmtOffsetManuell"));
				p.setGeburtsortKontinent(rs.getString("geburtsortKontinent"));
				p.setGeburtsortLkz(rs.getString("geburtsortLkz"));
				p.setGeburtsortPlz(rs.getString("geburtsortPlz"));
				p.setGeburtsort(rs.getString("geburtsort"));
				p.setGeburtsortManuell(rs.getBoolean("geburtsortManuell"));
				p.setLongitude(rs.getString("longitude"));
				p.setLatitude(rs.getString("latitude"));
				p.setWohnortKontinent(rs.getString("wohnortKontinent"));
				p.setWohnortLkz(rs.getString("wohnortLkz"));
				p.setWohnortPlz(rs.getString("wohnortPlz"));
				p.setWohnort(rs.getString("wohnort"));
				p.setWohnortManuell(rs.getBoolean("wohnortManuell"));
				p.setWohnortLongitude(rs.getString("wohnortLongitude"));
				p.setWohnortLatitude(rs.getString("wohnortLatitude"));
				p.setAktuellKontinent(rs.getString("aktuellKontinent"));
				p.setAktuellLkz(rs.getString("aktuellLkz"));
				p.setAktuellPlz(rs.getString("aktuellPlz"));
				p.setAktuellOrt(rs.getString("aktuellOrt"));
				p.setAktuellManuell(rs.getBoolean("aktuellManuell"));
				p.setAktuellLongitude(rs.getString("aktuellLongitude"));
				p.setAktuellLatitude(rs.getString("aktuellLatitude"));
				p.setNotiz(rs.getString("notiz"));
				p.setSymptome(rs.getString("symptome"));
				p.setAnschrift(rs.getString("anschrift"));
				p.setAnrede(rs.getString("anrede"));
				p.setTelefon(rs.getString("telefon"));
				p.setHandy(rs.getString("handy"));
				p.setInternet(rs.getString("internet"));
				p.setEmail(rs.getString("email"));
				p.setUrl1(rs.getString("url1"));
				p.setUrl2(rs.getString("url2"));
				p.setUrl3(rs.getString("url3"));
				p.setKontaktDurch(rs.getString("kontaktDurch"));
				p.setAnonymeBezeichnung(rs.getString("anonymeBezeichnung"));
				p.setVorgeschichte(rs.getString("vorgeschichte"));
				p.setEmpfehlung(rs.getString("empfehlung"));
				
				// Same save and restore of the connection fields as in selectOld, needed for the
				// same reason.
				Connection outerConnection = connection;
				Statement outerStatement = statement;
				List<PersonGruppe> lg = selectPersonGruppe(p);
				p.setPersonGruppeList(lg);

				PersonBefund pb = new PersonBefund();
				pb.setPersonId(p.getId());
				List<PersonBefund> lb = select(pb);
				p.setPersonBefundList(lb);
				connection = outerConnection;
				statement = outerStatement;

				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Place search in the core file. Every filter field is compared with like, so a value without
	 * wildcards only matches whole values, case-insensitively for ASCII letters under SQLite's
	 * default like.
	 */
	public List<IBusinessObject> select(Geodaten bo) throws SQLException, ClassNotFoundException {
		try {
			openCoreConnection();
			
			Geodaten filter = (Geodaten) bo;
			
			String where = "";
			where = Util.addFilter(where, "lkz", "like", filter.getLkz());
			where = Util.addFilter(where, "plz", "like", filter.getPlz());
			where = Util.addFilter(where, "ort", "like", filter.getOrt());
			where = Util.addFilter(where, "land", "like", filter.getLand());
			where = Util.addFilter(where, "kreis", "like", filter.getKreis());
			where = Util.addFilter(where, "name1", "like", filter.getName1());
			where = Util.addFilter(where, "code1", "like", filter.getCode1());
			where = Util.addFilter(where, "name2", "like", filter.getName2());
			where = Util.addFilter(where, "code2", "like", filter.getCode2());
			where = Util.addFilter(where, "name3", "like", filter.getName3());
			where = Util.addFilter(where, "code3", "like", filter.getCode3());
			where = Util.addFilter(where, "latitude", "like", filter.getLatitude());
			where = Util.addFilter(where, "longitude", "like", filter.getLongitude());
			where = Util.addFilter(where, "timezoneId", "like", filter.getTimezoneId());

			// At most 1000 rows come back, so a broad filter silently cuts off the rest.
			ResultSet rs = statement.executeQuery("select * from geodaten " + where + " limit 1000");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Geodaten p = new Geodaten();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setLkz(rs.getString("lkz"));
				p.setPlz(rs.getString("plz"));
				p.setOrt(rs.getString("ort"));
				p.setLand(rs.getString("land"));
				p.setKreis(rs.getString("kreis"));
				p.setName1(rs.getString("name1"));
				p.setCode1(rs.getString("code1"));
				p.setName2(rs.getString("name2"));
				p.setCode2(rs.getString("code2"));
				p.setName3(rs.getString("name3"));
				p.setCode3(rs.getString("code3"));
				p.setLongitude(rs.getString("longitude"));
				p.setLatitude(rs.getString("latitude"));
				p.setTimezoneId(rs.getString("timezoneId"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Returns the highest place id, or 0 when the table is empty, because max over no rows gives
	 * NULL and getInt turns NULL into 0.
	 */
	public int getMaxGeodatenId() throws SQLException, ClassNotFoundException {
		try {
			int maxId=0;
			openCoreConnection();
			
			ResultSet rs = statement.executeQuery("select max(id) as max from geodaten");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Geodaten p = new Geodaten();
				maxId = rs.getInt("max");
			}
			statement.close();
			connection.close();
			return maxId;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Loads analysis rows from the file the core flag picks and builds each one with
	 * Analyse.newInstance(core), so the returned objects carry the file they came from into later
	 * save and delete calls.
	 */
	public List<IBusinessObject> select(Analyse bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			Analyse filter = (Analyse) bo;
			
			String where = "";
			where = Util.addFilter(where, "horoskop", "like", filter.getHoroskop());
			where = Util.addFilter(where, "sort1", "=", filter.getSort1());
			where = Util.addFilter(where, "sort2", "=", filter.getSort2());
			where = Util.addFilter(where, "stufe1", "<=", filter.getStufe1());
			where = Util.addFilter(where, "stufe2", "<=", filter.getStufe2());
			where = Util.addFilter(where, "planet1", "like", filter.getPlanet1());
			where = Util.addFilter(where, "planet2", "like", filter.getPlanet2());
			where = Util.addFilter(where, "tkz1", "like", filter.getTkz1());
			where = Util.addFilter(where, "tkz2", "like", filter.getTkz2());
			where = Util.addFilter(where, "aspekt", "like", filter.getAspekt());
			where = Util.addFilter(where, "haus", "=", filter.getHaus());
			where = Util.addFilter(where, "text1", "like", Formatter.dependingOnSecondString("%", filter.getText1()));
			where = Util.addFilter(where, "text2", "like", Formatter.dependingOnSecondString("%", filter.getText2()));
			where = Util.addFilter(where, "textkey", "=", filter.getTextkey());

			// Sorted by text1 first, so rows of one topic text stay together and keep their sort1
			// and sort2 order inside it.
			ResultSet rs = statement.executeQuery("select * from analyse " + where + " order by text1,sort1,sort2");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Analyse p = Analyse.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setHoroskop(rs.getString("horoskop"));
				p.setSort1(rs.getInt("sort1"));
				p.setSort2(rs.getInt("sort2"));
				p.setStufe1(rs.getInt("stufe1"));
				p.setStufe2(rs.getInt("stufe2"));
				p.setPlanet1(rs.getString("planet1"));
				p.setPlanet2(rs.getString("planet2"));
				p.setTkz1(rs.getString("tkz1"));
				p.setTkz2(rs.getString("tkz2"));
				p.setAspekt(rs.getString("aspekt"));
				p.setHaus(rs.getString("haus"));
				p.setText1(rs.getString("text1"));
				p.setText2(rs.getString("text2"));
				p.setTextkey(rs.getString("textkey"));

				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Ruler rows sorted by horoscope and then ruler; haus and textkey use equality, the text
	 * fields use like.
	 */
	public List<IBusinessObject> select(AnalyseHerrscher bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			AnalyseHerrscher filter = (AnalyseHerrscher) bo;
			
			String where = "";
			where = Util.addFilter(where, "horoskop", "like", filter.getHoroskop());
			where = Util.addFilter(where, "herrscher", "like", filter.getHerrscher());
			where = Util.addFilter(where, "tkz", "like", filter.getTkz());
			where = Util.addFilter(where, "haus", "=", filter.getHaus());
			where = Util.addFilter(where, "textkey", "=", filter.getTextkey());

			ResultSet rs = statement.executeQuery("select * from analyseHerrscher " + where + " order by horoskop,herrscher");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				AnalyseHerrscher p = AnalyseHerrscher.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setHoroskop(rs.getString("horoskop"));
				p.setHerrscher(rs.getString("herrscher"));
				p.setTkz(rs.getString("tkz"));
				p.setHaus(rs.getString("haus"));
				p.setTextkey(rs.getString("textkey"));

				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Looks up the text key of the analysis row that best fits the given constellation. Of all
	 * matching rows only the first is read, and a lookup without matches returns null.
	 */
	public String getTextkey(Analyse bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			Analyse filter = (Analyse) bo;
			
			String where = "";
			String p1 = filter.getPlanet1();
			String p2 = filter.getPlanet2();
			where = Util.addForceFilter(where, "horoskop", "=", filter.getHoroskop());
			where = Util.addForceFilter(where, "tkz1", "=", filter.getTkz1());
			where = Util.addForceFilter(where, "tkz2", "=", filter.getTkz2());
			where = Util.addForceFilter(where, "aspekt", "=", filter.getAspekt());
			where = Util.addForceFilter(where, "haus", "=", filter.getHaus());
			where = Util.addFilterCondition(where, "((planet1 = '" + p1 + "' and planet2 = '" + p2 + "') or (planet1 = '" + p2 + "' and planet2 = '" + p1 + "'))");
			where = Util.addForceFilter(where, "text1", "=", filter.getText1());
			
			// Descending by both levels, so the row with the highest stufe1 comes first, and among
			// equal stufe1 values the one with the highest stufe2. For stored levels (1,1), (2,1)
			// and (2,2), the (2,2) row wins.
			String sql = "select * from analyse " + where + " order by stufe1 desc, stufe2 desc";
			ResultSet rs = statement.executeQuery(sql);
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			if(rs.next()){
				Analyse p = Analyse.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setSort1(rs.getInt("sort1"));
				p.setSort2(rs.getInt("sort2"));
				p.setStufe1(rs.getInt("stufe1"));
				p.setStufe2(rs.getInt("stufe2"));
				p.setTextkey(rs.getString("textkey"));
				list.add(p);
			}
			statement.close();
			connection.close();
			// The list holds at most one element here, because only the first row is mapped.
			return (list==null ||list.size()<=0) ? null : ((Analyse)list.get(0)).getTextkey();
		}finally{
			closeConnection();
		}
	}

	/**
	 * Same lookup for ruler rows, matching horoscope, ruler, sign and house exactly. Without an
	 * order clause, the row returned when several match is whichever SQLite returns first.
	 */
	public String getTextkey(AnalyseHerrscher bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			AnalyseHerrscher filter = (AnalyseHerrscher) bo;
			
			String where = "";
			where = Util.addForceFilter(where, "horoskop", "=", bo.getHoroskop());
			where = Util.addForceFilter(where, "herrscher", "=", filter.getHerrscher());
			where = Util.addForceFilter(where, "tkz", "=", filter.getTkz());
			where = Util.addForceFilter(where, "haus", "=", filter.getHaus());
			
			String sql = "select * from analyseHerrscher " + where;
			ResultSet rs = statement.executeQuery(sql);
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			if(rs.next()){
				AnalyseHerrscher p = AnalyseHerrscher.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setHoroskop(rs.getString("horoskop"));
				p.setHerrscher(rs.getString("herrscher"));
				p.setTkz(rs.getString("tkz"));
				p.setTextkey(rs.getString("textkey"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return (list==null ||list.size()<=0) ? null : ((AnalyseHerrscher)list.get(0)).getTextkey();
		}finally{
			closeConnection();
		}
	}

	/**
	 * Key-topic rows sorted by house and position. Both boolean fields are passed to
	 * Util.addFilter as booleans, next to the like filters on the text columns.
	 */
	public List<IBusinessObject> select(AnalyseSchluesselThema bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			AnalyseSchluesselThema filter = (AnalyseSchluesselThema) bo;
			
			String where = "";
			where = Util.addFilter(where, "haus", "=", filter.getHaus());
			where = Util.addFilter(where, "sort", "=", filter.getSort());
			where = Util.addFilter(where, "doppelzeichen", "=", filter.getDoppelzeichen());
			where = Util.addFilter(where, "anzeigen", "=", filter.isAnzeigen());
			where = Util.addFilter(where, "ueberschrift", "=", filter.isUeberschrift());
			where = Util.addFilter(where, "frage", "like", Formatter.dependingOnSecondString("%", filter.getFrage()));
			where = Util.addFilter(where, "antwort", "like", Formatter.dependingOnSecondString("%", filter.getAntwort()));
			where = Util.addFilter(where, "planeten", "like", Formatter.dependingOnSecondString("%", filter.getPlaneten()));
			where = Util.addFilter(where, "haeuser", "like", Formatter.dependingOnSecondString("%", filter.getHaeuser()));
			where = Util.addFilter(where, "tkzs", "like", Formatter.dependingOnSecondString("%", filter.getTkzs()));
			where = Util.addFilter(where, "aspekte", "like", Formatter.dependingOnSecondString("%", filter.getAspekte()));
			where = Util.addFilter(where, "herrscher", "like", Formatter.dependingOnSecondString("%", filter.getHerrscher()));

			ResultSet rs = statement.executeQuery("select * from analyseSchluesselThema " + where + " order by haus,sort");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				AnalyseSchluesselThema p = AnalyseSchluesselThema.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setHaus(rs.getString("haus"));
				p.setSort(rs.getInt("sort"));
				p.setDoppelzeichen(rs.getInt("doppelzeichen"));
				p.setAnzeigen(rs.getBoolean("anzeigen"));
				p.setUeberschrift(rs.getBoolean("ueberschrift"));
				p.setFrage(rs.getString("frage"));
				p.setAntwort(rs.getString("antwort"));
				p.setPlaneten(rs.getString("planeten"));
				p.setHaeuser(rs.getString("haeuser"));
				p.setTkzs(rs.getString("tkzs"));
				p.setAspekte(rs.getString("aspekte"));
				p.setHerrscher(rs.getString("herrscher"));

				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Key and class use equality while url and text use like; the order by key, class and level
	 * follows the unique index on those columns.
	 */
	public List<IBusinessObject> select(Texte bo, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			Texte filter = (Texte) bo;
			
			String where = "";
			where = Util.addFilter(where, "key", "=", filter.getKey());
			where = Util.addFilter(where, "stufe", "=", filter.getStufe());
			where = Util.addFilter(where, "klasse", "=", filter.getKlasse());
			where = Util.addFilter(where, "url", "like", Formatter.dependingOnSecondString("%", filter.getUrl()));
			where = Util.addFilter(where, "text", "like", Formatter.dependingOnSecondString("%", filter.getText()));

			ResultSet rs = statement.executeQuery("select * from Texte " + where + " order by key, klasse, stufe");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Texte p = Texte.newInstance(core);
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setKey(rs.getString("key"));
				p.setKlasse(rs.getString("klasse"));
				p.setStufe(rs.getInt("stufe"));
				p.setUrl(rs.getString("url"));
				p.setText(rs.getString("text"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Group lookup sorted by name; name and description are compared with like.
	 */
	public List<IBusinessObject> select(Gruppe bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Gruppe filter = (Gruppe) bo;
			
			String where = "";
			where = Util.addFilter(where, "name", "like", filter.getName());
			where = Util.addFilter(where, "beschreibung", "like", filter.getBeschreibung());

			ResultSet rs = statement.executeQuery("select * from gruppe " + where + " order by name");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Gruppe p = new Gruppe();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setName(rs.getString("name"));
				p.setBeschreibung(rs.getString("beschreibung"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}
	
	/**
	 * Returns the person's group links together with each group's name and description. A link
	 * whose group row no longer exists is dropped by the inner join.
	 */
	public List<PersonGruppe> selectPersonGruppe(Personendaten pd) throws SQLException, ClassNotFoundException {
			openCustomConnection();
			
			// pg.id is listed before the star so that reading the column "id" returns the link id:
			// JDBC returns the first matching column when several share a label. A person's id is
			// concatenated as an int, so only digits reach the SQL text.
			ResultSet rs = statement.executeQuery("select pg.id, pg.created, pg.changed, pg.personId,pg.gruppeId,*, g.name, g.beschreibung " 
					+ "from personGruppe pg join gruppe g on pg.gruppeId = g.id "
					+ "where pg.personId = " + pd.getId()
					+ " order by g.name");
			
			ArrayList<PersonGruppe> list = new ArrayList<PersonGruppe>();
			while(rs.next()){
				PersonGruppe p = new PersonGruppe();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setPersonId(rs.getInt("personId"));
				p.setGruppeId(rs.getInt("gruppeId"));
				p.setGruppe(rs.getString("name"));
				p.setBeschreibung(rs.getString("beschreibung"));
				list.add(p);
			}
			// Closes only here, with no finally block; the callers in this file restore their own
			// connection fields afterwards.
			statement.close();
			connection.close();
			return list;
	}

	/**
	 * Plain link lookup by person and group id without the group join, so group name and
	 * description stay empty in the returned objects.
	 */
	public List<IBusinessObject> select(PersonGruppe bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			PersonGruppe filter = (PersonGruppe) bo;
			
			String where = "";
			where = Util.addFilter(where, "personId", "=", filter.getPersonId());
			where = Util.addFilter(where, "gruppeId", "=", filter.getGruppeId());
			
			ResultSet rs = statement.executeQuery("select * from personGruppe " + where + " order by personId");
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				PersonGruppe p = new PersonGruppe();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setPersonId(rs.getInt("personId"));
				p.setGruppeId(rs.getInt("gruppeId"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Findings sorted by person, then newest date first, then the higher id first for rows on the
	 * same date.
	 */
	public List<PersonBefund> select(PersonBefund bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			PersonBefund filter = (PersonBefund) bo;
			
			String where = "";
			where = Util.addFilter(where, "personId", "=", filter.getPersonId());

			ResultSet rs = statement.executeQuery("select * from PersonBefund " + where + " order by personId, datum desc, id desc");
			
			ArrayList<PersonBefund> list = new ArrayList<PersonBefund>();
			while(rs.next()){
				PersonBefund p = new PersonBefund();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setDatum(Converter.stringToDate(rs.getString("datum")));
				p.setPersonId(rs.getInt("personId"));
				p.setUeberschrift(rs.getString("ueberschrift"));
				p.setText(rs.getString("text"));
				
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Distinct text1 values that end in "-Thematik", sorted. The like pattern has only a leading
	 * wildcard, so it matches the ending; SQLite compares ASCII letters case-insensitively here.
	 */
	public List<String> selectAnalyseText1(boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			
			ResultSet rs = statement.executeQuery("select distinct text1 from analyse where text1 like '%-Thematik' order by text1");
			
			ArrayList<String> list = new ArrayList<String>();
			while(rs.next()){
				String p;
				p = rs.getString(1);
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Only the name is filterable. copyOrben and erweitereOrben_Version12 pass an empty filter and
	 * use the first returned row as the settings record.
	 */
	public List<IBusinessObject> select(Settings bo) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			
			Settings filter = (Settings) bo;
			
			String where = "";
			where = Util.addFilter(where, "name", "like", Formatter.dependingOnSecondString("%", filter.getName()));

			ResultSet rs = statement.executeQuery("select * from settings " + where);
			
			ArrayList<IBusinessObject> list = new ArrayList<IBusinessObject>();
			while(rs.next()){
				Settings p = new Settings();
				p.setId(rs.getInt("id"));
				p.setCreated(Converter.stringToDate(rs.getString("created")));
				p.setChanged(Converter.stringToDate(rs.getString("changed")));
				p.setName(rs.getString("name"));
				p.setAdresse1(rs.getString("adresse1"));
				p.setAdresse2(rs.getString("adresse2"));
				p.setAdresse3(rs.getString("adresse3"));
				p.setAdresse4(rs.getString("adresse4"));
				p.setEmail(rs.getString("email"));
				p.setKopfzeile(rs.getString("kopfzeile"));
				p.setKopfzeileKurz(rs.getString("kopfzeileKurz"));
				p.setFusszeile(rs.getString("fusszeile"));
				p.setKontinent(rs.getString("kontinent"));
				p.setLkz(rs.getString("lkz"));
				p.setWebservice(rs.getBoolean("webservice"));
				p.setHaussystem(rs.getString("haussystem"));
				p.setGradzahlen(rs.getBoolean("gradzahlen"));
				p.setZwischenskala(rs.getBoolean("zwischenskala"));
				p.setJahresring(rs.getBoolean("jahresring"));
				p.setHauslinien(rs.getBoolean("hauslinien"));
				p.setZeiger(rs.getBoolean("zeiger"));
				p.setZweiterAcMc(rs.getBoolean("zweiterAcMc"));
				p.setReporttypId(rs.getInt("reporttypId"));
				p.setLineWidth(rs.getInt("lineWidth"));
				p.setOrbisArrayString(rs.getString("orbisArrayString"));
				p.setInterOrbisArrayString(rs.getString("interOrbisArrayString"));
				p.setKonjunktion(rs.getBoolean("konjunktion"));
				p.setSextil(rs.getBoolean("sextil"));
				p.setQuadrat(rs.getBoolean("quadrat"));
				p.setTrigon(rs.getBoolean("trigon"));
				p.setOpposition(rs.getBoolean("opposition"));
				p.setQuinkunx(rs.getBoolean("quinkunx"));
				p.setHoroskop1(rs.getBoolean("horoskop1"));
				p.setHoroskop2(rs.getBoolean("horoskop2"));
				p.setAspekte1(rs.getBoolean("aspekte1"));
				p.setAspekte2(rs.getBoolean("aspekte2"));
				p.setInterAspekte(rs.getBoolean("interAspekte"));
				p.setIconTypeId(rs.getInt("iconTypeId"));
				p.setIconSizeId(rs.getInt("iconSizeId"));
				p.setBackupDir(rs.getString("backupDir"));
				p.setTexteDir(rs.getString("texteDir"));
				p.setWorkingDir(rs.getString("workingDir"));
				p.setLogoFile(rs.getString("logoFile"));
				p.setAutomatischeSicherung(rs.getBoolean("automatischeSicherung"));
				p.setSicherungTage(rs.getInt("sicherungTage"));
				p.setLetzteSicherung(Converter.stringToDate(rs.getString("letzteSicherung")));
				p.setStufe1(rs.getInt("stufe1"));
				p.setStufe2(rs.getInt("stufe2"));
				p.setEigeneAnalysetexte(rs.getBoolean("eigeneAnalysetexte"));
				p.setSteuersatz(rs.getInt("steuersatz"));
				p.setHeader1(rs.getString("header1"));
				p.setHeader2(rs.getString("header2"));
				p.setHeader3(rs.getString("header3"));
				p.setAbsender(rs.getString("absender"));
				p.setBetreff(rs.getString("betreff"));
				p.setRechnungsdaten(rs.getString("rechnungsdaten"));
				p.setRechnungsnummer(rs.getString("rechnungsnummer"));
				p.setText1(rs.getString("text1"));
				p.setText2(rs.getString("text2"));
				p.setText3(rs.getString("text3"));
				p.setFooter1(rs.getString("footer1"));
				p.setFooter2(rs.getString("footer2"));
				p.setFooter3(rs.getString("footer3"));
				p.setRand1(rs.getString("rand1"));
				p.setRand2(rs.getString("rand2"));
				p.setRand3(rs.getString("rand3"));
				p.setSprache(rs.getString("sprache"));
				list.add(p);
			}
			statement.close();
			connection.close();
			return list;
		}finally{
			closeConnection();
		}
	}

	/**
	 * Group links and findings of the person are removed before the person row. With auto-commit
	 * each delete commits on its own, so a failure midway can leave the person row in place with
	 * its links and findings already gone.
	 */
	public void delete(Personendaten filter) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();

			// Erst mal die zugehörigen Daten löschen
			statement.executeUpdate("delete from PersonGruppe where personId = " + filter.getId());
			statement.executeUpdate("delete from PersonBefund where personId = " + filter.getId());
			
			statement.executeUpdate("delete from Personendaten where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	/**
	 * Deletes by id only; the other fields of the object are ignored.
	 */
	public void delete(Geodaten filter) throws SQLException, ClassNotFoundException {
		try {
			openCoreConnection();
			statement.executeUpdate("delete from Geodaten where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	/**
	 * Removes only the group row. Links in PersonGruppe that point to it remain, and
	 * selectPersonGruppe no longer returns them because its inner join finds no group.
	 */
	public void delete(Gruppe filter) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("delete from Gruppe where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	public void delete(PersonGruppe filter) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("delete from PersonGruppe where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	public void delete(PersonBefund filter) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("delete from PersonBefund where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	/**
	 * The core flag has to match the file the object was read from, since the same id can exist in
	 * both files with different content.
	 */
	public void delete(Analyse filter, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			statement.executeUpdate("delete from Analyse where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	public void delete(AnalyseHerrscher filter, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			statement.executeUpdate("delete from AnalyseHerrscher where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}
	
	public void delete(AnalyseSchluesselThema filter, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			statement.executeUpdate("delete from AnalyseSchluesselThema where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}
	
	public void delete(Texte filter, boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			statement.executeUpdate("delete from Texte where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}

	public void delete(Settings filter) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			statement.executeUpdate("delete from Settings where id = " + filter.getId());
			return;
		} finally {
			closeConnection();
		}
	}
	
	/**
	 * Empties the place table in the core file and returns the row count executeUpdate reports for
	 * the delete.
	 */
	public int truncateGeodaten() throws SQLException, ClassNotFoundException {
		try {
			openCoreConnection();
			return statement.executeUpdate("delete from Geodaten");
		} finally {
			closeConnection();
		}
	}

	/**
	 * The truncate methods below empty one table each, in the file chosen by the core flag where
	 * there is one. Each opens its own connection and returns the affected row count.
	 */
	public int truncateAnalyse(boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			return statement.executeUpdate("delete from Analyse");
		} finally {
			closeConnection();
		}
	}

	public int truncateAnalyseHerrscher(boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			return statement.executeUpdate("delete from AnalyseHerrscher");
		} finally {
			closeConnection();
		}
	}

	public int truncateAnalyseSchluesselThema(boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			return statement.executeUpdate("delete from AnalyseSchluesselThema");
		} finally {
			closeConnection();
		}
	}

	public int truncateTexte(boolean core) throws SQLException, ClassNotFoundException {
		try {
			if(core)
				openCoreConnection();
			else
				openCustomConnection();
			return statement.executeUpdate("delete from Texte");
		} finally {
			closeConnection();
		}
	}

	public int truncateGruppe() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			return statement.executeUpdate("delete from Gruppe");
		} finally {
			closeConnection();
		}
	}

	public int truncatePersonGruppe() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			return statement.executeUpdate("delete from PersonGruppe");
		} finally {
			closeConnection();
		}
	}

	public int truncatePersonBefund() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			return statement.executeUpdate("delete from PersonBefund");
		} finally {
			closeConnection();
		}
	}


	public int truncateSettings() throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			return statement.executeUpdate("delete from Settings");
		} finally {
			closeConnection();
		}
	}

	
	/**
	 * Connects to the custom file, runs a few statements against a scratch person table through
	 * the statement field, and logs the name and id of each row. SQL errors go to standard error,
	 * and the connection is closed in finally.
	 */
	public void testConnection() throws ClassNotFoundException {
		 try
		 {
		   // create a database connection
		   Class.forName("org.sqlite.JDBC");
		   connection = DriverManager.getConnection("jdbc:sqlite:" + customDbName);
		   
		   statement.executeUpdate("replace  into personendaten values(1, 'leo')");
		   statement.executeUpdate("drop table if exists person");
		   statement.executeUpdate("create table person (id integer, name string)");
		   statement.executeUpdate("insert into person values(1, 'leo')");
		   statement.executeUpdate("insert into person values(2, 'yui')");
		   ResultSet rs = statement.executeQuery("select * from person");
		   while(rs.next())
		   {
		     // read the result set
		     log.debug("name = " + rs.getString("name"));
		     log.debug("id = " + rs.getInt("id"));
		   }
		 }
		 catch(SQLException e)
		 {
		   System.err.println(e.getMessage());
		 }
		 finally
		 {
		   try
		   {
		     if(connection != null)
		       connection.close();
		   }
		   catch(SQLException e)
		   {
		     // connection close failed.
		     System.err.println(e.getMessage());
		   }
		 }
	}

	/**
	 * Führt ein Datenbank Update durch, wenn von der aktuellen Version eine neuere Version vorliegt. 
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 * @throws CalculationException 
	 */
	public void excecuteDbUpdateIfRequired() throws SQLException, ClassNotFoundException, CalculationException {
		// Compares the version stored in the custom file with the target in the application
		// properties and brings the file up to date. A missing version table or an empty one
		// counts as an old or new file: it gets the full schema and the target version directly,
		// without the numbered steps.
		log.debug("excecuteDbUpdateIfRequired - Start");
	 	Properties props = ApplicationProperties.getInstance().getProperties();

		// Target version from the application.db.version property; the numbered blocks in
		// executeDbUpdate and postExecuteDbUpdate decide what an upgrade to it does.
		int newDbVersion = Converter.stringToInt(props.getProperty("application.db.version"));
		
		List<IBusinessObject> list = null;
		
		// Any exception from selectDbVersion, such as a missing version table, is treated as an
		// old database.
		try{
		  list = selectDbVersion();
		}catch(Exception e){
			// old db
			executeDbUpdate(-1);
			DbVersion dbVersion = new DbVersion();
			dbVersion.setCreated(new Date());
			dbVersion.setChanged(dbVersion.getCreated());
			dbVersion.setDbVersion(newDbVersion);
			// The new version row has id 0, so saveDbVersion inserts it as the file's only version
			// row.
			saveDbVersion(dbVersion);
			return;
		}
			
		
		// More than one version row makes the current version ambiguous, so the update stops with
		// an SQLException instead of guessing which row holds it.
		if(list!=null && list.size()>1){
			throw new SQLException("Die CosmicCompass Datenbank ist beschädigt. Es liegen mehrere Versions-Datensätze vor.");
		}
		if(list==null || list.size()==0){
			executeDbUpdate(-1);
			DbVersion dbVersion = new DbVersion();
			dbVersion.setCreated(new Date());
			dbVersion.setChanged(dbVersion.getCreated());
			dbVersion.setDbVersion(newDbVersion);
			saveDbVersion(dbVersion);
			return;
		}

		// Db Version ist OK
		DbVersion dbVersion = (DbVersion)list.get(0);
		int currentDbVersion = dbVersion.getDbVersion();
		
		log.debug("aktuelle DB-Version: " + currentDbVersion);
		log.debug("neue     DB-Version: " + newDbVersion);
		// Only older files are migrated; an equal or higher stored version leaves the file
		// untouched. For stored 12 and target 13, only the version 13 schema block runs, then only
		// the inter-orbis copy of the post step, and the row is rewritten with 13.
		if(currentDbVersion < newDbVersion){
			// Schema changes run first and close their connection; the post step then reads and
			// saves settings through the new columns with its own connections.
			executeDbUpdate(currentDbVersion);
			postExecuteDbUpdate(currentDbVersion);
			
			dbVersion.setChanged(new Date());
			dbVersion.setDbVersion(newDbVersion);
			// The object keeps its id, so save replaces the existing row instead of adding a
			// second one that would trip the check above on the next start.
			saveDbVersion(dbVersion);
		}

		log.debug("excecuteDbUpdateIfRequired - Ende");
	}

	/**
	 * Liefert die aktuelle Version der Datenbank zurück.
	 * @return -1 falls die Version nicht ermittelt werden konnte. Ansonsten > -1 
	 */
	public int getCurrentDbVersion(){

		// Returns -1 when the version rows cannot be read or when there is not exactly one;
		// otherwise the stored version.
		try{
		  List<IBusinessObject> list = selectDbVersion();
		  
		  if(list!=null && list.size()==1){
				// Db Version ist OK
				DbVersion dbVersion = (DbVersion)list.get(0);
				int currentDbVersion = dbVersion.getDbVersion();
				
				return currentDbVersion;
		  }
		}catch(Exception e){
			return -1;
		}
		
		return -1;
	}

	/**
	 * Führt nacheinander nötige Veränderungen der Tabellen für Aktualisierungen durch.
	 * @param currentDbVersion WENN -1 Dann wird die DB erstellt. 
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 * @throws CalculationException 
	 */
	private void executeDbUpdate(int currentDbVersion) throws SQLException, ClassNotFoundException, CalculationException {
			// Each block checks currentDbVersion < n on its own, so the blocks add up: from
			// version 8 every block from 9 to 13 runs, in order. All blocks share one custom
			// connection and auto-commit, so a failing statement stops the method with the earlier
			// blocks already committed.
			try{
				// A negative version means the schema is built from scratch with the create
				// methods; when both succeed the method returns before any numbered block.
				if (currentDbVersion < 0) { 
				// alte Version / nicht vorhanden
					log.debug("currentDbVersion<0 Start");
					try {
						//neue Tabellen anlegen
						createEmptyDatabaseIfNotExists();
						createEmptyCoreDatabaseIfNotExists();
						return;
					} catch (Exception e) {
						// If creating the tables fails, the error goes to the ErrorHandler and
						// execution falls through to the numbered blocks, which then run on the
						// custom file from version 0 onward.
						ErrorHandler.handleError(log, e);
						log.debug("currentDbVersion<0 Ende");
					}
				}
					
				// Opened only now, because the create methods above open and close connections of
				// their own.
				openCustomConnection();

				if (currentDbVersion < 1) { 
					// Kopfzeile Kurz
					log.debug("currentDbVersion<1 Start");
					// The analysis and place tables are removed from the custom file here;
					// analysis comes back with a new layout at version 6, while the place table is
					// created only in the core file. drop table without if exists needs both
					// tables to exist.
					statement.executeUpdate("drop table analyse");
					statement.executeUpdate("drop table geodaten");
					statement.executeUpdate("alter table settings add column kopfzeileKurz String");
					statement.executeUpdate("update settings set kopfzeileKurz=kopfzeile");
					statement.executeUpdate("alter table settings add column zeiger INTEGER");
					statement.executeUpdate("update settings set zeiger=true");
					// vacuum rebuilds the file to free the space of the dropped tables; it cannot
					// run inside a transaction, which auto-commit guarantees here.
					statement.executeUpdate("vacuum");
					log.debug("currentDbVersion<1 Ende");
				}
	
				if (currentDbVersion < 2) { 
					log.debug("currentDbVersion<2 Start");
					statement.executeUpdate("alter table personendaten add column anonymeBezeichnung STRING");
					statement.executeUpdate("alter table personendaten add column kontaktDurch STRING");
					statement.executeUpdate("alter table personendaten add column url1 STRING");
					statement.executeUpdate("alter table personendaten add column url2 STRING");
					statement.executeUpdate("alter table personendaten add column url3 STRING");
					// The old internet value moves into url1 and internet is then cleared, so
					// existing entries keep their web address under the new column.
					statement.executeUpdate("update personendaten set anonymeBezeichnung='', kontaktDurch='',url1 = internet, url2='', url3=''");
					statement.executeUpdate("update personendaten set internet = ''");
					statement.executeUpdate("vacuum");
					log.debug("currentDbVersion<2 Ende");
				}

				if (currentDbVersion < 3) { 
					log.debug("currentDbVersion<3 Start");
					statement.executeUpdate("alter table personendaten add column aktuellKontinent STRING");
					statement.executeUpdate("alter table personendaten add column aktuellLkz STRING");
					statement.executeUpdate("alter table personendaten add column aktuellPlz STRING");
					statement.executeUpdate("alter table personendaten add column aktuellOrt STRING");
					statement.executeUpdate("alter table personendaten add column aktuellManuell Integer");
					statement.executeUpdate("alter table personendaten add column aktuellLatitude STRING");
					statement.executeUpdate("alter table personendaten add column aktuellLongitude STRING");
					// Fills the new current-place columns with empty text and the manual flag with
					// 0, so existing rows hold no NULLs there.
					statement.executeUpdate("update personendaten set aktuellKontinent='', aktuellLkz='',aktuellPlz='',aktuellOrt='',aktuellManuell=0,aktuellLatitude='',aktuellLongitude=''");
					statement.executeUpdate("vacuum");
					log.debug("currentDbVersion<3 Ende");
				}

				if (currentDbVersion < 4) { 
					log.debug("currentDbVersion<4 Start");
					statement.executeUpdate("alter table settings add column stufe1 INTEGER");
					statement.executeUpdate("alter table settings add column stufe2 INTEGER");
					// Both new level columns start at 1 for existing settings.
					statement.executeUpdate("update settings set stufe1 = 1");
					statement.executeUpdate("update settings set stufe2 = 1");
					log.debug("currentDbVersion<4 Ende");
				}

				if (currentDbVersion < 5) { 
					log.debug("currentDbVersion<5 Start");
					statement.executeUpdate("create table if not exists gruppe (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "created Date,changed Date,"
						  		+ "name TEXT, beschreibung TEXT)");
					statement.executeUpdate("create table if not exists personGruppe (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "created Date,changed Date,"
						  		+ "personId INTEGER, gruppeId INTEGER)");

					log.debug("currentDbVersion<5 Ende");
				}

				if (currentDbVersion < 6) { 
					log.debug("currentDbVersion<6 Start");
					// Creates the analysis table again in the custom file with its newer layout,
					// still without textkey, which the version 7 block adds.
					statement.executeUpdate("create table if not exists analyse (id  INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				  		" created Date,changed Date," + 
				  		 "horoskop TEXT," +
				  		"sort1 Integer," +
				  		"sort2 Integer," +
				  		"stufe1 INTEGER," +
				  		"stufe2 INTEGER," +
				  		"planet1 TEXT," +
				  		"planet2 TEXT," +
				  		"tkz1    TEXT," +
				  		"tkz2 TEXT," +
				  		"aspekt TEXT," +
				  		"haus TEXT," +
				  		"text1 TEXT," +
				  		"text2 TEXT" +
				  		")");
					statement.executeUpdate("alter table settings add column eigeneAnalysetexte INTEGER");
					statement.executeUpdate("update settings set eigeneAnalysetexte = false");
					statement.executeUpdate("create table if not exists AnalyseSchluesselThema (id  INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				  		" created Date,changed Date," + 
						" haus TEXT, sort INTEGER, doppelzeichen INTEGER, anzeigen INTEGER, ueberschrift INTEGER," +  
						" frage TEXT, antwort TEXT, planeten TEXT, haeuser TEXT, tkzs TEXT, aspekte TEXT, herrscher TEXT)");
					statement.executeUpdate("create table if not exists personBefund (id  INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "created Date,changed Date,"
						  		+ "personId INTEGER,datum Date,ueberschrift TEXT,text TEXT) ");
					statement.executeUpdate("alter table personendaten add column vorgeschichte TEXT");
					statement.executeUpdate("alter table personendaten add column empfehlung TEXT");
					statement.executeUpdate("update personendaten set vorgeschichte ='', empfehlung=''");
					
					statement.executeUpdate("alter table settings add column automatischeSicherung INTEGER");
					statement.executeUpdate("alter table settings add column sicherungTage INTEGER");
					statement.executeUpdate("alter table settings add column letzteSicherung DATE");
					// Automatic backup starts switched off with zero days and no last backup date
					// for existing settings.
					statement.executeUpdate("update settings set automatischeSicherung=false, sicherungTage=0, letzteSicherung=null");
	
					log.debug("currentDbVersion<6 Ende");
				}

				if (currentDbVersion < 7) { 
					log.debug("currentDbVersion<7 Start");
					// Texte starts without a url column, which the version 9 block adds; the
					// unique index is created in the same block.
					statement.executeUpdate("create table if not exists Texte (id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
							" created Date,changed Date, key TEXT, klasse TEXT, stufe Integer,text TEXT)");
					statement.executeUpdate("alter table analyse add column textkey TEXT");
					statement.executeUpdate("update analyse set textkey=''");
		  		 statement.executeUpdate("create unique index Texte_Index1 on Texte(key, Klasse, Stufe)");
		
					log.debug("currentDbVersion<7 Ende");
				}

				if (currentDbVersion < 8) { 
					log.debug("currentDbVersion<8 Start");
					
					// Rewrites stored birth dates with a fresh calculation. The helper opens its
					// own custom connection, and the remaining blocks run on that one; the finally
					// block here closes it.
					datumInDbKorrigieren();

					log.debug("currentDbVersion<8 Ende");
				}

				if (currentDbVersion < 9) {
					log.debug("currentDbVersion<9 Start");
					
					// Adds the url column that save(Texte) and select(Texte) use, plus the texts
					// directory in settings and the ruler table.
					statement.executeUpdate("alter table Texte add column URL TEXT");
					statement.executeUpdate("update Texte set URL=''");
					statement.executeUpdate("alter table Settings add column texteDir TEXT");
					statement.executeUpdate("update Settings set texteDir=''");
					statement.executeUpdate("create table if not exists AnalyseHerrscher (id  INTEGER PRIMARY KEY AUTOINCREMENT, " + 
					  		" created Date, changed Date, horoskop TEXT, herrscher TEXT, tkz TEXT, haus TEXT, textkey TEXT)");
					log.debug("currentDbVersion<9 Ende");
				}

				if (currentDbVersion < 10) {
					log.debug("currentDbVersion<10 Start");
					// Adds the salutation field and the invoice layout fields. Existing rows get
					// empty text and a fixed starting invoice number, which
					// incrementRechnungsnummer advances later.
					statement.executeUpdate("alter table Personendaten add column anrede TEXT");
					statement.executeUpdate("alter table Settings add column steuersatz INTEGER");
					statement.executeUpdate("alter table Settings add column header1 TEXT");
					statement.executeUpdate("alter table Settings add column header2 TEXT");
					statement.executeUpdate("alter table Settings add column header3 TEXT");
					statement.executeUpdate("alter table Settings add column absender TEXT");
					statement.executeUpdate("alter table Settings add column betreff TEXT");
					statement.executeUpdate("alter table Settings add column rechnungsdaten TEXT");
					statement.executeUpdate("alter table Settings add column rechnungsnummer TEXT");
					statement.executeUpdate("alter table Settings add column text1 TEXT");
					statement.executeUpdate("alter table Settings add column text2 TEXT");
					statement.executeUpdate("alter table Settings add column text3 TEXT");
					statement.executeUpdate("alter table Settings add column footer1 TEXT");
					statement.executeUpdate("alter table Settings add column footer2 TEXT");
					statement.executeUpdate("alter table Settings add column footer3 TEXT");
					statement.executeUpdate("alter table Settings add column rand1 TEXT");
					statement.executeUpdate("alter table Settings add column rand2 TEXT");
					statement.executeUpdate("alter table Settings add column rand3 TEXT");
					statement.executeUpdate("update Personendaten set anrede = ''");
					statement.executeUpdate("update Settings set steuersatz=0,header1 ='',header2 ='',header3 ='',absender ='',betreff ='',rechnungsdaten ='',rechnungsnummer ='SIG-00001',text1 ='',text2 ='',text3 ='',footer1 ='',footer2 ='',footer3 ='',rand1 ='',rand2 ='',rand3 =''");
					log.debug("currentDbVersion<10 Ende");
				}

				if (currentDbVersion < 11) {
					log.debug("currentDbVersion<11 Start");
					// The schema stays unchanged at this version; the orbis work for it is done in
					// postExecuteDbUpdate.
					log.debug("currentDbVersion<11 Ende");
				}
				if (currentDbVersion < 12) {
					// The quinkunx aspect flag is added and switched on for existing settings.
					statement.executeUpdate("alter table Settings add column quinkunx INTEGER");
					statement.executeUpdate("update Settings set quinkunx=true");
				}
				if (currentDbVersion < 13) {
					// The language column is added and preset for existing settings.
					statement.executeUpdate("alter table Settings add column sprache TEXT");
					statement.executeUpdate("update Settings set sprache='Deutsch'");
				}
			}finally{
				closeConnection();
			}
	}

	/**
	 * Für nachträgliche Berechnungen nach dem Update der Datenbank
	 * 
	 * @param currentDbVersion
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	private void postExecuteDbUpdate(int currentDbVersion) throws SQLException, ClassNotFoundException {
		// Orbis values are copied between horoscope types in the stored settings, for files older
		// than each threshold. The order matters: the MultiKomposit copy for versions below 5
		// reads KompositSeptar, which the step for versions below 4 has just filled. From version
		// 2 all these steps run, one after another.
		if (currentDbVersion < 3) { 
			// Orbis für Aktualitaet aus den Transit Orben berechnen
			copyOrben(Horoskop.Transit, Horoskop.Aktualitaet);
		}

		if (currentDbVersion < 4) { 
			// Orbis für Kompo kompositSeptar aus den Transit Orben berechnen
			copyOrben(Horoskop.Transit, Horoskop.KompositSeptar);
		}

		if (currentDbVersion < 5) { 
			// Orbis für Kompo MultiKomposit aus den kompositSeptar Orben berechnen
			copyOrben(Horoskop.KompositSeptar, Horoskop.MultiKomposit);
		}

		if (currentDbVersion < 11) { 
			// Orbis für KompositTransit aus den Transit Orben berechnen
			copyOrben(Horoskop.Transit, Horoskop.KompositTransit);
		}
		
		if(currentDbVersion < 12) {
			copyOrben(Horoskop.Transit, Horoskop.KompositTransit);
		}

		// Unlike the earlier steps this one uses copyInterOrben, which writes back only the
		// inter-aspect orbis string.
		if(currentDbVersion < 14) {
			copyInterOrben(Horoskop.Transit, Horoskop.Progression);
		}
	}

	/**
	 * Rebuilds both orbis strings in the current layout: fresh default caches are overwritten with
	 * the values of the old strings and saved into the first settings row. Exceptions are printed
	 * and not passed on.
	 */
	private void erweitereOrben_Version12(){
			try {
				OrbisCache ocNeu= OrbisPresettings.getGeneratedDefaultOrben();
				OrbisCache iocNeu=OrbisPresettings.getGeneratedDefaultInterOrben();
				Settings settings = new Settings(); 
				
				openCustomConnection();
				settings = (Settings)(select(settings).get(0));
				
				//AlteOrbenLesen
				String ocAltString=settings.getOrbisArrayString();
				String iocAltString=settings.getInterOrbisArrayString();
				
				//Neue Felder mit alten Werten füllen.
				string2Oldobject_Version12(ocNeu, ocAltString);
				string2Oldobject_Version12(iocNeu, iocAltString);
				
				//Save settings;
				settings.setOrbisArrayString(ocNeu.object2string());
				settings.setInterOrbisArrayString(iocNeu.object2string());
				save(settings);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Reads an old orbis string of 12 horoscopes, 6 aspects and 14 values each into the new cache,
	 * so it expects at least 1008 colon-separated fields. The first ten values of each group go to
	 * planets 0 to 9 and the last four to slots 13 to 16. For example, horoscope 0, aspect 1
	 * starts at field 14.
	 */
	public void string2Oldobject_Version12(OrbisCache ocNeu, String ocAltString){
		int horoskopId;
		int aspektId;
		int planetId;
		int anzHoroskopeAlt = 12;
		int anzAspekteAlt = 6;
		int anzPlanetenAlt = 10;

			String[] stringArray;
			stringArray = ocAltString.split(":");
			int index = 0;
			for (horoskopId = 0; horoskopId < anzHoroskopeAlt; horoskopId++) {
				for (aspektId = 0; aspektId < anzAspekteAlt; aspektId++) {
					for (planetId = 0; planetId < anzPlanetenAlt; planetId++) {
					    if(stringArray != null && stringArray.length > index) {
					    	ocNeu.setValue(horoskopId, aspektId, planetId, Converter.stringToInt(stringArray[index++]));
						    System.out.println("Horoskop=" + horoskopId + ", Aspekt=" + aspektId + ", Planet=" + planetId + " -->" + stringArray[index] + "\n");
					    }
					}
					// The four extra values of each group land in slots 13 to 16, leaving slots 10
					// to 12 of the new cache at their defaults.
					ocNeu.setValue(horoskopId, aspektId, 13, Converter.stringToInt(stringArray[index++]));
					ocNeu.setValue(horoskopId, aspektId, 14, Converter.stringToInt(stringArray[index++]));
					ocNeu.setValue(horoskopId, aspektId, 15, Converter.stringToInt(stringArray[index++]));
					ocNeu.setValue(horoskopId, aspektId, 16, Converter.stringToInt(stringArray[index++]));
				}
			}
		
	}
	/**
	 * Reads the first settings row, copies the orbis values of one horoscope type onto another in
	 * both caches, and saves both strings. With no settings row, get(0) throws. Reading and saving
	 * use separate connections of their own.
	 */
	private void copyOrben(Horoskop from, Horoskop to) throws SQLException, ClassNotFoundException {
		Settings filter = new Settings();
		List<IBusinessObject> settingsList = select(filter);
		Settings settings = (Settings) settingsList.get(0);

		OrbisCache ob = settings.getOrbisCache();
		OrbisCache interob = settings.getInterOrbisCache();
		
		ob.copyOrben(from, to);
		interob.copyOrben(from, to);
		
		settings.setOrbisArrayString(ob.object2string());
		settings.setInterOrbisArrayString(interob.object2string());
		save(settings);
	}

	/**
	 * Copies in both caches like copyOrben, but only the inter-aspect string is written back, so
	 * the settings keep their stored normal orbis string.
	 */
	private void copyInterOrben(Horoskop from, Horoskop to) throws SQLException, ClassNotFoundException {
		Settings filter = new Settings();
		List<IBusinessObject> settingsList = select(filter);
		Settings settings = (Settings) settingsList.get(0);

		OrbisCache ob = settings.getOrbisCache();
		OrbisCache interob = settings.getInterOrbisCache();
		
		ob.copyOrben(from, to);
		interob.copyOrben(from, to);
		
		settings.setInterOrbisArrayString(interob.object2string());
		save(settings);
	}

	/**
	 * Recalculates every stored birth date with PersonendatenCalculator and rewrites only those
	 * whose GMT text differs from the stored value. Each row is printed, with a star marking the
	 * changed ones. The connection opened here stays open for the caller to close.
	 */
	private void datumInDbKorrigieren() throws ClassNotFoundException, SQLException, CalculationException {
		PersonendatenCalculator pc = new PersonendatenCalculator();
		Personendaten filter = new Personendaten();
		// selectOld is used because it does not read the anrede column, which does not exist yet
		// at this migration step. It also opens and closes its own connection, so the custom
		// connection is opened again right after.
		List<IBusinessObject> list = selectOld(filter);
		openCustomConnection();
		
		// SQLite numbers named parameters in the order they first appear, so :datum is index 1 and
		// :id index 2 for the setString and setInt calls below.
		String sql = "update Personendaten set geburtsdatum = :datum where id = :id";
		
		PreparedStatement pstmt = connection.prepareStatement(sql);
			
		for (IBusinessObject obj : list) {
			Personendaten p = (Personendaten)obj;
			Date newDate = pc.getGeburtsdatum(p);
			System.out.print("ID=" + p.getId() + ": UTC-String-Datum " + p.getGeburtsdatumUtc() + " " + p.getGeburtszeitUtc() + ", intern " + p.getGeburtsdatum().toGMTString() + ", richtig:" + newDate.toGMTString());
			// Dates are compared by their GMT text, so two dates that differ below the precision
			// that text shows count as equal and are left alone.
			boolean isEqual = Util.equals(p.getGeburtsdatum().toGMTString(), newDate.toGMTString());
			System.out.print(isEqual ? "" : " *");
			if(!isEqual){
				// Written with the UTC formatter, the same one save(Personendaten) uses for this
				// column.
				String dateString = Converter.timeToUtcSqlString(newDate);
				pstmt.setString(1, dateString);
				pstmt.setInt(2, p.getId());
				pstmt.executeUpdate();
				System.out.print("- korrigiert - " + dateString);
			}
			System.out.println("");
		}
	}

	/**
	 * Advances the invoice number with Util.incrementNumber, stores it in every settings row and
	 * returns it. Callers must use the returned value, since the argument they passed is not
	 * changed.
	 */
	public String incrementRechnungsnummer(String rechnungsnummer) throws SQLException, ClassNotFoundException {
		try {
			openCustomConnection();
			rechnungsnummer = Util.incrementNumber(rechnungsnummer);
			PreparedStatement pstmt = connection.prepareStatement("update settings set rechnungsnummer=?");
			pstmt.setString(1, rechnungsnummer);
			pstmt.executeUpdate();
			return rechnungsnummer;
		} finally {
			closeConnection();
		}
	}

	/**
	 * Kopiert die Analysen von der Core- in die Custom Datenbank
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	public void analyseCore2Custom() throws ClassNotFoundException, SQLException{
		// Replaces all custom analysis rows with copies of the core rows. The core rows are read
		// first, then the custom table is emptied, then each row is saved one by one with its own
		// connection. Each object keeps its core id, so save inserts it under the same id in the
		// custom file.
		List list = null;
		Analyse filter = Analyse.newInstance(true);
		list = select(filter);
		try {
			openCustomConnection();
			statement.executeUpdate("delete from analyse");
		} finally {
			closeConnection();
		}
		
		for (Object obj : list) {
			Analyse object = (Analyse) obj;
			// false sends the row to the custom file. prepareSave keeps the core creation time and
			// sets the change time to now.
			save(object, false);
		}
	}

	/**
	 * Kopiert die AnalyseHerrscher von der Core- in die Custom Datenbank
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	public void analyseHerrscherCore2Custom() throws ClassNotFoundException, SQLException{
		// Same copy for ruler rows: core read first, then the custom table emptied, then each row
		// saved under its core id.
		List list = null;
		AnalyseHerrscher filter = AnalyseHerrscher.newInstance(true);
		list = select(filter);
		try {
			openCustomConnection();
			statement.executeUpdate("delete from analyseHerrscher");
		} finally {
			closeConnection();
		}
		
		for (Object obj : list) {
			AnalyseHerrscher object = (AnalyseHerrscher) obj;
			save(object, false);
		}
	}

	/**
	 * Kopiert die AnalyseSchluesselThema von der Core- in die Custom Datenbank
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	public void analyseSchlueselThemaCore2Custom() throws ClassNotFoundException, SQLException{
		// Same copy for key-topic rows; the custom table is emptied only after the core rows have
		// been read.
		List list = null;
		AnalyseSchluesselThema filter = AnalyseSchluesselThema.newInstance(true);
		list = select(filter);
		try {
			openCustomConnection();
			statement.executeUpdate("delete from analyseSchluesselThema");
		} finally {
			closeConnection();
		}
		
		for (Object obj : list) {
			AnalyseSchluesselThema object = (AnalyseSchluesselThema) obj;
			save(object, false);
		}
	}

	/**
	 * Kopiert die Texte von der Core- in die Custom Datenbank
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */
	public void texteCore2Custom() throws ClassNotFoundException, SQLException{
		// Same copy for text rows. With the custom table emptied first, the unique index on key,
		// class and level cannot conflict unless the core file itself holds such duplicates.
		List list = null;
		Texte filter = Texte.newInstance(true);
		list = select(filter);
		try {
			openCustomConnection();
			statement.executeUpdate("delete from texte");
		} finally {
			closeConnection();
		}
		
		for (Object obj : list) {
			Texte object = (Texte) obj;
			save(object, false);
		}
	}

}
