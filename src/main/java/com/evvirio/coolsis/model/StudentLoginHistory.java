/*
 * Data holder for one student login record, with public fields and getters that return three of
 * them unchanged.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class StudentLoginHistory {
	public Integer studentLoginHistoryId;
	public Integer studentId;
	public Date loginDate;
	public String loginFromIP;
	public String clientTypeCode;

	public String getClientTypeCode() {
		return clientTypeCode;
	}
	public Date getLoginDate() {
		return loginDate;
	}
	public String getLoginFromIP() {
		return loginFromIP;
	}
}
