/*
 * Builds a form for choosing a horoscope type, a planet, a from/to period, up to two persons and a
 * calculation date, and moves those values in and out of a shared ExchangeParameter. createContent
 * must run first because it creates every widget that setData, getData and the listeners use.
 * setData shows a caller's ExchangeParameter in the widgets and keeps that same object, and
 * getData writes the widget values back into it. The two person slots are different: they are
 * written as soon as a person is picked in the selection dialog. The from date drives the to date,
 * so choosing a period or pressing the exchange button recomputes bis from von.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.DateChooserWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.MappingException;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class PopupHoroskopUndZeitraumTile {

	private static Log log = LogFactory.getLog(PopupHoroskopUndZeitraumTile.class);

	/**
	 * Each grid row holds three cells, such as label, input and a button or placeholder label; the
	 * empty labels in createContent keep the rows aligned to this count.
	 */
	final int layoutNumColumns = 3;

	/**
	 * After setData this is the caller's own object; person selections are stored here at once,
	 * the other fields only when getData runs.
	 */
	public ExchangeParameter exchangeParameter = null;

	private ComboWrapper horoskop;
	private ComboWrapper planet1;
	private ComboWrapper zeitraum;
	private DateChooserWrapper von;
	private DateChooserWrapper bis;

	private TextWrapper person1;
	private TextWrapper person2;
	private ButtonWrapper person1Button;
	private ButtonWrapper person2Button;
	
	private ButtonWrapper exchangeButton;
	
	private DateChooserWrapper date;
	private ButtonWrapper automatischSpeichern;

	/**
	 * Alternates between 0 and 1 on each exchange click: 1 picks the birth date of person 1, 0
	 * picks today's date.
	 */
	int switchCounter = 0; // Schalter für Umstellen in change der 2 Daten
	private IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	private WidgetFactory guiUtil = new WidgetFactory(1);

	/**
	 * Pre-fills both persons with empty Personendaten so the first selection dialog receives an
	 * object even before setData has run.
	 */
	protected PopupHoroskopUndZeitraumTile() {
		this.exchangeParameter = new ExchangeParameter();
		this.exchangeParameter.personendaten1 = new Personendaten();
		this.exchangeParameter.personendaten2 = new Personendaten();
	}

	protected void createContent(Composite parent) throws MappingException {

		Composite spacer = GuiContainer.newSpacer(parent);
		Composite c = GuiContainer.newComposite(spacer, layoutNumColumns);

		guiUtil.createLabel(c, "Horoskop"); 
		horoskop = guiUtil.createCombo(c, Horoskop.getAllNames(), "Horoskop", 90);

		Composite sub = GuiContainer.newComposite(c, 2);
		automatischSpeichern = guiUtil.createCheckbox(sub, "automatisch Speichern");
		guiUtil.createLabel(sub, "automatisch Speichern");
		
		guiUtil.createLabel(c, "Planet");
		planet1 = guiUtil.createCombo(c, PopupPlanetenzyklusTile.planeten, "Planet", 90);
		guiUtil.createLabel(c, ""); // Platzhalter
		
		guiUtil.createLabel(c, "von");
		von = guiUtil.createDateChooser(c, "von", 90);
		// Each press alternates the von date between person 1's birth date and today; see its
		// listener below.
		exchangeButton = guiUtil.createPushButton(c, "Datum ändern\ngeb. Datum oder akt. Datum", Resources.ICON.EXCHANGE);
		
		guiUtil.createLabel(c, "bis");
		bis = guiUtil.createDateChooser(c, "bis", 90);
		// The entry order matters, because calculateBis maps index 0, 1 and 2 to 1, 5 and 100
		// years.
		zeitraum = guiUtil.createCombo(c, new String[] { "1 Jahr", "5 Jahre", "100 Jahre" }, "Zeitraum", 90);
		

		guiUtil.createLabel(c, "Person 1");
		person1 = guiUtil.createText(c, "", 180, 0);
		person1Button = guiUtil.createPushButton(c, "Person auswählen", null);
		// The name field only displays the person; the person is set through the selection dialog,
		// which the button or a mouse-up on the field opens.
		guiUtil.disableOneWidget(person1);
		guiUtil.createLabel(c, "Person 2");
		person2 = guiUtil.createText(c, "", 180, 0);
		person2Button = guiUtil.createPushButton(c, "Person auswählen", null);
		guiUtil.disableOneWidget(person2);
		
		guiUtil.createLabel(c, "Berechnungsdatum");
		date = guiUtil.createDateChooser(c, "Ausgangsdatum", 90);
		guiUtil.createLabel(c, "");
		
		
		// Button and field both open the dialog, and whatever it returns replaces person 1, so
		// closing it without selecting clears the earlier choice.
		person1Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setPersonendaten1(getPersonendaten(exchangeParameter.personendaten1));
			}
		});

		person1.getWidget().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				setPersonendaten1(getPersonendaten(exchangeParameter.personendaten1));
			}});
		person2Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setPersonendaten2(getPersonendaten(exchangeParameter.personendaten2));
			}
		});
		person2.getWidget().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				setPersonendaten2(getPersonendaten(exchangeParameter.personendaten2));
			}});
		
		exchangeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Date dateVon = null;
				Date dateBis = null;
				
				// The phase flips before the person check, so a click while no person 1 is set
				// still advances it. Starting from 0, the first click gives 1 and uses the birth
				// date, and the second gives 0 and uses today.
				switchCounter = (switchCounter + 1) % 2; 
				
				if (exchangeParameter.personendaten1 == null)
					return;
				
				switch (switchCounter) {
				case 0:
					dateVon = DateUtil.getToday();
					break;
				case 1:
					dateVon = exchangeParameter.personendaten1.getGeburtsdatum();
					break;
				}
				dateBis = DateUtil.dateAddYears(dateVon, 1);
				// The calculation date follows the new von date, and calculateBis then derives bis
				// from von and the chosen period.
				von.setValue(dateVon);
				date.setValue(dateVon);
				calculateBis();
			}
		});
		// Changing the period recomputes bis from the current von date; for example, index 1 sets
		// bis to von plus 5 years.
		zeitraum.getWidget().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				calculateBis();
			}
		});
		
		
	}
	
	/**
	 * Derives bis from von and the selected period; if the selection index is outside 0 to 2, for
	 * instance when nothing is selected, bis is not touched.
	 */
	private void calculateBis() {
		try {
			Date dateVon = von.getValue();
			int value = zeitraum.getSelectionIndex();
			switch (value) {
				case 0:
					bis.setValue(DateUtil.dateAddYears(dateVon, 1));
					break;
				case 1:
					bis.setValue(DateUtil.dateAddYears(dateVon, 5));
					break;
				case 2:
					bis.setValue(DateUtil.dateAddYears(dateVon, 100));
					break;
		
			}
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * NewPersonendaten holen
	 */
	private Personendaten getPersonendaten(Personendaten personendaten) {
		
		 // Opens the person page in select mode, seeded with the current person; only the select
		 // button yields a person, and every other way of closing gives null.
		 PopupPageDialog ppd = new PopupPageDialog(
				 new PersonendatenController(),
				 personendaten,
				 MainApplicationWindow.getInstance().getShell(),
				 PopupPageDialog.Mode.SELECT,
				 null);
		 
		 ppd.open();
		 if (ppd.getButtonPressedId() == PopupPageDialog.SELECT_ID) {
			 personendaten = (Personendaten)ppd.getBusinessObject();
			 return personendaten;
		 }
		 // Sind keine persönlichen Daten ausgewählt worden, wird null zurückgegeben
		 return null;
	}

	/**
	 * A null person, or one with id 0, counts as no person: the field is emptied and the slot is
	 * set to null. Otherwise the field shows getVorname and getNachname passed to Formatter.append
	 * with a space.
	 */
	private void setPersonendaten1(final Personendaten p) {
		if (p == null || p.getId() == 0) {
			person1.setValue("");
			exchangeParameter.personendaten1 = null;
		} else {
			person1.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
			exchangeParameter.personendaten1 = p;
		}
	}

	/**
	 * Same rule as setPersonendaten1, applied to the second name field and to personendaten2.
	 */
	private void setPersonendaten2(final Personendaten p) {
		if (p == null || p.getId() == 0) {
			person2.setValue("");
			exchangeParameter.personendaten2 = null;
		} else {
			person2.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
			exchangeParameter.personendaten2 = p;
		}
	}

	protected void setData(ExchangeParameter exchangeParameter) throws MappingException {

		// A null argument leaves both the widgets and the current exchange object unchanged.
		if (exchangeParameter == null)
			return;
		// From here on the tile writes into the caller's object, so getData returns that same
		// instance.
		this.exchangeParameter = exchangeParameter;
		
		if (exchangeParameter.horoskop != null) {
			horoskop.setStringValue(exchangeParameter.horoskop.getName());
		} else {
			// With no horoscope in the parameter, the combo is set to the empty string.
			horoskop.setStringValue("");
		}

		// These values do not come from the parameter: saving starts switched on, the period
		// starts at 1 year and the calculation date starts at von. Bis is taken as given, not
		// recomputed.
		automatischSpeichern.setValue(true);
		PopupPlanetenzyklusTile.setPlanet(planet1, exchangeParameter.planet1);
		zeitraum.setValueByIndex(0);
		von.setValue(exchangeParameter.von);
		bis.setValue(exchangeParameter.bis);
		date.setValue(exchangeParameter.von);
		// A person with id 0 is stored back as null through these setters.
		setPersonendaten1(exchangeParameter.personendaten1);
		setPersonendaten2(exchangeParameter.personendaten2);
	}

	protected ExchangeParameter getData() throws MappingException {

		// Horoskop.fromString turns the combo text back into a Horoskop, the reverse of the
		// getName lookup in setData.
		exchangeParameter.horoskop = Horoskop.fromString(horoskop.getStringValue());
		exchangeParameter.planet1 = PopupPlanetenzyklusTile.getPlanetId(planet1);
		exchangeParameter.von = von.getValue();
		exchangeParameter.bis = bis.getValue();
		exchangeParameter.date = date.getValue();
		// Persons are not read here, because they were already placed into exchangeParameter when
		// they were selected.
		exchangeParameter.automatischSpeichern = automatischSpeichern.getValue();

		return exchangeParameter;
	}

}
