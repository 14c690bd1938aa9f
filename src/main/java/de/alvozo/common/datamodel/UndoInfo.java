package de.alvozo.common.datamodel;

import java.util.Date;

public class UndoInfo extends Basisdaten {

  private static final long serialVersionUID = 1L;

  /*------------------------------------Statische Methoden--------------------------------------*/

  public static final int LEN_AKTION = 100;

  /**
   * The created date is used for both created and changed. parent_id is the id of the tree root,
   * so all entries for one tree share one parent_id. The action text reads "Angelegt: " for id 0
   * and "Geändert: " otherwise, followed by the simple class name and the visual id. object must
   * not be null.
   */
  public static UndoInfo createNewRecord(int bereich, Date created, String letzterBearbeiter,
                                         IBusinessObject object) {

    UndoInfo info = new UndoInfo();
    info.setLetzterBearbeiter(letzterBearbeiter);
    info.setCreated(created);
    info.setChanged(created);
    info.setBereich(bereich);

    // Root-Element des Baumes ermitteln
    IBusinessObject bo;
    IBusinessObject rootElement = object;
    // Follows getParent upwards until it returns null. That last element is the root.
    if (object instanceof IBusinessTreeObject) {
      bo = (IBusinessTreeObject) object;
      while (((IBusinessTreeObject) bo).getParent() != null) {
        bo = ((IBusinessTreeObject) bo).getParent();
      }
      rootElement = bo;
    }

    String aktion = object.getId() == 0 ? "Angelegt: " : "Geändert: ";
    aktion += object.getClass().getSimpleName();
    aktion += " " + object.getVisualId();

    info.setAktion(aktion);
    info.setParent_id(rootElement.getId());

    return info;
  }

  /**
   * Enum constants exist only once, so setId changes the id for every user of Bestand.
   */
  public static enum Bereich {
    Bestand(1);

    int id;

    Bereich(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }
  }

  /**
   * Attribut bereich.
   */
  int bereich;

  /**
   * Attribut parent_id.
   */
  int parent_id;

  /**
   * Aktion
   */
  String aktion;

  /**
   * Getter fuer Bereich
   *
   * @return bereich
   */
  public int getBereich() {
    return bereich;
  }

  /**
   * Getter fuer Aktion
   *
   * @return aktion
   */
  public String getAktion() {
    return aktion;
  }

  /**
   * Setzt Wert fuer Aktion.
   *
   * @param aktion Der Aktion der gesetzt werden soll
   */
  public void setAktion(final String aktion) {
    this.aktion = aktion;
  }

  /**
   * Setzt Wert fuer Bereich.
   *
   * @param bereich Der Bereich der gesetzt werden soll
   */
  public void setBereich(final int bereich) {
    this.bereich = bereich;
  }

  /**
   * Getter fuer Parent_id
   *
   * @return parent_id
   */
  public int getParent_id() {
    return parent_id;
  }

  /**
   * Setzt Wert fuer Parent_id.
   *
   * @param parent_id Der Parent_id der gesetzt werden soll
   */
  public void setParent_id(final int parent_id) {
    this.parent_id = parent_id;
  }

}
