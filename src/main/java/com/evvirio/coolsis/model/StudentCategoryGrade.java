/*
 * Holds the average score for one assignment category in a course section and reporting period,
 * with the category's weight and flags marking it cumulative or extra. Fields are public and are
 * also reached through getters and setters that store and return values unchanged. Nothing is
 * computed here: average and grade are filled in by whoever builds the object.
 */
package com.evvirio.coolsis.model;

/**
 * CoolSIS Data Model: Student season's categories average score
 * */
public class StudentCategoryGrade {
	
	/*instance variables*/
	public Integer studentCategoryGradeId;
	public Integer reportingPeriodId;
	public Integer courseSectionId;
	/**
	 * Boxed Boolean, as is isExtra, so null means not set; unboxing either in a condition throws
	 * NullPointerException when null.
	 */
	public Boolean isCumulative;
	public Integer assignmentCategoryId;
	public Integer weight;
	public Boolean isExtra;
	
	public String category;
	public Integer courseId;
	public Integer staffMemberId;
	/**
	 * Integer, so it holds whole numbers only; average and the text in grade are set separately
	 * and are not kept in step.
	 */
	public Integer average;
	
	public String grade;
	
	public Integer getStudentCategoryGradeId() {
		return studentCategoryGradeId;
	}
	public void setStudentCategoryGradeId(Integer studentCategoryGradeId) {
		this.studentCategoryGradeId = studentCategoryGradeId;
	}
	public Integer getReportingPeriodId() {
		return reportingPeriodId;
	}
	public void setReportingPeriodId(Integer reportingPeriodId) {
		this.reportingPeriodId = reportingPeriodId;
	}
	public Integer getCourseSectionId() {
		return courseSectionId;
	}
	public void setCourseSectionId(Integer courseSectionId) {
		this.courseSectionId = courseSectionId;
	}
	public Boolean getIsCumulative() {
		return isCumulative;
	}
	public void setIsCumulative(Boolean isCumulative) {
		this.isCumulative = isCumulative;
	}
	public Integer getAssignmentCategoryId() {
		return assignmentCategoryId;
	}
	public void setAssignmentCategoryId(Integer assignmentCategoryId) {
		this.assignmentCategoryId = assignmentCategoryId;
	}
	public Integer getAverage() {
		return average;
	}
	public void setAverage(Integer average) {
		this.average = average;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public Boolean getIsExtra() {
		return isExtra;
	}
	public void setIsExtra(Boolean isExtra) {
		this.isExtra = isExtra;
	}
	public Integer getCourseId() {
		return courseId;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	public Integer getStaffMemberId() {
		return staffMemberId;
	}
	public void setStaffMemberId(Integer staffMemberId) {
		this.staffMemberId = staffMemberId;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	

}
