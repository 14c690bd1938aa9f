/*
 * Converts a degree/minute/second triple into decimal degrees, rounds it with Util.roundGms, and
 * nudges the result so that formatting it back with Util.lon2dms shows the same seconds. When
 * tkzIdx is set, an offset of 30 degrees per index, passed through FormatterGradzahlen.transfer
 * with ac, is added. For example, 12°30'36" gives 12 + 0.5 + 0.01 = 12.51 before rounding.
 */
package de.alvozo.common.datamodel;

import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

public class TkzGms extends Basisdaten {

  /**
   * The value -1 means getWinkel adds no offset.
   */
  int tkzIdx = -1;
  private int grad;
  private int minuten;
  private int sekunden;

  public double getWinkel(double ac) {
    double value = grad + minuten / 60.D + sekunden / 3600.D;
    value = Util.roundGms(value); // wegen Rundungsproblemen runden

    // falls die Sekunde nicht mehr passt, minimal nach oben bzw. unten korrigieren
    if (!matchesSekunde(value, sekunden)) {
      double newValue = value + 0.000001;
      newValue = Util.roundGms(newValue);
      if (matchesSekunde(newValue, sekunden)) {
        value = newValue;
      } else {
        newValue = value - 0.000001;
        newValue = Util.roundGms(newValue);
        if (matchesSekunde(newValue, sekunden)) {
          value = newValue;
        }
      }
    }

    if (tkzIdx >= 0) {
      double tkzWinkel = 30 * tkzIdx;
      tkzWinkel = FormatterGradzahlen.transfer(tkzWinkel, ac);
      value = Trigo.grad(value + tkzWinkel);
    }

    return value;
  }

  private boolean matchesSekunde(double value, int sekunde) {
    try {
      String s = Util.lon2dms(value);
      String sub = s.split(" ")[2];
      int sec = Converter.stringToInt(Util.cutString(sub, 2));
      return sec == sekunde;
    } catch (Exception e) {
      return true;
    }
  }

  public int getTkzIdx() {
    return tkzIdx;
  }

  public int getGrad() {
    return grad;
  }

  public int getMinuten() {
    return minuten;
  }

  public int getSekunden() {
    return sekunden;
  }

  public void setTkzIdx(int tkzIdx) {
    this.tkzIdx = tkzIdx;
  }

  public void setGrad(int grad) {
    this.grad = grad;
  }

  public void setMinuten(int minuten) {
    this.minuten = minuten;
  }

  public void setSekunden(int sekunden) {
    this.sekunden = sekunden;
  }
}
