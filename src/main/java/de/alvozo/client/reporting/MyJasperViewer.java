/*
 * Extends JasperViewer only by setting Swing's look and feel to the platform default in its
 * constructor; a failure there is printed and otherwise ignored.
 */
package de.alvozo.client.reporting;

import javax.swing.UIManager;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class MyJasperViewer extends JasperViewer {

	private static final long serialVersionUID = 1L;

	public MyJasperViewer(JasperPrint jasperPrint) {
		super(jasperPrint);
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
