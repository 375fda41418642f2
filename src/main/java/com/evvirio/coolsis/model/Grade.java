/*
 * Carries one assignment grade together with the assignment, teacher, course, reporting period and
 * attached-file details shown alongside it. Every field is public and also has a plain getter and
 * setter, so callers can read or write either way, and neither path checks or converts anything.
 * All values are boxed wrappers, Strings, Dates or a byte array, so each starts as null and stays
 * null until something assigns it. No method depends on another, so setters can be called in any
 * order.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

/**
 * CoolSIS Data Model: Grade  
 * */
public class Grade {

	/*Instance Variables*/
	public Integer gradeId;
	public Integer courseSectionId;
	
	public Integer assignmentId;//assignment id
	public Integer assignmentCategoryId; 
	public String 	category; //assignment category title
	/**
	 * Boxed Boolean with three states: true, false, or null when not set; testing it directly in
	 * an if throws NullPointerException on null.
	 */
	public Boolean isAnnounced;
	/**
	 * The Date objects are stored and returned by reference, so changing one obtained from
	 * getAssignmentDate or getAnnouncementDate also changes what this object holds.
	 */
	public Date 	assignmentDate;
	public Date 	announcementDate;
	
	public String  titleShort; //assignment title
	public String  title; //assignment title
	public String  assignmentDescription;
	/**
	 * Boxed like every numeric field here; arithmetic on weight, maxPoints or gradeScaled must
	 * check for null first, since auto-unboxing null throws NullPointerException.
	 */
	public Integer weight;//assignment weight
	public String  gradeTypeCode;
	/**
	 * Nothing ties gradeScaled to maxPoints, so a score above maxPoints is stored exactly as
	 * given.
	 */
	public Integer maxPoints;//max score
	

	
	public String  status;
	public Integer gradeScaled; //original score
	public String 	gradeLetter;
	/**
	 * Float, unlike the Integer gradeScaled, so a value such as 87.5 keeps its fraction here,
	 * while gradeScaled holds whole numbers only.
	 */
	public Float 	gradeNumeric;
	public Boolean  gradePlusMinus;
	public String   gradeCheckPlusMinus;
	
	
	/**
	 * Stored as whole numbers, so a fractional percentage cannot be represented.
	 */
	public Integer  perfectAssignmentExtraPointsPercentage;
	public Integer lateAssignmentTakeOffPercentage;
	
	/**
	 * staffMemberId and teacher, like courseId and course, are separate fields with no link
	 * between them in this class, so each pair must be filled together to stay consistent.
	 */
	public Integer staffMemberId;
	public String teacher;
	public Integer courseId;
	public String  course ; // course class code;
	
	public String displayText;
	//file info
	public String description;
	public String duration;
	public Integer weekNo;
	public Integer fileId; 
	public Integer parentFolderId;// id of original folder the file belong to	
	public String  data_filename; //original data file name
	public Integer data_filesize;
	public Date    data_date_created;
	/**
	 * The byte array is kept and handed back as the same reference by setData and getData, so
	 * editing the returned array changes this object's content; data_filesize is a separate field
	 * and is not derived from data.length.
	 */
	public byte[]  data;
	
	/**
	 * The numeric id and the text in reportingPeriod are set independently, so they can disagree
	 * unless the caller fills both from one source.
	 */
	public Integer reportingPeriodId;
	public String reportingPeriod;
	
	public String  workEmail;
	
