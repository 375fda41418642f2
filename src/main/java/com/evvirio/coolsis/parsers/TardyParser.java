/*
 * Maps one tardy record element onto a Tardy model, reading each field by tag name with the typed
 * ParserBase helpers and returning the filled model.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Tardy;

import org.w3c.dom.Element;

public class TardyParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        Tardy model = new Tardy();
        model.rawAttendanceId = getIntegerElement(element, "rawAttendanceId");
        model.description = getStringElement(element, "description");
        model.attendanceDate = getDateElement(element, "attendanceDate");
        model.periodNo = getIntegerElement(element, "periodNo");
        model.studentId = getIntegerElement(element, "studentId");
        // Status is read as an integer here, whereas StudentParentParser reads its status tag as a
        // string.
        model.status = getIntegerElement(element, "status");
        model.courseName = getStringElement(element, "courseName");
        model.typeCode = getStringElement(element, "typeCode");
        model.teacher = getStringElement(element, "teacher");
        model.workEmail = getStringElement(element, "workEmail");

        return model;
    }
}
