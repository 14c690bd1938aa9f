package de.alvozo.common.calculation;

import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;

/**
 * Vorlage fuer Orbenbaukasten
 * @see Orbisbaukasten
 */
public class OrbisCache {

    public static final int anzHoroskope = Horoskop.values().length;
    public static final int anzAspekte = Constants.aspekt.length;
    public static final int anzPlaneten = Constants.planeten.length;

    /**
     * All entries start at 0. The size is fixed from the enum and the Constants arrays when the
     * class loads.
     */
    private int[][][] orbisArray = new int[anzHoroskope][anzAspekte][anzPlaneten];

    public OrbisCache() {
    }

    public OrbisCache( String dbString ) {
        string2object( dbString );
    }

    public int getValue( int horoskopId, int aspektId, int planetId ) {
        return orbisArray[horoskopId][aspektId][planetId];
    }

    public void setValue( int horoskopId, int aspektId, int planetId, int value ) {
        orbisArray[horoskopId][aspektId][planetId] = value;
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Dies beinhaltet die Umwandlung der Orben in einen String
     *  fuer den DB- Zugriff in der Klasse Orbisbaukasten
     */
    public String object2string() {
        StringBuilder sb = new StringBuilder();

        // The nesting order horoskop, aspekt, planet must match string2object, because the string
        // is only positional. Each value gets a trailing ":", so the values 7 and 5 give "7:5:".
        for ( int horoskopId = 0; horoskopId < anzHoroskope; horoskopId++ ) {
            for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
                for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                    sb.append( orbisArray[horoskopId][aspektId][planetId] );
                    sb.append( ":" );
                }
            }
        }

        return sb.toString();
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Dies beinhaltet die Umwandlung des DB- Strings in das
     *  Orben- Objekt in der Klasse Orbisbaukasten
     */
    public void string2object( String s ) {
        // split drops the trailing empty field left by the final ":". A null string throws
        // NullPointerException.
        String[] stringArray = s.split( ":" );
        int index = 0;

        for ( int horoskopId = 0; horoskopId < anzHoroskope; horoskopId++ ) {
            for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
                for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                    // If there are fewer values than anzHoroskope*anzAspekte*anzPlaneten, the
                    // remaining cells become 0, and extra values are ignored. Changing anzAspekte
                    // or anzPlaneten shifts which stored value lands in which cell.
                    if ( stringArray != null && stringArray.length > index ) {
                        orbisArray[horoskopId][aspektId][planetId] = Converter.stringToInt( stringArray[index++] );
                    } else {
                        orbisArray[horoskopId][aspektId][planetId] = 0;
                    }
                }
            }
        }
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Dies uebertraegt Quellorben eines bestimmten Horoskop und uebertraegt
     *  diese in das Zielhoroskop im gleichen Objekt
     */
    public void copyOrben( Horoskop quelle, Horoskop ziel ) {

        for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
            for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                int value = getValue( quelle.ordinal(), aspektId, planetId );
                setValue( ziel.ordinal(), aspektId, planetId, value );
            }
        }
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Dies uebertraegt Quellorben eines bestimmten Horoskop und uebertraegt
     *  diese in das Zielhoroskop im 2. uebergebenen Objekt
     */
    public void copyOrben( Horoskop quelleHoroskop, OrbisCache orbisQuelle, Horoskop zielHoroskop ) {

        // Only the target horoscope in this object is written; orbisQuelle is only read.
        for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
            for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                int value = orbisQuelle.getValue( quelleHoroskop.ordinal(), aspektId, planetId );
                setValue( zielHoroskop.ordinal(), aspektId, planetId, value );
            }
        }
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Tauscht im angegebenen Horoskop Orbenangaben aus
     *
     * @param von	die zu ersetzende Orbe, ist von < 0,
     * 				so wird jede Orbe ueberschrieben
     * @param nach	auf diese Orbe wird von der Orbe von umgestellt
     */
    public void replace( Horoskop quelle, int von, int nach ) {
        for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
            for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                int value = getValue( quelle.ordinal(), aspektId, planetId );
                // A negative von overwrites every cell of the horoscope regardless of its value,
                // so replace(h, -1, 0) clears it.
                if ( value == von || von < 0 ) {
                    setValue( quelle.ordinal(), aspektId, planetId, nach );
                }
            }
        }
    }

    /**
     * Vorlage fuer Orbenbaukasten
     * @see Orbisbaukasten
     *
     *  Addiert im angegebenen Horoskop die Orbe um den angegebenen Wert
     *
     * @param offset	wenn positiv, so werden die Orben vergroessert, wenn negativ, dann verkleinert
     */
    public void add( Horoskop quelle, int offset ) {
        for ( int aspektId = 0; aspektId < anzAspekte; aspektId++ ) {
            for ( int planetId = 0; planetId < anzPlaneten; planetId++ ) {
                // The result is clamped to 0..9, so 7 + 4 gives 9 and 2 - 5 gives 0. Clamping
                // loses information: add(+4) then add(-4) turns 7 into 5.
                int value = getValue( quelle.ordinal(), aspektId, planetId ) + offset;

                if ( value > 9 ) {
                    value = 9;
                }
                if ( value < 0 ) {
                    value = 0;
                }
                setValue( quelle.ordinal(), aspektId, planetId, value );
            }
        }
    }
}
