/*
 * Computes astrological chart data for one chart kind at a time and keeps every input, so the
 * chart can be rebuilt after the user steps the date, sets a new one, undoes a change or swaps the
 * two data sets. Each public calculateXxx(...) stores the kind in horoskop and copies dates,
 * time-zone data and coordinates for up to two data sets from the given Personendaten. Where it
 * validates, it throws TechnicalException on missing values. It then calls a private or public
 * no-argument twin that builds astrodaten1 and, for two-set kinds, astrodaten2. recalculate()
 * dispatches on horoskop to those twins, so the navigation methods only change date1/date2 (or
 * swap fields) and rerun them. getRelevantDate, setRelevantDate, getRelevantGmtOffsetInMinutes and
 * getTitle decide by kind which data set is shown and stepped.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.ClickKoordinaten;
import de.alvozo.common.astrologie.Calculator;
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

/**
 * One instance holds one chart at a time; each calculateXxx call overwrites the fields it uses,
 * and fields a kind does not set keep whatever an earlier call left in them.
 */
public class HoroskopCalculator {
	/**
	 * Chart kind of the current calculation. It must be set by a calculateXxx call before
	 * recalculate, the date steppers, the relevant-date getters or getTitle run, because they
	 * switch on it or dereference it.
	 */
	private Horoskop horoskop;
	/**
	 * Group members, used only for MultiKomposit; an empty or null list is rejected by
	 * calculateMultiKomposit.
	 */
	private List<IBusinessObject> personendatenList;
	/**
	 * Group name, shown only in the MultiKomposit title.
	 */
	private String gruppe;

	/**
	 * First person of the chart; besides the calculation it feeds the solar-date stepping, the
	 * septar checks and the person lines of getTitle. It is null for MultiKomposit.
	 */
	@Deprecated
    private Personendaten pd1;

	/**
	 * Second person. For Temposit and Septosit it refers to the same object as pd1, for Direktion
	 * it is a fresh copy, and for single-set kinds it is null.
	 */
	@Deprecated
    private Personendaten pd2;

	/**
	 * Snapshots for undoDateChange. The steppers copy both current dates here before shifting,
	 * while setNewDate writes the new date only into the snapshot of the slot it changes.
	 */
	private Date date1Before;
    private Date date2Before;

	/**
	 * Dates of the first and second data set; which one the UI steps is decided by
	 * getRelevantDate/setRelevantDate per kind.
	 */
	private Date date1;
    private Date date2;

	/**
	 * When true, getRelevantGmtOffsetInMinutes returns the stored minute offset instead of
	 * deriving it from the time-zone ID at that date.
	 */
	private boolean date1GmtOffsetManuell;
    private boolean date2GmtOffsetManuell;

	/**
	 * Time-zone IDs, resolved through DateUtil.date2JodaDate when no manual offset is set; the
	 * kinds that use a computed or current date set the JVM default Joda zone here.
	 */
	private String date1TimezoneId;
    private String date2TimezoneId;

	/**
	 * Stored offsets in minutes, read only when the matching manual flag is true.
	 */
	private int date1GmtOffsetInMinutes;
    private int date2GmtOffsetInMinutes;

	/**
	 * Coordinates are kept as strings, handed unchanged to Astrodaten and checked with
	 * Util.isEmpty before each calculation.
	 */
	private String long1;
    private String lat1;
    private String long2;
    private String lat2;

	/**
	 * Results of the last calculation. astrodaten2 is null for kinds that yield one mixed or
	 * single chart, and getOffsetSatz2 then returns 0.
	 */
	private Astrodaten astrodaten1;
    private Astrodaten astrodaten2;

	/**
	 * Created once in the constructor with a reference back to this calculator.
	 */
	private ClickKoordinaten clickKoordinaten;
	/**
	 * House passed to calculateKompositSeptar; getTitle uses it to choose between one shared life
	 * phase and one life phase per person.
	 */
	private int kompositSeptarHaus = 0; // 0 = immer aktuelles Lebensalter
	/**
	 * Houses actually used for person 1 and person 2, read by getAdditionalKompositSeptarTitle.
	 * Both equal kompositSeptarHaus when that is non-zero; otherwise each comes from getSeptarHaus
	 * for that person.
	 */
	private int kompositSeptarHaus1 = 0; // 0 = immer aktuelles Lebensalter
	private int kompositSeptarHaus2 = 0; // 0 = immer aktuelles Lebensalter
	
	/**
	 * Exact age in years at the progression date, set only by calculateProgression(pd1, …). It is
	 * used there as a day count and is handed to the progressed Astrodaten.
	 */
	private double progressionAlter;
	
	/**
	 * User-facing German descriptions of each chart kind as public constants; none of them is read
	 * within this class.
	 */
	public final static String toolTipRadix ="Radix basierend auf Datum, Zeit und Ort";
	public final static String toolTipSolar = "Solar:\n"
												+ "Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n"
												+ "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat";
	public final static String toolTipSeptar = "Ein Septar ist ein Horoskop, das die 7er Rhythmuslehre nutzt. Es hilft, eine Lebensphase zu deuten, wobei jedes Haus 7 Monate entspricht.";
	public final static String toolTipKomposit = "Ein Composit ist eine Methode der Partnerschaftsastrologie, bei der aus den Horoskopen zweier Personen ein neues, gemeinsames Horoskop erstellt wird. Es hilft, die Schwerpunktthemen einer Beziehung schnell zu erkennen. (Halbsummentechnik)";
	public final static String toolTipKompoTransit = "KompositTransit:\n"
												+ "Darstellung: Mittelwert von zwei Kompositen\n"
												+ "Komposit1: Geburtsdatum, Geburtsort der Personen\n"
												+ "Komposit2: aktuelles Datum, aktueller Wohnort der Personen"; 
	public final static String toolTipMultiKomposit = "MultiKomposit:\n"
												+ "Darstellung: Mittelwert von mehreren Personen\n"
												+ "Parameter:  Name der Gruppe";
	public final static String toolTipProgression = "Die Progression ist eine Methode, bei der ein Tag nach der Geburt einem Lebensjahr entspricht. Sie zeigt die Planetenstellungen zu bestimmten Zeitpunkten im Leben.";
	public final static String toolTipCombine = "Ein Combine erstellt aus den Geburtsdaten ein Horoskop. Es hat einen realen kosmischen Bezug, da es für einen bestimmten Zeitpunkt und Ort berechnet wird.";
	public final static String toolTipDirektion = "Die Sonnenbogendirektion ist eine Prognosemethode, bei der alle Planeten und Achsen pro Jahr um die Strecke verschoben werden, die die Sonne pro Tag nach der Geburt zurücklegte. Dies basiert auf dem wahren oder mittleren Sonnenbogen.";
	public final static String toolTipKompositSeptar = "KompositSeptar:\n"
			 + "Darstellung: Mittelwert von zwei Personen\n"
			 + "Parameter Person1: Geburtsdatum, Geburtsort\n"
			 + "Parameter Person2: Geburtsdatum, Geburtsort\n"
			 + "Parameter: Haus\n"
			 + "Wenn kein Haus angegeben wird, erfolgt die Berechung jeweils für den aktuellen Lebensabschnitts, ansonsten werden beide Sepatare für das vorgebenen Haus berechnet.";
	public final static String toolTipTemposit = "Temposit:\n"
			 + "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n"
			 + "Parameter1: Geburtsdatum, Geburtsort\n"
			 + "Parameter2: Solardatum, Wohnort\n"
			 + "\n"
			 + "Solardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n"
			 + "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat"; 
	public final static String toolTipSeptosit = "Septosit:\n"
			 + "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n"
			 + "Parameter1: Geburtsdatum, Geburtsort\n"
			 + "Parameter2: Septardatum, Geburtsort\n"
			 + "Das Septardatum berechnet sich wie folgt:\n"
			 + "{Differenz} = {aktuelles Jahr} \u0096 {Geburtsjahr}\n"
			 + "{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann Rückwärts)\n"
			 + "Das {Berechnungsjahr}  wird zum Geburtsjahr hinzugezählt und daraus das Solardatum errechnet.\n"
			 + "Dieser Zeitpunkt ist in der Berechnung das {Septardatum}, für dessen Zeitpunkt das Horoskop berechnet wird.\n";
	public final static String toolTipSynastrie = "Die Gegenüberstellung von zwei Personen. Bei einer Synastrie werden zwei Horoskope miteinander verglichen, indem die Planeten des einen Horoskops ins andere eingezeichnet werden.";
	public final static String toolTipTransit = "Ein Transit ist der Zeitraum, in dem ein Planet einen Aspekt zu einem anderen Horoskopfaktor bildet und zeigt den aktuellen Stand der Planeten im Kosmos an.";
	public final static String toolTipAktualitaet = "Der aktuelle Planetenstand in Bezug auf den Ort des Software Inhabers.";

