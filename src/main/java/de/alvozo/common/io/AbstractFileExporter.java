/*
 * Builds semicolon-separated text lines, one business object at a time. processObject resets the
 * shared line buffer, lets the subclass's object2line append tokens through the writeToken
 * overloads, and counts each object that succeeds. getLine then returns the buffer. Any exception
 * becomes a TechnicalException carrying the row number.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.TechnicalException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractFileExporter 
{
	private static Log log = LogFactory.getLog(AbstractFileExporter.class);
	
	/**
	 * Counts only objects whose line was built without error.
	 */
	int cnt;
	String baseDir;
	String historyDir;
	File exportFile;
	File historyFile;

	/**
	 * Replaced on each processObject or writeHeaderLine call. getLine before either call throws
	 * NullPointerException.
	 */
	StringBuffer line;

	public String getBaseDir() throws InternalErrorException
	{
		String baseDir = "csv";
		return baseDir;
	}

	public abstract String getBaseFilename();
	public abstract String getExtension();
	public abstract String getDirParameterName();

	public int processObject(IBusinessObject object) throws TechnicalException
	{
		try 
		{
			// A fresh buffer keeps a failed object's partial tokens out of the next line.
			line = new StringBuffer();
			object2line(object);
			cnt ++;
		}
		catch (Exception e) 
		{
			// handleError always throws, so cnt is not incremented for a failed object.
			handleError(object, e);
		} 
		
		return cnt;
	}
	
	public void writeHeaderLine() throws IOException
	{
		line = new StringBuffer();
		writeHeader();
	} 

	public void writeHeader() throws IOException
	{
		
	} 
	
	public String getLine()
	{
		return line.toString();
	}
	
	public void writeToken(String token) throws IOException 
	{
		line.append(token);
		// Every token is followed by ";", including the last one on a line.
		line.append(";");
    }    

	public void writeToken(Date token) throws IOException 
	{
		line.append(Converter.dateToString(token));
		line.append(";");
    }    

	public void writeToken(double token) throws IOException 
	{
		line.append(Converter.doubleToString(token));
		line.append(";");
    }    

	public void writeToken(int token) throws IOException 
	{
		line.append(Converter.intToString(token));
		line.append(";");
    }

	public void writeToken(boolean token) throws IOException 
	{
		line.append(Converter.booleanTo01String(token));
		line.append(";");
    }

	public void writeNewLine() throws IOException 
	{
		line.append("\r\n");
    }

	public void handleError(IBusinessObject object, Exception e) throws TechnicalException
    {
		StringBuffer text = new StringBuffer();
		text.append("Fehler beim Export.\n");
		if(cnt >= 0 )
		{
			text.append("Zeile: ");
			text.append(cnt + 1);
			text.append("\n");
		}
		if(object != null)
		{
			text.append("Objekt: ");
			text.append(object.getId());
			text.append("\n");
		}
		text.append("Fehlertyp: ");
		text.append(e.getClass().getCanonicalName());
		text.append("\n");
		text.append("Fehlermeldung: " + e.getMessage());
    	
    	TechnicalException exception = new TechnicalException(text.toString());
    	throw exception;
    }
	
	public void preExport()
	{
		
	}
	
	public void postExport()
	{
		
	}

	public abstract void object2line(IBusinessObject object) throws IOException;

	public abstract List<IBusinessObject> getObjectList();

	public String getFilename() throws InternalErrorException
	{
		// For example, base name "out" with extension "csv" gives "csv/out.csv" on systems using
		// "/".
		return getBaseDir() + File.separator + getBaseFilename() + "." + getExtension();
	}
}
