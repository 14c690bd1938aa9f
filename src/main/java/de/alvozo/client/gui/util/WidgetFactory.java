package de.alvozo.client.gui.util;

import java.util.Calendar;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.MappingException;
import de.jaret.util.ui.datechooser.SimpleFieldIdentifier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Die Klasse <code>WidgetFactory</code> stellt Methoden zur Verfügung,
 * mit denen Control-Elemente erzeugt und für das Enablen/Disablen
 * sowie die Änderungserkennung registriert werden.
 */
public class WidgetFactory {
	
	// Der Logger
	private static Log log = LogFactory.getLog(WidgetFactory.class);
	
	// Globale Hintergrundfarben
	public static Color bgEnabledColor = Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
	/**
	 * These are shared system colors from the default display; they must not be disposed.
	 */
	public static Color bgDisabledColor = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
	// Globale Vordergrundfarbe für disabled Felder
	public static Color fgDisabledColor = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
	
	/**
	 * This is the default height hint in pixels for text and info blocks.
	 */
	public static int TEXTBLOCKHIGHT = 90;
	
	// Enabling Regsitry, indo man widget enablen ubnd disablen kann
	public EnablingRegistry enablingRegistry = new EnablingRegistry();

	
	/**
	 * This is set by the listeners registered here and never reset in this class; callers reset it
	 * with setChanged(false).
	 */
	public boolean changed = false;
	
	int defaultSpan = 1;
	/**
	 * This is passed to each domain ComboWrapper.
	 */
	boolean langtext = true;
	
	/**
	 * These are passed to every wrapper created here. Its isActive result decides whether the
	 * widget is configured at all. After resetBrand this is null.
	 */
	Brand[] brands;
	
	public WidgetFactory() {
	}
	
	public WidgetFactory(int defaultSpan) {
		this.defaultSpan = defaultSpan;
	}

	/**
	 * Method to create a disabled dummy TextWrapper.
	 * @return TextWrapper
	 */
	public TextWrapper createDummyText() {
		TextWrapper textWrapper = new TextWrapper();
		return textWrapper;
	}
	
	/**
	 * Method to create a disabled dummy FormattedTextWrapper.
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createDummyCurrencyText() {
		FormattedTextWrapper textWrapper = new FormattedTextWrapper();
		return textWrapper;
	}
	
	/**
	 * Method to create a disabled dummy ButtonWrapper.
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createDummyButton() {
		ButtonWrapper bWrapper = new ButtonWrapper();
		return bWrapper;
	}
	
	/**
	 * Method to create a disabled dummy DateChooserWrapper.
	 * @return DateChooserWrapper
	 */
	public DateChooserWrapper createDummyDateChooser() {
		DateChooserWrapper dcWrapper = new DateChooserWrapper();
		return dcWrapper;
	}
	
	/**
	 * Method to create a disabled dummy LabelWrapper.
	 * @return LabelWrappers
	 */
	public LabelWrapper createDummy(Composite composite) {
		LabelWrapper label = new LabelWrapper(brands, composite, SWT.NONE);
		return label;
	}
	
	/**
	 * Method to create a disabled dummy LabelWrapper.
	 * @param brand
	 * @param composite
	 * @return
	 */
	public LabelWrapper createDummy(Brand brand, Composite composite) {
		LabelWrapper label = null;

		// This returns null when the brand is not present, so callers must check for null.
		if (GlobalData.getInstance().hasBrand(brand)) {
			label = createDummy(composite);
		}

		return label;
	}
	
	/**
	 * Method to create a Dual Wrapper consisting of an disabled label and a TextWrapper.
	 * @param composite
	 * @param text
	 * @param length
	 * @param maxLength
	 * @return TextWrapper
	 */
	public TextWrapper createLabelAndText(Composite composite, String text, int length, int maxLength) {
		// The label must be created before the field, because GridLayout places children in
		// creation order.
		createLabel(composite, text);
		TextWrapper textWrapper = createText(composite, text, length, maxLength);
		return textWrapper;
	}
	
	/**
	 * Method to create a Dual Wrapper consisting of an disabled label and a FormattedTextWrapper for input of currencies.
	 * @param composite
	 * @param text
	 * @param length
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createLabelAndCurrencyText(Composite composite, String text, int length) {
		createLabel(composite, text);
		FormattedTextWrapper currencyTextWrapper = createCurrencyTextSpan(composite, text, length, defaultSpan);
		return currencyTextWrapper;
	}
	
	/**
	 * Method to create a Dual Wrapper consisting of an disabled label and a TextWrapper for left alligned input of numbers.
	 * @param composite
	 * @param text
	 * @param length
	 * @param maxLength
	 * @return TextWrapper
	 */
	public TextWrapper createLabelAndLeftNumberText(Composite composite, String text, int length, int maxLength) {
		createLabel(composite, text);
		TextWrapper textWrapper = createLeftNumberText(composite, text, length, maxLength);
		return textWrapper;
	}
	
	/**
	 * Method to create a Dual Wrapper consisting of an disabled label and a DateChooserWrapper.
	 * @param composite
	 * @param text
	 * @param length
	 * @return DateChooserWrapper
	 */
	public DateChooserWrapper createLabelAndDateChooser(Composite composite, String text, int length) {
		createLabel(composite, text);
		DateChooserWrapper dateChooserWrapper = createDateChooser(composite, text, length, defaultSpan, true);
		return dateChooserWrapper;
	}
	
	/**
	 * Method to create a Dual Wrapper consisting of an disabled label and a ButtonWrapper (Checkbox).
	 * @param composite
	 * @param text
	 * @return BittonWrapper
	 */
	public ButtonWrapper createLabelAndCheckbox(Composite composite, String text) {
		createLabel(composite, text);
		// The caption is carried by the label, so the checkbox gets no text of its own and uses
		// text as its tooltip.
		ButtonWrapper checkboxButtonWrapper = createButton(composite, "", text, SWT.CHECK);
		return checkboxButtonWrapper;
	}
	
	/**
	 * Method to create a disabled Label.
	 * @param composite
	 * @param text
	 * @return LabelWrapper
	 */
	public LabelWrapper createLabel(Composite composite, String text) {
		return createLabel(composite, text, text , SWT.NONE);
	}
	
	/**
	 * Method to create a disabled Label.
	 * @param composite
	 * @param text
	 * @param tip
	 * @return LabelWrapper
	 */
	public LabelWrapper createLabel(Composite composite, String text, String tip) {
		return createLabel(composite, text, tip , SWT.NONE);
	}	
	
	/**
	 * Method to create a disabled Label.
	 * @param composite
	 * @param text
	 * @return LabelWrapper
	 */
	public LabelWrapper createLabel(Composite composite, String text, int length) {
		return createLabel(composite, text, text, length);
	}
	
	/**
	 * Method to create a disabled Label.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param length
	 * @return LabelWrapper
	 */
	public LabelWrapper createLabel(Composite composite, String text, String tip, int length) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		if(length > 0) {
			gridData.widthHint = length;
		}		

		LabelWrapper label = new LabelWrapper(brands, composite,  SWT.RIGHT);
		// An inactive wrapper is returned without text or layout data.
		if (!label.isActive())
			return label;

		Label widget = label.getWidget();		
		widget.setText(text);
		widget.setLayoutData(gridData);
		widget.setToolTipText(tip);
		
