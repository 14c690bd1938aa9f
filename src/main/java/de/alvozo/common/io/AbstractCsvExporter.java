/*
 * Turns one export record into a CSV line by converting each value according to its element's
 * numeric type code, then printing it through the ExportFile with the format and length the
 * element carries. Most types first normalise the raw value (Integer, BigInteger, BigDecimal,
 * String, byte[] or Date), then pass it through the inherited string, int, long, double or date
 * converter when the element's intConverter is positive. writeHeaderToFile prints element captions
 * before any record when the subclass's withHeader allows it. getStringValue and getLongValue
 * repeat the same per-type conversions but return the result instead of printing it.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Converter;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses decide only whether a header line is written; all value formatting comes from the
 * type codes handled here.
 */
public abstract class AbstractCsvExporter extends AbstractExporter {
	private static Log log = LogFactory
            .getLog(AbstractCsvExporter.class);
	
	public AbstractCsvExporter(ExportModule module) {
		super(module);
	}

	/**
	 * ea and valueArray are parallel arrays read by the same index, so valueArray must be at least
	 * as long as ea or the loop throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void writeRecordToFile(ExportFile exportFile,
			Element[] ea,
			Object[] valueArray) throws IOException {
		
		for (int i=0; i < ea.length; i++ ){
			Element element = ea[i];
			// Keeps the current column index in the inherited counter field while that element is
			// being converted.
			counter = i;
			// wenn die Value leer ist und es ist kein Versteckter Text, dann gleich den nullwert
			
			if (valueArray[i] == null && element.type != 17) {
				exportFile.printCsv(element.format, element.len, "");
			} else  {
				switch (element.type) {
				// Numbers with a converter go through their string form and the converter's string
				// result is printed; without a converter they are printed as int. A BigInteger
				// keeps only its low 32 bits through intValue, and any other non-byte[] value is
				// cast to String.
				case 1: {
					if (valueArray[i] instanceof Integer) {
						Integer iValue = (Integer)valueArray[i];
						if (element.intConverter  > 0) {
							String s = stringConverter(element.intConverter, Converter.intToString(iValue));
							exportFile.printCsv(element.format, element.len, s);
						} else {
							exportFile.printCsv(element.format, element.len, iValue.intValue());
						}
					} else if ((valueArray[i] instanceof BigInteger)) {
						int iValue = ((BigInteger)valueArray[i]).intValue();
						if (element.intConverter  > 0) {
							String s = stringConverter(element.intConverter, Converter.intToString(iValue));
							exportFile.printCsv(element.format, element.len, s);
						} else {						
							exportFile.printCsv(element.format, element.len, iValue);
						}
					} else if ((valueArray[i] instanceof byte [])) {
						String sValue = new String((byte []) valueArray[i]);
						if (element.intConverter  > 0) {
							sValue = stringConverter(element.intConverter, sValue);
						}
						exportFile.printCsv(element.format, element.len, sValue);
					} else  {
						String sValue = (String) valueArray[i];
						if (element.intConverter  > 0) {
							sValue = stringConverter(element.intConverter, sValue);
						}
						exportFile.printCsv(element.format, element.len, sValue);
					}
					break; }

				// Prints a long. BigDecimal and BigInteger are cut to long, so a BigDecimal 12.7
				// prints as 12.
				case 2: {
					if (valueArray[i] instanceof Integer) {
						Integer iValue = (Integer)valueArray[i];
						if (element.intConverter  > 0) {
							iValue = intConverter(element.intConverter, iValue);
						}
						exportFile.printCsv(element.format, element.len, iValue.intValue());
					} else if (valueArray[i] instanceof Long) {
						Long lValue = (Long)valueArray[i];
						if (element.intConverter  > 0) {
							lValue = longConverter(element.intConverter, lValue);
						}
						exportFile.printCsv(element.format, element.len, lValue.longValue());
					} else if (valueArray[i] instanceof BigInteger) {
						BigInteger bigValue = (BigInteger) valueArray[i];
						long lValue = bigValue.longValue();
						if (element.intConverter > 0) {
							lValue = longConverter(element.intConverter, lValue);
						}
						exportFile.printCsv(element.format, element.len, lValue);
					} else if (valueArray[i] instanceof java.math.BigDecimal) {
						BigDecimal bigValue = (java.math.BigDecimal) valueArray[i];
						long lValue = bigValue.longValue();
						if (element.intConverter > 0) {
							lValue = longConverter(element.intConverter, lValue);
						}
						exportFile.printCsv(element.format, element.len, lValue);
					} else {
						// A String or byte[] value with a converter passes through the int
						// converter, so it must fit in an int; the result, or the raw text without
						// a converter, is parsed by Long.parseLong and throws
						// NumberFormatException for non-digits.
						String sValue;
						if (valueArray[i] instanceof byte[]) {
							sValue = new String((byte[]) valueArray[i]);
						} else {
						    sValue = (String)valueArray[i];
						}
						if (element.intConverter  > 0) {
							sValue = Converter.intToString(intConverter(element.intConverter, Converter.stringToInt(sValue)));
						}
						exportFile.printCsv(element.format, element.len, Long.parseLong(sValue));
					}
				    break; }
				
				case 3: {
					// Values that are neither Number nor String print nothing for this field.
					// Number.intValue truncates, so a Double 3.9 becomes 3 before conversion.
					if (valueArray[i] instanceof Number || valueArray[i] instanceof String) {
						Integer iValue = (valueArray[i] instanceof Number) ? ((Number) valueArray[i]).intValue() : Converter.stringToInt((String) valueArray[i]);
						if (element.intConverter  > 0) {
							iValue = intConverter(element.intConverter, iValue);
						}
						exportFile.printCsv(element.format, element.len, Converter.intToNotNullString(iValue.intValue()));
					}
					break; }
				
				// The four codes share one path, so they differ only in the element's format and
				// len. Values other than BigDecimal and BigInteger must be Double; an Integer or
				// Float throws ClassCastException.
				case 4:
				case 5:
				case 6:
				case 7: {
					// The 0.0 start value is overwritten on every branch below.
					double nValue = 0.0;
					if (valueArray[i] instanceof BigDecimal) {
						nValue = Double.valueOf(((java.math.BigDecimal)valueArray[i]).doubleValue());
					} else if (valueArray[i] instanceof BigInteger) {
						nValue = Double.valueOf(((java.math.BigInteger)valueArray[i]).doubleValue());
					} else {
						nValue = (Double)valueArray[i];
					}
					if (element.intConverter  > 0) {
						nValue = doubleConverter(element.intConverter, nValue);
					}

					exportFile.printCsv(element.format, element.len, nValue);
					break; }
				
				// Date types 8 and 9 accept a Date or a byte[] holding a date string. Type 10 also
				// accepts a String. All three print without the element's format and length.
				case 8: {
					Date dValue;
					// The byte[] is decoded with the platform default charset before
					// Converter.stringToDate parses it.
					if (valueArray[i] instanceof Date) {
						dValue = (Date) valueArray[i];
					} else {
					    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
					}
					if (element.intConverter  > 0) {
						dValue = dateConverter(element.intConverter, dValue);
					}
					String sValue = Converter.dateToSortableString(dValue);
					exportFile.printCsv(sValue);
					break; }

				case 9: {
					Date dValue;
					if (valueArray[i] instanceof Date) {
						dValue = (Date) valueArray[i];
					} else {
					    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
					}
					if (element.intConverter  > 0) {
						dValue = dateConverter(element.intConverter, dValue);
					}
					String sValue = Converter.dateToLongString(dValue);
					exportFile.printCsv(sValue);
					break; }

				case 10: {
					Date dValue;
					if (valueArray[i] instanceof Date) {
						dValue = (Date) valueArray[i];
					} else if (valueArray[i].getClass().equals(java.lang.String.class)){
						dValue = Converter.stringToDate((String) valueArray[i]);
					} else {
					    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
					}
					if (element.intConverter  > 0) {
						dValue = dateConverter(element.intConverter, dValue);
					}
					String sValue = Converter.dateToString(dValue);
					exportFile.printCsv(sValue);
					break; }
				// Expects a java.util.Date and appends a literal "0" to the sortable time string.
				case 11: {
					java.util.Date dValue =  (java.util.Date) valueArray[i];
					String sValue = Converter.timeToSortableString(dValue);
					exportFile.printCsv(sValue+"0");
					break; }
				
				// Prints "N" for zero or false and "J" for anything else, so Integer 5 prints "J".
				case 12: {
					if (valueArray[i] instanceof java.math.BigInteger) {
						int booleanValue = ((BigInteger) valueArray[i]).intValue();
						exportFile.printCsv((booleanValue == 0)?"N":"J");	
					} else if (valueArray[i] instanceof Integer) {
						int booleanValue = (Integer) valueArray[i];
						exportFile.printCsv((booleanValue == 0)?"N":"J");	
					} else  {
						Boolean bValue = (Boolean) valueArray[i];					
						exportFile.printCsv((! bValue.booleanValue())?"N":"J");						
					}
					break; }
				
				// Looks up the short text for the key in the element's domain through the
				// inherited mappings. The converter then applies to that text, not to the key.
				case 13: {
					Integer keyKurz;
					if (valueArray[i] instanceof BigInteger) {
						keyKurz =  ((BigInteger) valueArray[i]).intValue();
					} else {
						keyKurz =  (java.lang.Integer) valueArray[i];
					}
					String kurztext = mappings.getForceKurztext(element.domain, keyKurz);
					if (element.intConverter  > 0) {
						kurztext = stringConverter(element.intConverter, kurztext);
					}
					exportFile.printCsv(element.format, element.len, kurztext);
					break; }
				
				// Same lookup as type 13, but the text is padded with leading zeros to element.len
				// and printed without the element's format.
				case 14: {
					Integer keyKurz;
					if (valueArray[i] instanceof BigInteger) {
						keyKurz =  ((BigInteger) valueArray[i]).intValue();
					} else {
						keyKurz =  (java.lang.Integer) valueArray[i];
					}
					String kurztext = mappings.getForceKurztext(element.domain, keyKurz);
					if (element.intConverter  > 0) {
						kurztext = stringConverter(element.intConverter, kurztext);
					}
					exportFile.printCsv(Converter.stringToForceLeading0String(kurztext, element.len));
					break; }
	
				// Prints the long text for the key. This type applies no converter.
				case 15: {
					Integer keyLang;
					if (valueArray[i] instanceof BigInteger) {
						keyLang =  ((BigInteger) valueArray[i]).intValue();
					} else {
						keyLang =  (java.lang.Integer) valueArray[i];				
					}
					String langtext = mappings.getForceText(element.domain, keyLang);
					exportFile.printCsv(element.format, element.len, langtext);
					break; }
				// An Integer goes through the string converter and is parsed back with
				// stringToInt, so the converter must return a numeric string here. Strings are
				// converted and printed as text.
				case 16: {
					if (valueArray[i] instanceof Integer) {
						Integer iValue = (Integer)valueArray[i];
						if (element.intConverter  > 0) {
							String s = stringConverter(element.intConverter, Converter.intToString(iValue));
							iValue = Converter.stringToInt(s);
						}
						exportFile.printCsv(element.format, element.len, iValue.intValue());
					} else {
						String srValue = (String) valueArray[i];
						if (element.intConverter  > 0) {
							srValue = stringConverter(element.intConverter, srValue);
						}
						exportFile.printCsv(element.format, element.len, srValue);
					}
					break; }
				// Type 17 writes no value of its own. Its number, 0 when the value is neither
				// BigInteger nor Integer, is only handed to intConverter and the result is
				// discarded, so only that call's effects matter.
				case 17: {
					int iValue = 0;
					if (valueArray[i] instanceof BigInteger) {
						iValue = ((BigInteger) valueArray[i]).intValue();
					} else if (valueArray[i] instanceof Integer) {
						iValue = (Integer) valueArray[i];
					}
					intConverter(element.intConverter, iValue);
				}
				}
				// The separator follows the field written by the switch, including type 17 and a
				// type 3 value that printed nothing.
				exportFile.print(FIELD_SEPARATOR);
				}
			}
		// Exactly one record separator per call, even when ea is empty.
		exportFile.print(RECORD_SEPARATOR);
		}
	
	/**
	 * Captions come from element array 0, and they are printed through printCsv one after another.
	 * The line is then ended with newLine rather than RECORD_SEPARATOR.
	 */
	@Override
	protected void writeHeaderToFile(ExportFile exportFile)
			throws IOException {
		// The subclass can suppress the whole header, in which case nothing at all is written.
		if (!withHeader()) return;
		Element []ea = getElementArray(0);
		for (Element e: ea) {
			// Hidden type 17 elements get no caption.
			if (e.type != 17)
				exportFile.printCsv(e.ueberschrift);
		}
		exportFile.newLine();
	}

