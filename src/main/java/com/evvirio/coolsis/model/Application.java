/*
 * Data holder for one application, with public fields and no methods. It covers the applicant's
 * details together with parent name, contact and address fields, and every field is a boxed or
 * reference type, so any of them may be null.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class Application {
	public Integer applicationId;
	public String description;
	public Date applicationDate;
	public String status;
	public Date statusChangedDate;
	public Integer studentId;
	public String parentRelation;
	public Integer appliedAcademicYear;
	public String appliedGradeLevel;
	public String currentSchool;
	public String firstName;
	public String middleName;
	public String lastName;
	public String gender;
	public Date dateOfBirth;
	public String medicalNeeds;
	public String fullName;
	public String studentStatus;
	public String parentFirstName;
	public String parentMiddleName;
	public String parentLastName;
	public String parentFullName;
	public String email;
	public String homePhone;
	public String mobilePhone;
	public String workPhone;
	public String street;
	public String city;
	public String state;
	public String zipCode;
}
