/*
 * Builds a new CourseSectionGrade from one DOM element by reading each child tag through the typed
 * readers inherited from ParserBase. The reads cover the section identity and teacher, then term
 * and annual results, then course and course-section statistics, then a few display flags. Credits
 * is the only value that goes through the float reader. All averages, counts and rankings use the
 * integer reader. No values are computed here; each one is stored as read.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CourseSectionGrade;

import org.w3c.dom.Element;

public class CourseSectionGradeParser extends ParserBase implements Parser{
    @Override
    public Object parse(Element element) {
        CourseSectionGrade grade = new CourseSectionGrade();

        // The ids here are all read as integers, including staffMemberId, which
        // CourseSectionParser reads with the long reader instead.
        grade.studentCourseSectionId = this.getIntegerElement(element,"studentCourseSectionId");
        grade.code = this.getStringElement(element,"code");
        grade.teacher = this.getStringElement(element,"teacher");
        grade.isMain = this.getBooleanElement(element,"isMain");
        grade.courseSectionId = this.getIntegerElement(element,"courseSectionId");
        grade.courseId = this.getIntegerElement(element,"courseId");
        grade.staffMemberId = this.getIntegerElement(element,"staffMemberId");
        grade.finalGradeCalculationMethodCode = this.getStringElement(element,"finalGradeCalculationMethodCode");

        // credits is the only float. termAverage and annualAverage below go through the integer
        // reader.
        grade.credits = this.getFloatElement(element,"credits");
        grade.termAverage = this.getIntegerElement(element,"termAverage");
        grade.termGrade = this.getStringElement(element,"termGrade");
        grade.annualAverage = this.getIntegerElement(element,"annualAverage");
        grade.annualGrade = this.getStringElement(element,"annualGrade");
        grade.gradeAveragingMethodCode = this.getStringElement(element,"gradeAveragingMethodCode");
        grade.nameWithGroupsAndTags = this.getStringElement(element,"nameWithGroupsAndTags");

        grade.useCumulativeAverages = this.getBooleanElement(element,"useCumulativeAverages");

        grade.periodAverage = this.getIntegerElement(element,"periodAverage");
        grade.courseAverage = this.getIntegerElement(element,"courseAverage");
        grade.courseNumberOfGrades = this.getIntegerElement(element,"courseNumberOfGrades");
        // The course and the course section each get the same group of five values: average,
        // number of grades, Scale25Percent, Scale75Percent and ranking.
        grade.courseScale25Percent = this.getIntegerElement(element,"courseScale25Percent");
        grade.courseScale75Percent = this.getIntegerElement(element,"courseScale75Percent");
        grade.courseRanking = this.getIntegerElement(element,"courseRanking");
        grade.courseSectionAverage = this.getIntegerElement(element,"courseSectionAverage");
        grade.courseSectionNumberOfGrades = this.getIntegerElement(element,"courseSectionNumberOfGrades");
        grade.courseSectionScale25Percent = this.getIntegerElement(element,"courseSectionScale25Percent");
        grade.courseSectionScale75Percent = this.getIntegerElement(element,"courseSectionScale75Percent");
        grade.courseSectionRanking = this.getIntegerElement(element,"courseSectionRanking");

        // The tag isAnnualCourse fills the field annualCourse. This is the only place in this
        // parser where the tag name and the field name differ.
        grade.annualCourse = getBooleanElement(element, "isAnnualCourse");
        grade.workEmail = getStringElement(element, "workEmail");
        // This flag is only read and stored here. Nothing in this parser hides or changes any
        // numeric value because of it.
        grade.isHideNumericDetailsFromParentsAndStudents = getBooleanElement(element, "isHideNumericDetailsFromParentsAndStudents");

        return grade;
    }
}