	/**
	 * ClickKoordinaten receives this instance, so it is built only after the object exists; every
	 * other field stays unset until a calculateXxx call.
	 */
	public HoroskopCalculator() {
		super();
		clickKoordinaten = new ClickKoordinaten(this);
	}

	public ClickKoordinaten getClickKoordinaten() {
		return clickKoordinaten;
	}

	/**
	 * Swaps the two data sets and rebuilds the chart. It does nothing for kinds with one planet
	 * set, as reported by horoskop.getPlanetenSaetze(). Only persons, coordinates and dates change
	 * places; the time-zone fields and minute offsets stay in their slots.
	 */
	public void switchPersonendaten() {
		if (horoskop.getPlanetenSaetze() <= 1) {
			return;
		}
		
		// Persons are swapped only when a second person exists, while coordinates and dates are
		// swapped in every case.
		if (pd2 != null) {
			Personendaten pd = pd2;
			pd2 = pd1;
			pd1 = pd;
		}

		String datum =long2;
		long2 = long1;
		long1 = datum;
		
		datum = lat2;
		lat2 = lat1;
		lat1 = datum;
		
		Date date = date2;
		date2 = date1;
		date1 = date;
		
		
		// The astrodaten are not swapped but rebuilt from the exchanged inputs, so both result
		// sets follow the new order.
		recalculate();
	}

	/**
	 * Natal chart of one person at the birth place. The second data set is cleared, and empty
	 * coordinates or an empty birth date raise TechnicalException before anything is computed.
	 */
	public void calculateRadix(Personendaten pd1) throws TechnicalException {
		this.horoskop = Horoskop.Radix;
		this.pd1 = pd1;
		this.pd2 = null;
		
		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = null;
		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = "";
		this.date2GmtOffsetInMinutes = 0;

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");

		calculateRadix();
	}
	
	/**
	 * Rebuilds the single chart from the current long1/lat1/date1; astrodaten2 is nulled, so
	 * getOffsetSatz2 yields 0 for this kind.
	 */
	public void calculateRadix() {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;

	}

	/**
	 * Solar return for the most recent birthday already reached, placed at the residence
	 * coordinates in the JVM default zone with no manual offset.
	 */
	public void calculateSolar(Personendaten pd1) throws TechnicalException {
		this.horoskop = Horoskop.Solar;
		this.pd1 = pd1;
		this.pd2 = null;
		
		//--- berechne das Jahr, in dem der Sonnenstand der Geburt zuletzt erreicht wurde
		int berechnungsjahr = DateUtil.getCurrentYear();
		int berechnungsmonat = DateUtil.getCurrentMonth();
		int berechnungstag = DateUtil.getCurrentDay();
		// The year moves back by one while today's month/day lies before the birth month/day.
		// Example: born 20 August, today 5 March 2024, so 3 < 8 and the year becomes 2023. On 20
		// August itself the day test fails and 2024 is kept.
		if (berechnungsmonat < DateUtil.getMonth(pd1.getGeburtsdatum()))
			berechnungsjahr = berechnungsjahr -1; // es ist noch nicht der Sonnenstand von diesem Jahr erreicht
		else if (berechnungsmonat == DateUtil.getMonth(pd1.getGeburtsdatum())) {
			if (berechnungstag < DateUtil.getDay(pd1.getGeburtsdatum()))
				berechnungsjahr = berechnungsjahr -1; // es ist noch nicht der Sonnenstand von diesem Jahr erreicht
		}
		
		// SolarDate finds the moment in that year when the sun returns to its birth position.
		this.date1 = new SolarDate().getCurrentSolarDate(pd1, berechnungsjahr);
		
		this.date1GmtOffsetManuell = false;
		this.date1TimezoneId = DateTimeZone.getDefault().getID();
		this.date1GmtOffsetInMinutes = 0;
		
		this.date2 = null;
		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = "";
		this.date2GmtOffsetInMinutes = 0;

		// The residence coordinates are used here rather than the birth place.
		this.long1 = pd1.getWohnortLongitude();
		this.lat1 = pd1.getWohnortLatitude();

		// The chart is built before the coordinate and date checks below run.
		calculateSolar();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das aktuelle Berechnungsdatum ist nicht vorhanden.");
		
	}
	
	/**
	 * Same single-chart rebuild as calculateRadix(), used by recalculate for Solar.
	 */
	public void calculateSolar() {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;
	}

