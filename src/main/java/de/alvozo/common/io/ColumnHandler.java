package de.alvozo.common.io;

import de.alvozo.common.core.Converter;

import java.util.HashMap;
import java.util.Map;

/**
 * Ordnet die Spalten einer CSV-Zeile (Trennzeichen ';') den Werten eines Spalten-Enums zu.
 * Ohne Kopfzeile gilt die Reihenfolge des Enums, nach prepareHeaderMap() die Position
 * des Spaltennamens in der Kopfzeile (Groß-/Kleinschreibung egal).
 */
public class ColumnHandler
{
	private Enum<?>[] spalten;
	private Map<String, Integer> headerMap = new HashMap<String, Integer>();	// Spaltenname (groß) -> Position
	private Map<String, String> valueMap = new HashMap<String, String>();		// Spaltenname (groß) -> Wert

	public ColumnHandler(Enum<?>[] spalten)
	{
		this.spalten = spalten;
		// Without a header line, column i belongs to the enum constant with ordinal i.
		for (Enum<?> spalte : spalten)
			headerMap.put(spalte.name().toUpperCase(), spalte.ordinal());
	}

	/** Merkt sich die Position jedes Spaltennamens der Kopfzeile. */
	public void prepareHeaderMap(String line)
	{
		// The enum ordinals no longer apply. Enum names missing from the header get an empty
		// value.
		headerMap.clear();
		String[] tokens = line.split(";");
		for (int i = 0; i < tokens.length; i++)
			headerMap.put(tokens[i].trim().toUpperCase(), i);
	}

	/** Liest die Werte der Zeile; fehlt eine Spalte, ist ihr Wert leer. */
	public void fillValueMap(String line)
	{
		valueMap.clear();
		// split without a limit drops trailing empty tokens; the length check below turns them
		// into "".
		String[] tokens = line.split(";");
		for (Enum<?> spalte : spalten)
		{
			String name = spalte.name().toUpperCase();
			Integer pos = headerMap.get(name);
			valueMap.put(name, pos != null && pos < tokens.length ? tokens[pos].trim() : "");
		}
	}

	public String getValue(Enum<?> spalte)
	{
		// Returns null before the first fillValueMap call, and for a constant not passed to the
		// constructor.
		return valueMap.get(spalte.name().toUpperCase());
	}

	public int getIntValue(Enum<?> spalte)
	{
		return Converter.stringToInt(getValue(spalte));
	}

	public boolean getBooleanValue(Enum<?> spalte)
	{
		return Converter.stringToBoolean(getValue(spalte));
	}
}
