/*
 * Builds a new StudentCourseSection from one element and returns it as Object. It holds the code,
 * credits, course and section ids, main flag, teacher, description, grade calculation method code,
 * choice number, enrollment status, active flag, type code and display name.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentCourseSection;

import org.w3c.dom.Element;

public class StudentCourseSectionParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		StudentCourseSection scs = new StudentCourseSection();
		
		scs.code = getStringElement(e, "code");
		
		// credits is the only value in this parser read with the float getter.
		scs.credits = getFloatElement(e, "credits");
		
		scs.courseId = getIntegerElement(e, "courseId");
		
		scs.isMain = getBooleanElement(e, "isMain");
		
		scs.teacher = getStringElement(e, "teacher");
		
		scs.studentCourseSectionId = getIntegerElement(e, "studentCourseSectionId");
		
		scs.description = getStringElement(e, "description");
		
		scs.courseSectionId = getIntegerElement(e, "courseSectionId");
		
		scs.finalGradeCalculationMethodCode = getStringElement(e, "finalGradeCalculationMethodCode");
		
		scs.choiceNo = getIntegerElement(e, "choiceNo");
		
		// enrollmentStatusCode and isActive come from separate keys; the parser does not derive
		// one from the other.
		scs.enrollmentStatusCode = getStringElement(e, "enrollmentStatusCode");
		
		scs.isActive = getBooleanElement(e, "isActive");
		
		scs.typeCode = getStringElement(e, "typeCode");
		
		scs.nameWithGroupsAndTags = getStringElement(e, "nameWithGroupsAndTags");
		
		return scs;
	}
}
