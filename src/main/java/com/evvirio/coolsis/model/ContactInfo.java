/*
 * Data holder for one user's contact and login details, with public fields and no methods. The
 * picture fields and emergencyContact_2 keep their underscore names as they stand, so code reading
 * them must use those exact names.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class ContactInfo {
	public Long userId;
	public String username;
	public String firstName;
	public String middleName;
	public String lastName;
	public String fullName;
	public String workEmail;
	public String personalEmail;
	public String phone;
	public String street;
	public String city;
	public String state;
	public String zipCode;
	public String emergencyContact;
	public String emergencyContact_2;
	public Date contactLastUpdatedDate;
	public Boolean canLogin;
	public Date lastLoginDate;
	public String lastLoginFromIP;
	public String picture_filename;
	public Integer picture_filesize;
	public Date picture_date_created;
	public Long homeLocationId;
}