	/**
	 * Wird die erste Zeile doupbliziert (Überschrift auch auf dem Feld) ?
	 * @return true = mit Überschrift
	 */
	protected abstract boolean withHeader();

	/**
	 * Returns the same text writeRecordToFile would produce for column i, but only for types 1, 3,
	 * 8 to 16. Every other type, including 2, 4 to 7 and 17, ends at the final return null.
	 */
	public String getStringValue(int i, Element [] ea, Object [] valueArray)
	throws IOException {
		Element element = ea[i];

		// A null value gives null here, not the empty string the writer prints.
		if (valueArray[i] == null) {
			return null;
		}

			switch (element.type) {

			// Unlike the writer, an Integer with a converter is parsed back to int and
			// re-rendered, so the converter's output must be numeric. Every branch returns, so
			// control never reaches case 3. A non-Integer, non-byte[] value is cast to String.
			case 1: {
				if (valueArray[i] instanceof Integer) {
					Integer iValue = (Integer)valueArray[i];
					if (element.intConverter  > 0) {
						String s = stringConverter(element.intConverter, Converter.intToString(iValue));
						iValue = Converter.stringToInt(s);
					}
					return Converter.intToString(iValue);
				} else {
					if (valueArray[i] instanceof byte[]) {
						String sValue = new String((byte []) valueArray[i]);
						if (element.intConverter  > 0) {
							sValue = stringConverter(element.intConverter, sValue);
						}
						return sValue;
					} else {
						String sValue = (String) valueArray[i];
						if (element.intConverter  > 0) {
							sValue = stringConverter(element.intConverter, sValue);
						}
						return sValue;
					}
				}
			}

			// Only Integer is handled here, while the writer also takes other Numbers and Strings.
			// Any other type breaks out and yields null.
			case 3: {
				if (valueArray[i] instanceof Integer) {
					Integer iValue = (Integer)valueArray[i];
					if (element.intConverter  > 0) {
						iValue = intConverter(element.intConverter, iValue);
					}
					return Converter.intToNotNullString(iValue);
				}
				break;
			}
			case 8: {
				Date dValue;
				if (valueArray[i] instanceof Date) {
					dValue = (Date) valueArray[i];
				} else {
				    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
				}
				if (element.intConverter  > 0) {
					{
						dValue = dateConverter(element.intConverter, dValue);
					}
				}
				String sValue = Converter.dateToSortableString(dValue);
				return sValue;
			}

			case 9: {
				Date dValue;
				if (valueArray[i] instanceof Date) {
					dValue = (Date) valueArray[i];
				} else {
				    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
				}
				if (element.intConverter  > 0) {
					{
						dValue = dateConverter(element.intConverter, dValue);
					}
				}
				String sValue = Converter.dateToLongString(dValue);
				return sValue;
			}

			case 10: {
				Date dValue;
				if (valueArray[i] instanceof Date) {
					dValue = (Date) valueArray[i];
				} else if (valueArray[i] instanceof String) {
					dValue = Converter.stringToDate((String) valueArray[i]);
				} else {
				    dValue = Converter.stringToDate(new String((byte[]) valueArray[i]));
				}
				if (element.intConverter  > 0) {
					{
						dValue = dateConverter(element.intConverter, dValue);
					}
				}
				String sValue = Converter.dateToString(dValue);
				return sValue;
			}
			// Mirrors the writer: a time string with "0" appended.
			case 11: {
				java.util.Date dValue =  (java.util.Date) valueArray[i];
				String sValue = Converter.timeToSortableString(dValue);
				return sValue+"0";
			}
			
			// Gives "N" for 0 or false and "J" otherwise, as the writer does.
			case 12: {
				if (valueArray[i] instanceof java.math.BigInteger) {
					int booleanValue = ((BigInteger) valueArray[i]).intValue();
					return (booleanValue == 0)?"N":"J";	
				} else if (valueArray[i] instanceof Integer) {
					int booleanValue = (Integer) valueArray[i];
					return (booleanValue == 0)?"N":"J";	
				} else  {
					Boolean bValue = (Boolean) valueArray[i];					
					return 	(! bValue.booleanValue())?"N":"J";						
				}
			}
			
			case 13: {
				Integer keyKurz;
				if (valueArray[i] instanceof BigInteger) {
					keyKurz =  ((BigInteger) valueArray[i]).intValue();
				} else {
					keyKurz =  (java.lang.Integer) valueArray[i];
				}
				String kurztext = mappings.getForceKurztext(element.domain, keyKurz);
				if (element.intConverter  > 0) {
					kurztext = stringConverter(element.intConverter, kurztext);
				}
				return kurztext;
			}
			
			// Padding to element.len with leading zeros matches type 14 in the writer.
			case 14: {
				Integer keyKurz;
				if (valueArray[i] instanceof BigInteger) {
					keyKurz =  ((BigInteger) valueArray[i]).intValue();
				} else {
					keyKurz =  (java.lang.Integer) valueArray[i];
				}
				String kurztext = mappings.getForceKurztext(element.domain, keyKurz);
				if (element.intConverter  > 0) {
					kurztext = stringConverter(element.intConverter, kurztext);
				}
				return Converter.stringToForceLeading0String(kurztext, element.len);
			}

			case 15: {
				Integer keyLang;
				if (valueArray[i] instanceof BigInteger) {
					keyLang =  ((BigInteger) valueArray[i]).intValue();
				} else {
					keyLang =  (java.lang.Integer) valueArray[i];				
				}
				String langtext = mappings.getForceText(element.domain, keyLang);
				return langtext;
			}
			case 16: {
				if (valueArray[i] instanceof Integer) {
					Integer iValue = (Integer)valueArray[i];
					if (element.intConverter  > 0) {
						String s = stringConverter(element.intConverter, Converter.intToString(iValue));
						iValue = Converter.stringToInt(s);
					}
					return Converter.intToString(iValue);
				} else  {
					String srValue = (String) valueArray[i];
					if (element.intConverter  > 0) {
						srValue = stringConverter(element.intConverter, srValue);
					}
					return srValue;
				}
			}
			}
		return null;
	}

