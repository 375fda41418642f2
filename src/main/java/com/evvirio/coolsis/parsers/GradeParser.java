/*
 * Builds a Grade from one element in a single pass, one getter call per field, and returns a new
 * object per call as Object. The fields cover the course and teacher, the assignment and its
 * category, the grade itself in several forms, an attached file, the week and reporting period,
 * and a work email.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Grade;

import org.w3c.dom.Element;

public class GradeParser extends ParserBase implements Parser
{
	public Object parse (Element e)
	{
		Grade grade = new Grade();
		
		grade.course = this.getStringElement(e, "course");
		grade.teacher = this.getStringElement(e, "teacher");
		grade.gradeId = this.getIntegerElement(e, "gradeId");
		grade.courseSectionId = this.getIntegerElement(e, "courseSectionId");
		grade.assignmentId = this.getIntegerElement(e, "assignmentId");
		grade.isAnnounced = this.getBooleanElement(e, "isAnnounced");
		grade.courseId = this.getIntegerElement(e, "courseId");
		grade.staffMemberId = this.getIntegerElement(e, "staffMemberId");
		// Both percentage fields go through the integer getter rather than getFloatElement, as
		// weight and maxPoints do below.
		grade.lateAssignmentTakeOffPercentage = this.getIntegerElement(e, "lateAssignmentTakeOffPercentage");
		grade.perfectAssignmentExtraPointsPercentage = this.getIntegerElement(e, "perfectAssignmentExtraPointsPercentage");
		grade.assignmentCategoryId = this.getIntegerElement(e, "assignmentCategoryId");
		grade.titleShort = this.getStringElement(e, "titleShort");
		grade.title = this.getStringElement(e, "title");
		grade.assignmentDescription = this.getStringElement(e, "assignmentDescription");
		grade.weight = this.getIntegerElement(e, "weight");
		grade.announcementDate = this.getDateElement(e, "announcementDate");
		grade.assignmentDate = this.getDateElement(e, "assignmentDate");
		grade.gradeTypeCode = this.getStringElement(e, "gradeTypeCode");
		grade.maxPoints = getIntegerElement(e, "maxPoints");
		grade.category = this.getStringElement(e, "category");
		grade.status = this.getStringElement(e, "status");
		// The grade is carried in several parallel forms: a boolean gradePlusMinus, a string
		// gradeCheckPlusMinus, a float gradeNumeric, a letter, display text and an integer
		// gradeScaled. All of them are read, and none is derived from another here.
		grade.gradePlusMinus = this.getBooleanElement(e, "gradePlusMinus");
		grade.gradeCheckPlusMinus = this.getStringElement(e, "gradeCheckPlusMinus");
		grade.gradeNumeric = this.getFloatElement(e, "gradeNumeric");
		grade.gradeLetter = this.getStringElement(e, "gradeLetter");
		grade.displayText = this.getStringElement(e, "displayText");
		grade.gradeScaled = this.getIntegerElement(e,"gradeScaled");
		grade.description = this.getStringElement(e,"description");
		// These file keys are the same ones FileParser reads, so an attachment arrives flattened
		// into the grade rather than as a separate File object.
		grade.fileId = this.getIntegerElement(e, "fileId");
		grade.parentFolderId = this.getIntegerElement(e, "parentFolderId");
		grade.data_filename = this.getStringElement(e, "data_filename");
		grade.data_filesize = this.getIntegerElement(e, "data_filesize");
		grade.data_date_created = this.getDateElement(e, "data_date_created");
		grade.weekNo = this.getIntegerElement(e, "weekNo");
		// duration is kept as text and is not converted to a number or a time span.
		grade.duration = this.getStringElement(e, "duration");
		grade.reportingPeriodId = this.getIntegerElement(e, "reportingPeriodId");
		grade.reportingPeriod = this.getStringElement(e, "reportingPeriod");
		grade.workEmail = this.getStringElement(e, "workEmail");
		
		return grade;
	}
}
