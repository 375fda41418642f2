/*
 * Data holder for one attendance record, with public fields, getters that return them unchanged,
 * and two helpers that split timeRange into a date part and a time part.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class VerifiedAttendance {
	public Integer verifiedAttendanceId;
	public String description;
	public Integer studentId;
	public Date fromDate;
	public Date toDate;
	public Boolean isAllDay;
	public Date fromTime;
	public Date toTime;
	public String timeRange;
	public Integer status;
	public String inputTypeCode;
	public Integer verifiedStaffMemberId;
	public String verifiedStaffMember;
	public String verifiedReasonCode;
	public Date verifiedDate;
	public String verifiedWith;
	public String verifiedType;

	public Integer getStatus() {
		return status;
	}
	public String getTimeRange() {
		return timeRange;
	}
	public String getVerifiedReasonCode() {
		return verifiedReasonCode;
	}
	public String getDescription() {
		return description;
	}
	public String getVerifiedWith() {
		return verifiedWith;
	}
	public String getVerifiedType() {
		return verifiedType;
	}
	public String getVerifiedStaffMember() {
		return verifiedStaffMember;
	}
	public Date getVerifiedDate() {
		return verifiedDate;
	}
	// timeRange is "<date> <time range>", e.g. "09/14/2026 08:00 AM - 09:30 AM".
	public String getTimeFromTimeRange() {
		// Takes everything after the first space, so "A B C" gives "B C". A value with no space
		// gives indexOf -1, and adding 1 returns the whole string.
		return timeRange == null ? null : timeRange.substring(timeRange.indexOf(' ') + 1);
	}
	/**
	 * Splits once at the first space and keeps the first part, so "A B C" gives "A" and a value
	 * with no space comes back whole. Both helpers return null when timeRange is null.
	 */
	public String getDateFromTimeRange() {
		return timeRange == null ? null : timeRange.split(" ", 2)[0];
	}
}
