/*
 * Keeps one locale and the matching "i18n.messages" resource bundle in static fields, shared by
 * every caller, and looks up message texts by key. init and both setLocale variants change the
 * locale and then reload the bundle. get returns the key itself when no entry exists, and the
 * varargs get formats that text with MessageFormat.
 */
package de.alvozo.common.core;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static Locale currentLocale = Locale.GERMAN; // Standard
    private static ResourceBundle bundle = ResourceBundle.getBundle("i18n.messages", currentLocale);
    private static final Locale DEFAULT_LOCALE = Locale.GERMAN;

    public static void init(Locale locale) {
        if (locale != null) {
        	currentLocale = locale;
        } else {
            currentLocale = DEFAULT_LOCALE;
        }
        loadBundle();
    }

    public static void setLocale(Locale newLocale) {
        // Returns early on null or on an unchanged locale, so no reload happens; unlike init, null
        // does not reset the locale to German.
        if (newLocale == null || newLocale.equals(currentLocale)) return;
        currentLocale = newLocale;
        loadBundle();
    }

    public static void setLocale(String sprache) {
        if (Util.equals(sprache, "Deutsch")) {
            currentLocale = Locale.GERMAN;
        } else if (Util.equals(sprache, "English")) {
            currentLocale = Locale.ENGLISH;
        } else if (Util.equals(sprache, "Français")) {
            currentLocale = Locale.FRENCH;
        } else if (Util.equals(sprache, "Español")) {
            // Locale has no constant for Spanish, so it is built from the language code; any other
            // text, including null, falls back to German.
            currentLocale = new Locale("es");
        } else {
            currentLocale = Locale.GERMAN;
        }
        loadBundle();
    }

    public static Locale getLocale() {
        return currentLocale;
    }

    public static String get(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            System.err.println("Kein Eintrag gefunden für Schlüssel: " + key);
            // Returning the key means callers always get some text instead of an exception.
            return key;
        }
    }

    public static String get(String key, Object... params) {
        String template = get(key);
        // Parameters are inserted by MessageFormat; for example, a pattern "Datei {0}" with
        // "a.txt" gives "Datei a.txt".
        return MessageFormat.format(template, params);
    }

    public static boolean exists(String key) {
        return bundle.containsKey(key);
    }

    private static void loadBundle() {
        try {
            bundle = ResourceBundle.getBundle("i18n.messages", currentLocale);
        } catch (MissingResourceException e) {
            // The locale is reset as well, so getLocale reports the locale whose bundle is
            // actually loaded.
            System.err.println("Kein ResourceBundle für Locale: " + currentLocale + ", fallback auf Standard.");
            currentLocale = DEFAULT_LOCALE;
            bundle = ResourceBundle.getBundle("i18n.messages", DEFAULT_LOCALE);
        }
    }

}
