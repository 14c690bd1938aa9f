/*
 * Serializable bundle of what is needed to run one report: the Reportinfo, a map of named
 * parameters, switches for showing, saving and printing, printer and paper tray settings, a file
 * name with postfix, and a copy count. Callers fill it through addParameter and the setters and
 * then pass it on. The class itself only stores the values.
 */
package de.alvozo.common.datamodel.batch;

import de.alvozo.common.datamodel.admin.Reportinfo;
import de.alvozo.common.datamodel.enumtypes.ReportParameter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportSpec implements Serializable {

	
	
	public ReportSpec() {

	}

	private static final long serialVersionUID = 1L;

	/**
	 * When filled through addParameter, the keys are the names of ReportParameter constants.
	 * Serialization only succeeds if every value in the map is itself Serializable.
	 */
	Map<String,Object> parameters = new HashMap<String,Object>();
	Reportinfo reportinfo;
	String dokumentname;
	boolean show;
	boolean save;
	boolean print;
	boolean showPrintDialog;
	String printerName;
	
	String filename;
	String postfix;
	
	String einzugsfach;
	/**
	 * Starts at 1, so getAnzahl returns 1 unless setAnzahl is called.
	 */
	int anzahl=1; //Anzahl der Drucke

	/**
	 * Stores value under param.getName() and replaces any earlier value for the same key; for
	 * example, REPORT_DIR lands under SUBREPORT_DIR. A null param throws NullPointerException.
	 */
	public void addParameter(ReportParameter param, Object value) {
		parameters.put(param.getName(), value);
	}
	
	public Reportinfo getReportinfo() {
		return reportinfo;
	}

	public boolean isShow() {
		return show;
	}

	public boolean isSave() {
		return save;
	}

	public boolean isPrint() {
		return print;
	}

	public boolean isShowPrintDialog() {
		return showPrintDialog;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setReportinfo(Reportinfo reportinfo) {
		this.reportinfo = reportinfo;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public void setShowPrintDialog(boolean showPrintDialog) {
		this.showPrintDialog = showPrintDialog;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	/**
	 * Returns the live map, so any change the caller makes to it shows up in this spec.
	 */
	public Map<String, Object> getParameters() {
		return parameters;
	}

	/**
	 * Replaces the whole map and drops anything added before; later addParameter calls write into
	 * the new map.
	 */
	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the dokumentname
	 */
	public String getDokumentname() {
		return dokumentname;
	}

	/**
	 * @param dokumentname the dokumentname to set
	 */
	public void setDokumentname(String dokumentname) {
		this.dokumentname = dokumentname;
	}

	/**
	 * @return the postfix
	 */
	public String getPostfix() {
		return postfix;
	}

	/**
	 * @param postfix the postfix to set
	 */
	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @return the einzugsfach
	 */
	public String getEinzugsfach() {
		return einzugsfach;
	}

	/**
	 * @param einzugsfach the einzugsfach to set
	 */
	public void setEinzugsfach(String einzugsfach) {
		this.einzugsfach = einzugsfach;
	}

	/**
	 * @return the anzahl
	 */
	public int getAnzahl() {
		return anzahl;
	}

	/**
	 * @param anzahl the anzahl to set
	 */
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}

}
