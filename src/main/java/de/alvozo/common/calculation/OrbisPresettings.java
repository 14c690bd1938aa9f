/*
 * Fills OrbisCache instances with default orb values: getGeneratedDefaultOrben and
 * getGeneratedDefaultInterOrben create a fresh cache and pass it to setOrben or setInterOrben.
 * Those walk every horoscope, aspect and planet index and hand each cell to a private per-cell
 * rule. A null Horoskop means every horoscope is considered; otherwise only cells of that
 * horoscope's ordinal are written and the rest keep their prior values. The per-cell rules depend
 * only on horoscope and planet index, never on the aspect index, so every aspect row of a
 * horoscope receives the same values.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Util;

/**
 * Orbisvorgaben
 */
public class OrbisPresettings {

    /*
     * Erzeugt ein OrbisCache Objekt und initialisiert dieses mit den Orbenvoreinstellungen
     */
    public static OrbisCache getGeneratedDefaultOrben() {
        return getGeneratedDefaultOrben(null);
    }
    public static OrbisCache getGeneratedDefaultOrben(Horoskop h) {
        // A new OrbisCache starts with every entry at zero, so horoscopes that the per-cell rule
        // does not list stay zero in the returned object.
        OrbisCache o = new OrbisCache();
        setOrben(o, h);
        return o;
    }

    /*
     * Erzeugt ein OrbisCache Objekt und initialisiert dieses mit den Orbenvoreinstellungen
     */
    public static OrbisCache getGeneratedDefaultInterOrben() {
        return getGeneratedDefaultInterOrben(null);
    }
    public static OrbisCache getGeneratedDefaultInterOrben(Horoskop h) {
        // Interpretation orbs are set for fewer horoscopes than the normal ones, so most
        // horoscopes in this new cache remain zero.
        OrbisCache o = new OrbisCache();
        setInterOrben(o, h);
        return o;
    }

    /**
     * @todo Anpassen
     *
     * setzt die vorgegebenen Orben in die uebergebene Instanz
     */
    public static void setOrben(OrbisCache orbisCache) {
        setOrben(orbisCache, null);
    }
    public static void setOrben(OrbisCache orbisCache, Horoskop h) {
        for ( int horoskopId = 0; horoskopId < OrbisCache.anzHoroskope; horoskopId++ ) {
            for ( int aspektId = 0; aspektId < OrbisCache.anzAspekte; aspektId++ ) {
                for ( int planetId = 0; planetId < OrbisCache.anzPlaneten; planetId++ ) {
                    // The filter is tested per cell, so with a given h the loops still visit all
                    // horoscopes but write only that ordinal's cells.
                    if (h == null || horoskopId == h.ordinal()) {
                        setValue(horoskopId, aspektId, planetId, orbisCache);
                    }
                }
            }
        }
    }

    /**
     * @todo Anpassen
     *
     * setzt die vorgegebenen Interpretationsorben in die uebergebene Instanz
     */
    public static void setInterOrben(OrbisCache orbisCache) {
        setInterOrben(orbisCache, null);
    }
    public static void setInterOrben(OrbisCache orbisCache, Horoskop h) {
        for ( int horoskopId = 0; horoskopId < OrbisCache.anzHoroskope; horoskopId++ ) {
            for ( int aspektId = 0; aspektId < OrbisCache.anzAspekte; aspektId++ ) {
                for ( int planetId = 0; planetId < OrbisCache.anzPlaneten; planetId++ ) {
                    if (h == null || horoskopId == h.ordinal()) {
                        setInterValue(horoskopId, aspektId, planetId, orbisCache);
                    }
                }
            }
        }
    }

    /**
     * Generator fuer Testorben
     */
    public static String generateTestOrben(OrbisCache orbisCache, Horoskop h, int value) {
        // Overwrites the selected horoscope's cells (all horoscopes when h is null) in the
        // caller's cache with one fixed value. The returned object2string output covers the whole
        // cache, untouched horoscopes included; with value 3 every filled cell shows up as "3:".
        for ( int horoskopId = 0; horoskopId < OrbisCache.anzHoroskope; horoskopId++ ) {
            for ( int aspektId = 0; aspektId < OrbisCache.anzAspekte; aspektId++ ) {
                for ( int planetId = 0; planetId < OrbisCache.anzPlaneten; planetId++ ) {
                    if (h == null || horoskopId == h.ordinal()) {
                        orbisCache.setValue(horoskopId, aspektId, planetId, value);
                    }
                }
            }
        }
        return orbisCache.object2string();
	}

