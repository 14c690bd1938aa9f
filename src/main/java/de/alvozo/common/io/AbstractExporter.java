/*
 * Turns rows of database values into fixed-width text records, one line per row, ending with a
 * carriage return and line feed. A subclass describes each column as an Element, and getSql builds
 * the matching select statement from those Elements plus the from-part the subclass supplies.
 * writeRecordToFile then walks the Elements and the row's values side by side by index, choosing
 * how to format each value from the Element's type constant. Each value can pass through an
 * overridable converter hook first, and the shared leadingZeros flag switches numeric output
 * between printLeading0 and rprint.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.IMappings;
import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.AbortBatchException;
import de.alvozo.common.exceptions.CalculationException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Superklasse für alle Exporter&lt;br&gt;
 * Ziel: Export im Text-Format mit festen Feldgrössen
 */
public abstract class AbstractExporter implements IExporter 
{
    /**
     * One logger shared by all exporters; writeRecordToFile logs each field position at debug
     * level.
     */
    private static Log log = LogFactory.getLog (AbstractExporter.class);

	/**
	 * Static and not final, so any reassignment changes it for every exporter in the JVM. It is
	 * printed after each non-null value, and the empty default places fields directly next to each
	 * other.
	 */
	protected static String FIELD_SEPARATOR = "";
	/**
	 * Printed once at the end of every record, after all fields.
	 */
	protected static String RECORD_SEPARATOR = "\r\n";
	/** Plausibles Untergrenze für Datum-Check */
	protected static int JAHR_MIN;
	
	/**
	 * These codes are the case labels of the switch in writeRecordToFile. An Element whose type
	 * matches none of them writes nothing for a non-null value, though the field separator still
	 * follows.
	 */
	protected static final int TYPE_A = 1; // Alphanumerisch - linksbündig mit TRAILING-BLANK
	protected static final int TYPE_I = 2; // Ganzzahlig.. älteste Bedeutung
	protected static final int TYPE_INN = 3; // Nummer-alphanumerisch (kompakt + 0), RECHTSBÜNDIG
	protected static final int TYPE_N0 = 4; // Nachkommastellen 0
	protected static final int TYPE_N1 = 5; // Nachkommastellen 1
	protected static final int TYPE_N2 = 6; // Nachkommastellen 2
	protected static final int TYPE_N2V = 7; // Nachkommastellen 2 vorzeichenbehaftet
	protected static final int TYPE_D = 8; // Datum YYYYMMDD (!anderes Format als später)
	protected static final int TYPE_D8 = 9; // Datum im langen Format, linksbündig
	protected static final int TYPE_D10 = 10; // Datum im Format TT.MM.YYYY, linksbündig
	protected static final int TYPE_T = 11; // Zeit im Format HHMMSS0 (mit letzter 1/10-Sekunde als 0)
	protected static final int TYPE_B = 12; // Boolean als J oder N
	protected static final int TYPE_DK = 13; // Datentype Dynamic Kurztext
	protected static final int TYPE_DKN = 14; // Datentype Dynamic Nummerischer Kurztext
	protected static final int TYPE_DL = 15; // Datentype Dynamic Langtext
	protected static final int TYPE_AR = 16; // Zusatztyp rechtsbündig
	/**
	 * Values of this type are passed to the converter hooks but never written, so a subclass can
	 * react to a column without giving it space in the record.
	 */
	protected static final int TYPE_IGNORE = 17; // teschnische Type zur Ignorierung
	
	protected int VUNR;
	
	protected int	 batchTimeout; // Timeout für Batch

	protected ExportModule 	module;

	protected ExportFile exportFile;
	
	/** Map für alle Domains */
	protected IMappings mappings;
	
	/**
	 * Read through isLeadingZeros for types I, N0, N1 and N2V, choosing printLeading0 instead of
	 * rprint.
	 */
	protected boolean	leadingZeros = false;
	
