/*
 * Describes one filter parameter for a typed value (string, int, double or date) in one of three
 * modes: all values, one exact value, or a von–bis range. It turns the parameter into conditions
 * appended to a where string through Util, or into a readable label. Both getWhereElement and
 * toString first check alle, then dispatch on typ, and choose between exact and von/bis by einen
 * alone. The Object fields must hold the boxed type that typ names, since each branch casts them.
 */
package de.alvozo.common.datamodel;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.enumtypes.JobParameterTyp;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RangeElement implements Serializable {
  private static Log log = LogFactory.getLog(RangeElement.class);
  private static final long serialVersionUID = 1L;

  JobParameterTyp typ;
  boolean alle;
  boolean einen;
  boolean bereich;

  Object exact;
  Object von;
  Object bis;

  /**
   * Defaults to the all-values mode with no values, so getWhereElement returns its input unchanged
   * and toString yields "<ALLE>".
   */
  public RangeElement(JobParameterTyp typ) {
    this.typ = typ;
    this.alle = true;
    this.einen = false;
    this.bereich = false;
    this.exact = null;
    this.von = null;
    this.bis = null;
  }

  /**
   * Values are stored as given, so callers must pass objects of the boxed type matching typ and
   * set the flags consistently.
   */
  public RangeElement(JobParameterTyp typ, boolean alle, boolean einen, boolean bereich, Object exact, Object von, Object bis) {
    super();
    this.typ = typ;
    this.alle = alle;
    this.einen = einen;
    this.bereich = bereich;
    this.exact = exact;
    this.von = von;
    this.bis = bis;
  }

  /**
   * Returns where with one condition added for exact, or two for von and bis. A typ outside the
   * four handled kinds leaves where unchanged, and in the INT and DOUBLE branches a null value
   * fails when unboxed.
   */
  public String getWhereElement(String where, String varName) {
    if (alle)
      return where;

    if (typ == JobParameterTyp.STRING) {
      if (einen) {
        where = Util.addFilter(where, varName, "=", (String) exact);
      } else {
        where = Util.addFilter(where, varName, ">=", (String) von);
        where = Util.addFilter(where, varName, "<=", (String) bis);
      }
    }

    if (typ == JobParameterTyp.INT) {
      if (einen) {
        where = Util.addForceFilter(where, varName, "=", ((Integer) exact).intValue());
      } else {
        where = Util.addForceFilter(where, varName, ">=", ((Integer) von).intValue());
        where = Util.addForceFilter(where, varName, "<=", ((Integer) bis).intValue());
      }
    }

    if (typ == JobParameterTyp.DOUBLE) {
      if (einen) {
        where = Util.addFilter(where, varName, "=", ((Double) exact).doubleValue());
      } else {
        where = Util.addFilter(where, varName, ">=", ((Double) von).doubleValue());
        where = Util.addFilter(where, varName, "<=", ((Double) bis).doubleValue());
      }
    }

    // For dates, exact goes through Util.addDateFilter, while a range uses ">=" von and "<" bis
    // plus one day, so values up to just before the day after bis still match.
    if (typ == JobParameterTyp.DATE) {
      if (einen) {
        where = Util.addDateFilter(where, varName, (Date) exact);
      } else {
        where = Util.addFilter(where, varName, ">=", (Date) von);
        where = Util.addFilter(where, varName, "<", DateUtil.dateAddDays((Date) bis, 1));
      }
    }

    return where;
  }

  @Override
  public String toString() {
    // Stays null when typ is none of the four handled kinds, and that null is what gets returned.
    String ret = null;
    log.debug("Range-Element-Alle:" + alle);
    if (alle) {
      return "<ALLE>";
    }

    if (typ == JobParameterTyp.STRING) {
      if (einen) {
        ret = "Wert=" + (String) exact;
      } else {
        ret = "Von=" + (String) von + " ";
        ret += "Bis=" + (String) bis;
      }
    }

    if (typ == JobParameterTyp.INT) {
      if (einen) {
        ret = "Wert=" + Converter.intToString(((Integer) exact).intValue());
      } else {
        ret = "Von=" + Converter.intToString(((Integer) von).intValue()) + " ";
        ret += "Bis=" + Converter.intToString(((Integer) bis).intValue());
      }
    }

    // Doubles and dates are labelled value/min/max, strings and integers Wert/Von/Bis; numbers and
    // dates are formatted through Converter.
    if (typ == JobParameterTyp.DOUBLE) {
      if (einen) {
        ret = "value=" + Converter.doubleToString(((Double) exact).doubleValue());
      } else {
        ret = "min=" + Converter.doubleToString(((Double) von).doubleValue()) + " ";
        ret += "max=" + Converter.doubleToString(((Double) bis).doubleValue());
      }
    }

    if (typ == JobParameterTyp.DATE) {
      if (einen) {
        ret = "value=" + Converter.dateToString((Date) exact);
      } else {
        ret = "min=" + Converter.dateToString((Date) von) + " ";
        ret += "max=" + Converter.dateToString((Date) bis);
      }
    }

    return ret;
  }

  // Getter
  public JobParameterTyp getTyp() {
    return typ;
  }

  public boolean isAlle() {
    return alle;
  }

  public boolean isEinen() {
    return einen;
  }

  public boolean isBereich() {
    return bereich;
  }

  public Object getExact() {
    return exact;
  }

  public Object getVon() {
    return von;
  }

  public Object getBis() {
    return bis;
  }

}
