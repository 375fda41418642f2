/*
 * Reads one element into a new StudentCourseGrade and returns it as Object. It carries the grade's
 * id, academic year and term, reporting period, student and course section ids, average,
 * cumulative flag, report date and a titleWithAverage display string.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentCourseGrade;

import org.w3c.dom.Element;

public class StudentCourseGradeParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		StudentCourseGrade courseGrade = new StudentCourseGrade();
		
		courseGrade.studentCourseGradeId = getIntegerElement(e, "studentCourseGradeId");
		courseGrade.academicYear = getIntegerElement(e, "academicYear");
		courseGrade.academicTerm = getIntegerElement(e, "academicTerm");
		courseGrade.reportingPeriodId = getIntegerElement(e, "reportingPeriodId");
		courseGrade.studentId = getIntegerElement(e, "studentId");
		courseGrade.courseSectionId = getIntegerElement(e, "courseSectionId");
		courseGrade.average = getIntegerElement(e, "average");
		courseGrade.isCumulative = getBooleanElement(e, "isCumulative");
		courseGrade.reportDate = getDateElement(e, "reportDate");
		// titleWithAverage is read from its own key and is not built from the average read above.
		courseGrade.titleWithAverage = getStringElement(e, "titleWithAverage");

		return courseGrade;
	}
}
