/*
 * Data holder for one academic term, with public fields that callers set and read directly. The
 * four getters return their fields unchanged, so a boxed value may be null and must be checked
 * before unboxing.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class AcademicTerm {
	public Integer academicTermId;
	public String description;
	public Integer year;
	public Integer term;
	public String academicYear;
	public String academicYearLong;
	public String academicTerm;
	public String academicTermLong;
	public Boolean isCurrentTerm;
	public Date startDate;
	public Date endDate;
	public Integer numberOfPeriods;
	public Boolean useAnnualBehaviorModule;
	public Boolean isCourseSystemActive;
	public Integer gradeCheckValue;
	public Integer gradeCheckMinusValue;
	public Boolean useCumulativeAverages;

	public Boolean getUseCumulativeAverages() {
		return useCumulativeAverages;
	}
	public String getAcademicTermLong() {
		return academicTermLong;
	}
	public Integer getTerm() {
		return term;
	}
	public Integer getYear() {
		return year;
	}
}