	/**
	 * Set to the index of the field being written, so after an exception in writeRecordToFile it
	 * still points at the failing column.
	 */
	protected int counter = -1;
	
	protected Object[] valueArray = null;
	
	public enum FORMAT {
		NORMAL,
		LEADING_ZERO,
		TRAILING_BLANK
	}

	/**
	 * Kleine Klasse für die Beschreibung der einzelnen Komponenten
	 */
	protected class Element
	{
		/**
		 * The constructors without a format set NORMAL, except the fixed-length ones, which leave
		 * this null.
		 */
		FORMAT format;
		String name;
		String ueberschrift;
		/**
		 * Stays 0 in the constructors that take no length, which gives such a column no width in
		 * the record.
		 */
		int len;
		int type;
		Domain domain;
		/**
		 * Zero, the default when no converter argument is given, means no conversion; most types
		 * call a converter hook only when this is greater than 0.
		 */
		int intConverter;
		
		/**
		 * Construktor mit Basis-Informationen
		 * @param name Name incl. Tabellennamen
		 * @param type Datentype
		 * @param domain Domain
		 */
		public Element (String name, int type, Domain domain)
		{
			// Uses the column name as its own heading.
			this (name, name, type, domain);			
		}
		
		/**
		 * Construktor mit Basis-Informationen
		 * @param name Name incl. Tabellennamen
		 * @param ueberschrift Spaltenheader
		 * @param type Datentype
		 * @param domain Domain
		 */
		public Element (String name, String ueberschrift, int type, Domain domain)
		{
			this.name = name;
			this.ueberschrift = ueberschrift;
			this.format = FORMAT.NORMAL;
			this.type = type;
			this.domain = domain;			
		}
		
		/**
		 * Construktor mit Basis-Informationen für Integer oder String
		 * @param name Name incl. Tabellennamen
		 * @param type Datentype
		 * @param domain Domain
		 * @param intConverter Konvertierregel
		 */
		public Element (String name, int type, Domain domain, int intConverter)
		{
			this(name, type, domain);
			this.intConverter = intConverter;
		}
		
		/**
		 * Construktor mit Basis-Informationen für Integer oder String
		 * @param name Name incl. Tabellennamen
		 * @param ueberschrift Spaltenheader
		 * @param type Datentype
		 * @param domain Domain
		 * @param intConverter Konvertierregel
		 */
		public Element (String name, String ueberschrift, int type, Domain domain, int intConverter)
		{
			this(name, ueberschrift, type, domain);
			this.intConverter = intConverter;
		}

		/**
		 * Mit fester Länge
		 * @param name
		 * @param len
		 * @param type
		 */
		public Element (String name, int len, int type, Domain domain)
		{
			// Heading and format stay null here, unlike the other constructors.
			this.name = name;
			this.len = len;
			this.type = type;
			this.domain = domain;
		}
		
		/**
		 * Mit fester Länge
		 * @param name
		 * @param len
		 * @param type
		 */
		public Element (String name, int len, int type, Domain domain, int intConverter)
		{
			this(name, len, type, domain);
			this.intConverter = intConverter;
		}

		/**
		 * Bei anderen Elementen
		 * @param name
		 * @param format
		 * @param len
		 * @param type
		 */
		public Element (String name, FORMAT format, int len, int type, Domain domain, int intConverter)
		{
			// Uses the name as the heading as well.
			this(name, name, format, len, type, domain);
			this.intConverter = intConverter;
		}

        public Element(String name, FORMAT format, int len, int type, Domain domain) 
        {
            this(name, name, format, len, type, domain);
        }

        /**
         * Bei anderen Elementen
         * @param name
         * @param format
         * @param len
         * @param type
         */
        public Element (String name, String ueberschrift, FORMAT format, int len, int type, Domain domain)
        {
            this.name = name;
            this.ueberschrift = ueberschrift;
            this.format = format;
            this.len = len;
            this.type = type;
            this.domain = domain;
        }
		
	}
	