    /*
     * besetzt die uebergebene Orbanweisung
     *
     */
    private static void setValue( int horoskopId, int aspektId, int planetId, OrbisCache orbisCache ) {
        // Horoscopes in this first list get the standard table. Progression, Direktion and Combine
        // also appear in the second list below and are written twice with identical values, so the
        // order of the two blocks does not change the result. A horoscope in neither list keeps
        // whatever the cache held before.
        if ( Util.equals(horoskopId, new int[] {
                    Horoskop.Radix.ordinal(), Horoskop.Solar.ordinal(), Horoskop.Septar.ordinal(), Horoskop.Komposit.ordinal(),
                    Horoskop.Temposit.ordinal(), Horoskop.Septosit.ordinal(), Horoskop.KompositTransit.ordinal(),
                    Horoskop.KompositSeptar.ordinal(), Horoskop.MultiKomposit.ordinal(), Horoskop.Progression.ordinal() ,
            Horoskop.Direktion.ordinal() , Horoskop.Combine.ordinal()
                }) ) {
            // The planet index alone decides the orb: 0 and 1 get 7, 2 to 5 get 5, 6 to 9 get 4,
            // 13 to 16 get 5, and every other index, including 10 to 12 and anything from 17 up,
            // gets 0. For example, Radix with planet 7 gets 4 for every aspect. All values lie
            // inside the 0 to 9 range that OrbisCache.add clamps to.
            switch ( planetId ) {
            case 0: // Sonne
            case 1: // Mond
                orbisCache.setValue( horoskopId, aspektId, planetId, 7 );
                break;

            case 2: // Merkur
            case 3: // Venus
            case 4: // Mars
            case 5: // Jupiter
                orbisCache.setValue( horoskopId, aspektId, planetId, 5 );
                break;

            case 6: // Saturn
            case 7: // Uranus
            case 8: // Neptun
            case 9: // Pluto
                orbisCache.setValue( horoskopId, aspektId, planetId, 4 );
                break;

            case 13:
            case 14:
            case 15:
            case 16:
                orbisCache.setValue( horoskopId, aspektId, planetId, 5 );
                break;

            default:
                orbisCache.setValue( horoskopId, aspektId, planetId, 0 );
                break;
            }
        }

        // Synastrie, Transit and Aktualitaet receive the same table here as the horoscopes above.
        if ( Util.equals(horoskopId, new int[] {
                    Horoskop.Synastrie.ordinal(), Horoskop.Transit.ordinal(), Horoskop.Aktualitaet.ordinal(),
                Horoskop.Progression.ordinal() , Horoskop.Direktion.ordinal() , Horoskop.Combine.ordinal()
                }) ) {
            switch ( planetId ) {
            case 0: // Sonne
            case 1: // Mond
                orbisCache.setValue( horoskopId, aspektId, planetId, 7 );
                break;

            case 2: // Merkur
            case 3: // Venus
            case 4: // Mars
            case 5: // Jupiter
                orbisCache.setValue( horoskopId, aspektId, planetId, 5 );
                break;

            case 6: // Saturn
            case 7: // Uranus
            case 8: // Neptun
            case 9: // Pluto
                orbisCache.setValue( horoskopId, aspektId, planetId, 4 );
                break;

            case 13:
            case 14:
            case 15:
            case 16:
                orbisCache.setValue( horoskopId, aspektId, planetId, 5 );
                break;

            default:
                orbisCache.setValue( horoskopId, aspektId, planetId, 0 );
                break;
            }
        }
    }



    /*
     * besetzte die uebergebene Orbanweisung
     *
     */
    private static void setInterValue( int horoskopId, int aspektId, int planetId, OrbisCache orbisCache ) {
        // Only the listed horoscopes receive interpretation orbs; all others, Radix among them,
        // are left untouched.
        if ( Util.equals(horoskopId, new int[] {
                    Horoskop.Synastrie.ordinal(), Horoskop.Transit.ordinal(), Horoskop.KompositTransit.ordinal(),
                Horoskop.Progression.ordinal() , Horoskop.Direktion.ordinal() , Horoskop.Combine.ordinal() ,
                        Horoskop.Progression.ordinal()
                }) ) {
            // Planet indices 10, 11 and 12 get 0 and every other index gets 5. For example, planet
            // 0 in Transit gets 5 for every aspect.
            switch ( planetId ) {
            case 10:
            case 11:
            case 12:
                orbisCache.setValue( horoskopId, aspektId, planetId, 0 );
                break;
            default:
                orbisCache.setValue( horoskopId, aspektId, planetId, 5 );
                break;
            }
        }
    }

}
