package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Wrappet eine Combobox mit eigener Schnittstelle und dem Laden einer Liste mit Underlays aus der Domain
 */

public class ComboWrapper implements IWrapper<Combo> {
	private static Log log = LogFactory.getLog(ComboWrapper.class);

	// Anzahl der sichtbaren Item-Zeilen bei Popupmenü dieser Combobox
	private int VISIBLE_ITEM_COUNT = 20;
	// maximale sichtbare Länge der Combobox-Einträge determinieren
	// 0 = keine Beschränkung
	private int VISIBLE_LENGTH_LIMIT = 0;
	String id;
	Combo widget;
	Domain domain;
	int value;
	boolean active = true;
	boolean langtext = true;

	Font defaultFont = GlobalData.getInstance().getDefaultFont();

	boolean withEmptyItem = false;

	int emptyIndex = 1; // position fuer leeres Element, wenn gewuenscht (i.A. 1 bzw. 0 wenn alle
						// noch leerer bleiben)
	int emptyKey = -1; // ersatzweise zurueckgelieferter Schluessel fuer das leere Element

	private String emptyText = "<Leer>";

	//////////////////////////////// Behandlung von leeren Elementen:
	// Beim Erzeugen des ComboWrappers kann mit dem Parameter withEmptyItem gesteuert
	// werden, ob <Leer> angezeigt werden soll und ggf. in der Liste an die 2. Stelle gesetzt wird.
	// Getter liefern -1 bei leerer Auswahl, aber entsprechender Index bei anderweitiger Auswahl (also
	// stets mittels Umrechnung)
	//
	//////////////

	/**
	 * Konstruktor mit Parametern als Combobox(Liste)
	 * 
	 * @param parent
	 *            Composite des Parents
	 * @param domain
	 *            Domain, deren Aufzählungstypen benötigt werden
	 * @param langtext
	 *            Gibt an, ob Langtext oder Kurztext in Liste berücksichtigt werden soll
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Überlade Konstruktor mit limit = 0;
	 */
	public ComboWrapper(Brand[] brands, Composite parent, Domain domain, boolean langtext, int style, boolean withEmptyItem) throws MappingException {
		this(brands, parent, domain, langtext, 0, style, withEmptyItem);
	}

	/**
	 * Kontruktor für die ComboWrapper Klasse, wenn das Ganze als Listbox dargestellt werden soll
	 * 
	 * @param brands
	 *            Kennzeichen, ob nur für bestimmte Brände
	 * @param parent
	 *            Composite des Parents
	 * @param domain
	 *            Domain, deren Aufzählungstypen benötigt werden
	 * @param langtext
	 *            Gibt an, ob Langtext oder Kurztext in Liste berücksichtigt werden soll
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Überlade Konstruktor mit withEmptyItem=false
	 */
	public ComboWrapper(Brand[] brands, Composite parent, Domain domain, boolean langtext, int style) throws MappingException {
		this(brands, parent, domain, langtext, 0, style, false);
	}

