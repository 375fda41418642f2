/*
 * Describes one course section a student is enrolled in: its codes, credits, teacher name,
 * enrolment status and the code of its final grade calculation method. Fields are public and are
 * also exposed through getters and setters that pass values through unchanged. No field is derived
 * from another, so code and nameWithGroupsAndTags, or courseId and courseSectionId, must be set
 * together by the caller.
 */
package com.evvirio.coolsis.model;

/**
 * CoolSIS Data Model: Student's courseSection   
 * */

public class StudentCourseSection {

	
	/*instance variables*/
	public String code;// course class' code
	public Integer courseSectionId;
	/**
	 * Float, so fractional credits such as 0.5 are kept; summing many Float credits can show small
	 * binary rounding errors.
	 */
	public Float   credits;
	public Integer courseId;
	/**
	 * Like isActive, a boxed Boolean: null until set, and unboxing null throws
	 * NullPointerException.
	 */
	public Boolean isMain;
	public String teacher;//teacher's name
	public Integer studentCourseSectionId;
	public String description;
	public String finalGradeCalculationMethodCode;
	public Integer choiceNo;
	public String enrollmentStatusCode;
	public Boolean isActive;
	public String typeCode;
	public String nameWithGroupsAndTags; //full course name
	
	/**
	 * getters&setters
	 **/
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Float getCredits() {
		return credits;
	}
	public void setCredits(Float credits) {
		this.credits = credits;
	}
	public Integer getCourseId() {
		return courseId;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	/**
	 * getIs naming with a Boolean return, so bean tools expose the property as isMain; the same
	 * holds for getIsActive.
	 */
	public Boolean getIsMain() {
		return isMain;
	}
	public void setIsMain(Boolean isMain) {
		this.isMain = isMain;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public Integer getStudentCourseSectionId() {
		return studentCourseSectionId;
	}
	public void setStudentCourseSectionId(Integer studentCourseSectionId) {
		this.studentCourseSectionId = studentCourseSectionId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getCourseSectionId() {
		return courseSectionId;
	}
	public void setCourseSectionId(Integer courseSectionId) {
		this.courseSectionId = courseSectionId;
	}
	public String getFinalGradeCalculationMethodCode() {
		return finalGradeCalculationMethodCode;
	}
	public void setFinalGradeCalculationMethodCode(
			String finalGradeCalculationMethodCode) {
		this.finalGradeCalculationMethodCode = finalGradeCalculationMethodCode;
	}
	public Integer getChoiceNo() {
		return choiceNo;
	}
	public void setChoiceNo(Integer choiceNo) {
		this.choiceNo = choiceNo;
	}
	public String getEnrollmentStatusCode() {
		return enrollmentStatusCode;
	}
	public void setEnrollmentStatusCode(String enrollmentStatusCode) {
		this.enrollmentStatusCode = enrollmentStatusCode;
	}
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getNameWithGroupsAndTags() {
		return nameWithGroupsAndTags;
	}
	public void setNameWithGroupsAndTags(String nameWithGroupsAndTags) {
		this.nameWithGroupsAndTags = nameWithGroupsAndTags;
	}
	
	
	
}
