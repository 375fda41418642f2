/*
 * Data holder for one academic year, with public fields and no methods.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class AllAcademicYear {
	public Integer year;
	public String academicYear;
	public String academicYearLong;
	public Boolean isCurrentYear;
	public Date startDate;
	public Date endDate;
}
