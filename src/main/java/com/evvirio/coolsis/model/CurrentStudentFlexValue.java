/*
 * Data holder for one flex field value and the student it belongs to, with public fields and no
 * methods. The value is held in several typed fields beside valueType and displayValue, and the
 * class does no conversion between them, so each is read as stored. studentId is a String here
 * while studentNo is an Integer, so comparing them with other models' Long or Integer ids needs a
 * conversion.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class CurrentStudentFlexValue {
	public Integer flexFieldValueId;
	public String flexFieldId;
	public Integer entityId;
	public String entityName;
	public String status;
	public Date expirationDate;
	public Date reminderStartDate;
	public Integer remindDaysBefore;
	public Boolean remindAdmin;
	public Boolean remindUser;
	public Date firstWarningDate;
	public Date lastWarningDate;
	public Integer valueInt;
	public Float valueFloat;
	public String valueText;
	public Date valueDateTime;
	public Date valueDate;
	public Boolean valueBoolean;
	public Integer dataFolderId;
	public Boolean hasDataFiles;
	public String notes;
	public String entityTypeCode;
	public String title;
	public String valueType;
	public String displayValue;
	public String requirementTypeCode;
	public Integer criticalItemWarningDays;
	public Boolean isUploadRequired;
	public String userAccessLevelCode;
	public String adminAccessLevelCode;
	public String studentId;
	public String studentStatus;
	public String firstName;
	public String middleName;
	public String lastName;
	public Integer studentNo;
	public String gradeLevel;
	public String gradeGroup;
	public Date dateOfBirth;
	public String gender;
	public String tags;
	public Boolean isEntityActive;
}
