package de.alvozo.common.core;

/**
 * Helpers that derive name parts from Class.getName().
 */
public class ClassUtils
{
  /**
   * Ermittelt innerhalb einer Klasse den reinen Klassennamen.
   * "de.alvozo.common.core.Util" z.B. wird zu "Util".
   *
   * @param c Klasse auf deren Namen ermittelt werden soll
   */
  public static String getClassName(final Class<?> c)
  {
    String FQClassName = c.getName();
    // With no dot, lastIndexOf gives -1 and firstChar becomes 0, so a class in the default package
    // is returned unchanged. A nested class keeps its "Outer$Inner" form.
    int firstChar = FQClassName.lastIndexOf('.') + 1;
    if (firstChar > 0)
      FQClassName = FQClassName.substring(firstChar);

    return FQClassName;
  }


  /**
   * Ermittelt innerhalb einer Klasse den vollst&auml;ndigen Klassennamen.
   * "de.alvozo.common.core.Util" z.B. verbleibt
   *
   * @param c Klasse auf deren Namen ermittelt werden soll
   */
  public static String getFullClassName(Class<Object> c)
  {
    return c.getName();
  }


  /**
   * Ermittelt innerhalb einer Klasse den Namen des der Klasse zugeh&ouml;renden Packages.
   * "de.alvozo.common.core.Util" z.B. wird zu "de.alvozo.common.core"
   *
   * @param c Klasse auf deren Package-Namen ermittelt werden soll
   * @return Name des der Klasse zuge&ouml;rigen Packages
   */
  public static String getPackageName(final Class<Object> c)
  {
    String fullyQualifiedName = c.getName();
    int lastDot = fullyQualifiedName.lastIndexOf('.');
    // A class in the default package has no package part, so "" is returned.
    if (lastDot == -1)
      return "";

    return fullyQualifiedName.substring(0, lastDot);
  }
}
