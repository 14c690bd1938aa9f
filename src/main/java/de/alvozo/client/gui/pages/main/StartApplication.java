/*
 * Starts the client by logging environment details, loading application properties and mappings,
 * and putting a logged-in user, brand flags and display data into GlobalData. It then updates the
 * SQLite database, checks the license, loads the stored settings and locale, initializes all page
 * controllers and runs the main window. The order matters because later steps read what earlier
 * ones stored; for example, the locale comes from the settings loaded just before it. Any
 * exception along the way is shown in a FailureApplicationWindow and logged, after which the
 * process exits with status 0.
 */
package de.alvozo.client.gui.pages.main;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.ClassUtils;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.core.Messages;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.datamodel.admin.User;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

////////////////////////////////////////////////////////
//              Hauptanwendungsklasse                 //
////////////////////////////////////////////////////////

public class StartApplication {

  private static Log log = LogFactory.getLog(StartApplication.class);

  public static void main(String[] args) {
    try {
      log.info("Programm Start");
      log.info("Java Version: " + System.getProperty("java.version"));
      log.info("Working-Directory: " + System.getProperty("user.dir"));

      // Dumps every system property at debug level, pairing each key from keys() with the value at
      // the same step of the values() iterator.
      if (log.isDebugEnabled()) {
        Properties systemProperties = System.getProperties();
        Enumeration<Object> keys = systemProperties.keys();
        Iterator<Object> values = systemProperties.values().iterator();
        Object key = null;
        Object value = null;
        while (keys.hasMoreElements()) {
          key = keys.nextElement();
          value = values.next();
          log.debug("Key=" + key + ", value=" + value);
        }
      }

      // Both singletons are initialized before their data is read further down.
      ApplicationProperties.getInstance().initialize();
      Mappings.getInstance().initialize();

      Properties props = ApplicationProperties.getInstance().getProperties();

      // A user with fixed first and last names is created and marked as logged in, so the guarded
      // block below depends on isLoggedIn reporting that flag.
      User user = new User();
      user.setVorname("Vorname");
      user.setNachname("Nachname");
      user.setLoggedIn(true);

      GlobalData.getInstance().setUser(user);
      GlobalData.getInstance().setAlwaysEnabled(Converter.stringToBoolean(props.getProperty("application.alwaysEnabled")));
      GlobalData.getInstance().setOS(props.getProperty("os"));

      if (GlobalData.getInstance().getUser().isLoggedIn()) {
        GlobalData.getInstance().recalculateMonitoraufloesung();
        // Besides the brand value itself, three separate flags record whether the OPEN, RANDOLF
        // and COSMICCOMPASS brands are present.
        GlobalData.getInstance().setBrand(ApplicationProperties.getInstance().getBrand());
        GlobalData.getInstance().setBrandOpen(ApplicationProperties.getInstance().hasBrand(Brand.OPEN.name()));
        GlobalData.getInstance().setBrandRandolf(ApplicationProperties.getInstance().hasBrand(Brand.RANDOLF.name()));
        GlobalData.getInstance().setBrandCosmicCompass(ApplicationProperties.getInstance().hasBrand(Brand.COSMICCOMPASS.name()));

        SqLiteDatabase db = new SqLiteDatabase();
        // The schema update runs before the license check and before Settings are selected through
        // the same database object.
        db.excecuteDbUpdateIfRequired();

        LicenseHandler licenseHandler = LicenseHandler.getInstance();
        // A failed license check returns from main directly, so the main window, the closing log
        // line and System.exit are all skipped.
        if (!licenseHandler.checkLicense())
          return;

        GlobalData.getInstance().setLizenzart(licenseHandler.getLicensWrapper().getArt());

        // eine evtl. vorhandene Einstellung laden
        try {
          // Takes the first stored Settings row. An empty or null result leaves GlobalData's
          // settings untouched, while any exception replaces them with a fresh Settings object.
          List<IBusinessObject> boList = db.select(new Settings());
          if (boList != null && boList.size() > 0) {
            Settings settings = (Settings) boList.get(0);
            GlobalData.getInstance().setSettings(settings);
          }
        } catch (Exception e) {
          GlobalData.getInstance().setSettings(new Settings());
        }
        // The message locale is set from the settings language before page controllers and the
        // window are created, so pages built afterwards see it.
        Messages.setLocale(GlobalData.getInstance().getSettings().getSprache());

        PageFlowController.getInstance().initAllPageControllers();
        new MainApplicationWindow().run();
      }
    } catch (Exception e) {
      try {
        e.printStackTrace();

        // The error text is the exception message, or "Fataler Fehler." plus the exception class
        // name when the message is empty; the window does not block when opened.
        FailureApplicationWindow window = new FailureApplicationWindow();
        if (!Util.isEmpty(e.getMessage())) {
          window.setText(e.getMessage());
        } else {
          window.setText("Fataler Fehler. " + ClassUtils.getClassName(e.getClass()));
        }

        window.setBlockOnOpen(false);
        window.run();
      } finally {
        // Runs whether or not the failure window could be shown, so the error message is logged in
        // either case.
        log.error(e.getMessage());
        e.printStackTrace();
      }
    }
    log.info("Programm Ende");
    // Reached after the main window returns or after a handled error, and the process exits with
    // status 0 in both cases.
    System.exit(0);
  }
}
