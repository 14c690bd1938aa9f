/*
 * Bundles a parameter type, three button wrappers and three value wrappers so that their current
 * contents can be read as one RangeElement. getValue uses typ to pick the concrete wrapper class
 * for the three value wrappers and which getter to call on them, then passes all six values to
 * RangeElement. Of the IWrapper methods, only setFocus forwards to a held wrapper, and that
 * wrapper is the first button.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.datamodel.RangeElement;
import de.alvozo.common.datamodel.enumtypes.JobParameterTyp;

import java.io.Serializable;

import org.eclipse.swt.widgets.Control;

public class RangeWidgetWrapper implements IWrapper, Serializable {
	
	JobParameterTyp typ;
	ButtonWrapper alle;
	ButtonWrapper einen;
	ButtonWrapper bereich;
	IWrapper exact;
	IWrapper von;
	IWrapper bis;
	
	

	public RangeWidgetWrapper(JobParameterTyp typ, ButtonWrapper alle,
			ButtonWrapper einen, ButtonWrapper bereich, IWrapper exact, IWrapper von, IWrapper bis) {
		super();
		this.typ = typ;
		this.alle = alle;
		this.einen = einen;
		this.bereich = bereich;
		this.exact = exact;
		this.von = von;
		this.bis = bis;
		
	}

	/**
	 * typ chooses the casts: INT and STRING expect TextWrapper (getIntValue versus getValue),
	 * DOUBLE expects FormattedTextWrapper and DATE expects DateChooserWrapper. A value wrapper of
	 * any other class throws ClassCastException. Any other typ, including null, matches no branch,
	 * so the method returns null.
	 */
	public RangeElement getValue() {
		RangeElement element = null;
		
		if(typ == JobParameterTyp.INT)
			element = new RangeElement(typ, alle.getValue(), einen.getValue(), bereich.getValue(), ((TextWrapper) exact).getIntValue(),((TextWrapper) von).getIntValue(),((TextWrapper) bis).getIntValue());
		
		if(typ == JobParameterTyp.STRING)	
		element = new RangeElement(typ, alle.getValue(), einen.getValue(), bereich.getValue(), ((TextWrapper) exact).getValue(),((TextWrapper) von).getValue(),((TextWrapper) bis).getValue());
		
		if(typ == JobParameterTyp.DOUBLE)	
		element = new RangeElement(typ, alle.getValue(), einen.getValue(), bereich.getValue(), ((FormattedTextWrapper) exact).getValue(),((FormattedTextWrapper) von).getValue(),((FormattedTextWrapper) bis).getValue());
		
		if(typ == JobParameterTyp.DATE)	
		element = new RangeElement(typ, alle.getValue(), einen.getValue(), bereich.getValue(), ((DateChooserWrapper) exact).getValue(),((DateChooserWrapper) von).getValue(),((DateChooserWrapper) bis).getValue());
		
		return element;
	}
	
	
	
	public JobParameterTyp getTyp() {
		return typ;
	}

	public ButtonWrapper getAlle() {
		return alle;
	}

	public ButtonWrapper getEinen() {
		return einen;
	}

	public ButtonWrapper getBereich() {
		return bereich;
	}

	public IWrapper getExact() {
		return exact;
	}

	public IWrapper getVon() {
		return von;
	}

	public IWrapper getBis() {
		return bis;
	}

	public void setTyp(JobParameterTyp typ) {
		this.typ = typ;
	}

	public void setAlle(ButtonWrapper alle) {
		this.alle = alle;
	}

	public void setEinen(ButtonWrapper einen) {
		this.einen = einen;
	}

	public void setBereich(ButtonWrapper bereich) {
		this.bereich = bereich;
	}

	public void setExact(IWrapper exact) {
		this.exact = exact;
	}

	public void setVon(IWrapper von) {
		this.von = von;
	}

	public void setBis(IWrapper bis) {
		this.bis = bis;
	}

	@Override
	public Control getControlWidget() {
		return null;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public Object getWidget() {
		return null;
	}

	@Override
	public void setFocus() {
		// Throws NullPointerException if alle is null.
		alle.setFocus();
	}

}
