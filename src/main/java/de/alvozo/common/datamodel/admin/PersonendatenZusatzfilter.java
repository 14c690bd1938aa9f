/*
 * Holds a list of Analyse entries; the constructor seeds it with one CoreAnalyse or CustomAnalyse
 * depending on the flag, and isSet reports whether that first entry has content.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

import java.util.ArrayList;
import java.util.List;

public class PersonendatenZusatzfilter extends Basisdaten {

  private static final long serialVersionUID = 1L;

  private List<Analyse> analyse = new ArrayList<Analyse>();

  public PersonendatenZusatzfilter(boolean core) {
    analyse.add(core ? new CoreAnalyse() : new CustomAnalyse());
  }

  public boolean isSet() {
    // False for a null or empty list, which setAnalyse can install; only the entry at index 0 is
    // checked.
    return analyse != null && analyse.size() > 0 && !analyse.get(0).isEmpty();
  }

  public List<Analyse> getAnalyse() {
    return analyse;
  }

  public void setAnalyse(List<Analyse> analyse) {
    this.analyse = analyse;
  }
}
