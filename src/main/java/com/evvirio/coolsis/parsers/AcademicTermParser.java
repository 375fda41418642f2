/*
 * Builds one AcademicTerm model from a DOM element by reading each named child tag through the
 * typed readers inherited from ParserBase and assigning the result to the matching public field.
 * Each call to parse creates a new object and returns it typed as Object, so the caller must cast
 * it. No read depends on the result of another.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.AcademicTerm;

import org.w3c.dom.Element;

public class AcademicTermParser extends ParserBase implements Parser {

    @Override
    public Object parse(Element element) {
        AcademicTerm academicTerm = new AcademicTerm();

        // The reader chosen for each tag sets the field's kind. Ids, year, term, period count and
        // the grade check values go through the integer reader. The labels use the string reader,
        // the flags the boolean reader, and the start and end of the term the date reader.
        academicTerm.academicTermId = getIntegerElement(element, "academicTermId");
        academicTerm.description = getStringElement(element,"description");
        academicTerm.year = getIntegerElement(element, "year");
        academicTerm.term = getIntegerElement(element, "term");
        academicTerm.academicYear = getStringElement(element,"academicYear");
        academicTerm.academicYearLong=getStringElement(element,"academicYearLong");
        academicTerm.academicTerm=getStringElement(element,"academicTerm");
        academicTerm.academicTermLong = getStringElement(element, "academicTermLong");

        academicTerm.isCurrentTerm = getBooleanElement(element, "isCurrentTerm");

        academicTerm.startDate = getDateElement(element, "startDate");
        academicTerm.endDate = getDateElement(element, "endDate");

        academicTerm.numberOfPeriods = getIntegerElement(element, "numberOfPeriods");

        academicTerm.useAnnualBehaviorModule=getBooleanElement(element, "useAnnualBehaviorModule");
        academicTerm.isCourseSystemActive = getBooleanElement(element, "isCourseSystemActive");
        academicTerm.gradeCheckValue = getIntegerElement(element, "gradeCheckValue");
        academicTerm.gradeCheckMinusValue = getIntegerElement(element, "gradeCheckMinusValue");
        academicTerm.useCumulativeAverages = getBooleanElement(element, "useCumulativeAverages");

        return academicTerm;
    }
}
