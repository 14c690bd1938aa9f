/*
 * Groups a header made of two texts with a list of causes, one per matching analysis record. It
 * renders the header and each cause's text as an indented bullet block.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Formatter;
import de.alvozo.common.datamodel.admin.Analyse;

import java.util.ArrayList;
import java.util.List;

public class AnalyseElement {

    Analyse analyse;
    String text1;
    String text2;
    /**
     * Not read by toString(), which always passes true; AnalyseElementList uses this flag to
     * decide whether the header is printed.
     */
    boolean withHeader;
    /**
     * Starts as an empty list so addUrsache works without any setup. setUrsacheList replaces it
     * with the caller's list object.
     */
    List<AnalyseUrsacheElement> analyseUrsacheElementList = new ArrayList<>();

    public void addUrsache(AnalyseUrsacheElement.Ursache ursache, Analyse analyse) {
        analyseUrsacheElementList.add(new AnalyseUrsacheElement(ursache, analyse));
    }

    public String toString() {
        return toString(true);
    }

    /**
     * With the header, a dashed separator line and getHeader() come first. Each cause then adds a
     * new line starting with "   *  ". With no causes and no header the result is the empty
     * string. A null list, possible after setUrsacheList(null), makes the loop throw.
     */
    public String toString(boolean withHeader) {
        String ret = "";
        if (withHeader) {
            ret += "\n----------------------------------------------------------\n";
            ret += this.getHeader();
        }
        for (AnalyseUrsacheElement e : analyseUrsacheElementList) {
            ret += "\n   *  " + e.getText();
        }
        return ret;
    }

    /**
     * text1 and text2 are joined with a newline through Formatter.append.
     */
    String getHeader() {
        return Formatter.append(text1, text2, "\n");
    }

    public Analyse getAnalyse() {
        return analyse;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public List<AnalyseUrsacheElement> getAnalyseUrsacheElementList() {
        return analyseUrsacheElementList;
    }

    public void setAnalyse(Analyse analyse) {
        this.analyse = analyse;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setUrsacheList(List<AnalyseUrsacheElement> ursacheList) {
        this.analyseUrsacheElementList = ursacheList;
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public void setWithHeader(boolean withHeader) {
        this.withHeader = withHeader;
    }
}
