/*
 * Data holder for one student record, with public fields and getters that return them unchanged.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class CurrentStudent {
	public Long studentId;
	public String description;
	public Integer applicationId;
	public Long studentNo;
	public String status;
	public String schoolEnterGrade;
	public Date schoolEnterDate;
	public Date schoolLeaveDate;
	public Integer defaultParentId;
	public String username;
	public Date lastLoginDate;
	public String lastLoginFromIP;
	public String firstName;
	public String middleName;
	public String lastName;
	public String pictureFilename;
	public Integer pictureFilesize;
	public Date pictureDateCreated;
	public String gender;
	public Date dateOfBirth;
	public String gradeLevel;
	public String groupCode;
	public String fullName;
	public String email;
	public String gradeGroup;

	public String getFullName() {
		return fullName;
	}
	public String getEmail() {
		return email;
	}
	public Long getStudentNo() {
		return studentNo;
	}
	public String getGradeGroup() {
		return gradeGroup;
	}
	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	/**
	 * Returns the pictureFilename field, although the getter name is capitalized differently.
	 */
	public String getPictureFileName() {
		return pictureFilename;
	}
	/**
	 * Unboxes studentId to a primitive long, so it throws NullPointerException when studentId is
	 * null; the other getters return boxed values as stored.
	 */
	public long getStudentId() {
		return studentId;
	}
	public Date getPictureDateCreated() {
		return pictureDateCreated;
	}
}
