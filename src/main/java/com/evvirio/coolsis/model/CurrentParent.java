/*
 * Data holder for one parent record with contact fields and message preferences, held in public
 * fields with getters for some of them.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class CurrentParent {
	public Long parentId;
	public String description;
	public String username;
	public Date lastLoginDate;
	public String lastLoginFromIP;
	public String firstName;
	public String middleName;
	public String lastName;
	public String email;
	public String homePhone;
	public String mobilePhone;
	public String workPhone;
	public String street;
	public String city;
	public String state;
	public String zipCode;
	public Date contactLastUpdatedDate;
	public String emergencyContact;
	public String fullName;
	public String status;
	public String parentNo;
	public String mobileDeviceType;
	public String mobileDeviceId;
	public Boolean receivesMessages;
	public Boolean receivesMobileMessages;
	public Boolean receivesTextMessages;
	public Boolean receivesEmails;
	public Boolean receivesMail;

	/**
	 * Getters return the stored reference values unchanged, so each may be null.
	 */
	public String getFullName() {
		return fullName;
	}
	public String getParentNo() {
		return parentNo;
	}
	public String getEmail() {
		return email;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getWorkPhone() {
		return workPhone;
	}
	public String getStreet() {
		return street;
	}
	public String getCity() {
		return city;
	}
	public String getState() {
		return state;
	}
	public String getZipCode() {
		return zipCode;
	}
	/**
	 * These return Boolean, not boolean, so a missing preference stays null and callers must check
	 * it before using it as a condition. receivesTextMessages, receivesEmails and receivesMail
	 * have no getter and are read through the public fields.
	 */
	public Boolean isReceivesMessages() {
		return receivesMessages;
	}
	public Boolean isReceivesMobileMessages() {
		return receivesMobileMessages;
	}
}
