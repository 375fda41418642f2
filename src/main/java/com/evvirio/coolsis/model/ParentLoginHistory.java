/*
 * Records one login by a parent: which parent, when, from what IP string and with which client
 * type code. Fields are public and mirrored by plain getters and setters, so either can be used;
 * nothing is validated.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

/**
 * CoolSIS Data Model: Parent Login History
 * */
public class ParentLoginHistory {
	//Instance variables
	public Integer parentLoginHistoryId;
	public Integer parentId;
	/**
	 * Date is held by reference, so changes made through the returned object are seen here too.
	 */
	public Date loginDate;
	public String loginFromIP;
	public String clientTypeCode;
	
	//getters&setters
	public Integer getParentLoginHistoryId() {
		return parentLoginHistoryId;
	}

	public void setParentLoginHistoryId(Integer parentLoginHistoryId) {
		this.parentLoginHistoryId = parentLoginHistoryId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Date getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}

	public String getLoginFromIP() {
		return loginFromIP;
	}

	public void setLoginFromIP(String loginFromIP) {
		this.loginFromIP = loginFromIP;
	}

	public String getClientTypeCode() {
		return clientTypeCode;
	}

	public void setClientTypeCode(String clientTypeCode) {
		this.clientTypeCode = clientTypeCode;
	}

}