	public AbstractExporter(ExportModule module)
	{
		this.module = module;
        // Static and reset by every new exporter, so all instances share the latest value: the
        // current year minus 5, e.g. Y gives Y-5.
        JAHR_MIN = DateUtil.getCurrentYear() - 5;
	}

	@Override
	public int export() throws CalculationException, AbortBatchException 
	{
	    // Default does nothing and reports 0.
	    return 0;
	}
    
    protected String getExtension()
    {
        return "txt";
    }
	
	/**
	 * Schreibt den Kopf der Datei; Standard: nichts
	 */
	protected void writeHeaderToFile(ExportFile exportFile) throws IOException
	{
		
	}
	
	protected boolean isSelectDistinct()
	{
	    // When overridden to return true, getFieldList starts the query with "select distinct ".
	    return false;
	}
	
	/**
	 * Liefert die SQL-Abfrage für den angegebenen Tabellen-Teil
	 * @return
	 */
	protected String getSql(Element[] ea, int tableIndex)
	{
		// The field list ends with a space, so the from-part can start right away; elements "a.x"
		// and "a.y" with a from-part "from a" give "select a.x,a.y from a".
		return getFieldList(ea) + getSqlFromPart(tableIndex);
	}

    String getFieldList(Element[] ea) 
    {
        // The column order here must match the value order writeRecordToFile expects, because both
        // use the same Element array by index.
        StringBuffer sb = isSelectDistinct() ? new StringBuffer ("select distinct ") : new StringBuffer ("select ");
        
        int cnt = 0;
        for (Element e : ea) 
        {
            // The post-increment puts a comma before every name except the first.
            if (cnt++ > 0) 
            {
                sb.append (",");
            }
            sb.append (e.name);
			
        }
        sb.append (" ");


        return sb.toString();
    }
	
    
	/**
	 * Requires va to have at least as many entries as ea, with va[j] belonging to ea[j]; the
	 * value's runtime class must fit the element type, or a cast throws ClassCastException partway
	 * through the record.
	 */
	public void writeRecordToFile (ExportFile exportFile, Element ea[], Object va[]) throws IOException
	{

		for (int j = 0; j < ea.length; j++) {
			Element e = ea [j];
			counter = j;
			log.debug ("Print-Position: " + j + " Element=" + e.name);

			// Wenn NULL, wird die Länge mit Blanks gefüllt                                         
			if (va[j] == null) {
				exportFile.lprint ("", e.len);
			}
			else {
			    if (e.name.startsWith("concat(p.pid"))
			        log.debug ("Debug Zeile");
				switch (e.type) {
					
					case TYPE_IGNORE:
						// The converter results are thrown away; only the hooks' own effects
						// count. Long values match none of these branches.
						if (va[j] instanceof BigInteger) {
							int iValue = ((BigInteger)va[j]).intValue();
							intConverter (e.intConverter, iValue);
						}
						if (va[j] instanceof Integer) {
							int iV = (Integer)va[j];
							intConverter (e.intConverter, iV);
						}
						if (va[j] instanceof String) {
							String sV = (String)va[j];
							stringConverter (e.intConverter, sV);
						}
						break;
						
					case TYPE_A:
						// Integer values go through the string converter as text and are parsed
						// back before printing; every other value must be a String.
						if (va[j] instanceof Integer) {
							Integer iValue = (Integer)va[j];
							if (e.intConverter > 0) {
								String s = stringConverter (e.intConverter, Converter.intToString(iValue));
								iValue = Converter.stringToInt(s);
							}
							exportFile.lprint ((int)iValue, e.len);
						}
						else {
							String sValue = (String) va[j];
							if (e.intConverter > 0)
								sValue = stringConverter (e.intConverter, sValue);
							exportFile.lprint (sValue, e.len);
						}
						break;
					case TYPE_I:
						// Integer, Long and BigInteger are printed directly; anything else is
						// taken as a byte[] or String of digits and parsed with Long.parseLong.
						if (va[j] instanceof Integer) {
							Integer iValue = (Integer) va[j];
							if (e.intConverter > 0)
								iValue = intConverter (e.intConverter, iValue);
							if (isLeadingZeros())
								exportFile.printLeading0 ((int)iValue, e.len);
							else
								exportFile.rprint ((int)iValue, e.len);
						}
						else if (va[j] instanceof Long) {
							Long lValue = (Long) va[j];
							if (e.intConverter > 0)
								lValue = longConverter (e.intConverter, lValue);
							if (isLeadingZeros())
								exportFile.printLeading0 (lValue, e.len);
							else
								exportFile.rprint (lValue, e.len);
							}
						else if (va[j] instanceof BigInteger) {
							BigInteger bigValue = (BigInteger) va[j];
							// longValue keeps only the low 64 bits of a larger BigInteger.
							long lValue = (long)bigValue.longValue();
							if (e.intConverter > 0)
								lValue = longConverter (e.intConverter, bigValue.longValue());
							if (isLeadingZeros())
								exportFile.printLeading0 (lValue, e.len);
							else
								exportFile.rprint (lValue, e.len);
						}
						else {
							String sValue;
							if (va[j] instanceof byte[])
								sValue = new String ((byte[])va[j]);
							else
								sValue = (String) va[j];
							if (e.intConverter > 0)
								sValue = Converter.intToString(intConverter (e.intConverter, Converter.stringToInt(sValue)));
							if (isLeadingZeros())
								exportFile.printLeading0 (Long.parseLong(sValue), e.len);
							else
								exportFile.rprint (Long.parseLong(sValue), e.len);
						}
						break;
						
					case TYPE_INN:
						// Any Number is cut to an int, e.g. a Double 12.7 gives 12; values that
						// are neither Number nor String write nothing.
						if (va[j] instanceof Number || va[j] instanceof String) {
							Integer iValue = (va[j] instanceof Number) ? ((Number) va[j]).intValue() : Converter.stringToInt ((String) va[j]);
							if (e.intConverter > 0)
								iValue = intConverter (e.intConverter, iValue);
							exportFile.rprint (Converter.intToNotNullString ((int)iValue), e.len);
						}
						break;
						
					case TYPE_N0:
						// The value must be a Double; longValue drops the fraction, so 12.9 is
						// written as 12.
						Double nValue = (Double) va[j];
						if (e.intConverter > 0)
							nValue = doubleConverter (e.intConverter, nValue);
						if (isLeadingZeros())
							exportFile.printLeading0 (nValue.longValue(), e.len);
						else
							exportFile.rprint (nValue.longValue(), e.len);
						break;
						
					case TYPE_N1:
						nValue = (Double) va[j];
						if (e.intConverter > 0)
							nValue = doubleConverter (e.intConverter, nValue);
						// Shifts one decimal place into the integer part, e.g. 12.34 becomes 123.4
						// before Util.euro, and longValue then drops any remaining fraction.
						nValue = Util.euro(nValue * 10);
						if (isLeadingZeros())
							exportFile.printLeading0 (nValue.longValue(), e.len);
						else
							exportFile.rprint (nValue.longValue(), e.len);
						break;
						
					case TYPE_N2:
						nValue = (Double) va[j];
						if (e.intConverter > 0)
							nValue = doubleConverter (e.intConverter, nValue);
						// Shifts two decimal places, e.g. 12.34 becomes 1234 before Util.euro.
						nValue = Util.euro(nValue * 100);
						if (isLeadingZeros())
							exportFile.printLeading0 (nValue.longValue(), e.len);
						else
							exportFile.rprint (nValue.longValue(), e.len);
						break;
					case TYPE_N2V:
						nValue = (Double) va[j];
						if (e.intConverter > 0)
							nValue = doubleConverter (e.intConverter, nValue);
						nValue = Util.euro(nValue * 100);
						// The sign takes one character of the field width and the magnitude gets
						// the remaining len-1. For example, -5.5 with len 10 writes "-" and then
						// 550 in 9 positions; zero is written with "+".
						exportFile.lprint ((nValue < 0 ? "-" : "+"), 1);
						if (isLeadingZeros())
							exportFile.printLeading0 (Math.abs(nValue.longValue()), e.len-1);
						else
							exportFile.rprint (Math.abs(nValue.longValue()), e.len-1);
						break;
					case TYPE_D:
						Date dValue;
						// Only Date or byte[] text is accepted here; a String value throws
						// ClassCastException, unlike D8 and D10.
						if (va[j] instanceof Date) {
							dValue = (Date) va[j];
						}
						else {
							dValue = Converter.stringToDate(new String ((byte[])va[j]));
						}
						if (e.intConverter > 0)
							dValue = dateConverter (e.intConverter, dValue);
						String sValue = Converter.dateToSortableString(dValue);
						exportFile.lprint (sValue, e.len);
						break;
					case TYPE_D8:
						// Accepts a Date, a String or byte[] text; the text forms are parsed with
						// Converter.stringToDate.
						if (va[j] instanceof Date) {
							dValue = (Date) va[j];
						} else if ( va[j] instanceof String ) {
						    dValue = Converter.stringToDate( (String) va[j] );
						} else {
							dValue = Converter.stringToDate( new String ( ( byte[] ) va[j] ) );
						}
						if (e.intConverter > 0)
							dValue = dateConverter (e.intConverter, dValue);
						sValue = Converter.dateToLongString(dValue);
						exportFile.lprint (sValue, e.len);
						break;					
					case TYPE_D10:
						if (va[j] instanceof Date) {
							dValue = (Date) va[j];
						} else if ( va[j] instanceof String ) {
						    dValue = Converter.stringToDate( (String) va[j] );
						} else {
							dValue = Converter.stringToDate( new String ( ( byte[] ) va[j] ) );
						}
						if (e.intConverter > 0)
							dValue = dateConverter (e.intConverter, dValue);
						sValue = Converter.dateToString(dValue);
						exportFile.lprint (sValue, e.len);
						break;	
					case TYPE_T:
						// No converter is applied here; the appended "0" fills the
						// tenth-of-a-second position.
						Date tValue = (Date) va[j];
						sValue = Converter.timeToSortableString(tValue);
						exportFile.lprint (sValue + "0", e.len);
						break;	
						
					case TYPE_B:
						// Numeric values give "N" for 0 and "J" for any other number; anything
						// else must be a Boolean.
						if (va[j] instanceof BigInteger) {
							int booleanValue = ((BigInteger) va[j]).intValue();
							exportFile.lprint (booleanValue == 0 ? "N" : "J", e.len);
						}
						else if (va[j] instanceof Integer) {
							int booleanValue = (Integer) va[j];
							exportFile.lprint (booleanValue == 0 ? "N" : "J", e.len);
						}
						else {
							Boolean bValue = (Boolean) va[j];
							exportFile.lprint (bValue == false ? "N" : "J", e.len);
						}
						break;
					case TYPE_DK:
						Integer keyKurz;
						// mappings is not assigned in this class, so a subclass must set it before
						// any DK, DKN or DL column is written.
						if (va[j] instanceof BigInteger) { 
							keyKurz = ((BigInteger) va[j]).intValue();
						} else { 
							keyKurz = (Integer)va[j]; 
						}
						String kurztext = mappings.getForceKurztext (e.domain, keyKurz); 
						if (e.intConverter > 0)
							kurztext = stringConverter (e.intConverter, kurztext);
						exportFile.lprint (kurztext, e.len);
						break;
					case TYPE_DKN:
						if (va[j] instanceof BigInteger) { 
							keyKurz = ((BigInteger) va[j]).intValue();
						} else { 
							keyKurz = (Integer)va[j]; 
						}
						kurztext = mappings.getForceKurztext (e.domain, keyKurz); 
						if (e.intConverter > 0)
							kurztext = stringConverter (e.intConverter, kurztext);
						// The looked-up short text is padded to the full field length before
						// printing.
						exportFile.lprint (Converter.stringToForceLeading0String (kurztext, e.len), e.len);
						break;	
					case TYPE_DL:
						Integer keyLang;
						if (va[j] instanceof BigInteger) { 
							keyLang = ((BigInteger) va[j]).intValue();
						} else { 
							keyLang = (Integer)va[j]; 
						}
						// Unlike the short-text types, the long text gets no converter.
						String langtext = mappings.getForceText (e.domain, keyLang);  
						exportFile.lprint (langtext, e.len);
						break;
				    case TYPE_AR:
	                    // Same handling as TYPE_A, but printed with rprint.
	                    if (va[j] instanceof Integer) {
	                        Integer iValue = (Integer)va[j];
	                        if (e.intConverter > 0) {
	                            String s = stringConverter (e.intConverter, Converter.intToString(iValue));
	                            iValue = Converter.stringToInt(s);
	                        }
	                        exportFile.rprint ((int)iValue, e.len);
	                    }
	                    else {
	                        String srValue = (String) va[j];
	                        if (e.intConverter > 0)
	                            srValue = stringConverter (e.intConverter, srValue);
	                        exportFile.rprint (srValue, e.len);
	                    }
	                    break;
						
				} // End of switch
				exportFile.print (FIELD_SEPARATOR);
					
			} //end of if/else
		} // End of for-each field
		// Written even when every value was null, so each call produces exactly one line.
		exportFile.print (RECORD_SEPARATOR);
	}