	public Integer getCourseSectionId() {
		return courseSectionId;
	}
	/**
	 * The parameter's spelling differs from the field's, but this.courseSectionId still assigns
	 * the field.
	 */
	public void setCourseSectionId(Integer coursesectionId) {
		this.courseSectionId = coursesectionId;
	}
	public Integer getAssignmentId() {
		return assignmentId;
	}
	public void setAssignmentId(Integer assignmentId) {
		this.assignmentId = assignmentId;
	}
	/**
	 * Named getIsAnnounced and returning Boolean, so bean tools see a property called isAnnounced;
	 * an isAnnounced() accessor would be recognised only for a primitive boolean.
	 */
	public Boolean getIsAnnounced() {
		return isAnnounced;
	}
	public void setIsAnnounced(Boolean isAnnounced) {
		this.isAnnounced = isAnnounced;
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
	
	public Integer getLateAssignmentTakeOffPercentage() {
		return lateAssignmentTakeOffPercentage;
	}
	public void setLateAssignmentTakeOffPercentage(
			Integer lateAssignmentTakeOffPercentage) {
		this.lateAssignmentTakeOffPercentage = lateAssignmentTakeOffPercentage;
	}
	public Integer getPerfectAssignmentExtraPointsPercentage() {
		return perfectAssignmentExtraPointsPercentage;
	}
	public void setPerfectAssignmentExtraPointsPercentage(
			Integer perfectAssignmentExtraPointsPercentage) {
		this.perfectAssignmentExtraPointsPercentage = perfectAssignmentExtraPointsPercentage;
	}
	public Integer getAssignmentCategoryId() {
		return assignmentCategoryId;
	}
	public void setAssignmentCategoryId(Integer assignmentCategoryId) {
		this.assignmentCategoryId = assignmentCategoryId;
	}
	public String getTitleShort() {
		return titleShort;
	}
	public void setTitleShort(String titleShort) {
		this.titleShort = titleShort;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAssignmentDescription() {
		return assignmentDescription;
	}
	public void setAssignmentDescription(String assignmentDescription) {
		this.assignmentDescription = assignmentDescription;
	}
	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public Date getAnnouncementDate() {
		return announcementDate;
	}
	public void setAnnouncementDate(Date announcementDate) {
		this.announcementDate = announcementDate;
	}
	public Date getAssignmentDate() {
		return assignmentDate;
	}
	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}
	
	public String getGradeTypeCode() {
		return gradeTypeCode;
	}
	public void setGradeTypeCode(String gradeTypeCode) {
		this.gradeTypeCode = gradeTypeCode;
	}
	public Integer getMaxPoints() {
		return maxPoints;
	}
	public void setMaxPoints(Integer maxPoints) {
		this.maxPoints = maxPoints;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public Boolean getGradePlusMinus() {
		return gradePlusMinus;
	}
	public void setGradePlusMinus(Boolean gradePlusMinus) {
		this.gradePlusMinus = gradePlusMinus;
	}
	
	public String getGradeCheckPlusMinus() {
		return gradeCheckPlusMinus;
	}
	public void setGradeCheckPlusMinus(String gradeCheckPlusMinus) {
		this.gradeCheckPlusMinus = gradeCheckPlusMinus;
	}
	public Float getGradeNumeric() {
		return gradeNumeric;
	}
	public void setGradeNumeric(Float gradeNumeric) {
		this.gradeNumeric = gradeNumeric;
	}
	public String getGradeLetter() {
		return gradeLetter;
	}
	public void setGradeLetter(String gradeLetter) {
		this.gradeLetter = gradeLetter;
	}
	public String getDisplayText() {
		return displayText;
	}
	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
	public Integer getGradeScaled() {
		return gradeScaled;
	}
	public void setGradeScaled(Integer gradeScaled) {
		this.gradeScaled = gradeScaled;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Integer getFileId() {
		return fileId;
	}
	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}
	public Integer getParentFolderId() {
		return parentFolderId;
	}
	public void setParentFolderId(Integer parentFolderId) {
		this.parentFolderId = parentFolderId;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * The underscore names carry into the accessors, so the bean property names here are
	 * data_filename, data_filesize and data_date_created.
	 */
	public String getData_filename() {
		return data_filename;
	}
	public void setData_filename(String data_filename) {
		this.data_filename = data_filename;
	}
	public Integer getData_filesize() {
		return data_filesize;
	}
	public void setData_filesize(Integer data_filesize) {
		this.data_filesize = data_filesize;
	}
	public Date getData_date_created() {
		return data_date_created;
	}
	public void setData_date_created(Date data_date_created) {
		this.data_date_created = data_date_created;
	}
	public Integer getWeekNo() {
		return weekNo;
	}
	public void setWeekNo(Integer weekNo) {
		this.weekNo = weekNo;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public Integer getGradeId() {
		return gradeId;
	}
	public void setGradeId(Integer gradeId) {
		this.gradeId = gradeId;
	}
	public String getCourse() {
		return course;
	}
	public void setCourse(String course) {
		this.course = course;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public Integer getReportingPeriodId() {
		return reportingPeriodId;
	}
	public void setReportingPeriodId(Integer reportingPeriodId) {
		this.reportingPeriodId = reportingPeriodId;
	}
	public String getReportingPeriod() {
		return reportingPeriod;
	}
	public void setReportingPeriod(String reportingPeriod) {
		this.reportingPeriod = reportingPeriod;
	}
	public String getWorkEmail() {
		return workEmail;
	}
	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}
	
	
	
}
