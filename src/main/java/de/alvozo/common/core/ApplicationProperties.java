package de.alvozo.common.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper Klasse f&uuml;r die Properties der Anwendung aus der Datei application.properties.
 *
 */
public class ApplicationProperties
{
  private static Log log = LogFactory.getLog(ApplicationProperties.class);
  /**
   * Eager singleton: the file is read once at class initialisation. If that fails, the properties
   * stay empty and a later call to initialize() can retry.
   */
  private static ApplicationProperties instance = new ApplicationProperties();

  private Properties properties = new Properties();

  private boolean initialized = false;


  /**
   * Konstruktor
   */
  private ApplicationProperties()
  {
    // Initialisiere die Properties
    try
    {
      initialize();
    }

    // Fehler werden nur protokolliert, die Properties bleiben leer
    catch (IOException e)
    {
      initialized = false;
      log.error("Application Properties konnten nicht initialisiert werden. " + e.getMessage());
      // The file name is relative, so it is resolved against the working directory that is logged
      // here.
      String currentdir = System.getProperty("user.dir");
      log.debug("Aktuelles Verzeichnis:" + currentdir);
    }
  }


  /**
   * Initialisierung
   *
   * @throws IOException Ausnahme
   */
  public synchronized void initialize() throws IOException
  {
    // Synchronized and guarded, so repeated calls after a successful load do nothing.
    if (initialized)
      return;

    // Properties laden
    File file = new File(Constants.applicationPropertiesFile);
    if (!file.exists())
      throw new IOException("Die Properties Datei '" + Constants.applicationPropertiesFile + "' existiert nicht.");

    if (!file.canRead())
      throw new IOException("Die Properties Datei '" + Constants.applicationPropertiesFile + "' kann nicht gelesen werden.");

    properties.load(new FileInputStream(Constants.applicationPropertiesFile));
    initialized = true;
    log.debug("Application Properties erfolgreich geladen: " + Constants.applicationPropertiesFile);
  }


  /**
   * Gibt alle Properties zurueck
   *
   * @return Properties
   */
  public Properties getProperties()
  {
    // Returns the live Properties object, so changes made by callers are seen by every user of the
    // singleton.
    return properties;
  }


  /**
   * Gibt eine Property zurueck
   *
   * @param key Bezeichner
   * @return Wert der Property
   */
  public String getProperty(String key)
  {
    return properties.getProperty(key);
  }


  /**
   * Gibt eine boolesche Property zurueck
   *
   * @param key Bezeichner
   * @return Wert der Property
   */
  public Boolean getBooleanProperty(String key)
  {
    try
    {
      // Only "true", in any case, gives true. A missing key throws a NullPointerException inside
      // and yields false, as do "1" or "JA".
      return properties.getProperty(key).equalsIgnoreCase(Constants.booleanTrue);
    }
    catch (Exception e)
    {
      return false;
    }
  }


  /**
   * Gibt eine Property als Gleitkommazahl zurueck
   *
   * @param key Bezeichner
   * @return Wert der Property
   */
  public double getDoubleProperty(String key)
  {
    try
    {
      String p = properties.getProperty(key);
      // A missing or unparsable value yields 0.0, which cannot be told apart from a stored 0.
      return Double.parseDouble(p);
    }
    catch (Exception e)
    {
      return 0.0;
    }
  }


  /**
   * Gibt eine Property zurueck
   *
   * @param key Bezeichner
   * @param defaultValue Defaultwert,falls der key nicht exisitiert
   * @return Wert der Property
   */
  public String getProperty(String key, String defaultValue)
  {
    return properties.getProperty(key, defaultValue);
  }


  /**
   * Gibt eine Property als Ganzzahl zurueck. Diese darf in den Properties nicht als float hinterlegt sein.
   *
   * @param key Bezeichner
   * @return Wert der Property
   */
  public int getIntProperty(String key)
  {
    try
    {
      String p = properties.getProperty(key);
      // Integer.parseInt neither trims nor accepts decimals, so "3.0", " 3" or a missing key all
      // yield 0.
      return Integer.parseInt(p);
    }
    catch (Exception e)
    {
      return 0;
    }
  }


  /**
   * Gibt an, ob eine bestimmte Ausfuehrungsumgebung eingehalten wird
   *
   * @param brandArray Array von Umgebungen
   * @return Ausfuehrungsumgebung ist vorhanden
   */
  public boolean hasBrand(Brand[] brandArray)
  {
    // A null or empty array means no restriction. Otherwise the enum names are compared
    // case-sensitively, unlike hasBrand(String).
    if ((brandArray == null) || (brandArray.length == 0))
      return true;

    String currentBrand = properties.getProperty(Constants.PROPERTY_APPLICATION_BRAND);

    for (int i=0; i < brandArray.length; i++)
      if (brandArray[i].toString().equals(currentBrand))
        return true;

    return false;
  }


  /**
   * Gibt an, ob eine bestimme Ausfuehrungsumgebung beachtet werden soll
   *
   * @param brand Ausfuehrungsumgebung
   * @return Ausfuehrungsumgebung ist vorhanden
   */
  public boolean hasBrand(String brand)
  {
    // A null brand means no restriction; the comparison ignores case.
    if (brand == null)
      return true;

    String currentBrand = properties.getProperty(Constants.PROPERTY_APPLICATION_BRAND);
    return Util.equalsIgnoreCase(brand, currentBrand);
  }


  /**
   * Gibt die aktuelle Ausfuehrungsumgebung zurueck
   *
   * @return Ausfuehrungsumgebung
   */
  public Brand getBrand()
  {
    String p = properties.getProperty(Constants.PROPERTY_APPLICATION_BRAND);
    // Both "CARSTEN" and "OPEN" map to Brand.OPEN. A missing or unknown value yields NONE, and ALL
    // is never returned.
    if (Util.equalsIgnoreCase(p, "RANDOLF"))
      return Brand.RANDOLF;
    else if (Util.equalsIgnoreCase(p, "COSMICCOMPASS"))
      return Brand.COSMICCOMPASS;
    else if (Util.equalsIgnoreCase(p, "CARSTEN"))
      return Brand.OPEN;
    else if (Util.equalsIgnoreCase(p, "OPEN"))
      return Brand.OPEN;

    return Brand.NONE;
  }


  public static ApplicationProperties getInstance()
  {
    return instance;
  }
}
