/*
 * Builds the filter header for the texts page and converts between its five input fields and a
 * filter business object. createGuiFilterElements must run before either conversion, because it
 * creates the field wrappers that both use. getPageFilterData copies the fields into a new
 * CoreTexte or CustomTexte, following the controller's flag, and setPageFilterData copies a filter
 * object back into the fields.
 */
package de.alvozo.client.gui.pages.texte;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.CoreTexte;
import de.alvozo.common.datamodel.admin.CustomTexte;
import de.alvozo.common.datamodel.admin.Texte;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

/** Filter-Tile f&uuml;r Texte - Core oder Custom
 * 
 */
public class TexteFilterTile extends AbstractFilterHeaderTile {
  // constants
  private static Log log = LogFactory.getLog(TexteFilterTile.class);

  // member variables
  private boolean core; // Core oder Custom
  /**
   * The field wrappers stay null until createGuiFilterElements runs.
   */
  private TextWrapper key;
  private TextWrapper stufe;
  private TextWrapper klasse;
  private TextWrapper url;
  private TextWrapper text;


  /** Konstruktor.
   * 
   * @param controller
   * @param weights
   * @throws NamingException
   */
  protected TexteFilterTile(IFilterController controller, int[] weights) throws NamingException {
    super(controller, weights, PAGE_FILTER);

    log.debug("TexteFilterTile - M1");
    // The controller passed in must be a TexteController; its flag is read once here and decides
    // the type of every filter object this tile builds.
    this.core = ((TexteController) controller).isCore();
    log.debug("TexteFilterTile - M2");
  }


  @Override
  public void createGuiFilterElements(Composite parent) throws MappingException {
    log.debug("TexteFilterTile - M3");
    RowLayout filterRowLayout = new RowLayout();
    // With pack set, the row layout gives each child composite its preferred size.
    filterRowLayout.pack = true;
    Composite filterComposite = new Composite(parent, SWT.NONE);
    filterComposite.setLayout(filterRowLayout);

    // 1. Zeile
    Composite c = newComposite(filterComposite);
    guiUtil.createLabel(c, "Key");
    key = guiUtil.createText(c, "Key", 90, 200);
    // Each field gets the shared filterTraverseListener, so traversal keys are handled the same
    // way in every field of the filter.
    key.getWidget().addTraverseListener(filterTraverseListener);
    
    guiUtil.createLabel(c, "Klasse");
    klasse = guiUtil.createText(c, "Key", 90, 100);
    klasse.getWidget().addTraverseListener(filterTraverseListener);

    guiUtil.createLabel(c, "Stufe");
    stufe = guiUtil.createLeftNumberText(c, "Stufe", 90, 1);
    stufe.getWidget().addTraverseListener(filterTraverseListener);
    
    // 2. Zeile
    c = newComposite(filterComposite);
    guiUtil.createLabel(c, "URL");
    url = guiUtil.createText(c, "URL", 0, 0);
    url.getWidget().addTraverseListener(filterTraverseListener);

    guiUtil.createLabel(c, "Text");
    text = guiUtil.createText(c, "Key", 180, 100);
    text.getWidget().addTraverseListener(filterTraverseListener);
    log.debug("TexteFilterTile - M4");
  }


  @Override
  public IBusinessObject getPageFilterData() throws MappingException {
    log.debug("TexteFilterTile - M5");
    Texte object = core ? new CoreTexte() : new CustomTexte();
    log.debug("TexteFilterTile - M6");
    object.setKey(key.getValue());
    object.setKlasse(klasse.getValue());
    // Stufe is read as a number, while the other four fields are passed on as strings.
    object.setStufe(stufe.getIntValue());
    object.setUrl(url.getValue());
    object.setText(text.getValue());
    log.debug("TexteFilterTile - M7");
    return object;
  }


  @Override
  public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
    log.debug("TexteFilterTile - M8");
    // The filter object must be a Texte; any other type fails at this cast before a field changes.
    Texte object = (Texte) filterObject;
    key.setValue(object.getKey());
    klasse.setValue(object.getKlasse());
    stufe.setValue(object.getStufe());
    url.setValue(object.getUrl());
    text.setValue(object.getText());
    log.debug("TexteFilterTile - M9");
  }
}
