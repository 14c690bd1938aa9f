/*
 * Detail form for one Parameter, with text fields for key, value and description. setData keeps a
 * reference to the given Parameter and fills the fields from it. getData writes the field contents
 * back into that same object and returns it. The guiUtil changed flag is reset after the form is
 * built and after each setData, so filling the fields does not count as an edit.
 */
package de.alvozo.client.gui.pages.parameter;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

/**
 * <pre>
 * Details-Tile
 * </pre>
 * 
 */
public class ParameterTile extends AbstractDetailTile {

  //
  // Member
  //

  private Parameter object;

  //
  // Ui-Elemente und Controls
  //

  Composite group;

  TextWrapper name;
  TextWrapper value;
  TextWrapper bemerkung;

  //
  // Konsturktoren
  //

  public ParameterTile(ITableDetailPageController controller) {
    super(controller);
  }

  //
  // Interne Methoden
  //

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.IDetailTile#createContent(org
   * .eclipse.swt.widgets.Composite)
   */
  @Override
  public Composite createContent(Composite parent) throws MappingException {
    // The Details group is returned to the caller as the tile's root control.
    group = GuiContainer.newFillGroup(parent, "Details", 1, 1);

    // links Seite
    Composite left1 = GuiContainer.newComposite(group, 3);

    guiUtil.createLabel(left1, "Schlüssel");
    name = guiUtil.createText(left1, "", 0, 30);

    guiUtil.createLabel(left1, "Wert");
    value = guiUtil.createText(left1, "", 0, 80);

    guiUtil.createLabel(left1, "Beschreibung");
    bemerkung = guiUtil.createText(left1, "", 0, 80);

    // Clears the changed flag once the widgets exist, so a freshly built, empty form does not
    // count as edited.
    guiUtil.setChanged(false); // erst wenn init fertig wieder

    return group;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.IDetailTile#getData()
   */
  @Override
  public Parameter getData() throws MappingException {
    // Requires a prior setData, otherwise object is null; the returned value is the same instance
    // given to setData, now modified, not a copy.
    object.setName(name.getValue());
    object.setValue(value.getValue());
    object.setBemerkung(bemerkung.getValue());

    return object;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.IDetailTile#setData(de.alvozo
   * .common.datamodel.IBusinessObject)
   */
  @Override
  public void setData(IBusinessObject businessObject) throws MappingException {
    // The cast throws ClassCastException for anything but a Parameter; the reference is stored for
    // later getData calls.
    Parameter object = (Parameter) businessObject;
    this.object = object;

    name.setValue(object.getName());
    value.setValue(object.getValue());
    bemerkung.setValue(object.getBemerkung());

    // Values set programmatically above are not counted as user changes.
    guiUtil.setChanged(false);
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.alvozo.client.gui.templates.tableAndDetail.IDetailTile#setFocus()
   */
  @Override
  public void setFocus() {
    // Focus goes to the key field.
    name.setFocus();
  }
}
