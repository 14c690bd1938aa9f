/*
 * Holds a static logger and an empty constructor, with no further behavior.
 */
package de.alvozo.client.reporting;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DruckenWorker  {
	
	private static Log log = LogFactory.getLog(DruckenWorker.class);
	
	
	public DruckenWorker() {
	}

}
