/*
 * Filter header for the parameter page, with two text fields for name and value.
 * createGuiFilterElements builds both fields and hooks the superclass traverse listener onto each.
 * getPageFilterData and setPageFilterData copy between these fields and a Parameter used as the
 * filter object. Both need createGuiFilterElements to have run first, since the fields are null
 * until then.
 */
package de.alvozo.client.gui.pages.parameter;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * <pre>
 * Filter Objekt-Page
 * </pre>
 * 
 */
public class ParameterFilterTile extends AbstractFilterHeaderTile {

  //
  // Ui-Elemente und Controls
  //
  Group group;
  TextWrapper name;
  TextWrapper value;

  //
  // Konstruktoren
  //

  protected ParameterFilterTile(IFilterController controller, int[] weights) throws NamingException {
    // Registers as a page filter and uses the column weights passed in by the page.
    super(controller, weights, PAGE_FILTER);
  }

  //
  // Interne Methoden
  //

  @Override
  public void createGuiFilterElements(Composite parent) throws MappingException {
    RowLayout filterRowLayout = new RowLayout();
    // With pack set to false, RowLayout gives all children in the row the same size.
    filterRowLayout.pack = false;

    Composite filterComposite = new Composite(parent, SWT.NONE);
    filterComposite.setLayout(filterRowLayout);
    Composite c = newComposite(filterComposite);

    guiUtil.createLabel(c, "Name");
    name = guiUtil.createText(c, "", 180, 30);
    // The shared filterTraverseListener is attached to both fields, so keyboard traversal in
    // either one reaches the same handler.
    name.getWidget().addTraverseListener(filterTraverseListener);

    guiUtil.createLabel(c, "Wert");
    value = guiUtil.createText(c, "", 0, 80);
    value.getWidget().addTraverseListener(filterTraverseListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile#getPageFilterData
   * ()
   */
  @Override
  public IBusinessObject getPageFilterData() throws MappingException {
    // A new Parameter carrying only name and value is built on every call; its other fields keep
    // their defaults.
    Parameter parameter = new Parameter();
    parameter.setName(name.getValue());
    parameter.setValue(value.getValue());
    return parameter;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile#setPageFilterData
   * (de.alvozo.common.datamodel.IBusinessObject)
   */
  @Override
  public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
    // The cast throws ClassCastException for any filter object that is not a Parameter.
    Parameter parameter = (Parameter) filterObject;
    name.setValue(parameter.getName());
    value.setValue(parameter.getValue());
  }
}
