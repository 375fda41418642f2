/*
 * Fills a new CourseSection from one DOM element, copying each named child tag into the public
 * field of the same name. Each field uses the ParserBase reader that matches its kind. The method
 * keeps no state between calls and returns the object as Object for the caller to cast.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CourseSection;

import org.w3c.dom.Element;

public class CourseSectionParser extends ParserBase implements Parser {

    @Override
    public Object parse(Element element) {
        CourseSection cs = new CourseSection();

        cs.category = getStringElement(element, "category");
        cs.code = getStringElement(element, "code");
        cs.teacher = getStringElement(element, "teacher");
        cs.roomId = getIntegerElement(element,"roomId");
        cs.isMain = getBooleanElement(element, "isMain");
        cs.typeCode = getStringElement(element, "typeCode");
        // credits goes through the float reader, the only non-integer number read here.
        cs.credits = getFloatElement(element, "credits");
        cs.numberOfPeriods = getIntegerElement(element, "numberOfPeriods");
        cs.finalGradeCalculationMethodCode = getStringElement(element, "finalGradeCalculationMethodCode");
        cs.courseSectionId = getIntegerElement(element, "courseSectionId");
        cs.description = getStringElement(element,"description");
        cs.academicYear = getIntegerElement(element, "academicYear");
        cs.academicTerm = getIntegerElement(element, "academicTerm");
        cs.courseId = getIntegerElement(element, "courseId");
        // staffMemberId is read with the long reader. courseId, courseSectionId and the other ids
        // in this parser use the integer reader.
        cs.staffMemberId = getLongElement(element, "staffMemberId");
        // The late-assignment and perfect-assignment percentages are only stored. No grade
        // adjustment is worked out from them here.
        cs.lateAssignmentTakeOffPercentage = getIntegerElement(element, "lateAssignmentTakeOffPercentage");
        cs.perfectAssignmentExtraPointsPercentage = getIntegerElement(element, "perfectAssignmentExtraPointsPercentage");
        cs.courseCategoryId = getIntegerElement(element, "courseCategoryId");
        cs.room = getStringElement(element, "room");
        cs.phoneExtNumber = getStringElement(element,"phoneExtNumber");
        cs.workEmail = getStringElement(element,"workEmail");
        cs.folderId = getIntegerElement(element, "folderId");
        cs.choiceForGradeLevels = getStringElement(element,"choiceForGradeLevels");
        // lastDateToChoose is the only date in this parser, and it sits next to the string
        // choiceForGradeLevels.
        cs.lastDateToChoose = getDateElement(element, "lastDateToChoose");
        cs.courseDescription = getStringElement(element, "courseDescription");
        cs.gradeAveragingMethodCode = getStringElement(element, "gradeAveragingMethodCode");
        cs.nameWithGroupsAndTags = getStringElement(element,"nameWithGroupsAndTags");
        cs.useCumulativeAverages = getBooleanElement(element,"useCumulativeAverages");

        return cs;
    }
}
