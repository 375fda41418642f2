/*
 * Turns one unverified-attendance element into an UnverifiedAttendanceSummary by reading each tag
 * with the matching typed helper from ParserBase. The parser holds no state of its own.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.UnverifiedAttendanceSummary;

import org.w3c.dom.Element;

public class UnverifiedAttendanceSummaryParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        UnverifiedAttendanceSummary model = new UnverifiedAttendanceSummary();
        model.unverifiedAttendanceId = getIntegerElement(element, "unverifiedAttendanceId");
        model.studentId = getIntegerElement(element, "studentId");
        // The student's default parent id sits next to the student id, and both are read as
        // integers.
        model.defaultParentId = getIntegerElement(element, "defaultParentId");
        model.attendanceDate = getDateElement(element, "attendanceDate");
        model.periodNo = getIntegerElement(element, "periodNo");
        model.courseName = getStringElement(element, "courseName");
        model.teacher = getStringElement(element, "teacher");
        model.description = getStringElement(element, "description");
        model.workEmail = getStringElement(element, "workEmail");
        return model;
    }
}
