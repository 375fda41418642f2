/*
 * Data holder for one attendance record, with public fields and getters; getType returns typeCode
 * under a shorter name.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class Tardy {
	public Integer rawAttendanceId;
	public String description;
	public Date attendanceDate;
	public Integer periodNo;
	public Integer studentId;
	public Integer status;
	public String courseName;
	public String typeCode;
	public String teacher;
	public String workEmail;

	public Date getAttendanceDate() {
		return attendanceDate;
	}
	public Integer getPeriodNo() {
		return periodNo;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getTeacher() {
		return teacher;
	}
	public Integer getStatus() {
		return status;
	}
	public String getType() {
		return typeCode;
	}
	public String getWorkEmail() {
		return workEmail;
	}

	/**
	 * Joins the fields using Date's default text and Java's "null" for missing values, so periodNo
	 * 3, courseName Algebra and a null teacher give "<date> period 3 Algebra (null)".
	 */
	@Override
	public String toString() {
		return attendanceDate + " period " + periodNo + " " + courseName + " (" + teacher + ")";
	}
}
