/*
 * Shows and edits one text record in a detail group with key, class, level, URL and a text block.
 * setData keeps the record and fills the fields; getData writes the fields back into that same
 * object and returns it, so setData must run before getData. createContent must run before both,
 * because it creates the field wrappers.
 */
package de.alvozo.client.gui.pages.texte;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Texte;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

/** Detailbereich der Seite Texte. 
 *
 */
public class TexteTile extends AbstractDetailTile {
  // constants
  private static Log log = LogFactory.getLog(TexteTile.class);

  // member variables
  private Texte object;
  private boolean core;

  // GUI
  private Composite group;
  
  private TextWrapper key;
  private TextWrapper stufe;
  private TextWrapper klasse;
  private TextWrapper url;
  private TextWrapper text;


  /** Konstruktor.
   * 
   * @param controller
   */
  public TexteTile(ITableDetailPageController controller) {
    super(controller);
    core = ((TexteController) controller).isCore();
  }


  @Override
  public Composite createContent(Composite parent) throws MappingException {
    // zwei Spalten
    group = GuiContainer.newFillGroup(parent, "Details", 2, 1);

    // Details linke Spalte
    Composite left1 = GuiContainer.newFillComposite(group, 3);

    guiUtil.createLabel(left1, "Key");
    // Each input follows its label in the same composite, in the order key, class, level, URL,
    // text.
    key = guiUtil.createText(left1, "Key", 0, 200);
    
    guiUtil.createLabel(left1, "Klasse");
    klasse = guiUtil.createText(left1, "Key", 0, 100);

    guiUtil.createLabel(left1, "Stufe");
    stufe = guiUtil.createLeftNumberText(left1, "Stufe", 90, 1);

    guiUtil.createLabel(left1, "URL");
    url = guiUtil.createText(left1, "URL", 0, 500);

    guiUtil.createLabel(left1, "Text");
    // The text uses createTextBlock here, where the filter tile uses createText.
    text = guiUtil.createTextBlock(left1, "");

    
    // The changed flag is reset once the empty fields exist.
    guiUtil.setChanged(false);
    return group;
  }


  @Override
  public Texte getData() throws MappingException {
    // Edits the stored object in place rather than building a new one, so the caller gets back the
    // instance last passed to setData.
    object.setKey(key.getValue());
    object.setKlasse(klasse.getValue());
    object.setStufe(stufe.getIntValue());
    object.setUrl(url.getValue());
    object.setText(text.getValue());
    return object;
  }


  @Override
  public void setData(IBusinessObject businessObject) throws MappingException {
    // A non-Texte argument fails at this cast before the stored object is replaced.
    Texte object = (Texte) businessObject;
    this.object = object;
    key.setValue(object.getKey());
    klasse.setValue(object.getKlasse());
    stufe.setValue(object.getStufe());
    url.setValue(object.getUrl());
    text.setValue(object.getText());

    // Cleared after the fields are filled, so loading a record does not leave it marked as
    // changed.
    guiUtil.setChanged(false);
  }


  @Override
  public void setFocus() {
    // Focus goes to the key field, the first input.
    key.setFocus();
  }
}