	/**
	 * Septar chart for one person at the birth place. With haus 0 the date comes from the life
	 * phase reached at progressionsdatum; with any other value it comes from the fixed house
	 * mapping.
	 */
	public void calculateSeptar(Personendaten pd1, int haus, Date progressionsdatum) throws TechnicalException {
		this.horoskop = Horoskop.Septar;
		this.pd1 = pd1;
		this.pd2 = null;
		
		if (haus == 0) // aktuelle Berechnungshaus
			date1 = this.getInitialSeptarDate(pd1, progressionsdatum);
		else 
			date1 = this.getSeptarDateByHouse(pd1, haus);

		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = null;
		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = "";
		this.date2GmtOffsetInMinutes = 0;

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();

		calculateSeptar();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das aktuelle Berechnungsdatum ist nicht vorhanden.");
		
	}
	
	/**
	 * Same single-chart rebuild as calculateRadix(), used by recalculate for Septar.
	 */
	public void calculateSeptar() {
		astrodaten1 = new Astrodaten(long1, lat1, date1);
		astrodaten2 = null;
	}

	/**
	 * Composite of two natal charts. All four birth values are required, and the result is one
	 * mixed chart in astrodaten1.
	 */
	public void calculateKomposit(Personendaten pd1, Personendaten pd2) throws TechnicalException {
		this.horoskop = Horoskop.Komposit;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;

		this.date1 = pd1.getGeburtsdatum();
		this.date2 = pd2.getGeburtsdatum();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();


		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = pd2.getGeburtsdatum();
		this.date2GmtOffsetManuell =pd2.isGmtOffsetManuell();
		this.date2TimezoneId = pd2.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd2.getLongitude();
		this.lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");

		calculateKomposit();
	}
	
	/**
	 * Mixes both persons at the current date1 and date2. The steppers change date2 for this kind,
	 * so only the second person's date shifts when stepping.
	 */
	private void calculateKomposit() {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		this.astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		this.astrodaten2 = null;

	}

	/**
	 * Composite transit: a composite of both birth charts against a composite of both persons at
	 * progressionsdatum. The checks run while date2 still holds the second birth date; only
	 * afterwards is date2 replaced by the comparison date in the JVM default zone.
	 */
	public void calculateKompoTransit(Personendaten pd1, Personendaten pd2, Date progressionsdatum) throws TechnicalException {
		this.horoskop = Horoskop.KompositTransit;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;

		this.date1 = pd1.getGeburtsdatum();
		this.date2 = pd2.getGeburtsdatum();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();


		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		this.date2 = pd2.getGeburtsdatum();
		this.date2GmtOffsetManuell = pd2.isGmtOffsetManuell();
		this.date2TimezoneId = pd2.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();
		
		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd2.getLongitude();
		this.lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		
		this.date2 = progressionsdatum;
		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = DateTimeZone.getDefault().getID();
		this.date2GmtOffsetInMinutes = 0;

		calculateKompositTransit();
	}

	/**
	 * The radix mix always re-reads both birth dates from the persons, so stepping, which moves
	 * date2, changes only the transit mix.
	 */
	private void calculateKompositTransit() {
		// Radix
		Date progressionsdatum = date2;
		// Both persons are placed at the same comparison date for the second mix, and the extra
		// true argument selects a different constructor of AstrodatenMixer.
		AstrodatenMixer astrodatenMixer1 = new AstrodatenMixer(pd1, pd2, pd1.getGeburtsdatum(), pd2.getGeburtsdatum());
		astrodaten1 = astrodatenMixer1.getMixedAstrodaten();
		
		// Transit
		AstrodatenMixer astrodatenMixer2 = new AstrodatenMixer(pd1, pd2, progressionsdatum, progressionsdatum, true); 
		astrodaten2 = astrodatenMixer2.getMixedAstrodaten();
		
		// astrodaten2 must already be assigned here, since getOffsetSatz2 returns 0 while either
		// result set is null.
		astrodaten2.setOffset(getOffsetSatz2());
	}

	/**
	 * Composite of a whole group. Both persons are cleared, so getTitle prints only the group
	 * line, and a null or empty list raises TechnicalException.
	 */
	public void calculateMultiKomposit(String gruppe, List<IBusinessObject> list) throws TechnicalException {
		this.gruppe = gruppe;
		this.horoskop = Horoskop.MultiKomposit;
		this.personendatenList = list;
		this.date1 = null;
		this.pd1 = null;
		this.pd2 = null;

		if (personendatenList == null || personendatenList.size() == 0) {
			throw new TechnicalException("Es gibt keine Person, die der Gruppe angehört"); 
		}
		
		calculateMultiKomposit();
	}

	/**
	 * AstrodatenMultiMixer combines every member of the list into one chart.
	 */
	private void calculateMultiKomposit() {
		AstrodatenMultiMixer astrodatenMixer = new AstrodatenMultiMixer(personendatenList); 
		this.astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		this.astrodaten2 = null;
		
	}

	/**
	 * Composite of two septar charts. With haus 0 each person gets the septar date of the life
	 * phase reached today, which is taken from new Date() rather than a passed date. With any
	 * other value both persons use the same given house.
	 */
	public void calculateKompositSeptar(Personendaten pd1, Personendaten pd2, int haus) throws TechnicalException {
		this.horoskop = Horoskop.KompositSeptar;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;
		this.kompositSeptarHaus = haus;

		if (kompositSeptarHaus == 0) {
			// Berechne für beide Personen das aktuelle Haus und damit das Berechnungsdatum
			Date currentDate = new Date();
			this.date1 = getInitialSeptarDate(pd1, currentDate );
			this.date2 = getInitialSeptarDate(pd2, currentDate );

			// getSeptarHaus throws TechnicalException when the derived house lies outside 1..12,
			// which aborts the whole calculation.
			kompositSeptarHaus1 = getSeptarHaus(pd1.getGeburtsdatum(), date1);
			kompositSeptarHaus2 = getSeptarHaus(pd2.getGeburtsdatum(), date2);
		} else {
			kompositSeptarHaus1 = haus;
			kompositSeptarHaus2 = haus;
			this.date1 = getSeptarDateByHouse(pd1, haus);
			this.date2 = getSeptarDateByHouse(pd2, haus);
		} 
		

		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();
		
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2GmtOffsetManuell =pd2.isGmtOffsetManuell();
		this.date2TimezoneId = pd2.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd2.getLongitude();
		this.lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		
		calculateKompositSeptar();
	}
	
	/**
	 * Mixes both septar dates into one chart. This kind has no relevant date, so the steppers
	 * leave date1/date2 unchanged.
	 */
	private void calculateKompositSeptar() {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		this.astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		this.astrodaten2 = null;
	}

	/**
	 * Temposit mixes the person's natal chart with the same person's solar return of the current
	 * calendar year at the residence coordinates. Unlike calculateSolar, the year is not moved
	 * back when the birthday has not yet come.
	 */
	public void calculateTemposit(Personendaten pd1) throws TechnicalException {
		this.horoskop = Horoskop.Temposit;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd1;
		
		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		// Ermittle das aktuelle Tempositdatum
		this.date2 = new SolarDate().getCurrentSolarDate(pd1, DateUtil.getCurrentYear());
		this.date2GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date2TimezoneId = pd1.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd1.getWohnortLongitude();
		this.lat2 = pd1.getWohnortLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		
		calculateTemposit();
	}

