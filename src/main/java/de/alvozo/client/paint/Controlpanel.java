/*
 * Holds the display options for drawing a horoscope chart: which planets of the first and second
 * planet set are shown, their retrograde flags, the transit planets, the template (Schablone)
 * settings and anonymisation flags, on top of the inherited Settings. The no-argument constructor
 * fills the orb strings from generated defaults, while the Settings constructor copies matching
 * fields from an existing Settings instead. Setting a HoroskopCalculator also rebuilds both planet
 * selections from its horoscope, so selections set earlier through setPlaneten1 or setPlaneten2
 * are replaced at that point.
 */
package de.alvozo.client.paint;

import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.OrbisPresettings;
import de.alvozo.common.calculation.PlanetenAnzeige;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;

public class Controlpanel extends Settings implements IBusinessObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, static and not final, so it is shared by all instances; it is computed once from the
	 * planet table when the class is initialised.
	 */
	public static int anzPlaneten = Constants.planeten.length;

	HoroskopCalculator horoskopCalculator;

	boolean[] planeten1 = PlanetenAnzeige.Alle.createAuswahl();
	boolean[] planeten2 = PlanetenAnzeige.Alle.createAuswahl();
	boolean retrograde1 = true;
	boolean retrograde2 = true;
	/**
	 * The transit selection starts from the slow-moving planet preset, created for the Transit
	 * horoscope type.
	 */
	public boolean[] planetenTransite = PlanetenAnzeige.Langsamlaeufer.createAuswahl(Horoskop.Transit);
	
	boolean anonym;
	boolean invisible;
	boolean hauslinien;
	boolean schablone;
	boolean gradzahlenMitZahl;
	double schabloneAlpha;
	String schabloneWinkelAsString;
	/**
	 * Both template planet ids start at -1 and keep that value until a setter changes them.
	 */
	int schablonePlanetIdSatz1 = -1;
	int schablonePlanetIdSatz2 = -1;

	public Controlpanel() {
		setOrbisArrayString(OrbisPresettings.getGeneratedDefaultOrben().object2string());
		setInterOrbisArrayString(OrbisPresettings.getGeneratedDefaultInterOrben().object2string());
	}
	
	public Controlpanel(Settings settings) {
		// Field initialisers have already run at this point, so anything the copy does not
		// overwrite keeps its default value. Any exception from the copy is discarded, and the
		// object keeps whatever state it had reached. A null argument skips the copy.
		try {
			if (settings != null) {
				ObjectCopier.getInstance().copyCorrespondingFields(this, settings);
			}
		} catch (@SuppressWarnings("unused") Exception e) {
		}
	}

	/**
	 * Replaces both selection arrays with new ones built from the horoscope's standard presets,
	 * which discards any earlier choice. The horoscope must not be null.
	 */
	public void initialisierePlaneten(Horoskop horoskop) {
		planeten1 = horoskop.getStandardPlaneten1().createAuswahl(horoskop);
		planeten2 = horoskop.getStandardPlaneten2().createAuswahl(horoskop);

	}

	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller change this
	 * panel's selection.
	 */
	public boolean[] getPlaneten1() {
		return planeten1;
	}

	public void setPlaneten1(boolean[] planeten1) {
		this.planeten1 = planeten1;
	}

	public boolean isAnonym() {
		return anonym;
	}

	public void setAnonym(boolean anonym) {
		this.anonym = anonym;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	@Override
	public boolean isHauslinien() {
		return hauslinien;
	}

	@Override
	public void setHauslinien(boolean hauslinien) {
		this.hauslinien = hauslinien;
	}

	public double getSchabloneAlpha() {
		return schabloneAlpha;
	}

	public void setSchabloneAlpha(double alphaSchablone) {
		this.schabloneAlpha = alphaSchablone;
	}

	public boolean isSchablone() {
		return schablone;
	}

	public void setSchablone(boolean schablone) {
		this.schablone = schablone;
	}

	public int getSchablonePlanetIdSatz1() {
		return schablonePlanetIdSatz1;
	}

	public int getSchablonePlanetIdSatz2() {
		return schablonePlanetIdSatz2;
	}

	public void setSchablonePlanetIdSatz1(int schablonePlanetIdSatz1) {
		this.schablonePlanetIdSatz1 = schablonePlanetIdSatz1;
	}

	public void setSchablonePlanetIdSatz2(int schablonePlanetIdSatz2) {
		this.schablonePlanetIdSatz2 = schablonePlanetIdSatz2;
	}

	public String getSchabloneWinkelAsString() {
		return schabloneWinkelAsString;
	}

	public void setSchabloneWinkelAsString(String schabloneWinkelAsString) {
		this.schabloneWinkelAsString = schabloneWinkelAsString;
	}

	public HoroskopCalculator getHoroskopCalculator() {
		return horoskopCalculator;
	}

	/**
	 * The calculator is stored first and then its horoscope drives initialisierePlaneten, so the
	 * argument must be non-null and must supply a horoscope.
	 */
	public void setHoroskopCalculator(HoroskopCalculator horoskopCalculator) {
		this.horoskopCalculator = horoskopCalculator;
		initialisierePlaneten(horoskopCalculator.getHoroskop());
	}

	public boolean isGradzahlenMitZahl() {
		return gradzahlenMitZahl;
	}

	public void setGradzahlenMitZahl(boolean gradzahlenMitZahl) {
		this.gradzahlenMitZahl = gradzahlenMitZahl;
	}

	public boolean[] getPlaneten2() {
		return planeten2;
	}

	public void setPlaneten2(boolean[] planeten2) {
		this.planeten2 = planeten2;
	}

	public boolean isRetrograde1() {
		return retrograde1;
	}

	public boolean isRetrograde2() {
		return retrograde2;
	}

	public void setRetrograde1(boolean retrograde1) {
		this.retrograde1 = retrograde1;
	}

	public void setRetrograde2(boolean retrograde2) {
		this.retrograde2 = retrograde2;
	}

}