	/**
	 * Zurück die Anzahl von Tabellen, die im Mixed-Verfahren in das File gebracht werden
	 * @return
	 */
	protected int getNumberOfTables()
	{
		// Callers use the count to decide how many table parts to query; the default is a single
		// table.
		return 1;
	}
	
	/**
	 * Liefert den variablen Teil der From-Klausel für Select (Parameter)
	 * @return
	 */
	abstract String getSqlFromPart(int tableIndex); 
	
	/**
	 * Like getSqlFromPart, this is package-private, so only exporters in this package can
	 * implement it. The returned array fixes both the select column order and the record layout
	 * for that table index.
	 */
	abstract Element[] getElementArray(int tableIndex); 
	
	/**
	 * Convertierregel für Int-Typen
	 * @param converterNumber
	 * @param value
	 * @return
	 */
	protected int intConverter (int converterNumber, int value)
	{
		// This and the following converter hooks return the value unchanged; subclasses override
		// them and switch on converterNumber, the Element's intConverter.
		return value;
	}

	/**
	 * Convertierregel für Long-Typen
	 * @param converterNumber
	 * @param value
	 * @return
	 */
	protected long longConverter (int converterNumber, long value)
	{
		return value;
	}

	/**
	 * Convertierregel für String-Typen
	 * @param converterNumber
	 * @param value
	 * @return
	 */
	protected String stringConverter (int converterNumber, String value)
	{
		return value;
	}
	
	/**
	 * Convertierregel für Double-Typen
	 * @param converterNumber
	 * @param value
	 * @return
	 */
	protected double doubleConverter (int converterNumber, double value)
	{
		return value;
	}

	/**
	 * Convertierregel für Date-Typen
	 * @param converterNumber
	 * @param value
	 * @return
	 */
	protected Date dateConverter (int converterNumber, Date value)
	{
		return value;
	}
	

	public boolean isLeadingZeros() {
		return leadingZeros;
	}

	public void setLeadingZeros(boolean leadingZeros) {
		this.leadingZeros = leadingZeros;
	}
	
	@Override
	public String getMessage() {
		// Default reports no message.
		return null;
	}
}