	/**
	 * pd1 and pd2 are the same person here; the mixer receives the birth date and the solar date.
	 */
	private void calculateTemposit() {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		this.astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		this.astrodaten2 = null;
	}

	/**
	 * Septosit mixes the natal chart with the septar date of the life phase reached at
	 * progressionsdatum. Both data sets use the birth coordinates and the person's time zone.
	 */
	public void calculateSeptosit(Personendaten pd1, Date progressionsdatum) throws TechnicalException {
		this.horoskop = Horoskop.Septosit;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd1;
		
		this.date1 = pd1.getGeburtsdatum();
		// Berechne das Septardatum des aktuellen Lebensabschnitts
		this.date2 = this.getInitialSeptarDate(pd1, progressionsdatum);

		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		this.date2GmtOffsetInMinutes = 0;

		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		this.date2 = this.getInitialSeptarDate(pd1, progressionsdatum);
		this.date2GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date2TimezoneId = pd1.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd1.getLongitude();
		this.lat2 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");
		
		calculateSeptosit();
	}

	/**
	 * Mixes the birth date and the septar date of the same person.
	 */
	private void calculateSeptosit() {
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
		this.astrodaten1 = astrodatenMixer.getMixedAstrodaten();
		this.astrodaten2 = null;
	}

	/**
	 * Synastry keeps two separate natal charts, one per person, each at its own birth date and
	 * place.
	 */
	public void calculateSynastrie(Personendaten pd1, Personendaten pd2) throws TechnicalException {
		this.horoskop = Horoskop.Synastrie;
		this.pd1 = pd1;
		this.pd2 = pd2;
		
		this.date1 = pd1.getGeburtsdatum();
		this.date2 = pd2.getGeburtsdatum();


		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = pd2.getGeburtsdatum();
		this.date2GmtOffsetManuell =pd2.isGmtOffsetManuell();
		this.date2TimezoneId = pd2.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd2.getLongitude();
		this.lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");

		calculateSynastrie();
	}
	
	/**
	 * The second chart is rotated by the ascendant difference from getOffsetSatz2, so both charts
	 * can be drawn in one frame.
	 */
	private void calculateSynastrie() {
		this.astrodaten1 = new Astrodaten(long1, lat1, date1);
		this.astrodaten2 = new Astrodaten(long2, lat2, date2);

		// Synastrieberechnung
		astrodaten2.setOffset(getOffsetSatz2());
		
	}
	
	/**
	 * Transit: the natal chart at the birth place against a chart at progressionsdatum at the
	 * residence coordinates, with the second date read in the JVM default zone.
	 */
	public void calculateTransit(Personendaten pd1, Date progressionsdatum) throws TechnicalException {
		this.horoskop = Horoskop.Transit;
		this.pd1 = pd1;
		this.pd2 = null;
		
		this.date1 = pd1.getGeburtsdatum();
		this.date2 = progressionsdatum;


		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = progressionsdatum;
		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = DateTimeZone.getDefault().getID();
		this.date2GmtOffsetInMinutes = 0;

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd1.getWohnortLongitude();
		this.lat2 = pd1.getWohnortLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die aktuellen Wohnort Koordinaten der Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das aktuelle Vergleichsdatum ist nicht vorhanden.");
		
		calculateTransit();
	}
	
	/**
	 * Both charts are built before the offset is taken, because getOffsetSatz2 reads the ascendant
	 * of each.
	 */
	private void calculateTransit() {
		this.astrodaten1 = new Astrodaten(long1, lat1, date1);
		this.astrodaten2 = new Astrodaten(long2, lat2, date2);

		// Transitberechnung
		astrodaten2.setOffset(getOffsetSatz2());
		
	}
	
	/**
	 * Chart for the given moment at the person's "current" place.
	 * getAktuellLongitude/getAktuellLatitude fill in fixed defaults when the person has none; the
	 * date uses the person's own time-zone settings.
	 */
	public void calculateAktualitaet(Personendaten pd1Akt, Date datetimeNow) throws TechnicalException {
		this.horoskop = Horoskop.Aktualitaet;
		this.pd1 = pd1Akt;
		this.pd2 = null;
		
		this.date1 = datetimeNow;
		this.date2 = null;


		this.date1 = datetimeNow;
		this.date1GmtOffsetManuell = pd1Akt.isGmtOffsetManuell();
		this.date1TimezoneId = pd1Akt.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1Akt.getGmtOffsetInMinutes();
		
		this.long1 = getAktuellLongitude(pd1Akt);
		this.lat1 = getAktuellLatitude(pd1Akt);

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Bitte zunächste den Reiter 'aktueller Ort' ausfüllen, sonst ist eine Berechnung nicht möglich.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das aktuelle Datum ist nicht vorhanden.");
		
		calculateAktualitaet();
	}
	
	/**
	 * Only astrodaten1 is rebuilt for this kind.
	 */
	private void calculateAktualitaet() {
		this.astrodaten1 = new Astrodaten(long1, lat1, date1);
		
	}

	/**
	 * Combine: one chart at the average of both birth dates and both birth places. The average
	 * date replaces date1 only after all checks have passed on the real birth data.
	 */
	public void calculateCombine(Personendaten pd1, Personendaten pd2) throws TechnicalException {
		this.horoskop = Horoskop.Combine;
		this.date1 = null;
		this.pd1 = pd1;
		this.pd2 = pd2;

		this.date1 = pd1.getGeburtsdatum();
		this.date2 = pd2.getGeburtsdatum();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();


		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
		this.date2 = pd2.getGeburtsdatum();
		this.date2GmtOffsetManuell =pd2.isGmtOffsetManuell();
		this.date2TimezoneId = pd2.getTimezoneId();
		this.date2GmtOffsetInMinutes = pd2.getGmtOffsetInMinutes();

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();
		
		this.long2 = pd2.getLongitude();
		this.lat2 = pd2.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordinaten der zweiten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das Geburtsdatum der zweiten Person ist nicht vorhanden.");

		this.date1 = Util.calculateAverage(pd1.getGeburtsdatum(), pd2.getGeburtsdatum());
		calculateCombine();
	}
	
	/**
	 * The coordinates are re-averaged from the persons on every call, so stepping the date keeps
	 * the averaged place. The local lat1/long1 hide the fields until they are copied in.
	 */
	private void calculateCombine() {
		String lat1 = Util.calculateAverage(pd1.getLatitude(), pd2.getLatitude());
        String long1 = Util.calculateAverage(pd1.getLongitude(), pd2.getLongitude());
        
        this.setRelevantDate(date1);
        this.lat1 = lat1;
        this.long1 = long1;
        this.astrodaten1 = new Astrodaten(long1, lat1, date1);
	}

