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
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Wrappet eine Combobox mit eigener Schnittstelle und dem Laden einer Liste mit Underlays aus der Domain
 */
public class CComboWrapper implements IWrapper<CCombo> {
	private static Log log = LogFactory.getLog(CComboWrapper.class);

	// Anzahl der sichtbaren Item-Zeilen bei Popupmenue dieser Combobox
	private int VISIBLE_ITEM_COUNT = 20;
	// Maximale sichtbare Laenge der Combobox-Eintraege
	// 0 = keine Beschraenkung
	private int VISIBLE_LENGTH_LIMIT = 0;

	String id;
	CCombo widget;
	Domain domain;
	int value;
	boolean active = true;
	boolean langtext = true;

	Font defaultFont = GlobalData.getInstance().getDefaultFont();

	/**
	 * Kontruktor für die ComboWrapper Klasse, wenn das Ganze als Listbox dargestellt werden soll
	 * 
	 * @param brands Kennzeichen, ob nur für bestimmte Brände
	 * @param parent Composite des Parents
	 * @param domain Domain, deren Aufzählungstypen benötigt werden
	 * @param langtext Gibt an, ob Langtext oder Kurztext in Liste berücksichtigt werden soll
	 * @param style Style der Combobox
	 * @throws MappingException
	 *             Funktionsweise: Konstruktor mit Parametern
	 *             CCombo mit visibleitemcount bestücken aus Domain
	 *             mit langtext (langtext==true) oder Kurztext 
	 */
	public CComboWrapper(Brand[] brands, Composite parent, Domain domain, boolean langtext, int style) throws MappingException {
		this(brands, parent, domain, langtext, 0, style);
	}

	/**
	 * Kontruktor für die ComboWrapper Klasse mit Beschränkung der Anzeige des Langtextes
	 * 
	 * @param brands Kennzeichen, ob nur für bestimmte Brände
	 * @param parent Composite des Parents
	 * @param domain Domain, deren Aufzählungstypen benötigt werden
	 * @param langtext Gibt an, ob Langtext oder Kurztext in Liste berücksichtigt werden soll
	 * @param visibleLengthLimit Längenbeschränkung
	 *        <ul>
	 *        <li> 0 für keine Beschränkung</li>
	 *        <li> > 0 absolute Beschränkung</li>
	 *        </ul>
	 * @param style Style der Combobox
	 * @throws MappingException
	 */
	public CComboWrapper(Brand[] brands, Composite parent, Domain domain, boolean langtext, int visibleLengthLimit, int style) throws MappingException {
		this.langtext = langtext;
		this.domain = domain;
		this.VISIBLE_LENGTH_LIMIT = visibleLengthLimit;
		// Without a matching brand no widget is created; every method then takes its null branch
		// and isActive reports false.
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newCCombo(parent, style);
			String[] list = null;
			if (langtext) {
				// The same limit is passed to the lookup in setValue, so the text set there
				// matches one of these items.
				list = (Mappings.getInstance()).getDomainLangtextArray(domain, VISIBLE_LENGTH_LIMIT);
			} else {
				list = (Mappings.getInstance()).getDomainKurztextArray(domain);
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
	 * @param brands Brand[]
	 * @param parent Composite
	 * @param list String[]
	 * @param style int
	 */
	public CComboWrapper(Brand[] brands, Composite parent, String[] list, int style) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newCCombo(parent, style);
			widget.setItems(list);
			widget.setVisibleItemCount(VISIBLE_ITEM_COUNT);
		} else {
			widget = null;
			active = false;
		}
	}

	/**
	 * Kapselung der widget initialisierung
	 * 
	 * @param parent
	 * @param style
	 * @return CCombo
	 */
	private CCombo newCCombo(Composite parent, int style) {
		// This also assigns the field, so widget is already set before the constructor stores the
		// result.
		widget = new CCombo(parent, style);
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
	 */
	public void onContentChanged() {
		// Any failure is only logged, so a missing tooltip never interrupts input. This includes
		// widget being null on an inactive wrapper.
		try {
			// Langtext geben wir nur her, wenn wir bei Beginn schon den Kurztext haben
			if (!langtext) {
				// In short text mode the id is recovered from the displayed short text, and its
				// long text becomes the tooltip.
				int id = Mappings.getInstance().getDomainIdFromKurztext(domain, widget.getText());
				String text = Mappings.getInstance().getDomainLangtext(domain, id);
				widget.setToolTipText(text);
			} else {
				// VISIBLE_LENGTH_LIMIT deklariert eine Kuerzung der Anzeige des Langtextes, sommit gibt es fuer die Liste
				// der Eintraege einen anderen Tooltip
				if (VISIBLE_LENGTH_LIMIT > 0) {
					int id = getValue();
					String text = Mappings.getInstance().getDomainLangtext(domain, id);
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
	 * Funktionsweise:
	 * Setzt den Wert in der widget. Das widget wird spezifiziert durch die Parameter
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
	 * Funktionsweise:
	 * Setzt den text mit widget.setText(text);
	 */
	public void setValueByText(String text) throws MappingException {
		if (widget != null) {
			widget.setText(text);
		}
	}

	/**
	 * Liefert den Wert in Abhängikeit vom ID
	 * 
	 * @return value - ID des selektierten Underlayobjekts
	 * @throws MappingException
	 * Funktionsweise:
	 * 	Liefert den Wert in Abhängikeit vom ID
	 * 	Setzt den key mit Mappings.getInstance().getDomainIdArray(domain)[index];
	 * 	Gibt key zurück
	 */
	public int getValue() throws MappingException {
		int index = 0;
		if (widget != null) {
			// This relies on the item order matching getDomainIdArray: item index n yields the
			// n-th id.
			index = widget.getSelectionIndex();
			// No selection (-1) is treated as the first item, so the first id is returned instead
			// of an empty marker.
			if (index < 0) {
				index = 0;
			}
			value = ((Mappings.getInstance()).getDomainIdArray(domain))[index];
		}
		// While widget is null this returns the last value read, which starts at 0.
		return (value);
	}

	/**
	 * Liefert den Wert ermittelt über das Item der Combobox
	 * 
	 * @return value
	 * @throws MappingException
	 * 
	 * Funktionsweise:
	 * Setzt value mit Mappings.getInstance().getDomainIdFromText(domain, widget.getText()); 
	 * gibt value zurück
	 */
	public int getValueByText() throws MappingException {
		if (widget != null) {
			value = Mappings.getInstance().getDomainIdFromText(domain, widget.getText());
		}
		return value;
	}

	/**
	 * Selektierten Index zurückgeben
	 * 
	 * @return index
	 * @throws MappingException
	 * 
	 * Funktionsweise:
	 * Setze index défaut auf 0.
	 * Wenn widget verfügbar ist, setze index auf widget.getSelectionIndex();
	 * Wenn index<0, setze index auf 0
	 * gib index zurück
	 */
	public int getSelectionIndex() throws MappingException {
		int index = 0;
		if (widget != null) {
			// A missing widget and no selection both give 0, which cannot be told apart from the
			// first item.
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
	 * Funktionsweise:
	 * 	Wenn widget verfuebar ist, initialisiere value mit dem Ausgewaehlten Text (value=widget.getText());
	 *  Gebe value zurueck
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
	 * Funktionsweise:
	 * Wenn widget verfuegbar ist, setzt den Text von widget mit Util.NotNull(value); --> kontrolliert auf null
	 * Gebe value zurück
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
	public CCombo getWidget() {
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
