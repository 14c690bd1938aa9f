/*
 * Three report outputs behind one interface: display and save report success as boolean, while
 * printing signals failure by throwing.
 */
package de.alvozo.client.reporting;

import de.alvozo.common.datamodel.batch.ReportSpec;

public interface IReportClientFacade {

	public boolean runOnlineJdbcReport(ReportSpec reportSpec);
	
	public boolean saveReport(ReportSpec reportSpec);
	
	public void print(ReportSpec reportSpec) throws Exception;
}