	/**
	 * Secondary progression: each year of age maps to one day after birth. The progressed date
	 * becomes date2, in the JVM default zone, and both charts use the birth coordinates.
	 */
	public void calculateProgression(Personendaten pd1, Date progressionsdatum) throws TechnicalException {
		this.horoskop = Horoskop.Progression;
		this.pd1 = pd1;
		this.pd2 = null;
		
		this.date1 = pd1.getGeburtsdatum();
		this.date1GmtOffsetManuell = pd1.isGmtOffsetManuell();
		this.date1TimezoneId = pd1.getTimezoneId();
		this.date1GmtOffsetInMinutes = pd1.getGmtOffsetInMinutes();
		
	    // 1 Tag nach Geburt entspricht einem Jahr
		this.progressionAlter = Util.getExactDiffInYears(pd1.getGeburtsdatum(), progressionsdatum);
		// The age in years is reused directly as a day count. Example: age 30.5 gives 30.5 ×
		// 86,400,000 = 2,635,200,000 ms after the birth moment, and the long cast drops any
		// fraction of a millisecond.
		double tageProLebensjahr = progressionAlter;
		long milliekunden = (long)(tageProLebensjahr * 24 * 60 * 60 * 1000);
		this.date2 = DateUtil.dateAddMilliseconds(pd1.getGeburtsdatum(), milliekunden);
		// Diagnostic output to standard out only; nothing below reads it.
		System.out.println("Progressionsdatum CET = " + Converter.datetimeToCetString(date2));
		System.out.println("Alter: " + progressionAlter);
		System.out.println("Progressionsdatum UTC: " + date2.toInstant());
		
		this.setRelevantDate(date2);

		this.date2GmtOffsetManuell = false;
		this.date2TimezoneId = DateTimeZone.getDefault().getID();
		this.date2GmtOffsetInMinutes = 0;

		this.long1 = pd1.getLongitude();
		this.lat1 = pd1.getLatitude();

		this.long2 = pd1.getLongitude();
		this.lat2 = pd1.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		if (Util.isEmpty(long2) || Util.isEmpty(lat2))
			throw new TechnicalException("Die Geburtskoordianten der Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum ist nicht vorhanden.");
		if (Util.isEmpty(date2))
			throw new TechnicalException("Das aktuelle Vergleichsdatum ist nicht vorhanden.");
		
		calculateProgression();
	}
	
	/**
	 * The progressed chart gets the birth date and progressionAlter as extra arguments.
	 * progressionAlter is not recomputed here, so after stepping, astrodaten2 gets the new date2
	 * with the age from the last calculateProgression(pd1, …) call.
	 */
	private void calculateProgression() {
		this.astrodaten1 = new Astrodaten(long1, lat1, date1);
		System.out.println("Progressionsdatum date2: " + date2);
		System.out.println("Progressionsdatum UTC: " + date2.toInstant());
		this.astrodaten2 = new Astrodaten(long2, lat2, date2, date1, progressionAlter);

		// The SweDate is built only to print the Julian day.
		SweDate sd = new Calculator().calcSweDate(date2);
        System.out.println("JD date2: " + sd.getJulDay());

		System.out.println("AC2: " + astrodaten2.housesInfo.getAc() + "  MC2: " + astrodaten2.housesInfo.getMc());
		System.out.println("AC1: " + astrodaten1.housesInfo.getAc() + "  MC1: " + astrodaten1.housesInfo.getMc());
		// Progressionsberechnung
		astrodaten2.setOffset(getOffsetSatz2());
        System.out.println("JD date2: " + sd.getJulDay());

		System.out.println("AC2: " + astrodaten2.housesInfo.getAc() + "  MC2: " + astrodaten2.housesInfo.getMc());
		System.out.println("AC1: " + astrodaten1.housesInfo.getAc() + "  MC1: " + astrodaten1.housesInfo.getMc());
	}
	
	/**
	 * Solar-arc direction: both data sets start from the person's birth data. pd2 is a new
	 * Personendaten filled with the birth place and birth date before ObjectCopier copies matching
	 * fields between it and pdGeb. date2 is the target moment in the person's own zone.
	 */
	public void calculateDirektion(Personendaten pdGeb, Date datetimeNow) throws TechnicalException {
		this.horoskop = Horoskop.Direktion;
		this.pd1 = pdGeb;
		this.pd2 = new Personendaten();
		pd2.setLatitude(pdGeb.getLatitude());
		pd2.setLongitude(pdGeb.getLongitude());
		pd2.setGeburtsdatum(pdGeb.getGeburtsdatum());
		ObjectCopier.getInstance().copyCorrespondingFields(pd2, pdGeb);
		
		this.date1 = pdGeb.getGeburtsdatum();
		this.date1GmtOffsetManuell = pdGeb.isGmtOffsetManuell();
		this.date1TimezoneId = pdGeb.getTimezoneId();
		this.date1GmtOffsetInMinutes = pdGeb.getGmtOffsetInMinutes();

		this.long1 = pdGeb.getLongitude();
		this.lat1 = pdGeb.getLatitude();
		
		this.date2 = datetimeNow;
		this.date2GmtOffsetManuell = pdGeb.isGmtOffsetManuell();
		this.date2TimezoneId = pdGeb.getTimezoneId();
		this.date2GmtOffsetInMinutes = pdGeb.getGmtOffsetInMinutes();

		this.long2 = pdGeb.getLongitude();
		this.lat2 = pdGeb.getLatitude();

		if (Util.isEmpty(long1) || Util.isEmpty(lat1))
			throw new TechnicalException("Die Geburtskoordinaten der ersten Person sind nicht vorhanden.");
		if (Util.isEmpty(date1))
			throw new TechnicalException("Das Geburtsdatum der ersten Person ist nicht vorhanden.");
		
		calculateDirektion();
	}
	
