/*
 * Renders an astrological chart onto an SWT graphics context inherited from Leinwand. The chart is
 * built from concentric rings: houses, zodiac signs, one or two planet sets, an optional age,
 * month or septar ring, aspect lines and an aspect template. The constructor takes a Controlpanel
 * and a HoroskopCalculator from the raw paint data and derives every ring radius from maxRadius.
 * paint() first hands those radii to the calculator's click coordinates, then calls the ring
 * painters in a fixed order, so later layers draw over earlier ones. At the end it passes the
 * aspect tables it computed back for hit-testing. Each painter sets the shared alphaOffset and
 * orientation fields itself before drawing, since the painter before it may have left other
 * values.
 */
package de.alvozo.client.paint;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.astrologie.Jahresring;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.OrbisCache;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class AstroLeinwand extends Leinwand {

	/***************************************************************************/	
	private enum Satz {
		/**
		 * Selects which data set a painter works on. Person1 is drawn in black and uses the first
		 * planet visibility array, Person2 in red with the second array, and Interaspekt marks
		 * lines between both sets.
		 */
		Person1,
		Person2,
		Interaspekt
	}
	
	private Controlpanel controlpanel;
	private Personendaten personendaten;
	/**
	 * Number of planets looped over per set; a template index below this value means a planet
	 * rather than an axis.
	 */
	private int anzPlaneten = PlanetInfo.REAL_PLANET_MAX;
	
	// Innerer Kreis (kleine Speiche)
	private int radius1;
	
	// Innerer Kreis
	private int radiusHausInnen;
	private int radiusHausAussen;
	// Gradzahlen
	private int radiusGradzahlen;
	// Tierkreiszeichen	
	private int radiusTkzInnen;
	private int radiusTkzAussen;
	// Jahresring
	private int radiusJahresring;
	
	// Erster Planetenring
	private int radiusPlaneten1Innen;
	/**
	 * Equals radiusTkzInnen, so the first planet set lies between the house band and the zodiac
	 * ring.
	 */
	private int radiusPlaneten1Aussen;
	
	// Zweiter Planetenring
	private int radiusPlaneten2Innen;
	/**
	 * Set to twice maxRadius; the second set's labels start 5 px inside the zodiac outer circle
	 * and grow outward from there.
	 */
	private int radiusPlaneten2Aussen;
	//Schablone
	private int radiusSchablone;
	
    // Factories
    private IconFactory iconFactory;
    private HoroskopCalculator horoskopCalculator;
    private OrbisCache orbisCache;
    private OrbisCache interOrbisCache;
    /**
     * When true, the person or date titles are skipped and the AC/MC labels always use the scaled
     * placement; setPaperVersion also forwards the flag to the icon factory.
     */
    private boolean paperVersion = false; 
    /**
     * Aspect tables of the current paint pass; each is null when its switch is off or the chart
     * has only one planet set.
     */
    private Aspektarium aspektarium1;
    private Aspektarium aspektarium2;
    private Aspektarium interaspektarium;
    private boolean sw = true;
    
	/**
	 * Checks that index 0 of the raw object list holds a Controlpanel and index 1 a
	 * HoroskopCalculator, and throws TechnicalException before any field is assigned otherwise.
	 */
	public AstroLeinwand(PaintRawData paintRawData) throws TechnicalException {
		super(paintRawData);
		
		if (!(paintRawData.getObjectList().get(0) instanceof Controlpanel)) {
			throw new TechnicalException("Die Klasse AstroLeinwand erwartet als 1. Raw-Parameter eine Controlpanel-Objekt");
		}
		if (!(paintRawData.getObjectList().get(1) instanceof HoroskopCalculator)) {
			throw new TechnicalException("Die Klasse AstroLeinwand erwartet als 2. Raw-Parameter ein HoroskopCalculator-Objekt");
		}
		
		this.controlpanel = (Controlpanel)paintRawData.getObjectList().get(0);
		this.horoskopCalculator = (HoroskopCalculator)paintRawData.getObjectList().get(1);
		orbisCache = controlpanel.getOrbisCache();
		interOrbisCache = controlpanel.getInterOrbisCache();
		
		personendaten = (Personendaten)horoskopCalculator.getPd1();
		
		iconFactory = new IconFactory();
		
		radius1 = 15;
		// Radii scale with maxRadius. For example, maxRadius 200 gives house ring 60 to 69 (60 *
		// 1.15), zodiac ring 136 to 160, year ring 160, first planet ring from (int)(1.2 * 69) =
		// 82, and second planet ring from 155.
		radiusHausInnen =  (int)round(0.30 * maxRadius);
		radiusHausAussen = (int)round(radiusHausInnen * 1.15);
		
		radiusTkzInnen =   (int)round(0.68 * maxRadius);
		radiusTkzAussen =  (int)round(0.80 * maxRadius);
		
		radiusJahresring = (int)round(0.80 * maxRadius);
		
		radiusPlaneten1Innen = (int)(1.2*radiusHausAussen);
		radiusPlaneten1Aussen = radiusTkzInnen;
	
		// The second set starts 5 px inside the zodiac outer circle, so its labels sit just
		// outside the sign band.
		radiusPlaneten2Innen = radiusTkzAussen -5;
		radiusPlaneten2Aussen = 2*maxRadius;
		radiusGradzahlen = radiusHausInnen;
		radiusSchablone = radiusTkzAussen;
	}
	
	/**
	 * Hands the ring radii and centre to the click coordinates before anything is drawn, so
	 * hit-testing uses the same geometry as this pass. Then it draws titles, time rings, scale,
	 * zodiac, houses, planets, aspects and template in that order.
	 */
	@Override
	public void paint() {
		// Statt Zeichnen nur Berechnen der Positionen
		horoskopCalculator.getClickKoordinaten().initializeGuiInfo(controlpanel, xCenter, yCenter, 
			radiusHausInnen, radiusHausAussen, 
			radiusPlaneten1Innen, radiusPlaneten1Aussen, 
			radiusPlaneten2Innen, radiusPlaneten2Aussen, 
			radiusTkzInnen, radiusTkzAussen);
		
		// The line width comes from the panel. Antialiasing and high interpolation are turned on
		// for the rotated text and scaled icons drawn below.
		gc.setLineWidth(controlpanel.getLineWidth());
		gc.setAntialias(SWT.ON);
		gc.setInterpolation(SWT.HIGH);

		// Titel beider Personen
		if (!paperVersion && horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {
			// With two planet sets, the titles name both persons if a second person exists, and
			// otherwise show both chart dates. Set one is in black and set two in red, matching
			// the planet colours.
			if (horoskopCalculator.getPd2() != null) {
				gc.setFont(font10);
				gc.setForeground(cf.colorBlack);
				super.absoluteText("Person 1 = " + horoskopCalculator.getPd1().getVorname() + " " + horoskopCalculator.getPd1().getNachname(), 20,5);
				gc.setForeground(cf.colorRed);
				super.absoluteText("Person 2 = " + horoskopCalculator.getPd2().getVorname() + " " + horoskopCalculator.getPd2().getNachname(), 20,20);
				gc.setForeground(cf.colorBlack);
			} else {
				gc.setFont(font10);
				gc.setForeground(cf.colorBlack);
				super.absoluteText(Converter.dateToString(horoskopCalculator.getDate1()), 20,5);
				gc.setForeground(cf.colorRed);
				super.absoluteText(Converter.dateToString(horoskopCalculator.getDate2()), 20,20);
				
			}
		}
		
		// Zentrum
		zentrum();
		
		// Zeitringe
		Date geburtsdatum = null;
		// Without a first person the birth date stays null and is passed on to the ring painters
		// unchanged.
		if (horoskopCalculator.getPd1() != null) {
			geburtsdatum = horoskopCalculator.getPd1().getGeburtsdatum();
		}
		// Each ring painter returns early unless its chart type matches: Radix draws age rings,
		// Solar month rings and Septar septar rings. So at most one of the three draws in a pass.
		jahresringe(geburtsdatum, horoskopCalculator.getAstrodaten1());
		monatsringe(geburtsdatum, DateUtil.getToday(), horoskopCalculator.getAstrodaten1());
		septarringe(geburtsdatum, horoskopCalculator.getRelevantDate(), horoskopCalculator.getAstrodaten1());
		
		// The degree scale is drawn first, then the zodiac ring (which also draws the degree ticks
		// inside it), then the houses, so cusp lines are painted after the sign band.
		Zwischenskala(horoskopCalculator.getAstrodaten1());
		
		// Tierkreiszeichen
		Tierkreiszeichen(horoskopCalculator.getAstrodaten1());
		haeuser(horoskopCalculator.getAstrodaten1());
		
		// Planeten
		if (controlpanel.isHoroskop1()) {
			// For each set, its AC/MC axes are drawn before its planets.
			drawAcMc(horoskopCalculator.getHoroskop(), horoskopCalculator.getAstrodaten1(), Satz.Person1);
			planeten(horoskopCalculator.getAstrodaten1(), radiusPlaneten1Innen, Satz.Person1);
		}
		// The second set needs more than one planet set in the chart type and the panel switch for
		// it.
		if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1  && controlpanel.isHoroskop2()) {
			drawAcMc(horoskopCalculator.getHoroskop(), horoskopCalculator.getAstrodaten2(), Satz.Person2);
			planeten(horoskopCalculator.getAstrodaten2(), radiusPlaneten2Innen, Satz.Person2);
		}
		
		// The tables are reset here, so a table from an earlier pass is never handed to the click
		// coordinates once its switch is turned off.
		aspektarium1 = null;
		aspektarium2 = null;
		interaspektarium = null;
		
		if (controlpanel.isAspekte1()) {
			aspektarium1 = aspekte(horoskopCalculator.getAstrodaten1(), Satz.Person1);
		}
		if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1)	{
			if (controlpanel.isAspekte2()) {
				aspektarium2 = aspekte(horoskopCalculator.getAstrodaten2(), Satz.Person2);
			}
		}
		if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1)	{
			if (controlpanel.isInterAspekte()) {
				interaspektarium =  interAspekte(horoskopCalculator.getAstrodaten1(), horoskopCalculator.getAstrodaten2());
			}
		}
		
		if (controlpanel.isSchablone()) {
			// An index below anzPlaneten picks that planet's absolute longitude. 13 picks the AC,
			// 14 the point opposite it, 15 the MC and 16 the point opposite the MC. Any other
			// index keeps grad at 0. The set's offset is added before the angle is stored in the
			// panel.
			if (controlpanel.getSchablonePlanetIdSatz1() >= 0){
				Astrodaten ad = horoskopCalculator.getAstrodaten1();
				double grad=0;
				int idx = controlpanel.getSchablonePlanetIdSatz1();
				if (idx<anzPlaneten) {
					grad = ad.getPlanetAbs(idx);
				} else if (idx ==13) {
					grad = ad.housesInfo.getAcAbs();
				} else if (idx ==14) {
					grad = Trigo.grad(ad.housesInfo.getAcAbs()+180.0);
				} else if (idx==15) {
					grad = ad.housesInfo.getMcAbs();
				} else if (idx==16) {
					grad =  Trigo.grad(ad.housesInfo.getMcAbs()+180.0);
				}
				controlpanel.setSchabloneAlpha(Trigo.grad(grad + ad.getOffset()));
			}
			// This runs after set one, so when both sets select an object, set two's angle is the
			// one stored.
			if (controlpanel.getSchablonePlanetIdSatz2() >= 0) {
				Astrodaten ad = horoskopCalculator.getAstrodaten2();
				double grad=0;
				int idx = controlpanel.getSchablonePlanetIdSatz2();
				if (idx<anzPlaneten) {
					grad = ad.getPlanetAbs(idx);
				} else if (idx ==13) {
					grad = ad.housesInfo.getAcAbs();
				} else if (idx ==14) {
					grad = Trigo.grad(ad.housesInfo.getAcAbs()+180.0);
				} else if (idx==15) {
					grad = ad.housesInfo.getMcAbs();
				} else if (idx==16) {
					grad =  Trigo.grad(ad.housesInfo.getMcAbs()+180.0);
				}
				controlpanel.setSchabloneAlpha(Trigo.grad(grad + ad.getOffset()));
			}
			// The angle is read back from the panel. If neither set selects an object, the angle
			// the panel already holds is drawn.
			double winkel = controlpanel.getSchabloneAlpha();
			Astrodaten ad = horoskopCalculator.getAstrodaten1();
			double ac = ad.housesInfo.getAc();
			// The text shown in the panel converts the drawn angle back using set one's AC.
			controlpanel.setSchabloneWinkelAsString(FormatterGradzahlen.format(FormatterGradzahlen.undoTransfer(winkel, ac)));
			drawSchablone(winkel);
		}
		
		// Runs last, so the click coordinates get exactly the tables drawn in this pass, with null
		// for any that were switched off.
		horoskopCalculator.getClickKoordinaten().initializeAspektarium(aspektarium1, aspektarium2, interaspektarium);
	}
	
	/***************************************************************************/    
	private void innerCircle() {
	    // Clears the rotation and draws a white filled disc of radius1, with a 3 px crosshair at
	    // 0, 90, 180 and 270 degrees and its outline.
	    alphaOffset = 0.0;
	    
	    setAlphaOffset(null, 0);
	    orientation = Orientation.Uhrzeiger;
	
	    gc.setFont(font10);
	    gc.setForeground(cf.colorBlack);
	
	    int fadenkreuz = 3;
	    
	    gc.setBackground(cf.colorWhite);
		super.astroFillCircle(radius1);
		
	    super.astroLineGrad(0, fadenkreuz);
	    super.astroLineGrad(90, fadenkreuz);
	    super.astroLineGrad(180, fadenkreuz);
	    super.astroLineGrad(270, fadenkreuz);
	    
	    super.astroCircle(radius1);
	}

	/**
	 * Zentrum des Horoskops
	 */
	private void zentrum() {
		gc.setForeground(cf.colorBlack);
	}

	private void drawAcMc(Horoskop horoskop, Astrodaten astrodaten, Satz satz) {
		// Set one's axes are always drawn; set two's only when the panel asks for a second AC/MC.
		if ((satz == Satz.Person1) || (controlpanel.isZweiterAcMc())) {
			setAlphaOffset(astrodaten, 0.0);
			Color color = getAcMcColor(satz);
			drawAcMcWorker(astrodaten.housesInfo.getAcAbs(), 2, "AC", "DC", color);
			drawAcMcWorker(astrodaten.housesInfo.getMcAbs(), 2, "MC", "IC", color);
		}
	}
	
	private Color getAcMcColor(Satz satz) {
		Color color = cf.colorViolet;
		// The default is violet. In Transit, Synastrie, Progression and Direktion charts the axes
		// take the set colour instead, black or red, so the two sets' axes can be told apart.
		if (horoskopCalculator.getHoroskop() == Horoskop.Transit ||
				horoskopCalculator.getHoroskop() == Horoskop.Synastrie ||
				horoskopCalculator.getHoroskop() == Horoskop.Progression ||
				horoskopCalculator.getHoroskop() == Horoskop.Direktion) {
			if (satz == Satz.Person1) {
				color = cf.colorBlack;
			} else if (satz == Satz.Person2) {
				color = cf.colorRed;
			}
		}
		return color;
	}

	/**
	 * 
	 * @param alpha Winkelposition der Achse 
	 * @param declination Abweichung der gedrehten Beschriftung in Grad   
	 * @param text1 Erste Beschriftung
	 * @param text2 Zweite Beschriftung - seitenverkehrt 
	 */
	private void drawAcMcWorker(double alpha, double declination, String text1, String text2, Color color) {	
		// Each axis runs from the inner house circle to 90 % of maxRadius in both directions. For
		// example, maxRadius 200 gives an outer end at 180.
		orientation = Orientation.Gegenuhrzeiger;
		
		gc.setForeground(color);
		int radius  = (int)(0.9  * maxRadius);
		
		super.astroLineGrad(alpha, radiusHausInnen, radius);
		super.astroLineGrad(alpha+180, radiusHausInnen, radius);
		
		// Windows up to 768 px high, when not in paper mode, use font8 and fixed insets of 13 and
		// 19 px. Otherwise both labels sit at 95.9 % of the axis length, e.g. 172.6 for radius
		// 180. Both labels are turned declination degrees off their line so they do not cover it.
		if (isMedium() && !isPaperVersion()) {
			gc.setFont(font8);
			super.astroScaleTextGrad(alpha+declination,    radius - 13,  0.0, text1);		
			super.astroScaleTextGrad(alpha+180+declination,radius - 19,  0.0, text2);
		} else {
			gc.setFont(font10);
			super.astroScaleTextGrad(alpha+declination,    radius*0.959,  0.0, text1);		
			super.astroScaleTextGrad(alpha+180+declination,radius*0.959,  0.0, text2);
		}
	}
	
	/**
	 * Zeichnet eine zusätzliche Skala am äußeren Ring der Tierkreiszeichen:
	 * kurze Striche für jeden Grad, lange Striche alle 10 Grad
	 */
	private void Zwischenskala(Astrodaten astrodaten) {
		int i;
		// The scale hangs inward from the zodiac outer circle. There are 360 ticks of 6 px, and
		// every tenth is overdrawn with a 12 px tick.
		int radiusZwischenskalaAussen = radiusTkzAussen;
		final int kurzerStrich = 6;
		final int langerStrich = 2*kurzerStrich;
		
		// Returns before touching rotation, orientation or colour when switched off.
		if (!controlpanel.isZwischenskala()) {
			return;
		}
		
		alphaOffset = 0.0;
		setAlphaOffset(astrodaten, 0.0);
		orientation = Orientation.Uhrzeiger;
		gc.setForeground(cf.colorBlack);
		astroCircle(round(radiusZwischenskalaAussen));

		// Striche für jeden Grad
		for (i = 0; i <360; i++) {
			super.astroLineLenGrad(i, radiusZwischenskalaAussen-kurzerStrich, kurzerStrich);
		}
		// Striche für alle 10 Grad
		for (i = 0; i <360; i+=10) {
			super.astroLineLenGrad(i, radiusZwischenskalaAussen-langerStrich, langerStrich);
		}
	}
	
	/**
	 * Zeichnet Gradeinteilungen für die 12 Tierkreiszeichen
	 */
	private void gradzahlen() {
		int i, j;
		boolean nachInnen = false;
		// Starts at the first planet ring's outer radius, which equals radiusTkzInnen. With
		// nachInnen false, the ticks start there and reach into the zodiac band.
		int radiusGradzahlen = this.radiusPlaneten1Aussen;
		final int kurzerStrich = 6;
		final int langerStrich = 2*kurzerStrich;
		
		final int schrittgroesse = 1;
		
		if (nachInnen) {
			radiusGradzahlen = this.radiusTkzAussen;
		}
		
		for (i = 0; i <12; i++) {
			gc.setForeground(cf.colorBlack);
			
			String kuerzel = Tkz.name[i];
			int grad = Tkz.getGrad(kuerzel);
			int gradNext = Tkz.getGradNext(kuerzel);

			// Each sign covers the degrees from grad up to, but not including, gradNext. For
			// example, a sign from 30 to 60 gets 30 short ticks and long ticks at 30, 35, …, 55.
			if (controlpanel.isGradzahlen() || controlpanel.isGradzahlenMitZahl()) {
				// Striche für jeden Grad innerhalb des Zeichens
				for (j = grad; j < gradNext; j+=schrittgroesse) {
					if (nachInnen) {
						super.astroLineLenGrad(j, radiusGradzahlen-kurzerStrich, kurzerStrich);
					}
					else {
						super.astroLineLenGrad(j, radiusGradzahlen, kurzerStrich);
					}
				}
				// Striche für 5 und 0 Grad innerhalb des Zeichens
				for (j = grad; j < gradNext; j+=5) {
					if (nachInnen) {
						super.astroLineLenGrad(j, radiusGradzahlen-langerStrich, langerStrich);
					} else {
						super.astroLineLenGrad(j, radiusGradzahlen, langerStrich);
					}
				}
			}
		}
		
		
		// Number labels every 10 degrees need both the global brand flag and the panel's
		// with-numbers option.
		if (GlobalData.getInstance().isBrandOpen()){
			// Zahlen für jedes 10. Grad
			gc.setForeground(cf.colorBlack);
			gc.setFont(font8);
			if (controlpanel.isGradzahlenMitZahl()) {
				for (i = 0; i <360; i+=10) {
					if (nachInnen) {
						super.astroScaleTextGrad(i, radiusGradzahlen, -35, Converter.intToString(i));
					} else {
						super.astroScaleTextGrad(i, radiusGradzahlen, 12, Converter.intToString(i));
					}
				}
			}
		}
	}
	
	private void planeten(Astrodaten astrodaten, int radiusPlanet, Satz satz) {
		// Same rotation as the houses (0 minus the set offset), so planet longitudes line up with
		// the cusps.
		setAlphaOffset(astrodaten, 0.0);
		orientation = Orientation.Gegenuhrzeiger;
		
		gc.setForeground(cf.colorBlack);
		gc.setFont(font8Bold);
		super.astroCircle(radiusHausInnen);
		
		
		// Each set has its own visibility array indexed by planet number; a hidden planet gets
		// neither a label nor ticks.
		for (int i = 0; i < anzPlaneten; i++) {
			// Planeten einzeln an und abschaltbar
			if ((satz == Satz.Person1) && !controlpanel.getPlaneten1()[i]) {
				continue;
			}
			if ((satz == Satz.Person2) && !controlpanel.getPlaneten2()[i]) {
				continue;
			}
			
			gc.setForeground(cf.colorBlack);
			double longitude = astrodaten.getPlanetAbs(i);
			gc.setForeground(cf.colorRed);
			int length = 10;	
			gc.setForeground(cf.colorBlack);
			boolean retrograde = astrodaten.isRetrogradeDirection(i);
			
			// Icon type 1 draws abbreviations and 2 draws font symbols; both append " (R)" when
			// retrograde. Any other id draws bitmap icons.
			if (controlpanel.getIconTypeId() == 1) {
				gc.setFont(getPlanetenTextFont(controlpanel, satz));
				gc.setForeground(getPlanetenTextColor(controlpanel, satz));

				String name =  Constants.planetenKuerzel[i] + (retrograde ?  " (R)" : "");
				// collision(i) is the planet's collision count, and the offset pushes the label
				// further out per collision. For example, type 1, size 2 and two collisions give
				// 15 + 2 * 18 = 51 px beyond radiusPlanet.
				int offset  = getPlanetenOffsetText(controlpanel, astrodaten.collision(i));
				super.astroScaleTextGrad(longitude, radiusPlanet + offset, 0.0, name);
			} else if (controlpanel.getIconTypeId() == 2) {
				gc.setFont(getPlanetenSymbolFont(controlpanel, satz));
				gc.setForeground(getPlanetenTextColor(controlpanel, satz));

				String textSymbol = PlanetInfo.getTextSymbol(i);
				int offset  = getPlanetenOffsetText(controlpanel, astrodaten.collision(i));
				super.astroScaleTextGrad(longitude, radiusPlanet + offset, 0.0, textSymbol + (retrograde ?  " (R)" : ""));
			} else {
				// An image is fetched for every planet and disposed right after drawing, since SWT
				// images hold native resources.
				Image iconImage = iconFactory.getPlanetImage(controlpanel, i, getPlanetenIconColor(controlpanel, satz));
				int size  = iconImage.getImageData().width;
				int offset  = getPlanetenOffsetIcon(size, astrodaten.collision(i));
				super.astroScaleIconGrad(longitude, radiusPlanet + offset, 0.0, size, iconImage);
				Disposer.dispose(iconImage);
				
				// The retrograde add-on icon (id 20) also needs the set's retrograde switch. &&
				// binds tighter than ||, so each side of the test checks one set.
				if ((satz == Satz.Person1) && controlpanel.isRetrograde1() && retrograde || (satz == Satz.Person2) && controlpanel.isRetrograde2() && retrograde) {
					Image iconImageR = iconFactory.getPlanetImage(controlpanel, 20, getPlanetenIconColor(controlpanel, satz));
					int sizeR  = iconImageR.getImageData().width;
					int offsetR = getPlanetenOffsetIcon(size, astrodaten.collision(i));
					super.astroScaleIconGradAddOn(longitude, radiusPlanet + offsetR, 0.0, sizeR, iconImageR);
					Disposer.dispose(iconImageR);
				}
			}
			
			
			// Verbindungslinien Planet, Kreislinien
			gc.setFont(font8Bold);
			gc.setForeground(cf.colorBlack);
			if (satz == Satz.Person2) {
				gc.setForeground(cf.colorRed);
			}
			
			// Two 10 px ticks, centred on the house inner circle and on the zodiac inner circle,
			// mark the exact longitude, because the label itself is pushed outward. Set two's
			// ticks are red.
			super.astroScaleGrad(longitude, radiusHausInnen  - length/2, length);
			super.astroScaleGrad(longitude, radiusTkzInnen - length/2, length);
			gc.setForeground(cf.colorBlack);
		}
		
		
		// AC,DC,MC,IC
		gc.setFont(font8Bold);
		gc.setForeground(cf.colorBlack);
		int length = 10;
		double longitude = 0;
		// The same 10 px ticks mark AC, DC (AC + 180), MC and IC (MC + 180) on the house circle,
		// with no panel switch.
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					longitude = astrodaten.housesInfo.getAcAbs();
					break;
				case 1:
					longitude = 180 + astrodaten.housesInfo.getAcAbs();
					break;
				case 2:
					longitude = astrodaten.housesInfo.getMcAbs();
					break;
				case 3:
					longitude = 180 + astrodaten.housesInfo.getMcAbs();
					break;
			}
			super.astroScaleGrad(longitude, radiusHausInnen  - length/2, length);
		}
	}
	
	/***************************************************************************/
	private void Tierkreiszeichen(Astrodaten astrodaten) {
		int i;
		
		gc.setForeground(cf.colorBlack);
		gc.setFont(font8);
		double ac = astrodaten.housesInfo.getAc();
		
		orientation = Orientation.Gegenuhrzeiger;
		// The sign ring is rotated by 180 + AC before setAlphaOffset subtracts the set offset. For
		// example, AC 15 and offset 0 give 195 degrees, about 3.40 rad.
		setAlphaOffset(astrodaten, 180+ac);
	
		// Äußerer und innerer Ring
		super.astroCircle(round(radiusTkzInnen));
		super.astroCircle(round(radiusTkzAussen));
		
		// Each of the 12 signs gets a boundary line across the band at its start degree. Its label
		// is centred between grad and gradNext and between the two radii.
		for (i = 0; i <12; i++) {
			gc.setForeground(cf.colorBlack);
			
			String kuerzel = Tkz.name[i];
			int grad = Tkz.getGrad(kuerzel);
			int gradNext = Tkz.getGradNext(kuerzel);
			
			// Winkellinien
			super.astroLineGrad(grad, radiusTkzInnen, radiusTkzAussen);
			
			super.astroLineGrad(grad, radiusTkzInnen, radiusTkzAussen);

			if (controlpanel.getIconTypeId() == 1) {
				Font f = getTkzTextFont(controlpanel);
				gc.setFont(f);
				super.astroCenterTextGrad(grad, gradNext, radiusTkzInnen, radiusTkzAussen, Tkz.name[i]);
			} else if (controlpanel.getIconTypeId() == 2) {
				Font f = getTkzSymbolFont(controlpanel);
				gc.setFont(f);
				// In symbol mode, each sign takes its own colour from the colour factory.
				gc.setForeground(cf.getTkzColor(i));
				super.astroCenterTextGrad(grad, gradNext, radiusTkzInnen, radiusTkzAussen, Tkz.nameSymbol[i]);
			} else {
				Image iconImage = iconFactory.getTkzImage(controlpanel, i);
				super.astroCenterIconGrad(grad, gradNext, radiusTkzInnen, radiusTkzAussen, iconImage.getImageData().width, iconImage);
				Disposer.dispose(iconImage);
			}
			
			gradzahlen();
		}
	}

	/***************************************************************************/
	private void haeuser(final Astrodaten astrodaten) {
		// Rotation is reset and set to 0 minus the set offset, the same frame the planets use.
		alphaOffset = 0.0;
		
		setAlphaOffset(astrodaten, 0.0);
		orientation = Orientation.Gegenuhrzeiger;
		gc.setForeground(cf.colorBlack);
		gc.setFont(font9Bold);
		super.astroCircle(radiusHausInnen);
		
		for (int i = 1; i <= 12; i++) {
			// Trennlinie und Kurze Zusatzlinie
			gc.setForeground(cf.colorGrey1);
			// Each house's end degree gets a line across the house band and a 20 px stub inside
			// the zodiac inner circle; the full-length line is optional.
			super.astroLineGrad(astrodaten.getHausBisGrad(i), radiusHausInnen, radiusHausAussen);
			super.astroLineGrad(astrodaten.getHausBisGrad(i), radiusTkzInnen - 20, radiusTkzInnen);

			if (controlpanel.isHauslinien()) {
				super.astroLineGrad(astrodaten.getHausBisGrad(i), radiusHausInnen, radiusTkzInnen);
			}
			
			// Hausnummer
			double von = astrodaten.getHausVonGrad(i);
			double bis = astrodaten.getHausBisGrad(i);
			
			// Unwraps a house that crosses 0 degrees. For example, von 350 and bis 20 become von
			// 350 and bis 380, a 30-degree span.
			if (von > bis) {
				bis += 360;
			}
				
			boolean hausnummerZeichnen = false;
			if (hausnummerZeichnen) {
				gc.setForeground(cf.colorBlack);
				super.astroCenterTextGrad(von, bis, radiusHausInnen, radiusHausAussen, Converter.intToString(i));
			}
		}	
	}
	
	private void jahresringe(Date geburtsdatum, Astrodaten astrodaten) {
		boolean zeigerAlsPunkt = true;
		int personAlter;           // Lebensalter
		
		int radiusJahrsringe = radiusTkzAussen;
		int alter, house;
		double grad, winkelbereichHaus, winkelSchritte;
		
		// Needs either the ring switch or the pointer switch, and a Radix chart.
		if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
			return;
		}

		if (horoskopCalculator.getHoroskop() != Horoskop.Radix) {
			return;
		}

		// Lebensalter
		personAlter = Util.getDiffInYears(geburtsdatum);
		
		// Rotated by 180 minus the set offset and laid out clockwise.
		setAlphaOffset(astrodaten, 180);
		orientation = Orientation.Uhrzeiger;
		
		gc.setFont(font9);
		// Medium windows on Windows get the smaller font7 for the age labels.
		if (isMedium() && GlobalData.getInstance().isWindows()) {
			gc.setFont(font7);
		}
		
		// Äußerer Kreis
		if (controlpanel.isJahresring()) {
			super.astroCircle(round(radiusJahrsringe));
		}
		
		alter = 0;
		grad = 0; 
		int textScaleOffset = 6;

		// Walks the houses from 12 down to 1 and divides each into seven one-year steps, so the
		// ring covers 84 years. grad accumulates the house spans. For example, a 35-degree house
		// gives 5-degree steps, placing ages at grad + 5, grad + 10, …, grad + 35.
		for (house = 12; house >0; house--) {
			// Winkelbereich, Grad einzeln, jede 7. Grad größer
			double von = astrodaten.getHausVonGrad(house);
			double bis = astrodaten.getHausBisGrad(house);
			if (von > bis) {
				bis += 360;
			}
			winkelbereichHaus = Math.abs(bis - von);
			winkelSchritte = winkelbereichHaus / 7;
			
			for (int i = 1; i <= 7; i++) {
				if (GlobalData.getInstance().isMacos()) {
					gc.setForeground(cf.colorBlack);
				} else {
					gc.setForeground(cf.colorBlue);
				}
				alter++;
				double winkel = round(grad+(i*winkelSchritte));
				
				if (controlpanel.isJahresring()) {
					
					// Every seventh year gets a 10 px tick and a red label; the other years get 5
					// px ticks and black labels, which are left out on small windows.
					if ((alter % 7) == 0) {
						super.astroLineGrad(winkel, radiusJahrsringe, radiusJahrsringe + 10);
					} else  {
						super.astroLineGrad(winkel, radiusJahrsringe, radiusJahrsringe + 5);
					}
				
					if (!isSmall() || ((alter % 7) == 0)) {
						if ((alter % 7) == 0) {	
							// On macOS the labels are padded with a space on each side, and the
							// ring colour is black instead of blue.
							if (GlobalData.getInstance().isMacos()) {
								gc.setForeground(cf.colorRed);
								super.astroScaleTextGrad(winkel, radiusJahrsringe, textScaleOffset, " "+Converter.intToString(alter)+" ");
							} else {
								gc.setForeground(cf.colorRed);
								super.astroScaleTextGrad(winkel, radiusJahrsringe, textScaleOffset, Converter.intToString(alter));
							}
						} else {
							if (GlobalData.getInstance().isMacos()) {
								gc.setForeground(cf.colorBlack);
								super.astroScaleTextGrad(winkel, radiusJahrsringe, textScaleOffset, " "+Converter.intToString(alter)+" ");
							} else {
								gc.setForeground(cf.colorBlack);
								super.astroScaleTextGrad(winkel, radiusJahrsringe, textScaleOffset, Converter.intToString(alter));
							}
						}
					}
				}
				
				if (GlobalData.getInstance().isMacos()) {
					gc.setForeground(cf.colorBlack);
				} else {
					gc.setForeground(cf.colorBlue);
				}
				
				// The pointer marks the step whose age equals the person's current age in whole
				// years. With zeigerAlsPunkt it is a red dot placed 10 px outside maxRadius.
				if (controlpanel.isZeiger()) {
					if (alter == personAlter) {
						// Zeiger, Grad wie in Astrodaten
						if (zeigerAlsPunkt) {
							super.astroDrawDotGrad(winkel, maxRadius+10, 10, cf.colorRed);
						} else {
							int  width = gc.getLineWidth();
							int   style = gc.getLineStyle();
							gc.setLineWidth(2);
							gc.setLineStyle(SWT.LINE_DOT);
							super.astroLineGrad(winkel, maxRadius );
							gc.setLineWidth(width);
							gc.setLineStyle(style);
							
						}
					}
				}
			}
			
			// Advancing by the unwrapped span makes the next house start exactly where this one
			// ended.
			grad +=winkelbereichHaus;
		}
	}
	
	private void septarringe(Date geburtsdatum, Date currentDate, Astrodaten astrodaten) {
		if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
			return;
		}

		// Septar rings apply to Septar charts only.
		if (horoskopCalculator.getHoroskop() != Horoskop.Septar) {
			return;
		}

		setAlphaOffset(astrodaten, 180);
		orientation = Orientation.Uhrzeiger;
		
		if (GlobalData.getInstance().isMacos()) {
			gc.setForeground(cf.colorBlack);
		} else {
			gc.setForeground(cf.colorBlue);
		}
		gc.setFont(font7);

		int geburtsmonat = DateUtil.getMonth(geburtsdatum);
		// Selects which seven-year period of life the ring shows, from the birth date and the
		// chart's relevant date.
		int septarNr = Jahresring.getSeptarNr(geburtsdatum, currentDate);
	
		if (controlpanel.isJahresring()) {
			super.astroCircle(round(radiusJahresring));
			// Draws 84 monthly marks starting (septarNr - 1) * 7 years after birth. For example,
			// septarNr 2 starts 84 months after birth.
			for (int monat = 0; monat < 12 * 7; monat++) {
				double winkel = Jahresring.getSeptarwinkel(geburtsdatum, septarNr, monat);
				int jahre = (septarNr-1) * 7;
				Date d = DateUtil.dateAddMonths(geburtsdatum, 12*jahre + monat);
				int day = DateUtil.getDay(d);
				int month = DateUtil.getMonth(d);
				int year = DateUtil.getYear(d);
				
				// Converts the month index to a 1-based calendar month. For example, birth month 3
				// and monat 12 give (3 + 12 - 1) % 12 + 1 = 3, so every twelfth mark falls on the
				// birth month.
				int printmonat = (geburtsmonat + monat -1) % 12 + 1;
				int textScaleOffset = 7;
				super.astroLineGrad(round(winkel), radiusJahresring, radiusJahresring + 7);
				// Marks that are not in the birth month show day.month; marks in the birth month
				// show the four-digit year in red.
				if (printmonat != geburtsmonat) {
					gc.setBackground(cf.colorRed);
					super.astroScaleTextGrad(round(winkel), radiusJahresring, textScaleOffset, day + "." + month);
				} else {
					gc.setForeground(cf.colorRed);
					super.astroScaleTextGrad(round(winkel), radiusJahresring, textScaleOffset, Converter.intToLeading0String(year,4));
					gc.setForeground(cf.colorBlue);
				}
			}
		}
		
		if (controlpanel.isZeiger()) {
			// Zeiger
			int  width;
			int   style;
			double todayWinkel = Jahresring.getSeptarwinkel(geburtsdatum, septarNr);
			// A negative angle means no pointer is drawn, and the method returns before the line
			// style is touched.
			if (todayWinkel < 0) return;
			// Width and style are saved and restored, so later painters keep the panel's width and
			// solid lines.
			width = gc.getLineWidth();
			style = gc.getLineStyle();
			gc.setLineWidth(2);
			gc.setLineStyle(SWT.LINE_DOT);
			super.astroLineGrad(Trigo.grad(todayWinkel), maxRadius );
			gc.setLineWidth(width);
			gc.setLineStyle(style);
		}
	}

	private void monatsringe(Date geburtsdatum, Date currentDate, Astrodaten astrodaten) {
		if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
			return;
		}

		if (horoskopCalculator.getHoroskop() != Horoskop.Solar && horoskopCalculator.getHoroskop() != Horoskop.Transit) {
			return;
		}

		// Only Solar charts get past both checks to the month ring.
		if (horoskopCalculator.getHoroskop() != Horoskop.Solar) {
			return;
		}

		setAlphaOffset(astrodaten, 0);
		orientation = Orientation.Gegenuhrzeiger;
		
		if (GlobalData.getInstance().isMacos()) {
			gc.setForeground(cf.colorBlack);
		} else {
			gc.setForeground(cf.colorBlue);
		}
		gc.setFont(font7);

		Jahresring jahresring = new Jahresring();
		
		int textScaleOffset = 5;
		if (controlpanel.isJahresring()) {
			super.astroCircle(round(radiusJahresring));
			// One mark per house, at the date that house begins relative to the current date. The
			// label is the day plus a short month name; monateKurz is indexed with the 1-based
			// month minus one.
			for (int house = 1; house <= 12; house++) {
				Date d = jahresring.getBeginnDateByHouse(geburtsdatum, currentDate, house);
				
				double winkel = jahresring.getWinkel(geburtsdatum, d, astrodaten);
				int day = DateUtil.getDay(d);
				int month = DateUtil.getMonth(d);
				super.astroLineGrad(round(winkel), radiusJahresring, radiusJahresring + 7);
				
				super.astroScaleTextGrad(round(winkel), radiusJahresring, textScaleOffset, day + ". " + Constants.monateKurz[month-1]);

				}
		}
		
		if (controlpanel.isZeiger()) {
			// Zeiger
			int  width;
			int   style;
			// The pointer shows where the current date falls on the same scale as the house marks.
			double todayWinkel = jahresring.getWinkel(geburtsdatum, currentDate, astrodaten);
	
			width = gc.getLineWidth();
			style = gc.getLineStyle();
			gc.setLineWidth(2);
			gc.setLineStyle(SWT.LINE_DOT);
			super.astroLineGrad(todayWinkel, maxRadius );
			gc.setLineWidth(width);
			gc.setLineStyle(style);
		}
	}

	private int getPlanetIconDiagonale(int size) {
		return Trigo.getDiagonale(size);
	}
	
	/**
	 * Half the icon diagonal plus a 5 px gap, so a rotated icon stays clear of its radius.
	 */
	private int getPlanetIconDiagonaleOffset(int size) {
		return getPlanetIconDiagonale(size)/2+5;
	}
	
	/***************************************************************************/
	/**
	 * Zeichnet Aspekte
	 */
	private Aspektarium aspekte(Astrodaten astrodaten, Satz satz) {
		setAlphaOffset(astrodaten, 0);
		orientation = Orientation.Gegenuhrzeiger;
		// A new calculator computes this set's aspect table. Lines are drawn with both ends at the
		// house inner radius, and the table is returned for the click coordinates.
		AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
		Aspektarium aspektarium = aspektariumCalculator.berechneAspekte(astrodaten);
		drawAspekte(aspektarium, radiusHausInnen, radiusHausInnen, satz, false);
		return aspektarium;
	}

	/**
	 * Zeichnet Interaspekte
	 */
	private Aspektarium interAspekte(Astrodaten astrodaten1, Astrodaten astrodaten2) {
		setAlphaOffset(astrodaten1, 0);
		orientation = Orientation.Gegenuhrzeiger;
		AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
		// Set two's offset is passed so its longitudes are compared in set one's frame, which is
		// also the rotation used for drawing.
		Aspektarium interAspektarium = aspektariumCalculator.berechneInterAspekte(astrodaten1, astrodaten2, astrodaten2.offset);
		drawAspekte(interAspektarium, radiusHausInnen, radiusHausInnen, Satz.Interaspekt, true);
		return interAspektarium;
	}
	
	/**
	 * Zeichnet Aspektlinien eines Horoskops oder, bidirektional, Interaspekte zwischen zwei Sätzen
	 */
	private void drawAspekte(Aspektarium aspektarium, int radius1, int radius2, Satz satz, boolean bidirectional) {
		// Both ends are pulled 5 px inside the given radii, so lines stop short of the circle.
		radius1 = radius1 - 5;
		radius2 = radius2 - 5;
		// Linien von Planet a aus
		int lineStype = gc.getLineStyle();
		int lineWidth = gc.getLineWidth();
		
		// Inter-aspects are dashed; the previous style and width are restored after the loop.
		if (bidirectional) {
			gc.setLineStyle(SWT.LINE_DASH);
		}
		
		int abweichung;
		
		for (int i = 0; i < AspektariumCalculator.maxObjekte; i++) {
			// Within one set, only j < i is visited, so each pair is drawn once and never with
			// itself. Between sets the full matrix is visited, including i == j, since the same
			// planet in both sets forms a real pair.
			for (int j = 0; j < (bidirectional ? AspektariumCalculator.maxObjekte : i); j++) {
				// Empty cells are skipped before any visibility lookup.
				if (aspektarium.getAspekt(i, j) == null) continue; 
				// Bei bidirektional Linien auch beim gleichen Planeten
				if (!bidirectional) {
					if (satz == Satz.Person1) {
						if (!controlpanel.getPlaneten1()[i] || !controlpanel.getPlaneten1()[j]) continue;
					}
					if (satz == Satz.Person2) {
						if (!controlpanel.getPlaneten2()[i] || !controlpanel.getPlaneten2()[j]) continue;
					}
				} else {
					// Between sets, the row planet must be visible in set one and the column
					// planet in set two.
					if (!controlpanel.getPlaneten1()[i] || !controlpanel.getPlaneten2()[j]) continue;
				}
				// Für DC, IC nie Linien zeichnen
				if (i == AspektariumCalculator.ID_DC) continue;
				if (i == AspektariumCalculator.ID_IC) continue;
				if (j == AspektariumCalculator.ID_DC) continue;
				if (j == AspektariumCalculator.ID_IC) continue;
				if (aspektarium.getAspekt(i, j).equals(AspektTyp.empty)) continue;
				
				// Orbis nur ganzzahlig
				abweichung = (int)aspektarium.getAbweichung(i, j);
				gc.setLineWidth(getLineWidth(abweichung));
				
				Color color = getAspektColor(aspektarium.getAspekt(i, j), satz);
				// The line runs from row object i of the table to column object j of the same
				// table.
				drawAspektLinieGrad(aspektarium.getPlanet(i).getWinkelAbs(), aspektarium.getInterPlanet(j).getWinkelAbs(), radius1, radius2, color);
			}
		}		
		gc.setLineStyle(lineStype);
		gc.setLineWidth(lineWidth);
	}
	
	/**
	 * Anpassung der Linienstärke an den ganzzahligen Orbis:
	 * je kleiner die Abweichung, desto dicker die Linie
	 */
	private int getLineWidth(int abweichung) {
		// Line width steps down as the orb grows: 0–1 gives 6 px, 2–3 gives 4 px, 4–5 gives 2 px
		// and anything else 1 px. For example, an orb of 4.7 truncates to 4 and gives 2 px.
		switch (abweichung) {
			case 0:
			case 1: return 6;
			case 2: 
			case  3: return 4;
			case 4: 
			case 5: return 2;
			default: return 1;
		}
	}
	
	Color getAspektColor(AspektTyp aspektTyp, Satz satz) {
		Horoskop horoskop = horoskopCalculator.getHoroskop();
		
		// Single-chart and combined chart types colour lines by aspect type. Transit,
		// KompositTransit and Synastrie use the set colour within a set and aspect colours between
		// sets. Other chart types get green.
		if (horoskop == Horoskop.Radix || 
			horoskop == Horoskop.Aktualitaet || 
			horoskop == Horoskop.Solar || 
			horoskop == Horoskop.Septar || 
			horoskop == Horoskop.Septosit || 
			horoskop == Horoskop.Temposit || 
			horoskop == Horoskop.Komposit || 
			horoskop == Horoskop.MultiKomposit || 
			horoskop == Horoskop.KompositSeptar || 
			horoskop == Horoskop.Combine || 
			horoskop == Horoskop.Progression || 
			horoskop == Horoskop.Direktion) {
			return getAspektColorBunt(aspektTyp);
		} else if (horoskop == Horoskop.Transit || horoskop == Horoskop.KompositTransit ||
			      horoskop == Horoskop.Synastrie) { 
			if (satz == Satz.Person1) {
				return cf.colorBlack;
			} else if (satz == Satz.Person2) {
				return cf.colorRed;
			} else if (satz == Satz.Interaspekt) {
				return getAspektColorBunt(aspektTyp);
			}
		} 
		return cf.colorGreen;
	}

	// Farbe nach Aspekttyp
	private Color getAspektColorBunt(AspektTyp aspektTyp) {
		// Hard aspects are cadmium red, trigon and sextil ultramarine, quinkunx purple; any other
		// type reaches the return of null.
		switch (aspektTyp) {
			case konjunktion: return cf.colorKadmiumrot;
			case opposition: return cf.colorKadmiumrot;
			case quadrat: return cf.colorKadmiumrot;
			case trigon: return cf.colorUltramarin;
			case sextil: return cf.colorUltramarin;
			case quinkunx: return cf.colorPaepstlicheslila;
		}
		return null;
	}

	/**
	 * Converts degrees to radians after subtracting the set offset, if any. For example, winkel
	 * 180 with offset 30 gives 150 degrees, about 2.618 rad.
	 */
	private void setAlphaOffset(Astrodaten astrodaten, double winkel) {
		if (astrodaten == null) {
			alphaOffset = winkel/360.0 * 2.0 * Math.PI;
		} else {
			alphaOffset = (winkel - astrodaten.getOffset())/360.0 * 2.0 * Math.PI;
		}
	}

	private Color getPlanetenTextColor(Controlpanel controlpanel, Satz satz) {
		Color color = cf.colorBlack;
		if (satz == Satz.Person2) {
			color = cf.colorRed;
		}
		return color;
	}

	private Resources.ICON_COLOR getPlanetenIconColor(Controlpanel controlpanel, Satz satz) {
		Resources.ICON_COLOR color = Resources.ICON_COLOR.black;
		if (satz == Satz.Person2) {
			color = Resources.ICON_COLOR.red;
		}
		return color;
	}

	private Font getPlanetenTextFont(Controlpanel controlpanel, Satz satz) {
		Font font = null;
		// Size id 1, 2 or 3 picks small, medium or large; any other id falls back to the medium
		// font. The three methods that follow use the same scheme.
		if (controlpanel.getIconSizeId() == 1) {
			font = font8;
		} else if (controlpanel.getIconSizeId() == 2) {
			font = font10;
		} else if (controlpanel.getIconSizeId() == 3) {
			font = font12;
		}  else {
			font = font10;
		}
		return font;
	}
	
	private Font getPlanetenSymbolFont(Controlpanel controlpanel, Satz satz) {
		Font font = null;
		if (controlpanel.getIconSizeId() == 1) {
			font = font12;
		} else if (controlpanel.getIconSizeId() == 2) {
			font = font18;
		} else if (controlpanel.getIconSizeId() == 3) {
			font = font24;
		}  else {
			font = font18;
		}
		return font;
	}

	private Font getTkzTextFont(Controlpanel controlpanel) {
		Font font = null;
		if (controlpanel.getIconSizeId() == 1) {
			font = font6;
		} else if (controlpanel.getIconSizeId() == 2) {
			font = font8;
		} else if (controlpanel.getIconSizeId() == 3) {
			font = font10;
		}  else {
			font = font8;
		}
		return font;
	}
	
	private Font getTkzSymbolFont(Controlpanel controlpanel) {
		Font font = null;
		if (controlpanel.getIconSizeId() == 1) {
			font = font12;
		} else if (controlpanel.getIconSizeId() == 2) {
			font = font18;
		} else if (controlpanel.getIconSizeId() == 3) {
			font = font24;
		}  else {
			font = font18;
		}
		return font;
	}

	private int getPlanetenOffsetText(Controlpanel controlpanel, int cntCollisionen) {
		int offset = 0;
		// Base distance plus a step per collision, both depending on type and size id. Icon type
		// ids other than 1 and 2 get 0 here, since bitmap icons use getPlanetenOffsetIcon.
		if (controlpanel.getIconTypeId() == 1) {
			if (controlpanel.getIconSizeId() == 1) {
				offset = 15 + (16 * cntCollisionen);
			} else if (controlpanel.getIconSizeId() == 2) {
				offset = 15 + (18 * cntCollisionen);
			} else if (controlpanel.getIconSizeId() == 3) {
				offset = 24 + (20 * cntCollisionen);
			}  else {
				offset = 15 + (28 * cntCollisionen);
			}
		}  else if (controlpanel.getIconTypeId() == 2) {
			if (controlpanel.getIconSizeId() == 1) {
				offset = 20 + (14 * cntCollisionen);
			} else if (controlpanel.getIconSizeId() == 2) {
				offset = 25 + (16 * cntCollisionen);
			} else if (controlpanel.getIconSizeId() == 3) {
				offset = 30 + (20 * cntCollisionen);
			}  else {
				offset = 20 + (16 * cntCollisionen);
			}
		}
		
		return offset;
	}

	private int getPlanetenOffsetIcon(int iconSize, int cntCollisionen) {
		// Adds 2 px to the diagonal offset, plus half a diagonal per collision. For example, a
		// diagonal of 22 with two collisions gives 2 + (11 + 5) + 22 = 40.
		int offset = 2 + getPlanetIconDiagonaleOffset(iconSize) + 
				(int)Math.round(0.5 *  getPlanetIconDiagonale(iconSize) * cntCollisionen);
		return offset;
	}

	public boolean isPaperVersion() {
		return paperVersion;
	}

	/**
	 * Forwarded so the icon factory produces images matching the paper mode.
	 */
	public void setPaperVersion(boolean paperVersion) {
		this.paperVersion = paperVersion;
		iconFactory.setPaperVersion(paperVersion);
	}
	
	/**
	 * Zeichnet die Aspektschablone ausgehend vom Winkel alpha
	 */
	public void drawSchablone(double alpha) {
		// Draws a circle at the zodiac outer radius, then one line pair and label icons for each
		// of five aspect types, each in its aspect colour.
		orientation = Orientation.Gegenuhrzeiger;
		gc.setForeground(cf.colorBlack);
		gc.setBackground(cf.colorBlack);
		super.astroCircle(radiusSchablone);
		
		drawSchabloneLine(alpha, AspektTyp.konjunktion);
		drawSchabloneLine(alpha, AspektTyp.opposition);
		drawSchabloneLine(alpha, AspektTyp.quadrat);
		drawSchabloneLine(alpha, AspektTyp.sextil);
		drawSchabloneLine(alpha, AspektTyp.trigon);
	}
	
	public void drawSchabloneLine(double alpha, AspektTyp aspektTyp) {
		Color color = getAspektColorBunt(aspektTyp);
		gc.setForeground(color);
		gc.setBackground(color);
		double offset = aspektTyp.winkelbeziehung;
		// A conjunction is drawn as an arrow from the centre to the circle. Every other type is
		// drawn as two lines at alpha plus and minus its angular relation.
		if (aspektTyp == AspektTyp.konjunktion) {
			// Pfeile
			super.astrodrawArrow(alpha, 0, radiusSchablone);
		} else {
			super.astroLineGrad(Trigo.grad(alpha +offset), radiusSchablone);
			super.astroLineGrad(Trigo.grad(alpha -offset), radiusSchablone);
		}
		// A 16 px aspect icon is placed 20 px outside the circle at each line angle and disposed
		// after both uses.
		Image iconImage = iconFactory.getAspektImage(aspektTyp);
		super.astroScaleIconGrad(Trigo.grad(alpha +offset), radiusSchablone +20, 0, 16, iconImage);
		super.astroScaleIconGrad(Trigo.grad(alpha -offset), radiusSchablone +20, 0, 16, iconImage);
		Disposer.dispose(iconImage);
	}

	/**
	 * Windows up to 600 px high count as small; every small window is also medium.
	 */
	private boolean isSmall() {
		return (paintRawData.getSizeY() <= 600);
	}

	private boolean isMedium() {
		return (paintRawData.getSizeY() <= 768);
	}

}
