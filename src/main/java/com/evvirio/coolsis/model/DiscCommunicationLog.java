/*
 * Data holder for one communication log entry, with public fields and getters that return them
 * unchanged. The staff member, names and grade fields are plain strings rather than ids of other
 * models.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class DiscCommunicationLog {
	public Integer communicationLogId;
	public Date date;
	public String typeCode;
	public String whom;
	public String description;
	public String staffMember;
	public String firstName;
	public String middleName;
	public String lastName;
	public String fullName;
	public String gradeLevel;
	public String gradeGroup;

	public String getTypeCode() {
		return typeCode;
	}
	public Date getDate() {
		return date;
	}
	public String getWhom() {
		return whom;
	}
	public String getStaffMember() {
		return staffMember;
	}
	public String getDescription() {
		return description;
	}
	public Integer getCommunicationLogId() {
		return communicationLogId;
	}
}
