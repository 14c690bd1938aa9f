package de.alvozo.common.io;

import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Import und Export der Personendaten im JSON-Format (COSMIC Compass-Format, UTF-8).
 */
public class JsonModule
{
	private static Log log = LogFactory.getLog(JsonModule.class);

	/**
	 * XXX writes the zone offset as +01:00, or Z for UTC. Reading uses the same pattern, so
	 * exported files can be imported again.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").setPrettyPrinting().create();

	/**
	 * Liest die Personen der Datei ein und legt sie wie beim CSV-Import als neue Datensätze an.
	 * @return Anzahl der Personen
	 */
	public int importPersonendaten(String filename) throws IOException, SQLException, ClassNotFoundException
	{
		List<Personendaten> list;
		// The reader is closed before the first database write, even when parsing fails.
		try (Reader reader = Files.newBufferedReader(Paths.get(filename), StandardCharsets.UTF_8))
		{
			list = gson.fromJson(reader, new TypeToken<List<Personendaten>>() {}.getType());
		}

		SqLiteDatabase db = new SqLiteDatabase();
		for (Personendaten p : list)
		{
			// Each person from the file becomes a new record. The id read from the file is not
			// kept.
			p.setId(0);
			db.save(p);
		}
		log.info(list.size() + " Personen importiert aus " + filename);
		return list.size();
	}

	/**
	 * Schreibt alle Personen in die Datei.
	 * @return Anzahl der Personen
	 */
	public int exportPersonendaten(String filename) throws IOException, SQLException, ClassNotFoundException
	{
		SqLiteDatabase db = new SqLiteDatabase();
		List<IBusinessObject> list = db.select(new Personendaten());

		ExportFile file = new ExportFile(filename, StandardCharsets.UTF_8);
		// close runs even when print throws, so the file is always released.
		try
		{
			file.print(gson.toJson(list));
		}
		finally
		{
			file.close();
		}
		log.info(list.size() + " Personen exportiert nach " + filename);
		return list.size();
	}
}
