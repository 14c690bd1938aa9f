package de.alvozo.common.datamodel.admin;

/**
 * Aufloesung des Monitors bzw. Groesse des Hauptfensters samt Rand-, Titel- und Toolbargroessen,
 * wird beim Start in GlobalData.recalculateMonitoraufloesung() bestimmt.
 */
public class Monitoraufloesung
{
	/** Aufloesung als informativer Text, z.B. "1024 x 768" */
	private String text;
	private int width;
	private int height;
	/** Faktor zur Aufloesung (wird derzeit stets mit 0 uebergeben) */
	private double faktor;
	/** hohe Aufloesung: Seiten nutzen dann die Gewichte fuer hohe Aufloesung */
	private boolean highResolution;
	/** Breite des Fensterrandes */
	private int xBorderSize;
	/** Hoehe der Titelleiste */
	private int yBorderSize;
	/** Hoehe der Toolbar */
	private int yToolbarSize;

	/**
	 * Stores all values as given, without range checks. text and faktor have no getter here. Width
	 * and height are the only fields that can change after construction, through their setters.
	 */
	public Monitoraufloesung(String text, int width, int height, double faktor, boolean highResolution,
			int xBorderSize, int yBorderSize, int yToolbarSize)
	{
		this.text = text;
		this.width = width;
		this.height = height;
		this.faktor = faktor;
		this.highResolution = highResolution;
		this.xBorderSize = xBorderSize;
		this.yBorderSize = yBorderSize;
		this.yToolbarSize = yToolbarSize;
	}

	public boolean isHighResolution()
	{
		return highResolution;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getxBorderSize()
	{
		return xBorderSize;
	}

	public int getyBorderSize()
	{
		return yBorderSize;
	}

	public int getyToolbarSize()
	{
		return yToolbarSize;
	}
}
