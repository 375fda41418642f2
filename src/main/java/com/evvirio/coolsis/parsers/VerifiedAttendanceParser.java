/*
 * Converts one verified-attendance element into a VerifiedAttendance model, reading every tag
 * through the typed ParserBase readers. It holds no state between calls.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.VerifiedAttendance;

import org.w3c.dom.Element;

public class VerifiedAttendanceParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        VerifiedAttendance model = new VerifiedAttendance();
        model.verifiedAttendanceId = getIntegerElement(element, "verifiedAttendanceId");
        model.description = getStringElement(element, "description");
        model.studentId = getIntegerElement(element, "studentId");
        // The date range and the time range come from separate tags. fromTime and toTime go
        // through the same date reader as the dates, and timeRange is kept as its own string.
        model.fromDate = getDateElement(element, "fromDate");
        model.toDate = getDateElement(element, "toDate");
        model.isAllDay = getBooleanElement(element, "isAllDay");
        model.fromTime = getDateElement(element, "fromTime");
        model.toTime = getDateElement(element, "toTime");
        model.timeRange = getStringElement(element, "timeRange");
        model.status = getIntegerElement(element, "status");
        model.inputTypeCode = getStringElement(element, "inputTypeCode");
        // The verifier is stored both as an integer id and as a display string, read from separate
        // tags.
        model.verifiedStaffMemberId = getIntegerElement(element, "verifiedStaffMemberId");
        model.verifiedStaffMember = getStringElement(element, "verifiedStaffMember");
        model.verifiedReasonCode = getStringElement(element, "verifiedReasonCode");
        model.verifiedDate = getDateElement(element, "verifiedDate");
        model.verifiedWith = getStringElement(element, "verifiedWith");
        model.verifiedType = getStringElement(element, "verifiedType");

        return model;
    }
}
