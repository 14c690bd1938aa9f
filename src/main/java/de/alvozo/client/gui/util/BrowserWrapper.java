package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.core.Verschluesselung;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Wrapper fuer einen Browser, der URLs oder direkten Inhalt darstellt
 * und verschluesselte HTML-Dateien entschluesseln kann.
 *
 */
public class BrowserWrapper implements IWrapper<Browser> {

	/** Logger. */
	private static Log log = LogFactory.getLog(BrowserWrapper.class);

	protected String id;
	protected boolean emptyAllowed = true;
	protected Browser widget;
	protected String value;
	protected boolean active = true;
	protected Font defaultFont = null;
	protected Verschluesselung verschuesselung;

	/**
	 * This builds an inactive wrapper with no widget and no decryption. Every widget-guarded
	 * method then does nothing.
	 */
	public BrowserWrapper() {
		widget = null;
		active = false;
	}

	public BrowserWrapper(Brand[] brands, Composite parent, int style) {
		// The browser and decryption exist only if the application has one of the given brands.
		// Otherwise the wrapper stays inactive with a null widget.
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = new Browser(parent, SWT.NONE);
			widget.setFont(GlobalData.getInstance().getDefaultFont());
			log.debug("Verschluesselung initialisieren - vorher");
			this.verschuesselung = new Verschluesselung();
			log.debug("Verschluesselung initialisieren - nachher");
		} else {
			widget = null;
			active = false;
		}
	}

	/**
	 * Drucke das Dokument.
	 */
	public void print() {
		widget.execute("javascript:window.print();");
	}

	/**
	 * Wenn der String mit URL: beginnt, so ist es eine URL.
	 * Ansonsten ist es direkt der Inhalt.
	 * @param s der String
	 */
	public void setUrlOrValue(String s) {
		//We have to check if widget is set, since it may be disabled/not visible. 
		if (widget != null) {
			s = Util.NotNull(s);

			// "URL:" is 4 characters, so substring(4) gives the rest. For example,
			// "URL:texte/a.html" becomes "texte/a.html".
			if (s.startsWith("URL:")) {
				String currentDir = System.getProperty("user.dir");
				System.out.println("User.dir=" + currentDir);
				String url = s.substring(4);
				setUrl(url);
			} else {
				String currentDir = System.getProperty("user.dir");
				System.out.println("User.dir=" + currentDir);
				widget.setText(s);
			}
		}
	}

	/**
	 * Setzte eine URL oder entschluessele den Text und stelle ihn direkt dar.
	 * @param url die URL
	 */
	private void setUrl(String url) {
		// Only names ending in "html" are checked on disk; anything else goes straight to the
		// browser.
		if (url.endsWith("html")) {
			try {
				File f;
				f = new File(url);
				if (f.exists() && f.isFile()) {
					widget.setUrl(url);
					return;
				}

				// verschluesselte Variante der Datei mit Endung "c"
				f = new File(url + "c");
				if (f.exists() && f.isFile()) {
					String currentDir = System.getProperty("user.dir");

					// The base tag makes relative links in the decrypted page resolve under the
					// working directory's "texte" folder. If there is no "<head>", the text is
					// shown without it.
					final String baseTag = "<base href='file://" + currentDir + "/texte/' >";
					String s = verschuesselung.entschluessel(url + "c");
					s = s.replace("<head>", "<head>" + baseTag);
					widget.setText(s);
				}
			} catch (Exception e) {
				widget.setText("URL nicht gefunden: " + url);
			}
		} else {
			widget.setUrl(url);
		}

	}

	public String getValue() {
		// Without a widget, this returns the last value read, which is null if none was read.
		if (widget != null) {
			value = widget.getText();
		}
		return value;
	}

	@Override
	public Control getControlWidget() {
		return widget;
	}

	public void setToolTipBrowser(String text) {
		if (widget != null) {
			widget.setToolTipText(text);
		}
	}

	@Override
	public Browser getWidget() {
		return widget;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isEmptyAllowed() {
		return emptyAllowed;
	}

	public void setEmptyAllowed(boolean emptyAllowed) {
		this.emptyAllowed = emptyAllowed;
	}

	@Override
	public void setFocus() {
		if (widget != null) {
			widget.setFocus();
		}
	}


	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}	

}
