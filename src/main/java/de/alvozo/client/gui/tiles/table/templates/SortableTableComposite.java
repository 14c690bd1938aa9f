/*
 * Builds an optional button row for a sortable table: a new-line button, a delete button and an
 * application-defined custom button, each chosen by constructor flags. Clicks are forwarded to the
 * controller's newLine, deleteLine and customButton, and refreshButtons ties the delete and custom
 * buttons to whether exactly one row is selected. setDefaultSort hands a column and direction to
 * the inherited tableViewerSorter.
 */
package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiElements;
import de.alvozo.client.gui.util.Resources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class SortableTableComposite extends TableComposite implements ITableComposite {
  /**
   * Auswahl der anzuzeigenden Schaltfl√§chen.
   */
  boolean withDeleteButton;
  boolean withNewButton;
  boolean withCustomButton;
  
  /**
   * Schaltfl√§chen zum Verwalten der Bildschirmseite in der Tabellenansicht.
   */
  ButtonWrapper newLine;
  ButtonWrapper deleteLine;
  ButtonWrapper customButton;

  Resources.ICON customIcon;
  String customTip;

  public SortableTableComposite(ITableController controller, String grouptext, 
      String[] columnNameArray, int[] columnWidthArray, int[] alignmentArray, boolean withNewButton, boolean withDeleteButton) {
    super(controller, grouptext, columnNameArray, columnWidthArray, alignmentArray);
    this.withNewButton = withNewButton;
    this.withDeleteButton = withDeleteButton;
    // This constructor never offers a custom button, so customIcon and customTip stay null.
    this.withCustomButton = false;
  }

  public SortableTableComposite(ITableController controller, String grouptext, 
      String[] columnNameArray, int[] columnWidthArray, int[] alignmentArray, boolean withNewButton, boolean withDeleteButton,
      Resources.ICON customIcon, String customTip) {
    super(controller, grouptext, columnNameArray, columnWidthArray, alignmentArray);
    this.withNewButton = withNewButton;
    this.withDeleteButton = withDeleteButton;
    // This constructor always adds the custom button; customTip and customIcon are passed to
    // createPushButton just as the fixed text and icon of the other buttons are.
    this.withCustomButton = true;
    this.customIcon = customIcon;
    this.customTip = customTip;
  }

  /**
   * Both values are forwarded unchanged, so the inherited tableViewerSorter must already exist and
   * decides what the column number and direction mean.
   */
  public void setDefaultSort(int sortcolumn, boolean sortascending) {
    this.tableViewerSorter.setSortColumn(sortcolumn);
    this.tableViewerSorter.setDirection(sortascending);    
  }
  
  /**
   * Erzeugt die Schaltfl√§chen der Tabelle.
   */
  @Override
  public void createButtons(Composite target) {
    
    // With no button requested, returns before creating the button composite, so target gets no
    // empty row and all three button fields stay null.
    if (!withDeleteButton && !withNewButton && !withCustomButton) return;

    RowLayout buttonLayout = new RowLayout();
    // With pack off, RowLayout gives every button the size of the largest one.
    buttonLayout.pack = false;
    Composite buttonsComposite = new Composite(target, SWT.NONE);
    buttonsComposite.setLayout(buttonLayout);

    if (withNewButton) {
      newLine = guiUtil.createPushButton(buttonsComposite, 
          "Neue Zeile einf\u00fcgen", Resources.ICON.SMALL_ADD);
      newLine.addSelectionListener(new SelectionAdapter() {
        /**
         * Legt eine neue Zeile an.
         */
        @Override
        public void widgetSelected(SelectionEvent e) {
          controller.newLine();
        }
      });
    }
    
    if (withDeleteButton) {
      deleteLine = guiUtil.createPushButton(buttonsComposite, 
          "Zeile l\u00f6schen", Resources.ICON.SMALL_REMOVE);
      deleteLine.setId(GuiElements.BUTTON_DELETE, guiUtil);
      deleteLine.addSelectionListener(new SelectionAdapter() {
        /**
         * L√∂scht eine ausgew√§hlte Zeile.
         */
        @Override
        public void widgetSelected(SelectionEvent e) {
          controller.deleteLine();
        }
      });
     }
    
    if (withCustomButton) {
      customButton = guiUtil.createPushButton(buttonsComposite, 
          customTip, customIcon);
      customButton.setId(GuiElements.BUTTON_EXECUTE, guiUtil);
      customButton.addSelectionListener(new SelectionAdapter() {
        /**
         * F√ºhrt die anwendungsspezifische Aktion aus.
         */
        @Override
        public void widgetSelected(SelectionEvent e) {
          controller.customButton();
        }
      });
     }
  }
  
  /**
   * Je nach Auswahlstatus werden L√∂sch- und Zusatz-Button
   * akitiviert/deaktiviert.
   */
  @Override
  public void refreshButtons() {
    // deleteLine is non-null only when withDeleteButton was set and createButtons has run, so
    // without a delete button this method changes nothing, not even the custom button.
    if (deleteLine != null) {
      if (controller.getPageSelectionStatus() == ITableController.PageSelectionStatus.oneLineSelected) {
        guiUtil.enableOneWidget(deleteLine);
        // The custom button follows the delete button: enabled for exactly one selected row,
        // disabled for none or several.
        guiUtil.enableOneWidget(customButton);
      } else {
        guiUtil.disableOneWidget(deleteLine);
        guiUtil.disableOneWidget(customButton);
      }
    }
  }

}
