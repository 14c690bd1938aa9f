/*
 * Shows up to five raw-data texts in a modal dialog, either one tab per text or side by side in
 * one composite, and lets the user save them as a PDF or print them. The constructor counts the
 * non-empty texts, createDialogArea builds a scrolling text block for each, and buttonPressed
 * sends Save and Print through generateParameters to a report job. A text's array position picks
 * its heading and tab stops, so callers must pass texts in the order of ueberschriftListe.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.personendaten.ReportjobController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.StyledTextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.client.paint.ColorFactory;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.DocumentParameter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupTextColumnDialog extends TitleAreaDialog
{
	private static Log log = LogFactory.getLog(PopupTextColumnDialog.class);

	private WidgetFactory guiUtil = new WidgetFactory(3);

	public static final int PRINT_ID = 3;

	public static final String PRINT_LABEL = "Drucken";

	public static final int SAVE_ID = 2;

	public static final String SAVE_LABEL = "Speichern";

	public static final int CLOSE_ID = 0;

	public static final String CLOSE_LABEL = "OK";

	boolean withTabs = true;

	boolean withSymbols;

	/**
	 * Headings are indexed in parallel with textListe: the text at index i gets heading i, both on
	 * screen and in the report parameters.
	 */
	String[] ueberschriftListe = { "Horoskop 1", "Aspektarium 1", "Horoskop 2", "Aspektarium 2", "Inter-Aspektarium" };

	String[] textListe;

	int[] astrodatenTabStops =
	{ 75, 240 };

	int[] aspektariumTabStopsWithSymbols =
	{ 20, 70, 80, 100, 150, 170, 190, 230, 260, 310 };

	int[] aspektariumTabStopsWithoutSymbols =
	{ 50, 70, 130, 150, 230, 260, 310 };

	HoroskopCalculator horoskopCalculator;

	Controlpanel controlpanel;

	/**
	 * Count of non-empty texts, used as the column count when the blocks share one composite; for
	 * texts {"a", "", "b"} it is 2.
	 */
	int size = 0;

	public PopupTextColumnDialog(Shell parentShell, HoroskopCalculator horoskopCalculator, Controlpanel controlpanel, boolean withTabs,
			boolean withSymbols, String... text)
	{
		super(parentShell);
		this.controlpanel = controlpanel;
		this.horoskopCalculator = horoskopCalculator;
		this.withTabs = withTabs;
		this.withSymbols = withSymbols;
		textListe = text;

		// Wieviele Texte hat der User bestellt?
		if (textListe != null)
			for (int i = 0; i < textListe.length; i++)
				if (!Util.isEmpty(textListe[i]))
					size++;
	}

	@Override
	protected void setShellStyle(int newShellStyle)
	{
		// The requested style is replaced by a fixed one, and setBlockOnOpen(true) makes open()
		// wait until the dialog closes.
		super.setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.RESIZE | SWT.TITLE);
		// Fenster soll modal sein!
		setBlockOnOpen(true);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		StyledTextWrapper t;

		setTitle("Rohdaten");

		CTabFolder tabFolder = GuiContainer.newCTabFolder(parent);

		Composite master = null;
		// Without tabs, one composite with a column per non-empty text holds every block; the tab
		// folder is still created and returned.
		if (!withTabs)
			master = GuiContainer.newFillComposite(parent, size);

		if (textListe == null)
			return tabFolder;

		for (int i = 0; i < textListe.length; i++)
		{
			if (Util.isEmpty(textListe[i]))
				continue;

			if (withTabs)
			{
				// TabItem
				CTabItem tabItem1 = new CTabItem(tabFolder, SWT.NONE);
				tabItem1.setText(ueberschriftListe[i]);
				Composite tab1 = GuiContainer.newCTabItemComposite(tabFolder, tabItem1, 1);
				// With tabs, master is replaced on each pass so every text lands in its own tab.
				master = GuiContainer.newFillComposite(tab1, 1);
			}

			// The fourth argument is 700 inside a tab but 330 when blocks sit side by side.
			t = guiUtil.createScrollTextBlock1(master, ueberschriftListe[i], 450, withTabs ? 700 : 330, SWT.NONE);
			// Indices 0 and 2 get the two data tab stops; indices 1, 3 and 4 get the aspect tab
			// stops, with more stops when symbols are shown.
			if (i == 0 || i == 2)
				t.getWidget().setTabStops(astrodatenTabStops);

			if (i == 1 || i == 3 || i == 4)
				t.getWidget().setTabStops((withSymbols ? aspektariumTabStopsWithSymbols : aspektariumTabStopsWithoutSymbols));

			t.setValue(textListe[i]);

			// Inter-Aspektarium: Abschnitt zwischen "-" und "=" jeder Zeile in Rot darstellen
			if (i == 4)
			{
				String text = textListe[i];

				int offset = 0;

				// Each pass colours the text after the first "-" up to the first "=" of the
				// remaining text; offset turns positions in the remaining text into positions in
				// the full text. For "Sun - Moon = 5\nMars - Venus = 3", the first range is start
				// 5, length 6, then offset becomes 15 and the second range is start 21, length 7,
				// after which no newline is left and the loop stops.
				while (text.contains("-") && text.contains("="))
				{
					int pos1 = text.indexOf("-") + 1;
					int pos2 = text.indexOf("=");
					int len = pos2 - pos1;

					StyleRange styleRange = new StyleRange();
					styleRange.start = offset + pos1;
					styleRange.length = len;
					styleRange.foreground = ColorFactory.getInstance().colorRed;
					t.getWidget().setStyleRange(styleRange);

					int pos3 = text.indexOf("\n") + 1;
					// Letzte Zeile ohne Zeilenumbruch: keine weiteren Zeilen
					if (pos3 == 0)
						break;
					// Skipping past the newline moves the search to the next line.
					offset += pos3;
					text = textListe[i].substring(offset);
				}
			}
		}

		return tabFolder;
	}

	/**
	 * Create the buttons to conform the decisions of the dialog.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		createButton(parent, SAVE_ID, SAVE_LABEL, false);
		createButton(parent, PRINT_ID, PRINT_LABEL, false);
		createButton(parent, CLOSE_ID, CLOSE_LABEL, false);
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		try
		{
			// The return code is set before acting, but only OK closes the dialog; Save and Print
			// leave it open.
			setReturnCode(buttonId);

			if (buttonId == CLOSE_ID)
			{
				closePopup();
				return;
			}

			if (buttonId == SAVE_ID)
				save(buttonId);

			if (buttonId == PRINT_ID)
				print(buttonId);
		} catch (Exception e)
		{
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	private boolean closePopup() throws Exception
	{
		try
		{
			// Returns close()'s result, or false after reporting an exception.
			return super.close();
		} catch (Exception e)
		{
			ErrorHandler.handleError(log, e);
		}

		return false;
	}

	private void print(int id)
	{
		try
		{
			Map<String, Object> presetParameters = generateParameters();

			ReportjobController reportjobController = new ReportjobController();
			// Same job as save, except that the fourth argument is true and no file name is given.
			reportjobController.startBatch(3, true, presetParameters, true, "");

		} catch (Exception e)
		{
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	private void save(int id)
	{
		try
		{
			Map<String, Object> presetParameters = generateParameters();

			ReportjobController reportjobController = new ReportjobController();

			DocumentParameter documentParameter = (DocumentParameter) presetParameters.get("DOCUMENT_PARAMETER");
			// For horoscope name "Radix" and person name "Muster" the suggested name is
			// "Datenblatt_Radix_Muster".
			String vorgabe = "Datenblatt_" + documentParameter.getHoroskopName() + "_" + documentParameter.getPersonName();

			String filename = PopupFileDialog.openPdfFileDialog(vorgabe);
			// An empty name from the file dialog skips the job.
			if (!Util.isEmpty(filename))
				reportjobController.startBatch(3, true, presetParameters, false, filename);

		} catch (Exception e)
		{
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	private Map<String, Object> generateParameters()
	{
		// Built anew on each call, so the document parameter reflects the calculator and control
		// panel at the time of the click.
		Map<String, Object> presetParameters = new HashMap<>();

		DocumentCreator documentCreator = new DocumentCreator(horoskopCalculator, controlpanel);

		DocumentParameter documentParameter = documentCreator.getDocumentParameter();
		presetParameters.put("DOCUMENT_PARAMETER", documentParameter);
		presetParameters.put("UEBERSCHRIFT_ARRAY", ueberschriftListe);
		presetParameters.put("TEXT_ARRAY", textListe);
		return presetParameters;
	}
}
