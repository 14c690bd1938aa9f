package de.alvozo.client.gui.tiles.table.templates;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * The widget side of a table. After changing its object list, a controller calls setData to reload
 * and re-sort the rows, then refreshButtons so the button states match the new selection.
 * getSelectedObjects must return at least one element whenever the controller reports exactly one
 * selected line.
 */
public interface ITableComposite {
  /**
   * Erzeugt den Rahmen und den Inhalt des Composites. 
   * 
   * @param parentComposite  das Eltern-Composite
   * @param style            der Stil
   */
  public Composite createContent(Composite parentComposite, int style);
  
  /**
   * Erzeugt die Spalten. 
   * 
   * @param titleStringArray  Spaltent√ºberschriften
   */
  public void createColumns(String[] titleStringArray);

  /**
   * Setzt die Nutzdaten in die Tabelle des Composite ein.
   */
  public void setData();
  
  /**
   * Setzt die Angabe, ob Daten ge√§ndert wurden.
   * Diese Methode kann nur verwendet werden, wenn die ge√§nderten
   * Daten direkt in der Tabelle stehen und von der Tabelle aus
   * geholt werden. Andernfalls (z.B. bei Bildschirmseite Notenkl√§rung)
   * sind die Daten in verschiedenen Strukturen abgelegt und
   * nicht unmittelbar verf√ºgbar. Dann muss im Controller eine Methode
   * isDataChanged oder √§hnlich implementiert werden.
   * 
   * @param status		"true": es wurden Daten ge√§ndert
   * 										"false": es wurden keine Daten ge√§ndert
   */
  public void setChangedFlag(boolean status);
  
  /**
   * Liefert die in der Tabelle als ausgew√§hlte gekennzeichneten Objekte
   * 
   * @return Liste der aus der Tabelle zur√ºckgelieferten ausgew√§hlten Objekte
   */
  public List<Object> getSelectedObjects();
  
  /**
   * Aktiviert oder deaktiviert alle dazugeh√∂rigen GUI-Elemente
   * 
   * @param enabledState		"false": Die GUI-Elemente werden deaktiviert
   * 												"true": 	 Die GUI-Elemente werden aktiviert
   */
  public void setEnabled(boolean enabledState);
  
  /**
   * Liefert die Angabe, ob Daten ge√§ndert wurden.
   * Diese Methode kann nur verwendet werden, wenn die ge√§nderten
   * Daten direkt in der Tabelle stehen und von der Tabelle aus
   * geholt werden. Andernfalls (z.B. bei Bildschirmseite Notenkl√§rung)
   * sind die Daten in verschiedenen Strukturen abgelegt und
   * nicht unmittelbar verf√ºgbar. Dann muss vom Controller eine 
   * Methode isDataChanged oder √§hnlich in der Tabellenklasse 
   * (z.B. NotenKlaerungTableController) implementiert werden.
   * 
   * @return		"true": es wurden Daten ge√§ndert
   * 				"false": es wurden keine Daten ge√§ndert
   */
  public boolean isDataChanged();
  
  /**
   * Positioniert die Auswahl in der Tabelle an replaceObject.
   * 
   * @param replaceObject  das ein- (aus-) zuw√§hlende Tabellenobjekt
   */
  public void setSelection(Object replaceObject);

  /**
   * Erzeugt die Schaltfl√§chen der Tabelle.
   * 
	 * @param parentComposite  das Eltern-Composite
   */
  public void createButtons(Composite parentComposite);

  /**
   * Aktiviert die Zeilen-Schalter, wenn eine Zeile ausgew√§hlt ist.
   */
	public void refreshButtons();
	
}
