/*
 * Holder for one location's name, prefix, address and contact details. The fields are private, are
 * set through setters and are read through getters that return them as stored.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class Location {
	private Integer locationId;
	private String name;
	private String prefix;
	private Boolean isDistrict;
	private String street;
	private String city;
	private String state;
	/**
	 * The field and its accessors use the lowercase spelling zipcode, unlike zipCode in the other
	 * models, so code copying between them must map the name.
	 */
	private String zipcode;
	private String phone;
	private String fax;
	private String website;
	private String email;
	private String timeZoneId;
	private String logoFileName;
	private Integer logoFileSize;
	private Date logoDateCreated;

	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	/**
	 * The setter keeps the field's is-prefix, giving setIsDistrict rather than setDistrict.
	 */
	public void setIsDistrict(Boolean isDistrict) {
		this.isDistrict = isDistrict;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}
	public void setLogoFileName(String logoFileName) {
		this.logoFileName = logoFileName;
	}
	public void setLogoFileSize(Integer logoFileSize) {
		this.logoFileSize = logoFileSize;
	}
	/**
	 * The Date is stored by reference, and java.util.Date is mutable, so a caller that later
	 * changes the Date it passed also changes this location's value.
	 */
	public void setLogoDateCreated(Date logoDateCreated) {
		this.logoDateCreated = logoDateCreated;
	}

	/**
	 * No constructor sets defaults, so each getter returns null until its setter has run.
	 */
	public String getName() {
		return name;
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
	public String getZipcode() {
		return zipcode;
	}
	public String getPhone() {
		return phone;
	}
	public String getFax() {
		return fax;
	}
	public String getWebsite() {
		return website;
	}
	public String getEmail() {
		return email;
	}
	public String getPrefix() {
		return prefix;
	}
}
