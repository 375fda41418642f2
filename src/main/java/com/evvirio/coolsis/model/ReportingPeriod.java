/*
 * Data holder for one reporting period, with public fields and no methods.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class ReportingPeriod {
	public Integer reportingPeriodId;
	public String description;
	public Integer academicYear;
	public Integer academicTerm;
	public String title;
	public Date reportDate;
	public Boolean isLocked;
	public Float weight;
	public String reportName;
}
