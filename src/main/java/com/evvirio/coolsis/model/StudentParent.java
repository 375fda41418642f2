/*
 * Joins a student and a parent into one record, adding the relationship, the parent's picture file
 * details and the student's school and grade group. Fields are grouped by the inline comments and
 * are public, with matching getters and setters that copy values in and out unchanged. Ids here
 * are Long, while the other models hold ids as Integer.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

/**
 * CoolSIS Data Model: Student-Parent Relationship
 *  */

public class StudentParent {
	//student info
	public String  academicTermLong;
	public String  student;
	public String  studentNo;
	/**
	 * Long, whereas DiscStatus and other models use Integer; Long.equals(Integer) returns false
	 * even for the same number, so convert with longValue() or intValue() before comparing.
	 */
	public Long    studentId;
	//parent info
	public String parent;
	public Long   parentId;
	public String parentRelation;
	/**
	 * Free-form text; no set of allowed values is enforced here.
	 */
	public String status;
	public String  pictureFileName;
	/**
	 * This class holds only the picture's name, size and creation date, not its bytes.
	 */
	public Integer pictureFileSize;
	public Date    pictureDateCreated;
	//relationship info
	public Long    studentParentId;
	/**
	 * Boxed Boolean: null means unset, and unboxing null in a condition throws
	 * NullPointerException.
	 */
	public Boolean  isDefaultParent;
	public String  description;  
	//school info
	public String  gradeGroup;
	public String  school;
	public Long    primaryId;
	/**
	 * Dates are stored and returned as the same object, so edits through getSchoolLeaveDate or
	 * getPictureDateCreated change this record.
	 */
	public Date    schoolLeaveDate; 
	
	
	/**
	 * getters&setters
	 **/
	public String getAcademicTermLong() {
		return academicTermLong;
	}
	public void setAcademicTermLong(String academicTermLong) {
		this.academicTermLong = academicTermLong;
	}
	
	public String getStudent() {
		return student;
	}
	public void setStudent(String student) {
		this.student = student;
	}
	public String getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public Long getStudentParentId() {
		return studentParentId;
	}
	public void setStudentParentId(Long studentParentId) {
		this.studentParentId = studentParentId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getParentId() {
		return parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public String getParentRelation() {
		return parentRelation;
	}
	public void setParentRelation(String parentRelation) {
		this.parentRelation = parentRelation;
	}
	/**
	 * getIs prefix with a Boolean return, so bean tools name the property isDefaultParent.
	 */
	public Boolean getIsDefaultParent() {
		return isDefaultParent;
	}
	public void setIsDefaultParent(Boolean isDefaultParent) {
		this.isDefaultParent = isDefaultParent;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	public Date getSchoolLeaveDate() {
		return schoolLeaveDate;
	}
	public void setSchoolLeaveDate(Date schoolLeaveDate) {
		this.schoolLeaveDate = schoolLeaveDate;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public Long getPrimaryId() {
		return primaryId;
	}
	public void setPrimaryId(Long primaryId) {
		this.primaryId = primaryId;
	}
	public String getPictureFileName() {
		return pictureFileName;
	}
	public void setPictureFileName(String pictureFileName) {
		this.pictureFileName = pictureFileName;
	}
	public Integer getPictureFileSize() {
		return pictureFileSize;
	}
	public void setPictureFileSize(Integer pictureFileSize) {
		this.pictureFileSize = pictureFileSize;
	}
	public Date getPictureDateCreated() {
		return pictureDateCreated;
	}
	public void setPictureDateCreated(Date pictureDateCreated) {
		this.pictureDateCreated = pictureDateCreated;
	}
	public String getGradeGroup() {
		return gradeGroup;
	}
	public void setGradeGroup(String gradeGroup) {
		this.gradeGroup = gradeGroup;
	}
	
}
