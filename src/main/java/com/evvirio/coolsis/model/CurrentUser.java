/*
 * Holder for a user's id, names, location, location id and user type. The values sit in private
 * fields, and each setter stores the value it is given as is.
 */
package com.evvirio.coolsis.model;

public class CurrentUser {
	private Integer userId;
	private String firstName;
	private String lastName;
	private String location;
	private String userType;
	private Integer locationId;

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
	}
}
