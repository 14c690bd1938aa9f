package de.alvozo.common.core;

import java.util.Date;

/**
 * Diese Klasse dient als Hilfsklasse für das Einfügen von SQL-Paaren sb1 und sb2 mit gleicher Stellung.
 * 
 * 
 * 
 */
public class SqlPairAppender {

	/**
	 * put appends to sb1 and sb2 on every call, so the n-th entry in one buffer always lines up
	 * with the n-th entry in the other.
	 */
	StringBuffer sb1;
	StringBuffer sb2;
	String suffix="";			


	public SqlPairAppender(StringBuffer sb1, StringBuffer sb2) {
		this.sb1=sb1;
		this.sb2=sb2;
	}
	
	public void put(String t1,String t2){
		sb1.append(t1);
		sb2.append(t2);

		// The suffix follows each side of every pair. With suffix ",", put("a","1") adds "a," and
		// "1,". An empty suffix adds nothing.
		if (!Util.isEmpty(suffix)) {

			sb1.append(suffix);
			sb2.append(suffix);			

		}
	}
	
	
	/**
	 * Konvertiert den Integer in einen String und fügt dann mit put(String t1,String t2) hinzu
	 * 
	 * @param t1
	 * @param t2
	 */
	public void put(String t1,int t2){
		// Only the second value is converted. t1 is always appended unchanged.
		String t2s=Converter.intToString(t2);
		put(t1,t2s);
	}

	
	/**
	 * Konvertiert den Double in einen String und fügt dann mit put(String t1,String t2) hinzu
	 * 
	 * @param t1
	 * @param t2
	 */
	public void put(String t1,double t2){
		String t2s=Converter.doubleToString(t2);
		put(t1,t2s);
	}
	
	/**
	 * Konvertiert den boolean in einen String und fügt dann mit put(String t1,String t2) hinzu
	 * 
	 * @param t1
	 * @param t2
	 */
	public void put(String t1,boolean t2){
		String t2s=Converter.booleanToString(t2);
		put(t1,t2s);
	}

	/**
	 * Wandelt den Timestamp des Date-Felds um und fügt dann mit put(String t1,String t2) hinzu
	 * 
	 * @param t1
	 * @param t2
	 */
	public void put(String t1,Date t2){
		String t2s=Converter.dateToSqlString(t2);
		put(t1,t2s);
	}
	

	public StringBuffer getSb1() {
		return sb1;
	}

	public StringBuffer getSb2() {
		return sb2;
	}

	/**
	 * Replacing one buffer alone breaks the alignment with the other.
	 */
	public void setSb1(StringBuffer sb1) {
		this.sb1 = sb1;
	}

	public void setSb2(StringBuffer sb2) {
		this.sb2 = sb2;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}







	

	
}
