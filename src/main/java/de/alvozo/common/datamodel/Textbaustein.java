package de.alvozo.common.datamodel;

/**
 * Text block with a name and a text, sorted under bereich and thema ids. LEN_NAME and LEN_TEXT are
 * maximum lengths, and the setters do not check them.
 */
public class Textbaustein extends Basisdaten {
  private static final long serialVersionUID = 1L;

  /**
   * Maximallaenge von Name
   */
  public static final int LEN_NAME = 60;

  /**
   * Maximallaenge von Text
   */
  public static final int LEN_TEXT = 4000;

  /**
   * Attribut bereich.
   */
  int bereich;

  /**
   * Attribut thema.
   */
  int thema;

  /**
   * Name
   */
  String name;

  /**
   * Text
   */
  String text;

  /**
   * Getter fuer Thema
   *
   * @return thema
   */
  public int getThema() {
    return thema;
  }

  /**
   * Getter fuer Name
   *
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * Getter fuer Text
   *
   * @return text
   */
  public String getText() {
    return text;
  }

  /**
   * Setzt Wert fuer Thema.
   *
   * @param thema Der Thema der gesetzt werden soll
   */
  public void setThema(final int thema) {
    this.thema = thema;
  }

  /**
   * Setzt Wert fuer Name.
   *
   * @param name Der Name der gesetzt werden soll
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Setzt Wert fuer Text.
   *
   * @param text Der Text der gesetzt werden soll
   */
  public void setText(final String text) {
    this.text = text;
  }


  public int getBereich() {
    return bereich;
  }

  public void setBereich(int bereich) {
    this.bereich = bereich;
  }

}
