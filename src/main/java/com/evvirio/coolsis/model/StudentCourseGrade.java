/*
 * Data holder for one course grade, with public fields, two getters and a setter for
 * titleWithAverage. The setter lets a caller replace that text, and the getter then returns the
 * new value.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class StudentCourseGrade {
	public Integer studentCourseGradeId;
	public Integer academicYear;
	public Integer academicTerm;
	public Integer reportingPeriodId;
	public Integer studentId;
	public Integer courseSectionId;
	public Integer average;
	public Boolean isCumulative;
	public Date reportDate;
	public String titleWithAverage;

	public Integer getReportingPeriodId() {
		return reportingPeriodId;
	}
	public String getTitleWithAverage() {
		return titleWithAverage;
	}
	public void setTitleWithAverage(String titleWithAverage) {
		this.titleWithAverage = titleWithAverage;
	}
}
