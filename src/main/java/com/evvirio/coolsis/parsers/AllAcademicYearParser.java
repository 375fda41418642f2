/*
 * Turns one DOM element into a new AllAcademicYear by reading six child tags with the inherited
 * ParserBase readers, then returns it as Object for the caller to cast.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.AllAcademicYear;

import org.w3c.dom.Element;

public class AllAcademicYearParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        AllAcademicYear allAcademicYear = new AllAcademicYear();

        allAcademicYear.year = getIntegerElement(element, "year");
        allAcademicYear.academicYear = getStringElement(element, "academicYear");
        allAcademicYear.academicYearLong = getStringElement(element,"academicYearLong");
        // isCurrentYear is the only boolean here, and startDate and endDate are the only dates.
        allAcademicYear.isCurrentYear = getBooleanElement(element, "isCurrentYear");
        allAcademicYear.startDate = getDateElement(element, "startDate");
        allAcademicYear.endDate = getDateElement(element, "endDate");

        return allAcademicYear;
    }
}
