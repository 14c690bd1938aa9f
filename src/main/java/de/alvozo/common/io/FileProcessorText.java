/*
 * Feeds FileProcessor's import loop line by line: openImportFile wraps the file in a
 * BufferedReader, getNextLine returns its next line until null ends the loop, and closeImportFile
 * releases it.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.InternalErrorException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zeilenweises Lesen einer Textdatei mit Hilfe eines Readers. Dadurch ist der
 * Kodierungsmodus wählbar.
 */
public class FileProcessorText extends FileProcessor
{
	private static Log log = LogFactory.getLog(FileProcessorText.class);
	private BufferedReader bufferedReader;

	protected FileProcessorText(String encoding, boolean multipleFiles)
	{
		super(encoding, multipleFiles);
	}

	@Override
	protected void openImportFile(String absoluteFilename) throws IOException, InternalErrorException
	{
		// A null or empty encoding, as from newTextFileProcessor(), reads with the platform
		// default charset.
		if (Util.isEmpty(encoding)) // wir nehmen Default
			bufferedReader = new BufferedReader(new FileReader(absoluteFilename));
		else
			// Wir geben die Kodierung mit rein
			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(absoluteFilename), encoding));
	}

	@Override
	protected void closeImportFile() throws IOException
	{
		// The import's finally block calls this even when opening failed, so the reader may be
		// null.
		if (bufferedReader != null)
			bufferedReader.close();
	}

	@Override
	public String getNextLine() throws IOException
	{
		// Only valid after openImportFile.
		return bufferedReader.readLine();
	}
}
