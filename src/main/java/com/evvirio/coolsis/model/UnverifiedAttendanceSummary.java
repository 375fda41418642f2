/*
 * Data holder for one attendance entry, with public fields and getters that return five of them
 * unchanged. Date, period, course, teacher and workEmail have getters with the same names as
 * Tardy's.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class UnverifiedAttendanceSummary {
	public Integer unverifiedAttendanceId;
	public Integer studentId;
	public Integer defaultParentId;
	public Date attendanceDate;
	public Integer periodNo;
	public String courseName;
	public String teacher;
	public String description;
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
	public String getWorkEmail() {
		return workEmail;
	}
}