		return label;
	}	
	
	/**
	 * Method to create a disabled Clickable Label.
	 * @param composite
	 * @param text
	 * @return LabelWrapper
	 */
	public LabelWrapper createClickableLabel(Composite composite, String text) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.minimumHeight = 0;
		gridData.heightHint = 40;
		
		int length = 0;
		
		if(length > 0) {
			gridData.widthHint = length;
		}		

		LabelWrapper label = new LabelWrapper(brands, composite,  SWT.LEFT);
		if (!label.isActive())
			return label;

		Label widget = label.getWidget();		
		widget.setText(text);
		widget.setLayoutData(gridData);
		
		
		return label;
	}	
	
	/**
	 * Method to create a disabled left alligned Label.
	 * @param composite
	 * @param text
	 * @return LabelWrapper
	 */
	public LabelWrapper createLeftAllignedLabel(Composite composite, String text) {
		return createLeftAllignedLabel(composite, text, text, 0);
	}

	/**
	 * Method to create a disabled left alligned Label.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param length
	 * @return LabelWrapper
	 */
	public LabelWrapper createLeftAllignedLabel(Composite composite, String text, String tip, int length) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		if(length > 0) {
			gridData.widthHint = length;
		}		

		LabelWrapper sideLabelWrapper = new LabelWrapper(brands, composite,  SWT.LEFT);
		if (!sideLabelWrapper.isActive())
			return sideLabelWrapper;

		Label widget = sideLabelWrapper.getWidget();
		widget.setText(text);
		widget.setLayoutData(gridData);
		widget.setToolTipText(tip);
		return sideLabelWrapper;
	}

	/**
	 * Method to create a disabled picture Label.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param image
	 * @return LabelWrapper
	 */
	public LabelWrapper createPictureLabel(Composite composite, String text, String tip, Image image) {
		LabelWrapper captionWrapper = new LabelWrapper(brands, composite, SWT.RIGHT);
		if (!captionWrapper.isActive())
			return captionWrapper;
		Label caption = captionWrapper.getWidget();		
		caption.setText(text);
		caption.setToolTipText(tip);

		LabelWrapper pictureWrapper = new LabelWrapper(brands, composite,  SWT.LEFT);
		Label picture = pictureWrapper.getWidget();		
		picture.setToolTipText(tip);
		picture.setBackgroundImage(image);
		return pictureWrapper;
	}
	
	/**
	 * Method to create a enabled Label.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength
	 * @return LabelWrapper
	 */
	public LabelWrapper createTextLabel(Composite composite, String tip, int length, int maxLength) {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = length;
		gridData.horizontalSpan = defaultSpan;

		LabelWrapper label =
			new LabelWrapper(composite, SWT.LEFT | SWT.BORDER);

		if (!label.isActive())
			return label;

		Label widget = label.getWidget();
		widget.setLayoutData(gridData);
		
		return label;
	}	
	
	
	/**
	 * Method to create a Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxlength
	 * @param span
	 * @param alligment
	 * @return TextWrapper
	 */
	public TextWrapper createTextSpan(
		Composite composite,
		String tip,
		int length,
		int maxLength,
		int span,
		int alligment) {
		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		// Wird eine negative Länge gesetzt wird mindestens soviel Platz 
		// benutzt, der Rest wird zur Benutzung freigestellt.
		// Bei einer positiven Länge nimmt das Feld feste Weite ein.
		if (length == 0) {
			// With length 0 the field fills and grabs the row; 30 px is only its preferred width.
			// A positive length fixes both the preferred and the minimum width. A negative length
			// is a minimum that may grow; for example, -120 gives a minimum of 120 px plus any
			// spare space.
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.widthHint = 30;
		} else if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.minimumWidth = -length;
			gridData.widthHint = -length;			
		}
		gridData.horizontalSpan = span;

		TextWrapper textWrapper =
			new TextWrapper(brands, composite, SWT.BORDER | alligment);

		if (!textWrapper.isActive())
			return textWrapper;

		Text widget = textWrapper.getWidget();	
		if (maxLength > 0) {
			widget.setTextLimit(maxLength);
		}

		widget.setToolTipText(tip);
		widget.setLayoutData(gridData);

		// Registering a widget in both lists lets enableAllWidgets and disableAllWidgets toggle
		// it.
		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);			
		
		// SWT also fires this for setText, so filling the field from code sets changed as well.
		widget.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				setChanged(true);
			}
		});

		return textWrapper;
	}
	
	/**
	 * Method to create a Textblock.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param height
	 * @param maxLength
	 * @param alligment
	 * @return TextWrapper
	 */
	public TextWrapper createTextBlock(
			Composite composite,
			String tip,
			int length,
			int height,
			int maxLength,
			int alligment) {
			GridData gridData = new GridData();
			
			// A positive height fixes the block's height. Otherwise the block fills and grabs the
			// vertical space.
			if (length > 0) {
				gridData.minimumWidth = length;
				gridData.widthHint = length;
			}
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			if(height > 0) {
				gridData.minimumHeight = height;
				gridData.heightHint = height;
			}
			else {
				gridData.verticalAlignment = GridData.FILL;
				gridData.grabExcessVerticalSpace = true;
			}

			TextWrapper textWrapper =
				new TextWrapper(brands, composite, SWT.LEFT | SWT.BORDER | alligment);

			if (!textWrapper.isActive())
				return textWrapper;

			Text widget = textWrapper.getWidget();
			if (maxLength > 0) {
				widget.setTextLimit(maxLength);
			}
			widget.setToolTipText(tip);
			widget.setLayoutData(gridData);

			enablingRegistry.addToDisableList(widget);
			enablingRegistry.addToEnableList(widget);			

			widget.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent modifyEvent) {
					setChanged(true);
				}
			});
			
			return textWrapper;
		}	

	/**
	 * Method to create a Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength
	 * @return TextWrapper
	 */
	public TextWrapper createText(Composite composite, String tip, int length, int maxLength) {
		TextWrapper textWrapper = createTextSpan(composite, tip, length, maxLength, 1, SWT.NONE);
		if (!textWrapper.isActive())
			return textWrapper;

		// The field itself occupies one grid column, and the remaining defaultSpan-1 columns are
		// filled with empty labels. For example, defaultSpan 3 gives the text plus two labels.
		// GridLayout places children in creation order, so the fillers must be created right after
		// the field.
		for (int spanFactor = 1; spanFactor < defaultSpan; spanFactor++) {
			new LabelWrapper(brands, composite);
		}

		return textWrapper;
	}	
	
	/**
	 * Method to create a read-only info Text.
	 * @param composite
	 */
	public TextWrapper createInfoText(Composite composite, String tip, int length) {
		GridData gridData = new GridData();
		
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;			
		}
	
		// The info text is neither registered for enabling nor tracked for changes. It stays
		// read-only under enableAllWidgets and never sets changed.
		TextWrapper textWrapper =
			new TextWrapper(brands, composite, SWT.BORDER | SWT.LEFT | SWT.READ_ONLY );
		
		if (!textWrapper.isActive())
			return textWrapper;

		Text widget = textWrapper.getWidget();
		widget.setLayoutData(gridData);

		for (int span = 1; span < defaultSpan; span++) {
			new LabelWrapper(brands, composite);
		}
	
		return textWrapper;
	}
	
	/**
	 * Method to create a protected Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength
	 * @return TextWrapper
	 */
	public TextWrapper createPasswordText(Composite composite, String tip, int length, int maxLength) {
		// The span is given to the field itself here, instead of padding with filler labels.
		return createTextSpan(composite, tip, length, maxLength, defaultSpan, SWT.PASSWORD);
	}
	
	/**
	 * Method to create a customized Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength
	 * @param style
	 * @return TextWrapper
	 */
	public TextWrapper createCustomizedText(Composite composite, String tip, int length, int maxLength, int style) {
		return createTextSpan(composite, tip, length, maxLength, defaultSpan, style);
	}
	
	
	
	

	/**
	 * Method to create a FormattedText.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength
	 * @param span
	 * @param alligment
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createFormattedTextSpan(
		Composite composite,
		String tip,
		int length,
		int maxLength,
		int span,
		int alligment) {
		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		// Wird eine negative Länge gesetzt wird mindestens soviel Platz 
		// benutzt, der Rest wird zur Benutzung freigestellt.
		// Bei einer positiven Länge nimmt das Feld feste Weite ein.
		if (length == 0) {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
		} else if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.minimumWidth = -length;
			gridData.widthHint = -length;			
		}
		gridData.horizontalSpan = span;

		FormattedTextWrapper textWrapper =
			new FormattedTextWrapper(brands, composite, SWT.BORDER | alligment);

		if (!textWrapper.isActive())
			return textWrapper;
		
		final FormattedText wrappedWidget = textWrapper.getWidget();
		wrappedWidget.getControl().setToolTipText(tip);
		if (maxLength > 0) {
			wrappedWidget.getControl().setTextLimit(maxLength);
		}

		wrappedWidget.getControl().setLayoutData(gridData);
		
		enablingRegistry.addToDisableList(wrappedWidget.getControl());
		enablingRegistry.addToEnableList(wrappedWidget.getControl());		
		
		wrappedWidget.getControl().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				setChanged(true);
			}
		});
		
		wrappedWidget.getControl().addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent focusEvent) {
				// Cursor ans ende setzen
				wrappedWidget.getControl().setSelection(wrappedWidget.getControl().getText().length(), 0);
			}

			public void focusLost(FocusEvent focusEvent) {
			}			
			
		});

		return textWrapper;
	}
	

	/**
	 * Method to create a Currency FormattedText.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param span
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createCurrencyTextSpan(
		Composite composite,
		String tip,
		int length,
		int span) {
		final String currencyFormat = "-###,###,###,##0.00";
		
		// The maximum length 20 and the span 1 are fixed here. The span argument only decides how
		// many filler labels follow. The format allows a minus sign, up to twelve integer digits
		// grouped by thousands, and two decimals.
		FormattedTextWrapper formattedTextWrapper = createFormattedTextSpan(composite, tip, length, 20, 1, SWT.RIGHT);
		if (!formattedTextWrapper.isActive())
			return formattedTextWrapper;

		formattedTextWrapper.setNullAllowedNumberFormatter(currencyFormat);

		for (int spanFactor = 1; spanFactor < span; spanFactor++) {
			new LabelWrapper(brands, composite);
		}
		return formattedTextWrapper;
	}
	
	/**
	 * Method to create a null not allowed Currency FormattedText.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param span
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createNullNotAllowedCurrencyTextSpan(
		Composite composite,
		String tip,
		int length,
		int span) {
		final String currencyFormat = "-###,###,###,##0.00";
		
		FormattedTextWrapper formattedTextWrapper = createCurrencyTextSpan(composite, tip, length, span);
		
		// This replaces the null-allowed formatter that createCurrencyTextSpan has just set, so
		// the format string must match the one used there.
		formattedTextWrapper.setNumberFormatter(currencyFormat);
		
		return formattedTextWrapper;
	}
	
	/**
	 * Method to create a Currency FormattedText.
	 * @param composite
	 * @param tip
	 * @param length
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createCurrencyText(Composite composite, String tip, int length) {
		return createCurrencyTextSpan(composite, tip, length, defaultSpan);
	}
	
	/**
	 * Method to create a null not allowed Currency FormattedText.
	 * @param composite
	 * @param tip
	 * @param length
	 * @return FormattedTextWrapper
	 */
	public FormattedTextWrapper createNullNotAllowedCurrencyText(Composite composite, String tip, int length) {
		return createNullNotAllowedCurrencyTextSpan(composite, tip, length, defaultSpan);
	}
	
	
	
	
	
	
	
	/**
	 * Method to create a right alligned Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return TextWrapper
	 */
	public TextWrapper createRightNumberText(Composite composite, String tip, int length, int maxLength) {
		
		TextWrapper textWrapper = createNumberTextSpan(composite, tip, length, maxLength, 1, SWT.RIGHT);

		for (int spanFactor = 1; spanFactor < defaultSpan; spanFactor++) {
			new LabelWrapper(brands, composite);
		}

		return textWrapper;
		
	}
	
	/**
	 * Method to create a left alligned Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return TextWrapper
	 */
	public TextWrapper createLeftNumberText(Composite composite, String tip, int length, int maxLength) {
		
		TextWrapper textWrapper = createNumberTextSpan(composite, tip, length, maxLength, 1, SWT.LEFT);

		for (int spanFactor = 1; spanFactor < defaultSpan; spanFactor++) {
			new LabelWrapper(brands, composite);
		}

		return textWrapper;
		
	}
	
	/**
	 * Method to create a left alligned Text with span.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return TextWrapper
	 */
	public TextWrapper createLeftNumberTextSpan(Composite composite, String tip, int length, int maxLength, int span) {
		
		return createNumberTextSpan(composite, tip, length, maxLength, span, SWT.LEFT);
		
	}
	
	/**
	 * Method to create a right alligned Text with span.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return TextWrapper
	 */
	public TextWrapper createRightNumberTextSpan(Composite composite, String tip, int length, int maxLength, int span) {
		
		return createNumberTextSpan(composite, tip, length, maxLength, span, SWT.RIGHT);
		
	}
	
	
	/**
	 * Method to create a number Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @param span
	 * @param justification
	 * @return TextWrapper
	 */
	public TextWrapper createNumberTextSpan(Composite composite, String tip, int length, int maxLength, int span, int justification) {
		TextWrapper textWrapper = createTextSpan(composite, tip, length, maxLength, span, justification);
		if (!textWrapper.isActive())
			return textWrapper;

		// Add support to prohibit any non-numeric characters. 
		Text widget = textWrapper.getWidget();
		// Every inserted character must be an ASCII digit, or the whole insertion is rejected.
		// Pasting "12a" therefore inserts nothing. Deletions carry an empty text and always pass.
		// Signs and separators are rejected too; createSignedNumberTextSpan accepts those.
		widget.addListener(SWT.Verify, new Listener() {
			public void handleEvent(Event e) {
				String string = e.text;
				char[] chars = new char[string.length()];
				string.getChars(0, chars.length, chars, 0);
				for (int i = 0; i < chars.length; i++) {
					if (!('0' <= chars[i] && chars[i] <= '9')) {
						e.doit = false;
						return;
					}
				}
			}
		});
		
		return textWrapper;	
	}
	
	/**
	 * Method to create a right alligned signed number Text with span.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return TextWrapper
	 */
	public TextWrapper createSignedRightNumberTextSpan(Composite composite, String tip, int length, int maxLength, int span) {
		
		return createSignedNumberTextSpan(composite, tip, length, maxLength, span, SWT.RIGHT);
		
	}
	
	
	/**
	 * Method to create a signed number Text.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @param span
	 * @param justification
	 * @return TextWrapper
	 */
	public TextWrapper createSignedNumberTextSpan(Composite composite, String tip, int length, int maxLength, int span, int justification) {
		TextWrapper textWrapper = createTextSpan(composite, tip, length, maxLength, span, justification);
		if (!textWrapper.isActive())
			return textWrapper;

		// Add support to prohibit any non-numeric characters. 
		Text widget = textWrapper.getWidget();
		widget.addVerifyListener(
			    new VerifyListener() {
			      public void verifyText(VerifyEvent e) {
			        Text text = (Text) e.getSource();
			        // The new new text intended
			        String oldS = text.getText();			        
			        // This builds the text the edit would produce by replacing the range
			        // start..end of the current text with the inserted text. For example, with
			        // current text "12", start=end=2 and inserted ",5", the result is "12,5".
			        // Checking this result instead of only the inserted characters is what lets
			        // the pattern limit the overall shape.
			        String newS = oldS.substring(0,e.start) + e.text + oldS.substring(e.end);			        
			        // The whole text as it would read after the edit must match: an optional sign,
			        // at most three digits, at most one comma, then at most one digit. For example
			        // "-12,5" and "+3" pass, while "1234" and "12,34" are rejected. An empty
			        // result always passes, so the field can be cleared completely.
			        if (!Util.isEmpty(newS) && !newS.matches("[+-]{0,1}[0-9]{0,3}[,]{0,1}[0-9]{0,1}")) {
			        	e.doit = false;
			        }
			    }
			  }
			);
		
		return textWrapper;	
	}
	
	public ComboWrapper createComboWithEmptyItem(Composite composite, Domain domain, String tip, int length, int maxLength)
	throws MappingException {
		// This passes no changed tracking, grab of excess space and an empty first entry.
		return createComboSpan(composite, domain, tip, length, maxLength, false, defaultSpan, true, true);
	}
	
	/**
	 * Method to create a Combo.
	 * @param composite
	 * @param domain
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @param setChangedFlagWhenPressed 
	 * @param span
	 * @return ComboWrapper
	 */
	public ComboWrapper createComboSpan(
		Composite composite,
		Domain domain,
		String tip,
		int length,
		int maxLength,
		boolean setChangedFlagWhenPressed,
		int span) throws MappingException {
		// The defaults are grab of excess space and no empty entry.
		return createComboSpan(
			composite,
			domain,
			tip,
			length,
			maxLength,
			setChangedFlagWhenPressed,
			span,
			true,
			false
		);
	}

	/**
	 * Method to create a Combo.
	 * @param composite
	 * @param domain
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @param setChangedFlagWhenPressed 
	 * @param span
	 * @param grap
	 * @param withEmptyLine
	 * @return ComboWrapper
	 */
	public ComboWrapper createComboSpan(
		Composite composite,
		Domain domain,
		String tip,
		int length,
		int maxLength,
		boolean setChangedFlagWhenPressed,
		int span,
		boolean grap,
		boolean withEmptyLine)
		throws MappingException {

		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			// grap only matters when length is 0 or less. With a positive length the width is
			// fixed.
			gridData.grabExcessHorizontalSpace = grap;
		}
		// The combo always takes one column; the span is made up by the filler labels below.
		gridData.horizontalSpan = 1;
		
		
		ComboWrapper comboWrapper =
			new ComboWrapper(
				brands,
				composite,
				domain,
				langtext, 
				maxLength,
				SWT.LEFT | SWT.BORDER | SWT.READ_ONLY,
				withEmptyLine);

		if (!comboWrapper.isActive())
			return comboWrapper;
		
		final Combo wrappedWidget = comboWrapper.getWidget();		
		wrappedWidget.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				// The wrapper is told about every content change. The changed flag is set
				// separately, and only when setChangedFlagWhenPressed is true.
				comboWrapper.onContentChanged();
			}
		});
			
		overrideDisabledColors(wrappedWidget);

		for (int spanFactor = 1; spanFactor < span; spanFactor++) {
			new LabelWrapper(brands, composite);
		}
	
		if (maxLength > 0) {
			wrappedWidget.setTextLimit(maxLength);
		}
		wrappedWidget.setToolTipText(tip);
		wrappedWidget.setLayoutData(gridData);

		enablingRegistry.addToDisableList(wrappedWidget);
		enablingRegistry.addToEnableList(wrappedWidget);		

		// createUnregisteredCombo and createComboWithEmptyItem pass false, so their selections
		// never set changed.
		if(setChangedFlagWhenPressed) {
			wrappedWidget.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent modifyEvent) {
					setChanged(true);
				}
			});
		}

		return comboWrapper;
	}

	/**
	 * Method to create a Combo.
	 * @param composite
	 * @param domain
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @param setChangedFlagWhenPressed 
	 * @return ComboWrapper
	 */
	public ComboWrapper createCombo(
		Composite composite,
		Domain domain,
		String tip,
		int length,
		int maxLength,
		boolean setChangedFlagWhenPressed) throws MappingException {

		return createComboSpan(composite, domain, tip, length, maxLength, setChangedFlagWhenPressed, defaultSpan);
	}
	
	/**
	 * Method to create a Combo.
	 * @param composite
	 * @param domain
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return ComboWrapper
	 */
	public ComboWrapper createCombo(
		Composite composite,
		Domain domain,
		String tip,
		int length,
		int maxLength) throws MappingException {

		return createCombo(composite, domain, tip, length, maxLength, true);
	}
	
	/**
	 * Method to create a unregistered Combo.
	 * @param composite
	 * @param domain
	 * @param tip
	 * @param length
	 * @param maxLength 
	 * @return ComboWrapper
	 */
	public ComboWrapper createUnregisteredCombo(
		Composite composite,
		Domain domain,
		String tip,
		int length,
		int maxLength) throws MappingException {

		return createCombo(composite, domain, tip, length, maxLength, false);
	}


	/**
	 * Method to create a Combo.
	 * @param composite
	 * @param list	
	 * @param tip
	 * @param length
	 * @return ComboWrapper
	 */
	public ComboWrapper createCombo(Composite composite, String[] list, String tip, int length) {

		// No modify listener is added, so selecting an item here never sets changed.
		ComboWrapper comboWrapper =	new ComboWrapper(brands, composite, list, SWT.LEFT | SWT.BORDER | SWT.READ_ONLY);

		if (!comboWrapper.isActive())
			return comboWrapper;
		Combo wrappedWidget = comboWrapper.getWidget();

		overrideDisabledColors(wrappedWidget);

		for (int spanFactor = 1; spanFactor < defaultSpan; spanFactor++) {
			new LabelWrapper(brands, composite);
		}
	
		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
		}
		gridData.horizontalSpan = 1;

		wrappedWidget.setItems(list);
		wrappedWidget.setToolTipText(tip);
		
		
		wrappedWidget.setLayoutData(gridData);
		enablingRegistry.addToDisableList(wrappedWidget);
		enablingRegistry.addToEnableList(wrappedWidget);		
		return comboWrapper;
	}

	/**
	 * Method to create a writable Combo.
	 * @param composite
	 * @param list
	 * @param tip
	 * @param length
	 * @return ComboWrapper
	 */
	public ComboWrapper createWritableCombo(Composite composite, String[] list, String tip, int length) {
		// Without READ_ONLY the user may type free text besides choosing an item.
		ComboWrapper comboWrapper =	new ComboWrapper(brands, composite, list, SWT.LEFT | SWT.SINGLE | SWT.DROP_DOWN	| SWT.BORDER);

		if (!comboWrapper.isActive())
			return comboWrapper;

		Combo wrappedWidget = comboWrapper.getWidget();

		// -1 and -4 are passed through as the offsets added to the x and y position of the
		// overdrawn text.
		overrideDisabledColors(wrappedWidget, -1, -4);

		for (int spanFactor = 1; spanFactor < defaultSpan; spanFactor++) {
			new LabelWrapper(brands, composite);
		}
	
		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
		}
		gridData.horizontalSpan = 1;
		
		wrappedWidget.setItems(list);
		wrappedWidget.setToolTipText(tip);

		wrappedWidget.setLayoutData(gridData);
		enablingRegistry.addToDisableList(wrappedWidget);
		enablingRegistry.addToEnableList(wrappedWidget);

		return comboWrapper;
	}

	/**
	 * Method to create a DateChooser.
	 * @param composite
	 * @param tip
	 * @param length
	 * @return DateChooserWrapper
	 */
	public DateChooserWrapper createDateChooser(Composite composite, String tip, int length) {
		return createDateChooser(composite, tip, length, defaultSpan, true);
	}
	
	/**
	 * Method to create a DateChooser with span.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param span
	 * @return DateChooserWrapper
	 */
	public DateChooserWrapper createDateChooser(Composite composite, String tip, int length, int span) {
		return createDateChooser(composite, tip, length, span, true);
	}
	
	/**
	 * Method to create a DateChooser with span and a grap optional.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param span
	 * @param grap
	 * @return DateChooserWrapper
	 */
	public DateChooserWrapper createDateChooser(Composite composite, String tip, int length, int span, boolean grap) {	

		DateChooserWrapper dateChooserWrapper = new DateChooserWrapper(brands, composite, SWT.LEFT);
		if (!dateChooserWrapper.isActive())
			return dateChooserWrapper;
		
		final AdvancedDateChooser widget = dateChooserWrapper.getWidget();

		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			// grap only matters when length is 0 or less.
			gridData.grabExcessHorizontalSpace = grap;
		}		

		gridData.horizontalSpan = 1;
		// The format help is always shown. A caller tip is placed before it, and an empty tip
		// yields only the help.
		String dateTip =
			"Datum im Format TT.MM.JJJJ oder TT.MM.JJ oder TTMMJJ oder TTMMJJJJ\n" +
			"F1 = aktuelles Datum\n" + 
			"F2 = fiktives Buchungsdatum"; 
		
		if (Util.isEmpty(tip)) {
			tip = dateTip;
		}
		else {
			tip += "\n" + dateTip;
		}
		
		// The first child of the date chooser is cast to Text and receives the combined tooltip.
		// If the first child is not a Text, this throws a ClassCastException.
		Control[] c = widget.getChildren();
	    if (c.length > 0 && c[0] != null) {
	    	Text tdc = (Text)c[0];
	    	tdc.setToolTipText(tip);
	    }
	    
	    for (int spanFactor = 1; spanFactor < span; spanFactor++) {
			new LabelWrapper(brands, composite);
		}

		// The chooser starts with no date.
		widget.setDate(null);
		widget.setInvalidInputBehaviour(2);
		// Fields are separated by "." in the order day, month, year, matching the TT.MM.JJJJ form
		// named in the tooltip.
		widget.setFieldIdentifier(new SimpleFieldIdentifier(".", new int[] { Calendar.DATE, Calendar.MONTH, Calendar.YEAR }));
		widget.setLayoutData(gridData);

		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);
		// Changes are tracked only while the widget is enabled, so loading a date into a disabled
		// form does not set changed. Changed is set only when the date string differs from the
		// initial value. Retyping the initial date does not set it, and returning to the initial
		// date does not reset it.
		widget.getTextField().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Feld wird nur im Edit-Modus überwacht
				if (EnablingRegistry.isEnabled(widget)) {
					// Änderunge einer Control erkennen
					if (!Util.equals(Converter.dateToString(widget.getInitialValue()), Converter.dateToString(widget.getDate())))
						setChanged(true);
				}
			}
		});
		
		return dateChooserWrapper;
	}
	
	/**
	 * Method to create a TimeChooser.
	 * @param composite
	 * @param tip
	 * @param length
	 * @return TimeChooserWrapper
	 */
	public TimeChooserWrapper createTimeChooser(Composite composite, String tip, int length) {
		return createTimeChooser(composite, tip, length, defaultSpan);
	}
	
	/**
	 * Method to create a TimeChooger with span.
	 * @param composite
	 * @param tip
	 * @param length
	 * @param span
	 * @return TimeChooserWrapper
	 */
	public TimeChooserWrapper createTimeChooser(Composite composite, String tip, int length, int span) {	

		TimeChooserWrapper timeChooserWrapper = new TimeChooserWrapper(brands, composite, SWT.LEFT);
		if (!timeChooserWrapper.isActive())
			return timeChooserWrapper;
		
		final AdvancedTimeChooser widget = timeChooserWrapper.getWidget();
		
		GridData gridData = new GridData();

		// Die Textbreite kann gesetzt werden. Wird Länge 0 (Null) gesetzt
		// wird der Platz des Containers voll benutzt.
		if (length > 0) {
			gridData.minimumWidth = length;
			gridData.widthHint = length;
		} else {
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
		}		

		gridData.horizontalSpan = 1;

		if (Util.isEmpty(tip)) {
			tip = "Uhrzeit im Format 'HH:MM'";
		}
	    
	    for (int spanFactor = 1; spanFactor < span; spanFactor++) {
			new LabelWrapper(brands, composite);
		}

		widget.setDate(null);
		widget.setInvalidInputBehaviour(1);
		widget.setFieldIdentifier(new SimpleFieldIdentifier(".", new int[] { Calendar.DATE, Calendar.MONTH, Calendar.YEAR }));
		widget.setLayoutData(gridData);

		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);
		widget.getTextField().addModifyListener(new ModifyListener() {
			// Unlike the date chooser, any modification while enabled sets changed, without
			// comparing against an initial value.
			public void modifyText(ModifyEvent e) {
				// Feld wird nur im Edit-Modus überwacht
				if (EnablingRegistry.isEnabled(widget)) {
					setChanged(true);
				}
			}
		});
		
		return timeChooserWrapper;
	}

	/**
	 * Method to create a Button.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param image
	 * @param setChangedFlagWhenPressed
	 * @param forceSmall
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createPushButton(Composite composite, String text, String tip, Resources.ICON image, boolean setChangedFlagWhenPressed, boolean forceSmall) {

		ButtonWrapper buttonWrapper;
		// A small button is used when neither image nor text is given, or when forceSmall is set.
		if ((image == null && Util.isEmpty(text)) || forceSmall) {
			
			buttonWrapper = new ButtonWrapper(brands, composite, SWT.PUSH, true);
		}
		else {
			buttonWrapper = new ButtonWrapper(brands, composite, SWT.PUSH, false);
		}
		
		if (!buttonWrapper.isActive())
			return buttonWrapper;

		final Button widget = buttonWrapper.getWidget();
		
		widget.setToolTipText(tip);
		// An image takes precedence: when one is given, the text is never set. Without image or
		// text the button shows ". . .".
		if (image == null) {
			if (Util.isEmpty(text)) {
				widget.setText(". . .");
			}
			else {
				widget.setText(text);
			}
		}
		else {
			widget.setImage(Resources.getInstance().getImage(image));
		}
		
		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);
		

		if(setChangedFlagWhenPressed) {
			widget.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent selectionEvent) {
					setChanged(true);
				}
			});
		}

		return buttonWrapper;
	}

	/**
	 * Method to create a left alligned Label instead of a textfield.
	 * @param composite
	 * @param text
	 * @return LabelWrapper
	 */
	public LabelWrapper createAnalyseText(Composite composite, String text) {
		
		LabelWrapper labelWrapper = createLeftAllignedLabel(composite, text);

		return labelWrapper;
	}
	
	/**
	 * Method to create a filling, left alligned push Button with text.
	 * @param composite
	 * @param text
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createAnalyseButton(Composite composite, String text) {
		// These are fixed, so the text branch is always taken, the button is never small unless
		// text is empty, and it never sets changed.
		Resources.ICON image = null;
		boolean setChangedFlagWhenPressed = false;
		boolean forceSmall = false;
		String tip = "";
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.verticalIndent = 0 ;
		gridData.heightHint = 40;
		
		gridData.grabExcessHorizontalSpace = true;
		
		int length = 0;
		
		if (length > 0) {
			gridData.widthHint = length;
		}
		
		ButtonWrapper buttonWrapper;
		if ((image == null && Util.isEmpty(text)) || forceSmall) {
			
			buttonWrapper = new ButtonWrapper(brands, composite, SWT.PUSH, true);
		}
		else {
			buttonWrapper = new ButtonWrapper(brands, composite, SWT.PUSH, false);
		}
		
		if (!buttonWrapper.isActive())
			return buttonWrapper;

		final Button widget = buttonWrapper.getWidget();
		
		widget.setToolTipText(tip);
		if (image == null) {
			if (Util.isEmpty(text)) {
				widget.setText(". . .");
			}
			else {
				widget.setText(text);
			}
		}
		else {
			widget.setImage(Resources.getInstance().getImage(image));
		}
		
		widget.setLayoutData(gridData);
		widget.setAlignment(SWT.LEFT);
		
		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);
		

		if(setChangedFlagWhenPressed) {
			widget.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent selectionEvent) {
					setChanged(true);
				}
			});
		}

		return buttonWrapper;
	}
	
	
	/**
	 * Method to create a small push Button with no text but a image.
	 * @param composite
	 * @param tip
	 * @param image
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createSmallPushButton(Composite composite, String tip, Resources.ICON image) {
		return createPushButton(composite, "", tip, image, true, true);
	}
	
	public ButtonWrapper createUnregisteredSmallPushButton(Composite composite, String tip, Resources.ICON image) {
		return createPushButton(composite, "", tip, image, false, true);
	}
	
	/**
	 * Method to create a push Button with no text but a image.
	 * @param composite
	 * @param tip
	 * @param image
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createPushButton(Composite composite, String tip, Resources.ICON image) {
		return createPushButton(composite, "", tip, image, true, false);
	}

	public ButtonWrapper createUnregisteredPushButton(Composite composite, String tip, Resources.ICON image) {
		return createPushButton(composite, "", tip, image, false, false);
	}
	
	/**
	 * Method to create a push Button with text and a image.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param image
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createPushButton(Composite composite, String text, String tip, Resources.ICON image) {
		return createPushButton(composite, text, tip, image, true, false);
	}
	
	
	public ButtonWrapper createUnregisteredPushButton(Composite composite, String text, String tip, Resources.ICON image) {
		return createPushButton(composite, text, tip, image, false, false);
	}
	
	/**
	 * Method to create a push Button with text and a image an layout fill.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param image
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createUnregisteredFillPushButton(Composite composite, String text, String tip, Resources.ICON image) {

		ButtonWrapper bw = createPushButton(composite, text, tip, image, false, false);
		if (!bw.isActive())
			return bw;
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// This replaces the layout data of the button created above.
		bw.getWidget().setLayoutData(gd);
		
		return bw;
	}	

	/**
	 * Method to create a Checkboxbutton.
	 * @param composite
	 * @param text
	 * @param tip
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createCheckbox(Composite composite, String text, String tip) {

		// An empty tip falls back to the button text.
		if (Util.isEmpty(tip) && !Util.isEmpty(text)) {
			tip = text;
		}


		ButtonWrapper checkboxButtonWrapper = createButton(composite, text, tip, SWT.CHECK);
		return checkboxButtonWrapper;
	}

	/**
	 * Method to create a Checkboxbutton.
	 * @param composite
	 * @param tip
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createCheckbox(Composite composite, String tip) {
		return createButton(composite, "", tip, SWT.CHECK);
	}
	
	/**
	 * Method to create a Radioboxbutton.
	 * @param composite
	 * @param text
	 * @param tip
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createRadiobox(Composite composite, String text, String tip) {

		if (Util.isEmpty(tip) && !Util.isEmpty(text)) {
			tip = text;
		}

		ButtonWrapper radioboxButtonWrapper = createButton(composite, text, tip, SWT.RADIO);

		return radioboxButtonWrapper;
	}

	/**
	 * Method to create a Radioboxbutton.
	 * @param composite
	 * @param tip
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createRadiobox(Composite composite, String tip) {
		return createButton(composite, "", tip, SWT.RADIO);
	}

	/**
	 * Method to create a Button.
	 * @param composite
	 * @param text
	 * @param tip
	 * @param type
	 * @return ButtonWrapper
	 */
	public ButtonWrapper createButton(Composite composite, String text, String tip, int type) {

		GridData gridData = new GridData();
		// The button spans defaultSpan columns itself, with no filler labels.
		gridData.horizontalSpan = defaultSpan;

		ButtonWrapper buttonWrapper =
			new ButtonWrapper(brands, composite, type, false);

		if (!buttonWrapper.isActive())
			return buttonWrapper;

		Button widget = buttonWrapper.getWidget();

		if (!Util.isEmpty(text)) {
			widget.setText(text);
		}
		widget.setToolTipText(tip);
		widget.setLayoutData(gridData);
		
		enablingRegistry.addToDisableList(widget);
		enablingRegistry.addToEnableList(widget);

		// Unlike push buttons, checkboxes and radio buttons always set changed on selection.
		widget.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selectionEvent) {
				setChanged(true);
			}
		});

		return buttonWrapper;
	}	
	
	public TextWrapper createTextBlock(Composite parent, String groupText) {
		return createTextBlock(parent, groupText, TEXTBLOCKHIGHT, 2, 0);
	}

	
	public TextWrapper createTextBlock(
		Composite parent,
		String groupText,
		int height, int span, int alignment) {

		log.debug("WidgetFactory - W1");
		log.debug("WidgetFactory - height=" + height + " span=" + span + " style=" + alignment);
		// The group carries the span and the height, and the text fills the group.
		GridData groupGridData = new GridData(GridData.FILL_BOTH);
		groupGridData.horizontalSpan = span;
		groupGridData.grabExcessVerticalSpace = true;
		log.debug("WidgetFactory - W2");
		if(height > 0) {
			groupGridData.heightHint = height;
		}
		log.debug("WidgetFactory - W3");
		Composite group = GuiContainer.newCenterAllignedGroup(parent, 0, groupText, null);
		log.debug("WidgetFactory - W4");
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);

		log.debug("WidgetFactory - W5");
		log.debug("WidgetFactory - W6");
		TextWrapper textWrapper =
			new TextWrapper(brands, group, SWT.MULTI | SWT.WRAP | alignment);
		log.debug("WidgetFactory - W7");
		if (!textWrapper.isActive())
			return textWrapper;
		
		log.debug("WidgetFactory - W8");
		textWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		log.debug("WidgetFactory - W9");
		textWrapper.getWidget().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				setChanged(true);
			}
		});
		
		enablingRegistry.addToDisableList(textWrapper.getWidget());
		enablingRegistry.addToEnableList(textWrapper.getWidget());
		
		return textWrapper;
	}

	/**
	 * Method to create a Browser Block.
	 * @param parent
	 * @param groupText
	 * @param height
	 * @param width
	 * @param span
	 * @return BrowserWrapper
	 */
	public BrowserWrapper createBrowserBlock(
		Composite parent,
		String groupText,
		int height,
		int width,
		int span,
		int alignment) {

		GridData groupGridData = new GridData(GridData.FILL_BOTH);
		groupGridData.horizontalSpan = span;
		groupGridData.grabExcessHorizontalSpace = true;
		groupGridData.grabExcessVerticalSpace = true;
		if(height > 0) {
			groupGridData.heightHint = height;
		}
		if(width > 0) {
			groupGridData.widthHint = width;
		}

		Composite group = GuiContainer.newCenterAllignedGroup(parent, 0, groupText, null);
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);
		log.debug("Vor Browser-Wrapper");
		BrowserWrapper browserWrapper =
			new BrowserWrapper(brands, group, SWT.MULTI | SWT.WRAP | alignment);
		log.debug("Nach Browser-Wrapper");
		if (!browserWrapper.isActive())
			return browserWrapper;
		
		browserWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		
		enablingRegistry.addToDisableList(browserWrapper.getWidget());
		enablingRegistry.addToEnableList(browserWrapper.getWidget());

		return browserWrapper;
	}
	
	

	/**
	 * Method to create a scrollable text block.
	 */
	public TextWrapper createScrollTextBlock(Composite parent, String groupText, int height, int span) {

		GridData groupGridData = new GridData(GridData.FILL_BOTH);
		groupGridData.horizontalSpan = span;
		groupGridData.heightHint = height;

		Composite group = GuiContainer.newGroup(parent, 0);
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);

		TextWrapper textWrapper =
			new TextWrapper(brands, group, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		if (!textWrapper.isActive())
			return textWrapper;
		
		textWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		
		enablingRegistry.addToDisableList(textWrapper.getWidget());
		enablingRegistry.addToEnableList(textWrapper.getWidget());

		textWrapper.getWidget().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				setChanged(true);
			}
		});

		return textWrapper;
	}

	/**
	 * Method to create a scrollable styled text block.
	 */
	public StyledTextWrapper createScrollTextBlock1(Composite parent, String groupText, int height, int width, int span) {

		GridData groupGridData = new GridData(GridData.FILL_BOTH);
		groupGridData.horizontalSpan = span;
		groupGridData.heightHint = height;
		groupGridData.widthHint = width;
		groupGridData.grabExcessHorizontalSpace = true;
		groupGridData.grabExcessVerticalSpace = true;

		Composite group = GuiContainer.newCenterAllignedGroup(parent, 0, groupText, null);
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);

		// The styled text is neither registered for enabling nor tracked for changes.
		StyledTextWrapper textWrapper = new StyledTextWrapper(brands, group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		if (!textWrapper.isActive())
			return textWrapper;
		
		textWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		

		return textWrapper;
	}	
	public TextWrapper createInfoBlock(Composite parent, String groupText) {
		return createInfoBlock(parent, groupText, TEXTBLOCKHIGHT, 0, 2, false);
	}
	
	public TextWrapper createScrollInfoBlock(Composite parent, String groupText) {
		return createInfoBlock(parent, groupText, TEXTBLOCKHIGHT, 0, 2, true);
	}

	public TextWrapper createInfoBlock(Composite parent, String groupText, int height, int width, int span, boolean scroll) {
	
		// The block fills horizontally and is read-only. It is neither registered for enabling nor
		// tracked for changes. With scroll, both scroll bars are added.
		GridData groupGridData = new GridData(GridData.FILL_HORIZONTAL);
		groupGridData.horizontalSpan = span;
		
		if(height > 0) {
			groupGridData.heightHint = height;
		}
		if(width > 0) {
			groupGridData.widthHint = width;
		}

		Composite group = GuiContainer.newCenterAllignedGroup(parent, 0, groupText, null);
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);
		
		int style = SWT.MULTI | SWT.WRAP | SWT.READ_ONLY;
		
		if (scroll) {
			style |= SWT.V_SCROLL | SWT.H_SCROLL;
		}

		TextWrapper textWrapper =
			new TextWrapper(brands, group, style);
		
		if (!textWrapper.isActive())
			return textWrapper;
		
		textWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		return textWrapper;
	}
	
	/**
	 * Method to create a info block (read-only text block).
	 * @param parent
	 * @param groupText
	 * @param span
	 * @return TextWrapper
	 */
	public TextWrapper createInfoBlock(Composite parent, String groupText, int span) {
		GridData groupGridData = new GridData(GridData.FILL_HORIZONTAL);
		groupGridData.horizontalSpan = span;
		// The fixed height of 90 px does not follow TEXTBLOCKHIGHT.
		groupGridData.heightHint = 90;

		Composite group = GuiContainer.newCenterAllignedGroup(parent, 0, groupText, null);
		group.setLayout(new GridLayout());
		group.setLayoutData(groupGridData);
		
		TextWrapper textWrapper =
			new TextWrapper(brands, group,  SWT.WRAP | SWT.MULTI | SWT.READ_ONLY);
		if (!textWrapper.isActive())
			return textWrapper;
		
		textWrapper.getWidget().setLayoutData(new GridData(GridData.FILL_BOTH));
		return textWrapper;
	}

	
	
	public Composite createRowComposite(final Composite parent, final int columns) {
		// This returns null when the brands do not match, so callers must handle a missing row.
		if (ApplicationProperties.getInstance().hasBrand(brands))
			return createRowComposite(parent, columns, 1);
		return null;
	}
	
	public Composite createRowComposite(final Composite parent, final int columns, final int span) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			// Row-Composite definieren
			final Composite rowComposite = new Composite(parent, 0);
			
			// Ein Composite mit <code>columns</code> Spalten
			final GridLayout rowLayout = new GridLayout();
			rowLayout.numColumns = columns;
			// Die Ränder sollen auf 0 gesetzt werden
			rowLayout.marginWidth = 0;
			rowLayout.marginHeight = 0;
			
			// Composite mit span in einem Grid verwenden
			final GridData rowData = new GridData(GridData.FILL_HORIZONTAL);
			rowData.horizontalSpan = span;
			rowData.horizontalAlignment = GridData.FILL;
			rowData.grabExcessHorizontalSpace = true;
		
			rowComposite.setLayout(rowLayout);
			rowComposite.setLayoutData(rowData);
			return rowComposite;
		}
		return null;
	}

	
	

	/**
	 *    Methoden die das enablen/disablen einzelner Widgets ermöglichen 
	 */

	public void enableAllWidgets() {
		enablingRegistry.enableAllElements();
	}
	
	public void disableAllWidgets() {
		enablingRegistry.disableAllElements();
	}

	public void disableOneWidget(Control widget) {	
		// A null widget is ignored.
		if (widget != null) {
			enablingRegistry.removeFromDisabledList(widget);
			enablingRegistry.disableOneElement(widget);
		}
	}

	public void enableOneWidget(Control widget) {
		if (widget != null) {
			// While the registry is in the disabled state, the widget is not enabled now. It is
			// handed to addToDisabledList instead.
			if (!enablingRegistry.disabled)
				enablingRegistry.enableOneElement(widget);
			else
				enablingRegistry.addToDisabledList(widget);
		}
	}

	public void disableOneWidget(IWrapper<?> wrapper) {	
		if (wrapper != null) {
			disableOneWidget(wrapper.getControlWidget());
		}
	}

	public void enableOneWidget(IWrapper<?> wrapper) {
		if (wrapper != null) {
			// Prüfung auf Zugriffsberechtigung
			if (!PermissionHandler.getInstance().isElementAllowd(PageFlowController.getInstance().getCurrentPage(), wrapper.getId())) {
				disableOneWidget(wrapper.getControlWidget());			
				return;
			}
			enableOneWidget(wrapper.getControlWidget());
		}
	}

	public void forceEnableOneWidget(IWrapper<?> wrapper) {
		if (wrapper != null) {
			forceEnableOneWidget(wrapper.getControlWidget());
		}
	}	
		
	public void forceEnableOneWidget(Control widget) {
		if (widget != null) {
			// The widget is enabled directly, bypassing both the permission check and the disabled
			// state of the registry.
			enablingRegistry.enableOneElement(widget);
		}
	}
	
	public void setEnabled(boolean enabled) {
		if(enabled) {
			enableAllWidgets();
		}
		else {
			disableAllWidgets();
		}
	}
	
	/**
	 * Korrigiere die grauen Farben für schwarze schrift.
	 */
	public static void overrideDisabledColors(final Control aControl, final int offsetX, final int offsetY) {
		// Each call adds another paint listener to the control. Calling this twice on the same
		// control draws the text twice.
		aControl.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent theE) {
				Control _c = ((Control) theE.widget);
				Point _controlSize = _c.getSize();
				String _text;
				int _x;
				int _y;
				// After the native paint, the text is drawn again in fgDisabledColor. A Text is
				// drawn over when it is read-only or disabled; a Combo is drawn over only when it
				// is disabled. Any other control type is left alone.
				if (theE.widget instanceof Text) {
					_text = ((Text) theE.widget).getText();
					// when text is editable, return
					if (((Text) theE.widget).getEditable() && ((Text) theE.widget).getEnabled()) {
						return;
					}
					Point _textSize = theE.gc.stringExtent(_text);
					_x = _c.getBorderWidth() + 2;
					// The text is centred vertically inside the border. For example, a control 24
					// px high with text 14 px high and a border of 1 gives y = (24-14)/2 - 1 = 4.
					_y = ((_controlSize.y - _textSize.y) / 2 ) - _c.getBorderWidth();
				} else if (theE.widget instanceof Combo) {
					Combo combo = (Combo)theE.widget;
					System.out.print("Event ");
					log.debug("ausgeführt");
					log.debug("getBackgroundMode =" + combo.getBackgroundMode());
					log.debug("getBounds =" + combo.getBounds());
					log.debug("getSize =" + combo.getSize());
					log.debug("getBorderWidth =" + combo.getBorderWidth());
					log.debug("getClientArea =" + combo.getClientArea());
					log.debug("getLocation =" + combo.getLocation());
					log.debug("_controlSize.x " + _controlSize.x);
					log.debug("_controlSize.y " + _controlSize.y);
					log.debug("getChildren() " + combo.getChildren().length);
					log.debug("getChildren() " + combo.getMenu());				
					
					if (_c.getEnabled()) {
						log.debug("abgebrochen");
						return;
					}
					_text = ((Combo) theE.widget).getText();
					
					Point _textSize = theE.gc.stringExtent(_text);
					
					log.debug("_textSize.y " + _textSize.y);
					log.debug("_textSize.x " + _textSize.x);
				
					theE.gc.getClass();
					_x = _c.getBorderWidth() + 4;
					_y = ((_controlSize.y - _textSize.y) / 2 ) - _c.getBorderWidth();
				}
				else if (theE.widget instanceof CCombo) {
					CCombo combo = (CCombo) theE.widget;
					System.out.print("Event ");
					log.debug("ausgeführt");
					log.debug("getBackgroundMode =" + combo.getBackgroundMode());
					log.debug("getBounds =" + combo.getBounds());
					log.debug("getSize =" + combo.getSize());
					log.debug("getBorderWidth =" + combo.getBorderWidth());
					log.debug("getClientArea =" + combo.getClientArea());
					log.debug("getLocation =" + combo.getLocation());
					log.debug("_controlSize.x " + _controlSize.x);
					log.debug("_controlSize.y " + _controlSize.y);
					log.debug("getChildren() " + combo.getChildren().length);
					log.debug("getChildren() " + combo.getMenu());				
					
					if (_c.getEnabled()) {
						log.debug("abgebrochen");
						return;
					}
					_text = ((CCombo) theE.widget).getText();
					
					Point _textSize = theE.gc.stringExtent(_text);
					
					log.debug("_textSize.y " + _textSize.y);
					log.debug("_textSize.x " + _textSize.x);
					
					theE.gc.getClass();
					_x = _c.getBorderWidth() + 4;
					_y = ((_controlSize.y - _textSize.y) / 2 ) - _c.getBorderWidth();
				}				
				else {
					return;
				}
				theE.gc.setForeground(fgDisabledColor);
				Rectangle r = _c.getBounds();
				// Only the origin and size of the clip are used, because all four fields of the
				// bounds are overwritten. A control 120x24 gets the clip (0,3,120,24).
				r.y = 3;
				r.x = 0;
				r.width = _controlSize.x;
				r.height = _controlSize.y;
				theE.gc.setClipping(r);   
				// The offsets given by the caller are added to the computed position. Passing true
				// for transparency keeps the control's own background behind the text.
				theE.gc.drawText(_text, _x + offsetX, _y + offsetY, true);
			}
		});
	}
	
	/**
	 * Korrigiere die grauen Farben für schwarze schrift.
	 */
	public static void overrideDisabledColors(final Control aControl) {
		aControl.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent theE) {
				Control _c = ((Control) theE.widget);
				Point _controlSize = _c.getSize();
				String _text;
				int _x;
				int _y;
				if (theE.widget instanceof Text) {
					_text = ((Text) theE.widget).getText();
					// when text is editable, return
					if (((Text) theE.widget).getEditable() && ((Text) theE.widget).getEnabled()) {
						return;
					}
					Point _textSize = theE.gc.stringExtent(_text);
					_x = _c.getBorderWidth() + 2;
					_y = ((_controlSize.y - _textSize.y) / 2 ) - _c.getBorderWidth();
				} else if (theE.widget instanceof Combo) {
					if (_c.getEnabled()) {
						return;
					}
					_text = ((Combo) theE.widget).getText();
					
					Point _textSize = theE.gc.stringExtent(_text);
					_x = _c.getBorderWidth() + 4;
					_y = ((_controlSize.y - _textSize.y) / 2 ) - _c.getBorderWidth();
				} else {
					return;
				}
				
				theE.gc.setForeground(fgDisabledColor);   
				// This variant uses no clipping and no offsets. The position is x = border + 2 for
				// Text and border + 4 for Combo, with y centred as in the other overload.
				theE.gc.drawText(_text, _x, _y, true);
			}
		});
	}
	
	
	
	
	
	
	

	public boolean isChanged() {
		return changed;
	}
	
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public int getDefaultSpan() {
		return defaultSpan;
	}

	public void setDefaultSpan(int defaultSpan) {
		this.defaultSpan = defaultSpan;
	}

	public void refresh() {
		// This re-applies the disabled state to every registered element, for example to widgets
		// added after disableAllWidgets. When the registry is enabled, nothing happens.
		if (enablingRegistry.disabled) {
			enablingRegistry.disableAllElements();
		}
	}

	public boolean isEnabled() {
		return !enablingRegistry.disabled;
	}
	
	
	public Brand[] getBrands() {
		return brands;
	}

	public void setBrands(Brand[] brands) {
		this.brands = brands;
	}

	public void setBrand(Brand brand) {
		// This replaces any earlier brands with a single-element array.
		brands = new Brand[1];
		brands[0] = brand;
	}
	public void resetBrand() {
		brands = null;
	}

	public boolean isLangtext() {
		return langtext;
	}

	public void setLangtext(boolean langtext) {
		this.langtext = langtext;
	}
	
}