	/**
	 * Kontruktor für die ComboWrapper Klasse, wenn das Ganze als Listbox dargestellt werden soll. Mit Vorgabe der maximalen
	 * sichtbaren Länge der Einträge
	 * 
	 * @param brands
	 *            Kennzeichen, ob nur für bestimmte Brände
	 * @param parent
	 *            Composite des Parents
	 * @param domain
	 *            Domain, deren Aufzählungstypen benötigt werden
	 * @param langtext
	 *            Gibt an, ob Langtext oder Kurztext in Liste berücksichtigt werden soll
	 * @param visibleLengthLimit
	 *            Begrenzung der sichtbaren Länge der Einträge
	 * 
	 * @param style
	 *            Style der Combobox
	 * @param withEmptyItem
	 *            Gibt an, ob ein Eintrag für die leere Auswahl eingefügt werden soll
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Wenn der Brand passt, wird die Combobox erzeugt und mit den Langtexten (langtext==true)
	 *             oder Kurztexten der Domain befüllt, ggf. ergänzt um den leeren Eintrag.
	 *             Ansonsten bleibt der Wrapper inaktiv.
	 */
	public ComboWrapper(Brand[] brands, Composite parent, Domain domain, boolean langtext, int visibleLengthLimit, int style, boolean withEmptyItem) throws MappingException {
		this.withEmptyItem = withEmptyItem;
		this.langtext = langtext;
		this.domain = domain;
		this.VISIBLE_LENGTH_LIMIT = visibleLengthLimit;

		// Without a matching brand the wrapper stays inactive and every method takes its null
		// branch.
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newCombo(parent, style);
			String[] list = null;
			if (langtext) {
				// The same limit is used by setValue, so the text it sets matches one of these
				// items.
				list = Mappings.getInstance().getDomainLangtextArray(domain, VISIBLE_LENGTH_LIMIT);
			} else {
				list = Mappings.getInstance().getDomainKurztextArray(domain);
			}
			// With the empty entry the widget holds one more item than the domain; getValue undoes
			// this shift.
			if (withEmptyItem) {
				list = addEmptyItemToList(list);
			}

			widget.setItems(list);
			widget.setVisibleItemCount(VISIBLE_ITEM_COUNT);
		} else {
			widget = null;
			active = false;
		}
	}

	/**
	 * Kontruktor für die ComboWrapper Klasse, wenn ellises als Listbox mit bestimmtem Inhalt dargestellt werden soll
	 * 
	 * @param brands
	 *            Kennzeichen, ob nur für bestimmte Brände
	 * @param parent
	 *            Composite des Parents
	 * @param list
	 * @param style
	 *            Style der Combobox
	 */
	public ComboWrapper(Brand[] brands, Composite parent, String[] list, int style) {

		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newCombo(parent, style);
			if (withEmptyItem) {
				list = addEmptyItemToList(list);
			}
			widget.setItems(list);
			widget.setVisibleItemCount(VISIBLE_ITEM_COUNT);
		} else {
			widget = null;
			active = false;
		}
	}

	// Erster Eintrag wird leer, an Position 1 steht der Text fuer die leere Auswahl, danach folgen die
	// restlichen Eintraege ab Index 1 der Quelle
	String[] addEmptyItemToList(String[] source) {
		// The result is one longer than source. source[0] is not copied: its slot becomes "", and
		// emptyText goes to index 1. Example: {a, b, c} becomes {"", "<Leer>", b, c}. An empty
		// source fails when dest[1] is written.
		String[] dest = new String[source.length + 1];
		dest[0] = "";
		dest[1] = emptyText;
		// Starts at 1 because source[0] was replaced; each later entry moves up one position.
		for (int i = 1; i < source.length; i++) {
			dest[i + 1] = source[i];
		}
		return dest;
	}

	/**
	 * Kapselung der widget initialisierung
	 * 
	 * @param parent
	 * @param style
	 * @return Combo
	 */
	private Combo newCombo(Composite parent, int style) {
		widget = new Combo(parent, style);
		widget.setFont(defaultFont);
		return widget;
	}

	/**
	 * Interner Zugriff auf ControlWidget Funktionalität
	 */
	@Override
	public Control getControlWidget() {
		return widget;
	}

	/**
	 * Zeigt auf Anforderung das ausgewählte LangText als Tooltip
	 * 
	 * Funktionsweise
	 * Kapselt eine STATISCHE BEDINGUNG für langtext - Wenn langtext = false ist, dh angefordert ist ein Kurztext, dann wird der Langtext
	 * ermittelt.
	 * Heisst:
	 * Setze int id auf Mappings.getInstance().getDomainIdFromKurztext(domain, widget.getText());
	 * String text wird auf Mappings.getInstance().getDomainLangtext(domain, id); gesetzt
	 * Setze widget.setToolTipText(text)
	 * 
	 *            Muss dann mit catch (Exception e){
	 *            log.error("Tooltip kann nicht ermittelt werden. " + e.getMessage())
	 *            }******************************************************************************
	 */
	public void onContentChanged() {
		// Any failure is only logged, including widget being null on an inactive wrapper.
		try {
			// Langtext geben wir nur her, wenn wir bei Beginn schon den Kurztext haben
			if (!langtext) {
				int id = Mappings.getInstance().getDomainIdFromKurztext(domain, widget.getText());
				String text = Mappings.getInstance().getDomainLangtext(domain, id);
				widget.setToolTipText(text);
			} else {
				// VISIBLE_LENGTH_LIMIT deklariert eine Kuerzung der Anzeige des Langtextes, sommit gibt es fuer die Liste
				// der Eintraege einen anderen Tooltip
				if (VISIBLE_LENGTH_LIMIT > 0) {
					// With the empty entry selected, getValue yields emptyKey and that key is
					// passed to the lookup; any exception lands in the catch below.
					int id = getValue();
					String text = (Mappings.getInstance()).getDomainLangtext(domain, id);
					widget.setToolTipText(text);
				}
			}
		} catch (Exception e) {
			log.error("Tooltip kann nicht ermittelt werden. " + e.getMessage());
		}
	}

	/**
	 * Setzt den Wert in Abhängikeit vom ID
	 * 
	 * @param key
	 *            id aus Table
	 * @throws MappingException
	 *       Funktionsweise:
	 *       Setzt den Wert in der widget. Das widget wird spezifiziert durch die Parameter*********************
	 *       if widget is not null
	 *       if langtext
	 *       setText(Mappings.getInstance().getDomainLangtext(domain, key, VISIBLE_LENGTH_LIMIT));
	 *       else
	 *       setText(Mappings.getInstance().getDomainKurztext(domain, key));
	 *       *********************************************************
	 */
	public void setValue(int key) throws MappingException {
		if (widget != null) {
			if (langtext) {
				widget.setText(Mappings.getInstance().getDomainLangtext(domain, key, VISIBLE_LENGTH_LIMIT));
			} else {
				widget.setText(Mappings.getInstance().getDomainKurztext(domain, key));
			}
		}
	}

	/**
	 * Setzt den Wert wenn in Combobox das Item per Text ausgewählt wurde
	 * 
	 * @param text
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Setzt den text mit widget.setText(text);
	 */
	public void setValueByText(String text) throws MappingException {
		if (widget != null) {
			widget.setText(text);
		}
	}

	/**
	 * Setzt den Combowert corresponding zum Index (welcher nicht mit dem Tablekey
	 * gleich sein muss!!)
	 * 
	 * @param index
	 * @throws MappingException
	 * 
	 *             Funktionsweise
	 *             Wenn widget nicht null ist, setze widget select index.
	 */
	public void setValueByIndex(int index) throws MappingException {
		if (widget != null) {
			// The index is the widget position. With withEmptyItem, 1 is the "<Leer>" entry and
			// domain entries from index 2 sit one position higher.
			widget.select(index);
		}
	}

	/**
	 * Liefert den Wert in Abhängikeit vom ID
	 * 
	 * @return value - ID des selektierten Underlayobjekts
	 * @throws MappingException
	 *             Funktionsweise:
	 *             Liefert den Wert in Abhängikeit vom ID
	 *             Setzt den key mit Mappings.getInstance().getDomainIdArray(domain)[index];
	 *             Gibt key zurück
	 */
	public int getValue() throws MappingException {
		int index = 0;
		if (widget != null) {
			index = widget.getSelectionIndex();
			// Example with {"", "<Leer>", b, c}: index 1 returns -1, index 2 becomes 1 and yields
			// the id at position 1, and index 0 stays 0.
			if (withEmptyItem) {
				if (index == emptyIndex) { // position fuer leeren Wert verlangt - also emptyKey zurueckliefern
					return emptyKey;
				} else if (index > emptyIndex) {
					index--; // realer Index ist ein Wert < index
				}
			}
			// No selection (-1) is below emptyIndex, passes the shift unchanged and is mapped to
			// the first id here.
			if (index < 0) {
				index = 0;
			}
			value = ((Mappings.getInstance()).getDomainIdArray(domain))[index];
		}
		return (value);
	}

	/**
	 * Liefert den Wert ermittelt über das Item der Combobox. Ueber den Text in der Combobox wird der eigentliche Wert
	 * ermittelt.
	 * 
	 * @return value
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Liefert emptyKey, wenn der leere Eintrag ausgewählt ist,
	 *             sonst setzt value mit Mappings.getInstance().getDomainIdFromText(domain, text);
	 *             gibt value zurück
	 */
	public int getValueByText() throws MappingException {
		if (widget != null) {
			String text = widget.getText();
			// Matched by text: any item showing emptyText returns emptyKey without a mapping
			// lookup.
			if (this.withEmptyItem && Util.equals(text, emptyText)) {
				return emptyKey;
			}
			value = Mappings.getInstance().getDomainIdFromText(domain, text);
		}
		// While widget is null this returns the last value read, which starts at 0.
		return value;
	}

	/**
	 * Selektierten Index zurückgeben
	 * 
	 * @return index
	 * @throws MappingException
	 * 
	 *             Funktionsweise:
	 *             Setze index défaut auf 0.
	 *             Wenn widget verfügbar ist, setze index auf widget.getSelectionIndex();
	 *             Wenn index<0, setze index auf 0
	 *             gib index zurück************************
	 *             VARIABLEN
	 *             index
	 */
	public int getSelectionIndex() throws MappingException {
		int index = 0;
		if (widget != null) {
			// This is the raw widget position, not shifted for the empty entry; -1 and a missing
			// widget both become 0.
			index = widget.getSelectionIndex();
		}
		if (index < 0) {
			index = 0;
		}
		return (index);
	}

	/**
	 * Liefert den value als String
	 * 
	 * @return value
	 *         Funktionsweise:
	 *         Wenn widget verfuebar ist, initialisiere value mit dem Ausgewaehlten Text (value=widget.getText());
	 *         Gebe value zurueck*************************
	 *         VARIABLEN
	 *         String value=null;
	 */
	public String getStringValue() {
		String value = null;
		if (widget != null) {
			value = widget.getText();
		}
		return (value);
	}

	/**
	 * Setzt den value als String
	 * 
	 * @param value
	 * @return value
	 *         Funktionsweise:
	 *         Wenn widget verfuegbar ist, setzt den Text von widget mit Util.NotNull(value); --> kontrolliert auf null
	 *         Gebe value zurück******************************************
	 *         VARIABLEN
	 *         String value - Übergabeparameter der Funktion
	 */
	public String setStringValue(String value) {
		if (widget != null) {
			widget.setText(Util.NotNull(value));
		}
		// Returns the argument as passed, not the text actually set on the widget.
		return value;
	}

	/**
	 * Bildbares widget zur Einbettung liefern
	 */
	@Override
	public Combo getWidget() {
		return (widget);
	}

	/**
	 * Kennzeichen, ob Wrapper aktiv oder inaktiv
	 * 
	 * @return
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Vergibt den Fokus auf die GUI Komponente
	 */
	@Override
	public void setFocus() {
		if (widget != null) {
			widget.setFocus();
		}
	}

	/** Id des Wrappers liefern */
	@Override
	public String getId() {
		return id;
	}

	/** Id des Wrappers setzen */
	public void setId(String id) {
		this.id = id;
	}

}