	/**
	 * Returns a numeric column as Long for type 2 and types 4 to 7. Every other type returns null.
	 * Unlike getStringValue, there is no null check before the switch.
	 */
	public Long getLongValue(int i, Element [] ea, Object [] valueArray) throws IOException {
		Element element = ea[i];
		switch (element.type) {

		// The Integer, Long and BigInteger checks are false for null, so a null value reaches the
		// explicit null branch and returns null.
		case 2: {
			if (valueArray[i] instanceof Integer) {
				Integer iValue = (Integer)valueArray[i];
				if (element.intConverter  > 0) {
					iValue = intConverter(element.intConverter, iValue);
				}
				return iValue.longValue();
			} else if (valueArray[i] instanceof Long) {
				Long lValue = (Long)valueArray[i];
				if (element.intConverter  > 0) {
					lValue = longConverter(element.intConverter, lValue);
				}
				return lValue;
			} else if (valueArray[i] instanceof BigInteger) {
				BigInteger bigValue = (BigInteger) valueArray[i];
				long lValue = bigValue.longValue();
				if (element.intConverter  > 0) {
					lValue = longConverter(element.intConverter, bigValue.longValue());
				}
				return lValue;
			} else if (valueArray[i] == null) {
				return null;
			} else if (valueArray[i] instanceof BigDecimal) {
				long lValue = ((BigDecimal) valueArray[i]).longValue();
				if (element.intConverter  > 0) {
					lValue = longConverter(element.intConverter, lValue);
				}
				return lValue;
			} else {
				// A text value goes through the int converter when one is set, so it must fit in
				// an int before Long.parseLong reads it.
				String sValue;
				if (valueArray[i] instanceof byte[]) {
					sValue = new String((byte []) valueArray[i]);
				} else {
				    sValue = (String)valueArray[i];
				}
				if (element.intConverter  > 0) {
					sValue = Converter.intToString(intConverter(element.intConverter, Converter.stringToInt(sValue)));
				}
				return Long.parseLong(sValue);
			}
		}
		
		// Types 4 to 7 all expect a Double. The result is truncated toward zero by longValue, so
		// 2.9 gives 2 and -2.9 gives -2.
		case 4:
		{
			Double nValue = (Double) valueArray[i];
			if (element.intConverter  > 0) {
				if (element.intConverter  > 0) {
					nValue = doubleConverter(element.intConverter, nValue);
				}
			}				
			return nValue.longValue();
		}
		
		case 5: {
			Double nValue = (Double) valueArray[i];
			if (element.intConverter  > 0) {
				nValue = doubleConverter(element.intConverter, nValue);
			}
			return nValue.longValue();				
		}
		
		case 6: {
			Double nValue = (Double) valueArray[i];
			if (element.intConverter  > 0) {
				nValue = doubleConverter(element.intConverter, nValue);
			}
			return nValue.longValue();				
		}
		
		case 7: {
			Double nValue = (Double) valueArray[i];
			if (element.intConverter  > 0) {
				nValue = doubleConverter(element.intConverter, nValue);
			}
			return nValue.longValue();				
		}
		}
		// Reached only for type codes outside 2 and 4 to 7.
		return null;
	}
}