	/**
	 * Both charts start as the natal chart. The arc is the sun's movement between birth and a date
	 * lying as many days after birth as there are years between date1 and date2, and it is added
	 * to every real planet of astrodaten2. Example: an age of 40.25 years looks up the sun 40.25
	 * days after birth. For this kind the steppers move date1, the birth date the arc starts from.
	 */
	private void calculateDirektion() {
		// ein Tag nach der Geburt entspricht einem Lebensjahr

		// Radix in Planet-Structur übernehmen
		this.astrodaten1 = new Astrodaten(long1, lat1, date1);
		this.astrodaten2 = new Astrodaten(long1, lat1, date1);

		double enddate = DateUtil.getExactDiffInYears(date1, date2); 
		Date newDate = DateUtil.addExactDays(date1, enddate);
		
		System.out.println("Neues Datum = " + Converter.datetimeToCetString(newDate));
		
		// Temporary chart used only for its sun position on the looked-up day.
		Astrodaten astrodatenTmp = new Astrodaten(long1, lat1, newDate); 
		
		// Planet 0 = Sonne
		double winkel1 = astrodaten1.getPlanet(0);
		double winkel2 = astrodatenTmp.getPlanet(0);
		System.out.println("Sonne 1 = " + winkel1);
		System.out.println("Sonne 2 = " + winkel2);
		
		// Trigo.alphaDiff yields the angle by which all planets are shifted.
		double diff = Trigo.alphaDiff(winkel1, winkel2);
		movePlanets(astrodaten2, diff);
		System.out.println("Diff = " + diff);
	}
	
	/**
	 * Adds diff to the longitude of indices 0 up to REAL_PLANET_MAX − 1 in place; the sum is not
	 * wrapped to a circle here, and house data is left as it is.
	 */
	private void movePlanets(Astrodaten astrodaten, double diff) {
		for (int i = 0; i < PlanetInfo.REAL_PLANET_MAX; i++) {
			astrodaten.planet[i].setLongitude(astrodaten.planet[i].getLongitude() + diff);
		}
	}


	/**
	 * Reruns the no-argument calculation for the current kind from the stored fields. Kinds
	 * without a case leave the astrodaten unchanged, and a null horoskop makes the switch throw
	 * NullPointerException.
	 */
	private void recalculate() {
		switch (horoskop) {
		case Radix: this.calculateRadix(); break;
		case Solar: this.calculateSolar(); break;
		case Septar: this.calculateSeptar(); break;
		case Komposit: this.calculateKomposit(); break;
		case KompositTransit: this.calculateKompositTransit(); break;
		case MultiKomposit: this.calculateMultiKomposit(); break;
		case KompositSeptar: this.calculateKompositSeptar(); break;
		case Temposit: this.calculateTemposit(); break;
		case Septosit: this.calculateSeptosit(); break;
		case Synastrie: this.calculateSynastrie(); break;
		case Transit: this.calculateTransit(); break;
		case Aktualitaet: this.calculateAktualitaet(); break;
		case Combine: this.calculateCombine(); break;
		case Progression: this.calculateProgression(); break;
		case Direktion: this.calculateDirektion(); break;
		default: break;
		}
	}
	
	/**
	 * Rotation in degrees that lines up the second chart's ascendant with the first. Example: AC1
	 * = 100 and AC2 = 130 give 360 − 100 + 130 = 390 before Trigo.grad. It is 0 while either chart
	 * is missing.
	 */
	public double getOffsetSatz2() {
		if (astrodaten1 == null) return 0;
		if (astrodaten2 == null) return 0;
		
		double offset = Trigo.grad(360 - astrodaten1.housesInfo.getAc() + astrodaten2.housesInfo.getAc());
			
		return offset;
	}
	
	/**
	 * Sets an absolute date and rebuilds; null is ignored. The listed kinds receive it in date1,
	 * all others in date2, and the matching snapshot is set to the same value, so undoDateChange
	 * then keeps that date in that slot.
	 */
	public void setNewDate(Date date) {
		if (date == null)
			return;
		if (horoskop == Horoskop.Radix || horoskop == Horoskop.Aktualitaet || horoskop == Horoskop.Solar || horoskop == Horoskop.Septar || horoskop == Horoskop.Combine
				|| horoskop == Horoskop.Komposit  || horoskop == Horoskop.MultiKomposit || horoskop == Horoskop.KompositSeptar) {
			date1Before = date;
			date1 = date;
		} else {
			date2Before = date;
			date2 = date;
		}
		recalculate();
	}

