/*
 * Holds the inputs and result of one chart at a time. The public calculateX methods that take
 * arguments store the chart type in horoskop. They copy birth dates, time-zone settings and
 * coordinates from one or two Personendaten (or a list) into the slot-1 and slot-2 fields, check
 * them, and run a no-argument calculateX that builds astrodaten1 and, for two-set charts,
 * astrodaten2. The no-argument methods read only the stored fields, so recalculate can run them
 * again after setNewDate, the date steps, undoDateChange or switchPersonendaten change those
 * fields. One of the argument-taking calculateX methods must run first, since everything else
 * reads horoskop and the fields it set.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.ClickKoordinaten;
import de.alvozo.common.astrologie.Calculator;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.Jahresring;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import swisseph.SweDate;

public class HoroskopCalculator {
	/**
	 * Chart type of the last calculateX call. recalculate, the date steps, getRelevantDate and
	 * getTitle all branch on it. It stays null until the first such call, so those methods must
	 * not run before one.
	 */
	private Horoskop horoskop;

	/**
	 * Set only by calculateMultiKomposit and setPersonendatenList. When the type is MultiKomposit,
	 * recalculate hands this list to AstrodatenMultiMixer again.
	 */
	private List<IBusinessObject> personendatenList; // enthält die Personendaten, für die ein Multi-Komposit erstellt wurde.
	private String gruppe; // gibt die Gruppe an, für die ein Multi-Komposit erstellt wurde.

	@Deprecated
	private Personendaten pd1; // Personendaten für das erste Horoskop bzw. für die erste Person.
	@Deprecated
	private Personendaten pd2; // Personendaten für das zweite Horoskop bzw. für die zweite Person.
	/**
	 * date1Before, date2Before and progressionCurrentDateBefore hold a single level of undo.
	 * rememberDates fills them before each date change and undoDateChange writes them back, so a
	 * second undo in a row restores the same values again.
	 */
	private Date date1Before;
	private Date date2Before;
	private Date date1;  // Date für das erste Horoskop bzw. für die erste Person.
	private Date date2;  // Date für das zweite Horoskop bzw. für die zweite Person.
	private boolean date1GmtOffsetManuell; // siehe Doc in Personendaten
	private boolean date2GmtOffsetManuell; // siehe Doc in Personendaten
	private String date1TimezoneId; // siehe Doc in Personendaten
	private String date2TimezoneId; // siehe Doc in Personendaten
	private int date1GmtOffsetInMinutes; // siehe Doc in Personendaten
	private int date2GmtOffsetInMinutes; // siehe Doc in Personendaten
	private String long1;
	private String lat1;
	private String long2;
	private String lat2;
	/**
	 * Result of the last calculation. astrodaten2 is the second planet set for Synastrie, Transit,
	 * KompositTransit, Progression and Direktion. The other single-set calculations set it to
	 * null, except Aktualitaet, which leaves it as it was.
	 */
	private Astrodaten astrodaten1;
	private Astrodaten astrodaten2;
	private ClickKoordinaten clickKoordinaten;

	/**
	 * kompositSeptarHaus keeps the house passed to calculateKompositSeptar, where 0 means it was
	 * derived per person. kompositSeptarHaus1 and kompositSeptarHaus2 hold the house actually used
	 * for each person and feed getAdditionalKompositSeptarTitle.
	 */
	private int kompositSeptarHaus=0;
	private int kompositSeptarHaus1=0;
	private int kompositSeptarHaus2=0;
	/**
	 * Age in fractional years between birth and progressionCurrentDate. updateProgressionDates
	 * sets it, and calculateProgression passes it on to the progressed Astrodaten.
	 */
	private double progressionAlter;
	/**
	 * Target date a user moves in a Progression. date2 is never stepped directly for this type;
	 * updateProgressionDates derives it from this value at one day after birth per year of age.
	 */
	private Date progressionCurrentDate;
	private Date progressionCurrentDateBefore;
	
	/**
	 * Public constant German help texts, one per chart type, as plain strings with embedded
	 * newlines; no method of this class reads them.
	 */
	public static final String toolTipRadix = "Radix basierend auf Datum, Zeit und Ort";
	public static final String toolTipSolar = "Solar:\n" +
											  "Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n" +
											  "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat";
	public static final String toolTipSeptar = "Ein Septar ist ein Horoskop, das die 7er Rhythmuslehre nutzt. Es hilft, eine Lebensphase zu deuten, wobei jedes Haus 7 Monate entspricht.";
	public static final String toolTipKomposit = "Ein Composit ist eine Methode der Partnerschaftsastrologie, bei der aus den Horoskopen zweier Personen ein neues, gemeinsames Horoskop erstellt wird. Es hilft, die Schwerpunktthemen einer Beziehung schnell zu erkennen. (Halbsummentechnik)";
	public static final String toolTipKompoTransit = "KompositTransit:\n" + 
                                                     "Darstellung: Mittelwert von zwei Kompositen\n" + 
                                                     "Komposit1: Geburtsdatum, Geburtsort der Personen\n" + 
                                                     "Komposit2: aktuelles Datum, aktueller Wohnort der Personen";
	public static final String toolTipMultiKomposit = "MultiKomposit:\n" + 
                                                      "Darstellung: Mittelwert von mehreren Personen\n" + 
                                                      "Parameter:  Name der Gruppe";
    public static final String toolTipProgression = "Die Progression ist eine Methode, bei der ein Tag nach der Geburt einem Lebensjahr entspricht. Sie zeigt die Planetenstellungen zu bestimmten Zeitpunkten im Leben.";
    public static final String toolTipCombine = "Ein Combine erstellt aus den Geburtsdaten ein Horoskop. Es hat einen realen kosmischen Bezug, da es für einen bestimmten Zeitpunkt und Ort berechnet wird.";
    public static final String toolTipDirektion = "Die Sonnenbogendirektion ist eine Prognosemethode, bei der alle Planeten und Achsen pro Jahr um die Strecke verschoben werden, die die Sonne pro Tag nach der Geburt zurücklegte. Dies basiert auf dem wahren oder mittleren Sonnenbogen.";
    public static final String toolTipKompositSeptar = "KompositSeptar:\n" + 
                                                       "Darstellung: Mittelwert von zwei Personen\n" + 
                                                       "Parameter Person1: Geburtsdatum, Geburtsort\n" + 
                                                       "Parameter Person2: Geburtsdatum, Geburtsort\n" + 
                                                       "Parameter: Haus\n" + 
                                                       "Wenn kein Haus angegeben wird, erfolgt die Berechung jeweils für den aktuellen Lebensabschnitts, ansonsten werden beide Sepatare für das vorgebenen Haus berechnet.";
    public static final String toolTipTemposit = "Temposit:\n" + 
                                                 "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n" + 
                                                 "Parameter1: Geburtsdatum, Geburtsort\n" + 
                                                 "Parameter2: Solardatum, Wohnort\n" + 
                                                 "\n" + 
                                                 "Solardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n" + 
                                                 "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat";
    public static final String toolTipSeptosit = "Septosit:\n" + 
                                                 "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n" + 
                                                 "Parameter1: Geburtsdatum, Geburtsort\n" + 
                                                 "Parameter2: Septardatum, Geburtsort\n" + 
                                                 "Das Septardatum berechnet sich wie folgt:\n" + 
                                                 "{Differenz} = {aktuelles Jahr} \u0096 {Geburtsjahr}\n" + 
                                                 "{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann Rückwärts)\n" + 
                                                 "Das {Berechnungsjahr}  wird zum Geburtsjahr hinzugezählt und daraus das Solardatum errechnet.\n" + 
                                                 "Dieser Zeitpunkt ist in der Berechnung das {Septardatum}, für dessen Zeitpunkt das Horoskop berechnet wird.\n";
    public static final String toolTipSynastrie = "Die Gegenüberstellung von zwei Personen. Bei einer Synastrie werden zwei Horoskope miteinander verglichen, indem die Planeten des einen Horoskops ins andere eingezeichnet werden.";
    public static final String toolTipTransit = "Ein Transit ist der Zeitraum, in dem ein Planet einen Aspekt zu einem anderen Horoskopfaktor bildet und zeigt den aktuellen Stand der Planeten im Kosmos an.";
    public static final String toolTipAktualitaet = "Der aktuelle Planetenstand in Bezug auf den Ort des Software Inhabers.";

    public HoroskopCalculator () {
		// The ClickKoordinaten receives this instance. Each later calculateX call overwrites this
		// object's fields in place rather than creating a new calculator.
		clickKoordinaten = new ClickKoordinaten (this);
	}

	public ClickKoordinaten getClickKoordinaten () {
		return clickKoordinaten;
	}

	/**
	 * Swaps person one and two and recomputes, but only for types whose planet-set count from
	 * getPlanetenSaetze is above one. pd1 and pd2 are swapped only when pd2 exists, while
	 * coordinates and dates are always swapped. The time-zone fields stay in their slot.
	 */
	public void switchPersonendaten () {
		if (horoskop.getPlanetenSaetze() <= 1) {
			return;
		}
		if (pd2 != null) {
			Personendaten pd = pd2;
			pd2 = pd1;
			pd1 = pd;
		}

		String s = long2;
		long2 = long1;
		long1 = s;
		s = lat2;
		lat2 = lat1;
		lat1 = s;
		Date d = date2;
		date2 = date1;
		date1 = d;
		recalculate();
	}

	/**
	 * Natal chart of one person: birth date, time-zone settings and birthplace go into slot 1, and
	 * slot 2 is cleared. If coordinates or birth date are empty it throws before any Astrodaten is
	 * built. The old astrodaten1 then remains, although horoskop and the date and coordinate
	 * fields already hold the new values.
	 */
	public void calculateRadix (Personendaten pd1) throws TechnicalException {
		horoskop = Horoskop.Radix;
		this.pd1 = pd1;
		pd2 = null;
		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = null;
		date2GmtOffsetManuell = false;
		date2TimezoneId = "";
		date2GmtOffsetInMinutes = 0;

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");
		}
		calculateRadix();
	}

	/**
	 * Builds the single set from the slot-1 fields and clears the second; public, and also reached
	 * through recalculate.
	 */
	public void calculateRadix () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;
	}

	/**
	 * Solar chart for the most recent solar return: the year is the current one, lowered by one
	 * while this year's birthday is still ahead. Birth month 8 with current month 3 gives the
	 * current year minus one. Birth month 8, day 20 with current month 8, day 25 keeps the current
	 * year. The chart is cast for the place of residence.
	 */
	public void calculateSolar (Personendaten pd1) throws TechnicalException {
		horoskop = Horoskop.Solar;
		this.pd1 = pd1;
		pd2 = null;

		int berechnungsjahr = DateUtil.getCurrentYear();
		int berechnungsmonat = DateUtil.getCurrentMonth();
		int berechnungstag = DateUtil.getCurrentDay();
		if (berechnungsmonat < DateUtil.getMonth(pd1.getGeburtsdatum())) {
			berechnungsjahr--;
		} else if (berechnungsmonat == DateUtil.getMonth(pd1.getGeburtsdatum())) {
			if (berechnungstag < DateUtil.getDay(pd1.getGeburtsdatum())) {
				berechnungsjahr--;
			}
		}
		// SolarDate finds the moment in that year. The fields below mark it as JVM default-zone
		// time with no manual offset instead of the person's birth zone.
		date1 = new SolarDate().getCurrentSolarDate(pd1, berechnungsjahr);

		date1GmtOffsetManuell = false;
		date1TimezoneId = DateTimeZone.getDefault().getID();
		date1GmtOffsetInMinutes = 0;

		date2 = null;
		date2GmtOffsetManuell = false;
		date2TimezoneId = "";
		date2GmtOffsetInMinutes = 0;

		long1 = pd1.getWohnortLongitude();
		lat1 = pd1.getWohnortLatitude();
		calculateSolar();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das aktuelle Berechnungsdatum ist nicht vorhanden.");
		}
	}

	public void calculateSolar () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;
	}

	/**
	 * Septar for one person. With haus 0 the date follows from the age at currentDate through
	 * getInitialSeptarDate; otherwise it comes from the given house through getSeptarDateByHouse.
	 * Both are solar-return dates, cast at the birthplace with the person's own time-zone
	 * settings.
	 */
	public void calculateSeptar (Personendaten pd1, int haus, Date currentDate) throws TechnicalException {
		horoskop = Horoskop.Septar;
		this.pd1 = pd1;
		pd2 = null;
		if (haus == 0) { // Haus muss automatisch ermittelt werden.
			date1 = getInitialSeptarDate(pd1, currentDate); // berechnet dieses Date nur zum Initialisieren der Graphik basierend auf aktuelles Alter.
		} else {
			date1 = getSeptarDateByHouse(pd1, haus);
		}
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = null;
		date2GmtOffsetManuell = false;
		date2TimezoneId = "";
		date2GmtOffsetInMinutes = 0;

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		calculateSeptar();
		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das aktuelle Berechnungsdatum ist nicht vorhanden.");
		}
	}

	public void calculateSeptar () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;
	}

	/**
	 * Erzeugt ein Horoskop auf Grundlage von 2 Horoskopen des Benutzers Einfach Mittelwertberechnung der geographischen Breite
	 * und Länge.
	 */
	public void calculateKomposit (Personendaten pd1, Personendaten pd2) throws TechnicalException {
		// Both persons' birth dates, time-zone settings and birthplaces fill slots 1 and 2. The
		// checks run in the order coordinates 1, coordinates 2, date 1, date 2, so the first
		// missing value decides the message. AstrodatenMixer then receives the two records along
		// with both dates.
		horoskop = Horoskop.Komposit;
		date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;
		date1 = pd1.getGeburtsdatum();
		date2 = pd2.getGeburtsdatum();

		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = pd2.getGeburtsdatum();
		date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		date2TimezoneId = pd2.getTimezoneId();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd2.getLongitude();
		lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}

		calculateKomposit();
	}
	
	/**
	 * Reads pd1 and pd2 as well as the dates, so after switchPersonendaten the mixer sees the
	 * swapped records.
	 */
	private void calculateKomposit () {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2 = null; // Beim Komposit wird nur ein Horoskop gerechnet.
	}

	/**
	 * An dieser Stelle werden 2 Horoskope gerechnet. Das eine ist ein Komposit der Geburtsdaten und das zweite ein Komposit der
	 * aktuellen Daten.
	 * @throws TechnicalException
	 */
	public void calculateKompoTransit (Personendaten pd1, Personendaten pd2, Date currentDate) throws TechnicalException {
		// Starts like calculateKomposit and checks both persons' birth data. It then replaces slot
		// 2 with currentDate in the default zone, so person two's birth date survives only in pd2,
		// where the no-argument method reads it.
		horoskop = Horoskop.KompositTransit;
		date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;
		date1 = pd1.getGeburtsdatum();
		date2 = pd2.getGeburtsdatum();

		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = pd2.getGeburtsdatum();
		date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		date2TimezoneId = pd2.getTimezoneId();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd2.getLongitude();
		lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}

		date2 = currentDate;
		date2GmtOffsetManuell = false;
		date2TimezoneId = DateTimeZone.getDefault().getID();
		date2GmtOffsetInMinutes = 0;

		calculateKompositTransit();
	}

	// Komposit1: Geburtsdatum, Geburtsort der Personen
	private void calculateKompositTransit () {
		Date currentDate = date2;
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, pd1.getGeburtsdatum(), pd2.getGeburtsdatum());
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		// Komposit2: aktuelles Datum, aktueller Wohnort der Personen
		astrodatenMixer = new AstrodatenMixer(pd1, pd2, currentDate, currentDate, true);
		astrodaten2 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2.setOffset(getOffsetSatz2());
	}

	/**
	 * Erzeugt ein Horoskop auf Grundlage von mehreren Horoskopen des Benutzers Einfach Mittelwertberechnung der geographischen
	 * Breite und Länge.
	 */
	public void calculateMultiKomposit (String gruppe, List<IBusinessObject> list) throws TechnicalException {
		// Group name, type and list are stored before the empty check, so a null or empty list
		// throws with them already set. date1, pd1 and pd2 are cleared, because the mixer works
		// from the list alone.
		this.gruppe = gruppe;
		horoskop = Horoskop.MultiKomposit;
		personendatenList = list;
		date1 = null;
		pd1 = null;
		pd2 = null;

		if (list == null || list.size() == 0) {
			throw new TechnicalException("Es gibt keine Person, die der Gruppe angehört");
		}
		calculateMultiKomposit();
	}

	private void calculateMultiKomposit () {
		AstrodatenMultiMixer astrodatenMixer = new AstrodatenMultiMixer(personendatenList); 
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2 = null; // Beim Komposit wird nur ein Horoskop gerechnet.
	}
	
	/**
	 * Erzeugt ein Horoskop auf Grundlage von 2 Horoskopen des Benutzers Einfach Mittelwertberechnung der geographischen Breite
	 * und Länge.
	 */
	public void calculateKompositSeptar (Personendaten pd1, Personendaten pd2, int haus) throws TechnicalException {
		// With haus 0, each person gets the septar date for the age reached today (from new
		// Date(), not a parameter) and the house that date falls in. getSeptarHaus throws for a
		// house outside 1 to 12 before the coordinate checks run. With a given house both persons
		// use it: house 10 gives each the solar return in birth year + 2.
		horoskop = Horoskop.KompositSeptar;
		date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;
		kompositSeptarHaus = haus;
		if (haus == 0) { // Haus muss automatisch ermittelt werden.
			Date currentDate = new Date();
			date1 = getInitialSeptarDate(pd1, currentDate); // berechnet dieses Date nur zum Initialisieren der Graphik basierend auf aktuelles Alter.
			date2 = getInitialSeptarDate(pd2, currentDate);
			kompositSeptarHaus1 = getSeptarHaus(pd1.getGeburtsdatum(), date1); 
			kompositSeptarHaus2 = getSeptarHaus(pd2.getGeburtsdatum(), date2); 
		} else {
			kompositSeptarHaus1 = haus;
			kompositSeptarHaus2 = haus;
			date1 = getSeptarDateByHouse(pd1, haus);
			date2 = getSeptarDateByHouse(pd2, haus);
		}

		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		date2TimezoneId = pd2.getTimezoneId();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd2.getLongitude();
		lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}

		calculateKompositSeptar();
	}
	
	private void calculateKompositSeptar () {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2 = null; // Beim Komposit wird nur ein Horoskop gerechnet.
	}

	/**
	 * Mixes a person with themself. Slot 1 holds birth date and birthplace. Slot 2 holds the solar
	 * return in the current calendar year and the place of residence, without the step back a year
	 * that calculateSolar makes before the birthday. Both slots use the person's birth time-zone
	 * settings.
	 */
	public void calculateTemposit (Personendaten pd1) throws TechnicalException {
		horoskop = Horoskop.Temposit;
		date1 = null;
		this.pd1 = pd1;
		pd2 = pd1;
		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		date2 = new SolarDate().getCurrentSolarDate(pd1, DateUtil.getCurrentYear());
		date2GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date2TimezoneId = pd1.getTimezoneId();
		date2GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd1.getWohnortLongitude();
		lat2 = pd1.getWohnortLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}
		calculateTemposit();
	}

	private void calculateTemposit () {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2 = null; // Beim Komposit wird nur ein Horoskop gerechnet.
	}

	/**
	 * Mixes the birth chart and the septar date of the same person, both at the birthplace. date2
	 * is the solar return chosen from the age at currentDate, and it ends up with the person's
	 * birth time-zone settings.
	 */
	public void calculateSeptosit (Personendaten pd1, Date currentDate) throws TechnicalException {
		horoskop = Horoskop.Septosit;
		date1 = null;
		this.pd1 = pd1;
		pd2 = pd1;

		date1 = pd1.getGeburtsdatum();
		date2 = getInitialSeptarDate(pd1, currentDate); // berechnet dieses Date basierend auf aktuelles Alter.

		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetInMinutes = 0;

		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = getInitialSeptarDate(pd1, currentDate);
		date2GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date2TimezoneId = pd1.getTimezoneId();
		date2GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd1.getLongitude();
		lat2 = pd1.getLatitude();
		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}

		calculateSeptosit();
	}

	private void calculateSeptosit () {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		astrodaten2 = null; // Beim Komposit wird nur ein Horoskop gerechnet.
	}

	/**
	 * An dieser Stelle werden 2 Horoskope gerechnet: die Geburtshoroskope beider Personen, das zweite wird um den
	 * Aszendenten-Offset verschoben.
	 * @throws TechnicalException
	 */
	public void calculateSynastrie (Personendaten pd1, Personendaten pd2) throws TechnicalException {
		// Only birth data are used. Unlike Transit, slot 2 keeps person two's own time-zone
		// settings, so getRelevantGmtOffsetInMinutes reports that person's zone.
		horoskop = Horoskop.Synastrie;
		this.pd1 = pd1;
		this.pd2 = pd2;
		date1 = pd1.getGeburtsdatum();
		date2 = pd2.getGeburtsdatum();

		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = pd2.getGeburtsdatum();
		date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		date2TimezoneId = pd2.getTimezoneId();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd2.getLongitude();
		lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}

		calculateSynastrie();
	}

	private void calculateSynastrie () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = new Astrodaten(long2, lat2, date2);
		// Bei Synastrie muss AC2 auch um AC1 verschoben werden.
		astrodaten2.setOffset(getOffsetSatz2());
	}

	/**
	 * An dieser Stelle werden 2 Horoskope gerechnet: das Geburtshoroskop der Person und ein Horoskop zum aktuellen Datum am
	 * Wohnort.
	 * @throws TechnicalException
	 */
	public void calculateTransit (Personendaten pd1, Date currentDate) throws TechnicalException {
		// Slot 1 is the natal chart at the birthplace with the person's zone settings. Slot 2 is
		// currentDate at the place of residence, taken as JVM default-zone time with no manual
		// offset; getRelevantGmtOffsetInMinutes then reports that offset for the title.
		horoskop = Horoskop.Transit;
		this.pd1 = pd1;
		pd2 = null;
		date1 = pd1.getGeburtsdatum();
		date2 = currentDate;
		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = currentDate;
		date2GmtOffsetManuell = false;
		date2TimezoneId = DateTimeZone.getDefault().getID();
		date2GmtOffsetInMinutes = 0;

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd1.getWohnortLongitude();
		lat2 = pd1.getWohnortLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die aktuellen Wohnort Koordinaten der Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das aktuelle Vergleichsdatum ist nicht vorhanden.");
		}
		calculateTransit();
	}

	private void calculateTransit () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = new Astrodaten(long2, lat2, date2);
		// Bei Transit muss AC2 auch um AC1 verschoben werden.
		astrodaten2.setOffset(getOffsetSatz2());
	}

	/**
	 * Am Zeitpunkt der Berechnung wird das Aktuelle Datum und aktuelle Ort zur Berechnung zugrunde gelegt. Es geht hier um die
	 * Aktualität der Planetenstellungen.
	 * 
	 * @throws TechnicalException
	 */
	public void calculateAktualitaet (Personendaten pd1, Date currentDate) throws TechnicalException {
		// Single chart at currentDate for the person's current location. getAktuellLongitude and
		// getAktuellLatitude substitute fixed defaults when the person has none. The time-zone
		// settings remain the person's birth settings.
		horoskop = Horoskop.Aktualitaet;
		this.pd1 = pd1;
		pd2 = null;
		date1 = currentDate;
		date2 = null;

		date1 = currentDate;
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		long1 = getAktuellLongitude(pd1);
		lat1 = getAktuellLatitude(pd1);

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Bitte zunächste den Reiter 'aktueller Ort' ausfüllen, sonst ist eine Berechnung nicht möglich.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das aktuelle Datum ist nicht vorhanden.");
		}

		calculateAktualitaet();
	}

	/**
	 * Rebuilds only astrodaten1; astrodaten2 is neither computed nor cleared here.
	 */
	private void calculateAktualitaet () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
	}

	/**
	 * An dieser Stelle werden die Geburtsdaten übernommen und aufgrund der eingegebenen Geburtsdaten aus 1 Horoskop errechnet.
	 */
	public void calculateCombine (Personendaten pd1, Personendaten pd2) throws TechnicalException {
		// Runs the same checks as calculateKomposit. Afterwards date1 becomes
		// Util.calculateAverage of both birth dates, so date2 keeps person two's birth date but no
		// longer feeds the chart.
		horoskop = Horoskop.Combine;
		date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;
		date1 = pd1.getGeburtsdatum();
		date2 = pd2.getGeburtsdatum();

		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		date2 = pd2.getGeburtsdatum();
		date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		date2TimezoneId = pd2.getTimezoneId();
		date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd2.getLongitude();
		lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		}
		// Averaging runs only after all four checks, so neither birth date is empty here.
		date1 = Util.calculateAverage(pd1.getGeburtsdatum(), pd2.getGeburtsdatum());
		calculateCombine();
	}

	/**
	 * The place is the average of both persons' birth latitudes and longitudes, recomputed from
	 * pd1 and pd2 on every run and written into lat1 and long1 for the title. setRelevantDate
	 * stores date1 back into date1 for this type, so the date is left unchanged.
	 */
	private void calculateCombine () {
		String latitude = Util.calculateAverage(pd1.getLatitude(), pd2.getLatitude());
		String longitude = Util.calculateAverage(pd1.getLongitude(), pd2.getLongitude());
		setRelevantDate(date1);
		lat1 = latitude; // Combine hat nur einen Ort.
		long1 = longitude; // Combine hat nur einen Ort.
		astrodaten1 = new Astrodaten(longitude, latitude, date1);
	}

	/**
	 * An dieser Stelle werden die Geburtsdaten aufgrund der eingegebenen Geburtsdaten 1 Horoskop errechnet.
	 */
	public void calculateProgression(Personendaten pd1, Date currentDate) throws TechnicalException {
		// Progressed chart. date1 is the birth date and progressionCurrentDate the target date.
		// updateProgressionDates reads both pd1 and progressionCurrentDate, so it must run after
		// they are set; it derives date2 and the age. Slot 2 is marked as default-zone time, and
		// both slots use the birthplace.
		horoskop = Horoskop.Progression;
		this.pd1 = pd1;
		pd2 = null;
		date1 = pd1.getGeburtsdatum();
		
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		progressionCurrentDate = currentDate;
		updateProgressionDates();
		
		System.out.println("Alter: " + progressionAlter);
		System.out.println("Progressionsdatum CET = " + Converter.datetimeToCetString(date2)); 
		System.out.println("Progressionsdatum UTC: " + date2.toInstant()); 
		date2GmtOffsetManuell = false;
		date2TimezoneId = DateTimeZone.getDefault().getID();
		date2GmtOffsetInMinutes = 0;
		
		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();
		long2 = pd1.getLongitude();
		lat2 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(long2) || Util.isEmpty(lat2)) {
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");
		}

		if (Util.isEmpty(date2)) {
			throw new TechnicalException("Das aktuelle Vergleichsdatum ist nicht vorhanden.");
		}
		calculateProgression();
	}

	/**
	 * astrodaten2 is built from the progressed date, the birth date and the age. Only after both
	 * sets exist is the ascendant offset taken, because getOffsetSatz2 returns 0 while either set
	 * is null.
	 */
	private void calculateProgression () {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		
		System.out.println("Progressionsdatum date2: " + date2); 
		System.out.println("Progressionsdatum UTC: " + date2.toInstant()); 
		astrodaten2 = new Astrodaten(long2, lat2, date2, date1, progressionAlter);
		
		SweDate sd = new Calculator().calcSweDate(date2);
		System.out.println("JD date2: " + sd.getJulDay()); 
		
		System.out.println("AC2: " + astrodaten2.housesInfo.getAc() + "  MC2: " + astrodaten2.housesInfo.getMc());
		System.out.println("AC1: " + astrodaten1.housesInfo.getAc() + "  MC1: " + astrodaten1.housesInfo.getMc());

		astrodaten2.setOffset(getOffsetSatz2());
		
		System.out.println("JD date2: " + sd.getJulDay()); 
		System.out.println("AC2: " + astrodaten2.housesInfo.getAc() + "  MC2: " + astrodaten2.housesInfo.getMc());
		System.out.println("AC1: " + astrodaten1.housesInfo.getAc() + "  MC1: " + astrodaten1.housesInfo.getMc());
	}
	
	/**
	 * An dieser Stelle werden 2 Horoskope gerechnet: das Geburtshoroskop und ein um den Sonnenbogen verschobenes
	 * Geburtshoroskop.
	 * @throws TechnicalException
	 */
	public void calculateDirektion(Personendaten pd1, Date currentDate) throws TechnicalException {
		horoskop = Horoskop.Direktion;
		this.pd1 = pd1;
		// pd2 becomes a new record built from pd1's birth coordinates and date, followed by
		// ObjectCopier's field copy, so pd2 is not null. getTitle skips its line for Direktion,
		// and long2 and lat2 copy long1 and lat1, so only slot 1 is checked.
		pd2 = new Personendaten();   // Hier wird alles nur mit pd1 berechnet.
		pd2.setLatitude(pd1.getLatitude());
		pd2.setLongitude(pd1.getLongitude());
		pd2.setGeburtsdatum(pd1.getGeburtsdatum());
		ObjectCopier.getInstance().copyCorrespondingFields(pd2, pd1);
		
		date1 = pd1.getGeburtsdatum();
		date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date1TimezoneId = pd1.getTimezoneId();
		date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		long1 = pd1.getLongitude();
		lat1 = pd1.getLatitude();

		date2 = currentDate;
		date2GmtOffsetManuell = pd1.isGmtOffsetManuell();
		date2TimezoneId = pd1.getTimezoneId();
		date2GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		long2 = pd1.getLongitude();
		lat2 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1)) {
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		}

		if (Util.isEmpty(date1)) {
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		}

		calculateDirektion();
	}

	/**
	 * Der Sonnenbogen ist die Differenz der Sonnenstellung zwischen Geburt und dem um das Alter (in Tagen) verschobenen
	 * Datum. Um diesen Bogen werden Planeten und Häuser des zweiten Horoskops verschoben.
	 */
	private void calculateDirektion () {
		// Both sets start as the natal chart at the birth date; only astrodaten2 is shifted
		// afterwards.
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = new Astrodaten(long1, lat1, date1);
		
		Date d1 = date1;
		Date d2 = date2; 
		// The age in fractional years is used as a day count: if DateUtil reports 40.25 years, d3
		// lies 40.25 days after birth.
		double diffInYears = DateUtil.getExactDiffInYears(d1, d2);
		Date d3 = DateUtil.addExactDays(d1, diffInYears);
		
System.out.println("Neues Datum = " + Converter.datetimeToCetString(d3));		
		
		// Astrodaten für das um das Alter in Tagen verschobene Datum.
		Astrodaten astrodatenTmp = new Astrodaten(long1, lat1, d3);

		double winkel1 = astrodaten1.getPlanet(0);
		double winkel2 = astrodatenTmp.getPlanet(0);
		
		System.out.println("Sonne 1 = " + winkel1);
		System.out.println("Sonne 2 = " + winkel2);
		
		// The arc is the angle between planet 0 at birth and at d3, as Trigo.alphaDiff measures
		// it; the printed labels call that planet the Sun. If the arc comes to 39.6, every planet,
		// cusp, AC and MC of astrodaten2 advances by 39.6 degrees.
		double diff = Trigo.alphaDiff(winkel1, winkel2);
		movePlanets(astrodaten2, diff);
		moveHaeuser(astrodaten2, diff);

		astrodaten2.setOffset(getOffsetSatz2());
		System.out.println("Diff = " + diff);
	}
	
	/**
	 * Adds diff to each of the PLANET_MAX longitudes in place, without passing the sum through
	 * Trigo.grad as moveHaeuser does.
	 */
	private void movePlanets(Astrodaten astrodaten, double diff) {
		for (int i=0; i<PlanetInfo.PLANET_MAX; i++) {
			astrodaten.planet[i].setLongitude(astrodaten.planet[i].getLongitude() + diff);
		}
	}
	
	/**
	 * Shifts house cusps 1 to 12 of the relative cusp array, plus AC and MC, each through
	 * Trigo.grad; index 0 is left alone. The array from getHouseVonRel is written to directly,
	 * with no setter called. Nothing happens when the set has no houses.
	 */
	private void moveHaeuser(Astrodaten astrodaten, double diff) {
		HousesInfo hi = astrodaten.housesInfo;
		if (hi == null) {
			return;
		}

		double [] vonRel = hi.getHouseVonRel();
		for (int i = 1; i <= 12; i++) {
			vonRel[i] = Trigo.grad(vonRel[i] + diff);
		}
		hi.setAc(Trigo.grad(hi.getAc() + diff));
		hi.setMc(Trigo.grad(hi.getMc() + diff));
	}

	/**
	 * Reruns the no-argument calculation for the current type from the stored fields, without any
	 * of the checks. The switch throws NullPointerException while horoskop is still null.
	 */
	private void recalculate () {
		switch (horoskop) {
			case Radix:
				calculateRadix();
				break;
			case Solar:
				calculateSolar();
				break;
			case Septar:
				calculateSeptar();
				break;
			case Komposit:
				calculateKomposit();
				break;
			case KompositTransit:
				calculateKompositTransit();
				break;
			case MultiKomposit:
				calculateMultiKomposit();
				break;
			case KompositSeptar:
				calculateKompositSeptar();
				break;
			case Temposit:
				calculateTemposit();
				break;
			case Septosit:
				calculateSeptosit();
				break;
			case Synastrie:
				calculateSynastrie();
				break;
			case Transit:
				calculateTransit();
				break;
			case Aktualitaet:
				calculateAktualitaet();
				break;
			case Combine:
				calculateCombine();
				break;
			case Progression:
				calculateProgression();
				break;
			case Direktion:
				calculateDirektion();
				break;
		}
	}

	// benutzt die Winkeldifferenz vom Aszendenten von Horoskop 1 zu Horoskop 2 als Offset
	public double getOffsetSatz2 () {
		// Returns 0 unless both sets exist. The raw value 360 - AC1 + AC2 goes through Trigo.grad:
		// AC1 100 with AC2 130 gives 390 before that step, and AC1 130 with AC2 100 gives 330.
		if (astrodaten1 == null) {
			return 0;
		}
		if (astrodaten2 == null) {
			return 0;
		}

		double offset = Trigo.grad(360.0 - astrodaten1.housesInfo.getAc() + astrodaten2.housesInfo.getAc());
		return offset;
	}

	/**
	 * A null date returns before rememberDates, so undo still refers to the previous change. For
	 * Progression the value becomes the target date and date2 is derived from it. The listed
	 * single-date types and Komposit, MultiKomposit and KompositSeptar take it as date1; every
	 * other type takes it as date2.
	 */
	public void setNewDate (Date date) {
		if (date == null) {
			return;
		}
		rememberDates();
		if (horoskop == Horoskop.Progression) {
			progressionCurrentDate = date;
			updateProgressionDates();
		} else if (horoskop == Horoskop.Radix || horoskop == Horoskop.Aktualitaet || horoskop == Horoskop.Solar ||
			horoskop == Horoskop.Komposit || horoskop == Horoskop.MultiKomposit || horoskop == Horoskop.KompositSeptar ||
			horoskop == Horoskop.Septar || horoskop == Horoskop.Combine) {
			date1 = date;
		} else {
			date2 = date;
		}
		recalculate();
	}

	/**
	 * Moves the relevant date one day back and recomputes. This and the minute, hour and month
	 * steps below act on whatever getRelevantDate returns and store the result through
	 * setRelevantDate. For Progression that shifts the target date and rebuilds date2.
	 */
	public void decreaseDateSmall () {
		rememberDates();
		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddDays(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateMinute () {
		rememberDates();
		Date date = getRelevantDate();		
		date = DateUtil.dateAddMinutes(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateHour () {
		rememberDates();
		Date date = getRelevantDate();
		date = DateUtil.dateAddHours(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateMonth () {
		rememberDates();
		Date date = getRelevantDate();
		date = DateUtil.dateAddMonths(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateMinute () {
		rememberDates();
		Date date = getRelevantDate();
		date = DateUtil.dateAddMinutes(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateHour () {
		rememberDates();		
		Date date = getRelevantDate();
		date = DateUtil.dateAddHours(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateMonth () {
		rememberDates();		
		Date date = getRelevantDate();
		date = DateUtil.dateAddMonths(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateSmall () {
		rememberDates();		
		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddDays(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	/**
	 * Moves one year back. Progression moves its target date and returns. For the other types the
	 * plain year step is replaced: Solar and Temposit take the neighbouring solar return from
	 * SolarDate. Septar and Septosit take a SolarDate step that is kept only if getSeptarHaus
	 * finds a house from 1 to 12 for it; otherwise the old date stays.
	 */
	public void decreaseDateBig () throws TechnicalException {
		rememberDates();
		if (horoskop == Horoskop.Progression) {
			progressionCurrentDate = DateUtil.dateWithTimeAddYears(progressionCurrentDate, -1);
			updateProgressionDates();
			recalculate();
			return;
		}
		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddYears(date, -1);
		if (horoskop == Horoskop.Septar) {
			date = getRelevantDate();
			Date dateBackup = date;
			date = new SolarDate().increaseSolarDate(pd1, date);
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) { // kein gültiges Haus für das neue Datum: altes Datum behalten.
				date = dateBackup;
			}
		}
		if (horoskop == Horoskop.Solar) {
			date = getRelevantDate();
			date = new SolarDate().decreaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Temposit) {
			date = getRelevantDate();
			date = new SolarDate().decreaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Septosit) {
			date = getRelevantDate();
			Date dateBackup = date;
			date = new SolarDate().increaseSolarDate(pd1, date);
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) { // kein gültiges Haus für das neue Datum: altes Datum behalten.
				date = dateBackup;
			}
		}
		setRelevantDate(date);
		recalculate();
	}

	/**
	 * Mirror of decreaseDateBig one year forward. For each of the four solar-based types the
	 * SolarDate step direction is exchanged relative to that method.
	 */
	public void increaseDateBig () throws TechnicalException {
		rememberDates();
		if (horoskop == Horoskop.Progression) {
			progressionCurrentDate = DateUtil.dateWithTimeAddYears(progressionCurrentDate, 1);
			updateProgressionDates();
			recalculate();
			return;
		}
		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddYears(date, 1);
		if (horoskop == Horoskop.Septar) {
			date = getRelevantDate();
			Date dateBackup = date;
			date = new SolarDate().decreaseSolarDate(pd1, date);
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) { // kein gültiges Haus für das neue Datum: altes Datum behalten.
				date = dateBackup;
			}
		}
		if (horoskop == Horoskop.Solar) {
			date = getRelevantDate();
			date = new SolarDate().increaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Temposit) {
			date = getRelevantDate();
			date = new SolarDate().increaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Septosit) {
			date = getRelevantDate();
			Date dateBackup = date;
			date = new SolarDate().decreaseSolarDate(pd1, date);
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) { // kein gültiges Haus für das neue Datum: altes Datum behalten.
				date = dateBackup;
			}
		}
		setRelevantDate(date);
		recalculate();
	}

	// berechnet die Haus-Nr. des Septars
	private int getSeptarHaus (Date geburtsdatum, Date berechnungsDatum) throws TechnicalException {
		// Jahresring supplies the house for the date. A value outside 1 to 12 becomes a
		// TechnicalException, which the big date steps catch to keep the old date and
		// getAdditionalSeptarTitle catches to drop its title part.
		int haus = Jahresring.getSeptarHausNr(geburtsdatum, berechnungsDatum);
		if (haus < 1 || haus > 12) {
			throw new TechnicalException("Für dieses Jahr ist eine Berechnung nicht möglich");
		}
		return haus;
	}

	/**
	 * Restores the dates saved by the last rememberDates and recomputes. For Progression, date2 is
	 * rebuilt from the restored target date. Coordinates, persons and type are not restored, and
	 * before any change the saved values are null.
	 */
	public void undoDateChange() {
		date1 = date1Before;
		date2 = date2Before;
		if (horoskop == Horoskop.Progression) {
			progressionCurrentDate = progressionCurrentDateBefore;
			updateProgressionDates();
		}
		recalculate();
	}
	
	/**
	 * Date that a step acts on: the target date for Progression, date1 for the single-date types,
	 * and date2 for types whose second slot is the moving one. KompositSeptar, MultiKomposit and
	 * any unlisted type give null.
	 */
	public Date getRelevantDate () {
		horoskop.getPlanetenSaetze();
		if (horoskop == Horoskop.Progression) {
			return progressionCurrentDate; 
		} else if (horoskop == Horoskop.Radix || horoskop == Horoskop.Aktualitaet || horoskop == Horoskop.Solar ||
				horoskop == Horoskop.Septar || horoskop == Horoskop.Combine) {
			return date1;
		} else if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit || 
				horoskop == Horoskop.Temposit || horoskop == Horoskop.Septosit || horoskop == Horoskop.KompositTransit ||
				horoskop == Horoskop.Direktion) {
			return date2;
		} else if (horoskop == Horoskop.KompositSeptar) {
			return null; // irrelevant
		} 
		return null; 
	}

	/**
	 * Offset for the date the title shows. If the offset was entered by hand, the stored minutes
	 * are returned. Otherwise the zone's offset in hours at that date is converted to minutes,
	 * using progressionCurrentDate rather than date2 for Progression. Types in neither list give
	 * 0.
	 */
	public int getRelevantGmtOffsetInMinutes () {
		if (horoskop == Horoskop.Radix || horoskop == Horoskop.Aktualitaet || horoskop == Horoskop.Solar ||
				horoskop == Horoskop.Septar || horoskop == Horoskop.Combine) {
			if (date1GmtOffsetManuell) {
				return date1GmtOffsetInMinutes;
			} else {
				DateTime dt = DateUtil.date2JodaDate(date1, date1TimezoneId);
				return (Converter.gmtOffset2GmtOffsetInMinutes(DateUtil.getTimeZoneOffsetInHours(dt, date1TimezoneId)));
			}
		} else if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit || 
				horoskop == Horoskop.Temposit || horoskop == Horoskop.Septosit || horoskop == Horoskop.KompositTransit ||
				horoskop == Horoskop.Progression || horoskop == Horoskop.Direktion) {
			if (date2GmtOffsetManuell) {
				return date2GmtOffsetInMinutes;
			} else {
				Date relevantDate = (horoskop == Horoskop.Progression) ? progressionCurrentDate : date2;
				DateTime dt = DateUtil.date2JodaDate(relevantDate, date2TimezoneId);
				return (Converter.gmtOffset2GmtOffsetInMinutes(DateUtil.getTimeZoneOffsetInHours(dt, date2TimezoneId)));
			}
		} 
		return 0;
	}

	/**
	 * Counterpart of getRelevantDate. KompositSeptar and MultiKomposit are not listed, so a date
	 * stepped for them is dropped.
	 */
	private void setRelevantDate (Date date) {
		if (horoskop == Horoskop.Progression) {
			progressionCurrentDate = date;
			updateProgressionDates();
		} else if (horoskop == Horoskop.Radix || horoskop == Horoskop.Aktualitaet || horoskop == Horoskop.Solar ||
			horoskop == Horoskop.Septar || horoskop == Horoskop.Combine) {
			date1 = date;
		} else if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit || 
			horoskop == Horoskop.Temposit || horoskop == Horoskop.Septosit || horoskop == Horoskop.KompositTransit ||
			horoskop == Horoskop.Direktion) {
			date2 = date;
		} 
	}

	/**
	 * Builds the multi-line heading. MultiKomposit returns right after the group name. Synastrie,
	 * Komposit, Temposit and KompositSeptar omit the relevant date, and Septar and Septosit add
	 * the life phase. KompositSeptar names one house when a house was given and both persons'
	 * houses when they were derived. Person lines follow for pd1 and, except for Septosit and
	 * Direktion, for pd2.
	 */
	public String getTitle () {
		String title = horoskop.name;
		if (horoskop == Horoskop.MultiKomposit) {
			title += ", Berechnung für die Gruppe " + gruppe;
			return title;
		}
		if (horoskop != Horoskop.Synastrie && horoskop != Horoskop.Komposit && horoskop != Horoskop.MultiKomposit && horoskop != Horoskop.Temposit && horoskop != Horoskop.KompositSeptar) {
			title += ", Berechnung für " + Converter.datetimeToGmtString(getRelevantDate(), getRelevantGmtOffsetInMinutes());
		}
		if (horoskop == Horoskop.Septar || horoskop == Horoskop.Septosit) {
				title += getAdditionalSeptarTitle(pd1.getGeburtsdatum(), getRelevantDate(), true);
		}
		if (horoskop == Horoskop.KompositSeptar) {
			if (kompositSeptarHaus != 0) {
				title += ", Berechnung für " + getAdditionalKompositSeptarTitle(true, 1);				
			}			
		}
		if (horoskop == Horoskop.KompositSeptar) {
			if (kompositSeptarHaus == 0) {
				title += ", Berechnung für " + getAdditionalKompositSeptarTitle(true, 1) + " / " + getAdditionalKompositSeptarTitle(true, 2);				
			}			
		}
		if (horoskop == Horoskop.Combine) {
			title += ", Ort: " + Util.latLong2dms(lat1, long1);
		}
		if (pd1 != null) {
			title += "\n" + pd1.toString ();
			if (horoskop == Horoskop.Transit || horoskop == Horoskop.Solar) {
				title += "\nWohnort: " + pd1.getWohnort() + ", " + Util.latLong2dms(pd1.getWohnortLatitude(), pd1.getWohnortLongitude()) + ", " + Converter.datetimeToCetString(getRelevantDate());
			}
			if (horoskop == Horoskop.Aktualitaet) {
				title += "\naktueller Ort: " + getAktuellOrt(pd1) + ", " + Util.latLong2dms(getAktuellLatitude(pd1), getAktuellLongitude(pd1)) + ", "  + Converter.datetimeToCetString(getRelevantDate());
			}
			if (horoskop == Horoskop.KompositTransit) {
				title += ", Wohnort: " + pd1.getWohnort();
			}
			if (horoskop == Horoskop.Progression || horoskop == Horoskop.Direktion) {
				title += "\nAlter : " + getAlterFuerProgression();
			}
		}
		if (pd2 != null) {
			if (horoskop == Horoskop.Temposit) {
				title += "\nSolar-Datum " + Converter.timeToString(date2);
			} else if (horoskop != Horoskop.Septosit && horoskop != Horoskop.Direktion) {
				title += "\n" + pd2.toString();
			}
			if (horoskop == Horoskop.KompositTransit) {
				title += ", Wohnort: " + pd2.getWohnort();
			}
		}
		return title;
	}

	/**
	 * Years, months and days from birth to the relevant date: the target date for Progression and
	 * date2 for Direktion. Needs pd1 to be set.
	 */
	public String getAlterFuerProgression() {
		int [] alter = DateUtil.getDiff(pd1.getGeburtsdatum(), getRelevantDate());
		return DateUtil.formatAlter(alter[0], alter[1], alter[2]);
	}

	// berechnet dieses Date basierend auf aktuelles Alter.
	// wird für Septosit gebraucht und auch für Septar, wenn Haus nicht vorgegeben ist.
	public Date getInitialSeptarDate (Personendaten pd, Date currentDate) throws TechnicalException {
		// Completed years are divided by 7 and the quotient is added to the birth year: a
		// difference of 30 gives 30 / 7 = 4, so the solar return in birth year + 4 is sought. Java
		// division truncates, so only a difference of -7 or less turns negative and is clamped to
		// 0.
		int jahrDiff = Util.getDiffInYears(pd.getGeburtsdatum(), currentDate);
		int berechnungsjahr = jahrDiff / 7;
		if (berechnungsjahr < 0) {
			berechnungsjahr = 0;
		}
		Date septarDate = new SolarDate().getCurrentSolarDate(pd, DateUtil.getYear(pd.getGeburtsdatum()) + berechnungsjahr);
		return septarDate;
	}

	// berechnet dieses Date basierend auf dem vorgegebenen Haus.
	// wird für Septar gebraucht, wenn Haus vorgegeben ist.
	public Date getSeptarDateByHouse (Personendaten pd, int house) throws TechnicalException {
		// Houses count down from 12: house 12 gives the birth year itself, house 5 the birth year
		// + 7, and house 1 the birth year + 11. A house above 12 is clamped to 0 years.
		int berechnungsjahr = 12 - house;
		if (berechnungsjahr < 0) {
			berechnungsjahr = 0;
		}
		Date septarDate = new SolarDate().getCurrentSolarDate(pd, DateUtil.getYear(pd.getGeburtsdatum()) + berechnungsjahr);
		return septarDate;
	}

	/**
	 * Life phase of the house, from 7 * (12 - haus) to 7 * (13 - haus) years: house 12 gives 0 -
	 * 7, house 10 gives 14 - 21 and house 1 gives 77 - 84. The one-line form starts with a comma;
	 * the other breaks before the house. If getSeptarHaus rejects the date the result is empty.
	 */
	public String getAdditionalSeptarTitle (Date geburt, Date aktuell, boolean oneLine) {
		try { 
			int haus = getSeptarHaus (geburt, aktuell); 
			int min = 7 * (13 - haus - 1);
			int max = 7 * (13 - haus);
			if (oneLine) {
			    return ", Lebensabschnitt " + min + " - " + max + " Jahre (Haus " + haus + ")";
			} else {
			    return "Lebensabschnitt " + min + " - " + max + " Jahre\n(Haus " + haus + ")";
			}
		} catch (Exception e) {
		    return "";
		}
	}

	/**
	 * Uses the same ranges, but from the stored house of person 1 or 2; any other number means
	 * person 1. The house is taken as stored, without going through getSeptarHaus, and the text
	 * has no leading comma.
	 */
	public String getAdditionalKompositSeptarTitle (boolean oneLine, int person) {
		try {
			int haus;
			if (person == 2) {
				haus = kompositSeptarHaus2;
			} else {
				haus = kompositSeptarHaus1;
			}
			int min = 7 * (13 - haus - 1);
			int max = 7 * (13 - haus);
			if (oneLine) {
			    return "Lebensabschnitt " + min + " - " + max + " Jahre (Haus " + haus + ")";
			} else {
			    return "Lebensabschnitt " + min + " - " + max + " Jahre\n(Haus " + haus + ")";
			}
		} catch (Exception e) {
		    return "";
		}
	}

	public Horoskop getHoroskop () {
		return horoskop;
	}

	public Personendaten getPd1 () {
		return pd1;
	}

	public Personendaten getPd2 () {
		return pd2;
	}

	public Date getDate1 () {
		return date1;
	}

	public Date getDate2 () {
		return date2;
	}

	public String getLong1 () {
		return long1;
	}

	public String getLat1 () {
		return lat1;
	}

	public String getLong2 () {
		return long2;
	}

	public String getLat2 () {
		return lat2;
	}

	public Astrodaten getAstrodaten1 () {
		return astrodaten1;
	}

	public Astrodaten getAstrodaten2 () {
		return astrodaten2;
	}

	public List<IBusinessObject> getPersonendatenList () {
		return personendatenList;
	}

	public String getGruppe () {
		return gruppe;
	}

	public void setPersonendatenList (List<IBusinessObject> personendatenList) {
		this.personendatenList = personendatenList;
	}

	public void setGruppe (String gruppe) {
		this.gruppe = gruppe;
	}

	/**
	 * Each of these three returns the person's current value, or a fixed default when
	 * Util.getFirstNotEmptyString finds it empty. calculateAktualitaet and getTitle use them.
	 */
	String getAktuellLongitude (Personendaten p) {
		return Util.getFirstNotEmptyString(p.getAktuellLongitude(), "13.41053");
	}

	String getAktuellLatitude (Personendaten p) {
		return Util.getFirstNotEmptyString(p.getAktuellLatitude(), "52.52437");
	}

	String getAktuellOrt (Personendaten p) {
		return Util.getFirstNotEmptyString(p.getAktuellOrt(), "Berlin");
	}

	/**
	 * One day of motion per year of life: the fractional age in years is multiplied by 86 400 000
	 * ms and added to the birth date. For example, 30.5 years gives a date 30 days and 12 hours
	 * after birth. date1 is reset to the birth date, and the cast to long drops any fraction of a
	 * millisecond.
	 */
	private void updateProgressionDates() {
		date1 = pd1.getGeburtsdatum();
		progressionAlter = Util.getExactDiffInYears(date1, progressionCurrentDate);
		long milli = (long)(progressionAlter * 24.0 /* h */ * 60.0 /* min */ * 60.0 /* s*/ * 1000.0 /* milli */);
		date2 = DateUtil.dateAddMilliseconds(date1, milli);
	}

	/**
	 * Called first by every date-changing method, so undoDateChange returns to the state before
	 * the most recent change; only one level is kept.
	 */
	private void rememberDates() {
		date1Before = date1;
		date2Before = date2;
		progressionCurrentDateBefore = progressionCurrentDate;
	}
}
