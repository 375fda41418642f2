/*
 * Builds a new StudentClass from one element describing a class meeting. It holds the meeting's
 * id, course section, room, day of week and period number, teacher and type, enrollment and
 * averaging flags, display name, and start and end times.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentClass;

import org.w3c.dom.Element;

public class StudentClassParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		StudentClass sc = new StudentClass();
		
		sc.classId = getIntegerElement(e, "classId");
		sc.description = getStringElement(e, "description");
		sc.courseSectionId = getIntegerElement(e, "courseSectionId");
		sc.roomId = getIntegerElement(e, "roomId");
		// dayOfWeek and periodNo are copied as plain integers; their numbering is not checked
		// here.
		sc.dayOfWeek = getIntegerElement(e, "dayOfWeek");
		sc.periodNo = getIntegerElement(e, "periodNo");
		sc.teacher = getStringElement(e, "teacher");
		sc.typeCode = getStringElement(e, "typeCode");
		sc.staffMemberId = getIntegerElement(e, "staffMemberId");
		sc.requiresEnrollment = getBooleanElement(e, "requiresEnrollment");
		sc.room = getStringElement(e, "room");
		sc.nameWithGroupsAndTags = getStringElement(e, "nameWithGroupsAndTags");
		sc.useCumulativeAverages = getBooleanElement(e, "useCumulativeAverages");
		// startTime and endTime go through the string getter rather than getDateElement, so they
		// stay unparsed text.
		sc.startTime = getStringElement(e, "startTime");
		sc.endTime = getStringElement(e, "endTime");

		return sc;
	}
}