	/**
	 * The steppers share one pattern: snapshot both dates for undo, shift the relevant date by the
	 * step, write it back and rebuild. setRelevantDate writes nothing for KompositSeptar and
	 * MultiKomposit.
	 */
	public void decreaseDateSmall() { // Ein Tag vor
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddDays(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateMinute() { // 1 Minute vor
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddMinutes(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateHour() { // 1 Stunde vor
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddHours(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void decreaseDateMonth() { // Ein Monat vor
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddMonths(date, -1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateMinute() { // 1 Minute nach
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddMinutes(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateHour() { // 1 Stunde nach
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddHours(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateMonth() { // Ein Monat nach
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateAddMonths(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	public void increaseDateSmall() { // Ein Tag nach
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddDays(date, 1);
		setRelevantDate(date);
		recalculate();
	}

	/**
	 * One year back. Solar and Temposit instead move to the previous solar return. Septar and
	 * Septosit move to the next solar return through increaseSolarDate; by getSeptarDateByHouse's
	 * mapping (year offset = 12 − house), one year later is one house lower.
	 */
	public void decreaseDateBig() throws TechnicalException { // Ein Jahr vor
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddYears(date, -1);
		// The calendar-year result above is discarded for the procedure-based kinds, which
		// recompute from the unshifted relevant date.
		if (horoskop == Horoskop.Septar) {
			date = getRelevantDate();
			// Vor Datum uebergeben
			Date dateBackup = date;
			date = new SolarDate().increaseSolarDate(pd1, date);
			// Pruefe, ob das innerhalb eines möglichen Hauses liegt
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) {
				date = dateBackup;
			}
		}
		if (horoskop == Horoskop.Solar) {
			date = getRelevantDate();
			// Vor Datum des Verfahrens uebergeben
			date = new SolarDate().decreaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Temposit) {
			date = getRelevantDate();
			// Vor Datum des Verfahrens uebergeben
			date = new SolarDate().decreaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Septosit) {
			date = getRelevantDate();
			// Vor Datum uebergeben
			Date dateBackup = date;
			date = new SolarDate().increaseSolarDate(pd1, date);
			// Pruefe, ob das innerhalb eines möglichen Hauses liegt
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) {
				date = dateBackup;
			}
		}
		
		setRelevantDate(date);
		recalculate();
	}

	/**
	 * Mirror of decreaseDateBig. Solar and Temposit move to the next solar return, while Septar
	 * and Septosit go one solar year earlier, which is one house higher, and are kept inside
	 * houses 1..12 the same way.
	 */
	public void increaseDateBig() throws TechnicalException { // Ein Jahr nach
		date1Before = date1;
		date2Before = date2;

		Date date = getRelevantDate();
		date = DateUtil.dateWithTimeAddYears(date, 1);
		if (horoskop == Horoskop.Septar) {
			date = getRelevantDate();
			// Folge Datum uebergeben
			Date dateBackup = date;
			date = new SolarDate().decreaseSolarDate(pd1, date);
			// Pruefe, ob das innerhalb eines möglichen Hauses liegt
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) {
				date = dateBackup;
			}
		}
		if (horoskop == Horoskop.Solar) {
			date = getRelevantDate();
			// Folge Datum des Verfahrens uebergeben
			date = new SolarDate().increaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Temposit) {
			date = getRelevantDate();
			// Folge Datum des Verfahrens uebergeben
			date = new SolarDate().increaseSolarDate(pd1, date);
		}
		if (horoskop == Horoskop.Septosit) {
			date = getRelevantDate();
			// Folge Datum uebergeben
			Date dateBackup = date;
			date = new SolarDate().decreaseSolarDate(pd1, date);
			// Pruefe, ob das innerhalb eines möglichen Hauses liegt
			try {
				getSeptarHaus(pd1.getGeburtsdatum(), date);
			} catch (Exception e) {
				date = dateBackup;
			}
		}
		
		setRelevantDate(date);
		recalculate();
	}

	/**
	 * Only houses 1..12 count as valid; callers use the exception as a range check for septar
	 * dates.
	 */
	private int getSeptarHaus(Date geburtsdatum, Date berechnungsDatum) throws TechnicalException {
		int haus = Jahresring.getSeptarHausNr(geburtsdatum, berechnungsDatum);
		if (haus >= 1 && haus <= 12) {
			return haus;
		}
		throw new TechnicalException("Für dieses Jahr ist eine Berechnung nicht möglich");
	}
	
	/**
	 * Restores both dates from the snapshots and rebuilds. Before any snapshot is taken both
	 * fields are null, and undo copies those nulls into date1 and date2.
	 */
	public void undoDateChange() {
		date1 = date1Before;
		date2 = date2Before;
		recalculate();
	}
	
	/**
	 * date1 is the stepped date for single-set kinds, Combine and Direktion; date2 for the two-set
	 * and mixed kinds whose second date varies. KompositSeptar, MultiKomposit and any unlisted
	 * kind yield null.
	 */
	public Date getRelevantDate() {
		horoskop.getPlanetenSaetze();
		if (horoskop == Horoskop.Radix  || horoskop == Horoskop.Aktualitaet  || horoskop == Horoskop.Solar || horoskop == Horoskop.Septar || horoskop == Horoskop.Combine || horoskop == Horoskop.Direktion) 
			return date1;
		if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit || horoskop == Horoskop.Temposit
				|| horoskop == Horoskop.Septosit|| horoskop == Horoskop.KompositTransit || horoskop == Horoskop.Progression) 
			return date2;
		if (horoskop == Horoskop.KompositSeptar) 
			return null;
		
		return null;
	}

	/**
	 * Offset shown with the relevant date: the stored minutes when set manually, otherwise the
	 * zone's offset at that date converted from hours to minutes. KompositSeptar, MultiKomposit
	 * and Direktion fall through to 0.
	 */
	public int getRelevantGmtOffsetInMinutes() {
		horoskop.getPlanetenSaetze();
		if (horoskop == Horoskop.Radix  || horoskop == Horoskop.Aktualitaet  || horoskop == Horoskop.Solar || horoskop == Horoskop.Septar || horoskop == Horoskop.Combine) {
			if (date1GmtOffsetManuell)
				return date1GmtOffsetInMinutes;
			DateTime dt = DateUtil.date2JodaDate(date1, date1TimezoneId);
			int offset = Converter.gmtOffset2GmtOffsetInMinutes(DateUtil.getTimeZoneOffsetInHours(dt, date1TimezoneId));
			return offset;
		}
		
		if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit|| horoskop == Horoskop.Temposit
				|| horoskop == Horoskop.Septosit || horoskop == Horoskop.KompositTransit  || horoskop == Horoskop.Progression) {
			if (date2GmtOffsetManuell)
				return date2GmtOffsetInMinutes;
			DateTime dt = DateUtil.date2JodaDate(date2, date2TimezoneId);
			int offset = Converter.gmtOffset2GmtOffsetInMinutes(DateUtil.getTimeZoneOffsetInHours(dt, date2TimezoneId));
			return offset;
		}
		if (horoskop == Horoskop.KompositSeptar)
			return 0; 

		return 0; 
	}

	/**
	 * Counterpart of getRelevantDate with the same grouping of kinds; any other kind leaves both
	 * dates untouched.
	 */
	private void setRelevantDate(Date date) {
		if (horoskop == Horoskop.Radix  || horoskop == Horoskop.Aktualitaet  || horoskop == Horoskop.Solar || horoskop == Horoskop.Septar || horoskop == Horoskop.Combine || horoskop == Horoskop.Direktion){
			date1 = date;
			return;}
		
		if (horoskop == Horoskop.Synastrie || horoskop == Horoskop.Transit || horoskop == Horoskop.Komposit|| horoskop == Horoskop.Temposit
				|| horoskop == Horoskop.Septosit || horoskop == Horoskop.KompositTransit  || horoskop == Horoskop.Progression) {
			date2 = date;
			return ;
		}
		
		return;
	}

	/**
	 * Builds the display title from the kind name and then adds pieces by kind: the group, the
	 * relevant date with its offset, septar life phases, the Combine place, person lines and
	 * residence or current-place details. Lines are joined with newlines.
	 */
	public String getTitle() {
		String title = horoskop.name;
		
		if (horoskop == Horoskop.MultiKomposit){
			title = title + ", Berechnung für die Gruppe " + gruppe;
			return title;}
		
		// The calculation date is left out for the mixed kinds whose dates differ per data set,
		// and for Synastrie.
		if (horoskop != Horoskop.Synastrie && horoskop != Horoskop.Komposit && horoskop != Horoskop.MultiKomposit && horoskop != Horoskop.Temposit && horoskop != Horoskop.KompositSeptar) 
			title = title + ", Berechnung für " + Converter.datetimeToGmtString(getRelevantDate(), getRelevantGmtOffsetInMinutes());
		

		if (horoskop == Horoskop.Septar || horoskop == Horoskop.Septosit) {
			title =  title + getAdditionalSeptarTitle(pd1.getGeburtsdatum(), getRelevantDate(), true);
		}

		if (horoskop == Horoskop.KompositSeptar && kompositSeptarHaus != 0) {
			title =  title + ", Berechnung für " + getAdditionalKompositSeptarTitle(true, 1);
		}
		// With house 0 each person may sit in a different life phase, so both phases are listed.
		if (horoskop == Horoskop.KompositSeptar && kompositSeptarHaus == 0) {
			title =  title + ", Berechnung für " + getAdditionalKompositSeptarTitle(true, 1)  + " / " +getAdditionalKompositSeptarTitle(true, 2);
		}

		if (horoskop == Horoskop.Combine) {
			title = title + ", Ort: " + Util.latLong2dms(lat1, long1);
		}

		
		if (pd1 != null) {
			title = title + "\n" +pd1.toString();
			if (horoskop == Horoskop.Transit || horoskop == Horoskop.Solar)
				title = title + "\nWohnort: " + pd1.getWohnort() + ", " + Util.latLong2dms(pd1.getWohnortLatitude(), pd1.getWohnortLongitude()) + ", " + Converter.datetimeToCetString(getRelevantDate()); 
			if (horoskop == Horoskop.Aktualitaet)
				title = title + "\naktueller Ort: " + getAktuellOrt(pd1) + ", " + Util.latLong2dms(getAktuellLatitude(pd1), getAktuellLongitude(pd1)) + ", " + Converter.datetimeToCetString(getRelevantDate()); 
			if (horoskop == Horoskop.KompositTransit)
				title = title + ", Wohnort: " + pd1.getWohnort(); 
			if (horoskop == Horoskop.Progression)
				title = title + "\nAlter : " + getAlter(); 
		}

		// Temposit and Septosit hold the same person twice, so instead of a second person line
		// Temposit shows the solar date's time and Septosit adds nothing.
		if (pd2 != null) {
			if (horoskop == Horoskop.Temposit)
				title = title + "\nSolar-Datum " + Converter.timeToString(date2); 
			else 	if (horoskop == Horoskop.Septosit)
				;
    		else
				title = title + "\n" +pd2.toString();
			if (horoskop == Horoskop.KompositTransit)
				title = title + ", Wohnort: " + pd2.getWohnort(); 
		}
		return title;
	}

	/**
	 * Age as of today, not of the chart date; the three parts from DateUtil.getDiff are passed on
	 * to formatAlter in the same order.
	 */
	public String getAlter() {
		int[] alter = DateUtil.getDiff(pd1.getGeburtsdatum(), new Date());
		
		return DateUtil.formatAlter(alter[0], alter[1], alter[2]);
	}
	
	/**
	 * Whole years between birth and progressionsdatum, divided by 7 with integer division, give
	 * the year after birth for the solar date. Example: age 30 gives 30 / 7 = 4, so the solar
	 * return of birth year + 4, which is house 12 − 4 = 8 in getSeptarDateByHouse. Ages below 7
	 * give 0, and a date more than 7 years before birth would go negative and is clamped to 0.
	 */
	public Date getInitialSeptarDate(Personendaten pd, Date progressionsdatum) throws TechnicalException {
		int jahrDiff = Util.getDiffInYears(pd.getGeburtsdatum(), progressionsdatum);

		int berechnungsjahr = jahrDiff /7;
		if (berechnungsjahr <0)
			berechnungsjahr = 0; // es ist noch kein Septar erreicht
		
		Date septarDate = new SolarDate().getCurrentSolarDate(pd, DateUtil.getYear(pd.getGeburtsdatum()) + berechnungsjahr);
		return septarDate;
	}
	
	/**
	 * Maps a house to a solar return year: house 12 is the birth year, house 9 is 3 years later
	 * and house 1 is 11 years later. Houses above 12 clamp to the birth year.
	 */
	public Date getSeptarDateByHouse(Personendaten pd, int house) throws TechnicalException {

		int berechnungsjahr = 12 - house;
		if (berechnungsjahr <0)
			berechnungsjahr = 0; // es ist noch kein Septar erreicht
		
		Date septarDate = new SolarDate().getCurrentSolarDate(pd, DateUtil.getYear(pd.getGeburtsdatum()) + berechnungsjahr);
		
		return septarDate;
	}
	
	/**
	 * Describes the life phase of the house reached at aktuell: from 7 × (12 − haus) to 7 × (13 −
	 * haus) years. House 10 gives 14 − 21. A house outside 1..12 makes getSeptarHaus throw, and
	 * the method then returns an empty string.
	 */
	public String getAdditionalSeptarTitle(Date geburt, Date aktuell, boolean oneLine) {
		try {
			int haus = getSeptarHaus(geburt, aktuell);
			int min = 7* (13-haus -1);
			int max = 7* (13-haus);
	
			if (oneLine)
				return ", Lebensabschnitt " + min + " - " + max + " Jahre (Haus " + haus + ")";
			else
				return "Lebensabschnitt " + min + " - " + max + " Jahre\n(Haus " + haus + ")";
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Same phase text from the house stored for person 1 or 2, where any value other than 2
	 * selects person 1. Before a KompositSeptar calculation both houses are 0, which gives 84 −
	 * 91.
	 */
	public String getAdditionalKompositSeptarTitle(boolean oneLine, int person) {
		try {
			int haus = person == 2 ? kompositSeptarHaus2 : kompositSeptarHaus1 ;
			int min = 7* (13-haus -1);
			int max = 7* (13-haus);
	
			if (oneLine)
				return "Lebensabschnitt " + min + " - " + max + " Jahre (Haus " + haus + ")";
			else
				return "Lebensabschnitt " + min + " - " + max + " Jahre\n(Haus " + haus + ")";
		} catch (Exception e) {
		}
		return "";
	}


	public Horoskop getHoroskop() {
		return this.horoskop;
	}

	public Personendaten getPd1() {
		return this.pd1;
	}

	public Personendaten getPd2() {
		return this.pd2;
	}

	public Date getDate1() {
		return this.date1;
	}

	public Date getDate2() {
		return this.date2;
	}

	public String getLong1() {
		return this.long1;
	}

	public String getLat1() {
		return this.lat1;
	}

	public String getLong2() {
		return this.long2;
	}

	public String getLat2() {
		return this.lat2;
	}




	public Astrodaten getAstrodaten1() {
		return this.astrodaten1;
	}

	public Astrodaten getAstrodaten2() {
		return this.astrodaten2;
	}

	public List<IBusinessObject> getPersonendatenList() {
		return personendatenList;
	}

	public String getGruppe() {
		return gruppe;
	}

	public void setPersonendatenList(List<IBusinessObject> personendatenList) {
		this.personendatenList = personendatenList;
	}

	public void setGruppe(String gruppe) {
		this.gruppe = gruppe;
	}

    /**
     * Current-place longitude of the person, or a fixed default when it is empty, so Aktualitaet
     * always has a longitude.
     */
    String getAktuellLongitude(Personendaten p) {
    	return Util.getFirstNotEmptyString(p.getAktuellLongitude(), "13.41053");    	
    }

    /**
     * Current-place latitude of the person, or a fixed default when it is empty.
     */
    String getAktuellLatitude(Personendaten p) {
    	return Util.getFirstNotEmptyString(p.getAktuellLatitude(), "52.52437");    	
    }
    
    /**
     * Current-place name for the Aktualitaet title, with a fixed default when empty.
     */
    String getAktuellOrt(Personendaten p) {
    	return Util.getFirstNotEmptyString(p.getAktuellOrt(), "Berlin");    	
    }
    
}
