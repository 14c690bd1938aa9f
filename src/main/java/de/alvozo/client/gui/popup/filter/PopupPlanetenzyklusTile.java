/*
 * Builds a form with a date chooser, an aspect combo and two planet combos, and moves their values
 * to and from an ExchangeParameter. The constructor creates that parameter object with two empty
 * Personendaten. createContent then builds the widgets and setData fills them. getData writes the
 * form back into the same parameter object and returns it. The static helpers setPlanet and
 * getPlanetId convert between planet ids and combo positions through the shared planetenOffset,
 * with position 0 reserved for the blank "no planet" entry.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.DateChooserWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Constants;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PopupPlanetenzyklusTile  {

	@SuppressWarnings("unused")
	private static Log log = LogFactory.getLog(PopupPlanetenzyklusTile.class);

	/**
	 * Number of grid columns of the form composite built in createContent.
	 */
	final int layoutNumColumns = 3;

	/**
	 * Carries values between the caller and the form. A non-null object passed to setData replaces
	 * it, so getData then writes into and returns the caller's own object.
	 */
	public ExchangeParameter exchangeParameter = null;
	
	// interne Instanzen für die 
	// Widgetverwaltung
	
	private DateChooserWrapper date ;
	private ComboWrapper aspekt ;
	private ComboWrapper planet1 ;
	private ComboWrapper planet2 ;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	
	/**
	 * Shared by all instances. Planet id planetenOffset maps to combo position 1, so changing this
	 * shifts the mapping in setPlanet and getPlanetId alike.
	 */
	public static int planetenOffset = 0;

	
	/**
	 * Position 0 is the blank entry meaning no planet; positions 1 to 10 hold
	 * Constants.planeten[0] to [9].
	 */
	public static String[] planeten = {"", 
		Constants.planeten[0],
		Constants.planeten[1],
		Constants.planeten[2],
		Constants.planeten[3],
		Constants.planeten[4],
		Constants.planeten[5],
		Constants.planeten[6],
		Constants.planeten[7],
		Constants.planeten[8],
		Constants.planeten[9]
	};
	
	/**
	 * Entry 0 stands for the next event rather than a fixed aspect; entries 1 to 6 hold the long
	 * names of aspects 1 to 6.
	 */
	public static String[] aspekte= {"nächstes Ereignis", 
		AspektTyp.getAspekt(1).langname,
		AspektTyp.getAspekt(2).langname,
		AspektTyp.getAspekt(3).langname,
		AspektTyp.getAspekt(4).langname,
		AspektTyp.getAspekt(5).langname,
		AspektTyp.getAspekt(6).langname,
		};
	
	
	/**
	 * Konstruktor
	 */
	protected PopupPlanetenzyklusTile() {
		exchangeParameter = new ExchangeParameter();
		exchangeParameter.personendaten1 = new Personendaten();
		exchangeParameter.personendaten2 = new Personendaten();
	}

	/**
	 * Widgets erzeugen
	 */
	protected void createContent(Composite parent) throws MappingException {
		
		Composite spacer = GuiContainer.newSpacer(parent);
		
		Composite c = GuiContainer.newComposite(spacer, layoutNumColumns);

		// Widgets anlegen
		int hoehe = 90;
	
		guiUtil.createLabel(c, "Ausgangsdatum");
		date = guiUtil.createDateChooser(c, "Ausgangsdatum", hoehe);
		
		// Combo mit Aspekt 
		guiUtil.createLabel(c, "Aspekt");
		aspekt = guiUtil.createCombo(c, aspekte, "Aspekt", 90);
		
		// Combo mit Planet1 
		guiUtil.createLabel(c, "Planet 1");
		planet1 = guiUtil.createCombo(c, planeten, "Planet 1", 90);
		
		// Combo mit Planet2 
		guiUtil.createLabel(c, "Planet 2");
		planet2 = guiUtil.createCombo(c, planeten, "Planet 2", 90);
		
	}

	/**
	 * Widgets initialisieren
	 */
	protected void setData(ExchangeParameter exchangeParameter) throws MappingException {
		
		if (exchangeParameter != null) {
			this.exchangeParameter = exchangeParameter;
		
			
			if (exchangeParameter.aspektTyp != null
					&& exchangeParameter.aspektTyp != AspektTyp.empty) {
				// The enum ordinal is used directly as the combo position, so the order of aspekte
				// must follow the ordinal order of AspektTyp.
				this.aspekt.setValueByIndex(exchangeParameter.aspektTyp.ordinal());
			} else {
				// A null aspect or AspektTyp.empty selects entry 0.
				this.aspekt.setValueByIndex(0);
			}
	
			setPlanet(planet1, exchangeParameter.planet1);
			setPlanet(planet2, exchangeParameter.planet2);
			
			this.date.setValue(exchangeParameter.date);
		}
		else {
			exchangeParameter = new ExchangeParameter();
		}
	}

	/**
	 * Combobox mit Planeten initialisieren
	 * @param planet
	 * @throws MappingException
	 */
	public static void setPlanet(ComboWrapper combo, int planet) throws MappingException {
		
		// Example with offset 0: planet 3 gives position 4, the entry for Constants.planeten[3].
		// Planet -1 gives 0, the blank entry, and anything lower is clamped to 0 as well.
		int idx =  planet - planetenOffset + 1;
		if (idx<0)
			idx = 0;
		combo.setValueByIndex(idx);
	}



	/**
	 * Eingabedaten auslesen
	 */
	protected ExchangeParameter getData() throws MappingException {
		exchangeParameter.aspektTyp = AspektTyp.getAspektTyp(aspekt.getStringValue());
		exchangeParameter.date = this.date.getValue();
		
		exchangeParameter.planet1 = getPlanetId(planet1);
		exchangeParameter.planet2 = getPlanetId(planet2);
		// A blank planet takes over the other's id: planet1 2 with planet2 blank gives 2 for both.
		// If both are blank, both stay -1.
		if ( exchangeParameter.planet2 < 0)
			exchangeParameter.planet2 = exchangeParameter.planet1;
		if ( exchangeParameter.planet1 < 0)
			exchangeParameter.planet1 = exchangeParameter.planet2;
		
		return exchangeParameter;
	} 

	/**
	 * Planeten-Id der Auswahl, -1 wenn kein Planet gewählt ist
	 */
	public static int getPlanetId(ComboWrapper c) throws MappingException {
		// Inverse of setPlanet: with offset 0, position 4 gives 3, and position 0 or lower gives
		// -1.
		int noPlanetIndex = 0;
		int idx = c.getSelectionIndex();
		if (idx > noPlanetIndex)
			idx = idx + planetenOffset -1;
		else
			idx = -1;
		return idx;
	}

	
	
	public void enable(boolean flag) {
		
		if (flag) {
			this.guiUtil.enableOneWidget(date);
			this.guiUtil.enableOneWidget(aspekt);
			this.guiUtil.enableOneWidget(planet1);
			this.guiUtil.enableOneWidget(planet2);
		}
		
		else {
			this.guiUtil.disableOneWidget(date);
			this.guiUtil.disableOneWidget(aspekt);
			this.guiUtil.disableOneWidget(planet1);
			this.guiUtil.disableOneWidget(planet2);
		
		}
	}
		


}
