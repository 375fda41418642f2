/*
 * Maps one element onto a new StudentCategoryGrade. It holds the category grade's own id, the
 * reporting period and course section it belongs to, the cumulative and extra flags, the category
 * and its average, the grade text and weight, and the course and staff ids.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentCategoryGrade;

import org.w3c.dom.Element;

public class StudentCategoryGradeParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		StudentCategoryGrade categoryGrade = new StudentCategoryGrade();
		
		categoryGrade.studentCategoryGradeId = getIntegerElement(e, "studentCategoryGradeId");
		categoryGrade.reportingPeriodId = getIntegerElement(e, "reportingPeriodId");
		categoryGrade.courseSectionId = getIntegerElement(e, "courseSectionId");
		categoryGrade.isCumulative = getBooleanElement(e, "isCumulative");
		categoryGrade.assignmentCategoryId = getIntegerElement(e, "assignmentCategoryId");
		// average is read with the integer getter while grade stays text, so both forms are kept
		// side by side.
		categoryGrade.average = getIntegerElement(e, "average");
		categoryGrade.category = getStringElement(e, "category");
		categoryGrade.grade = getStringElement(e, "grade");
		categoryGrade.weight = getIntegerElement(e, "weight");
		categoryGrade.isExtra = getBooleanElement(e, "isExtra");
		categoryGrade.courseId = getIntegerElement(e, "courseId");
		categoryGrade.staffMemberId = getIntegerElement(e, "staffMemberId");

		return categoryGrade;
	}
}
