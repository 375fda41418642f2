/*
 * Flattens one transcript row element into a TranscriptGrade. The result holds the student, the
 * course, the fall, spring, annual and repeated grade details, and the annual and overall totals.
 * Each field is read by tag name with the ParserBase helper that matches its type, so the reader
 * chosen for a field decides how its text is converted. The parser keeps no state, and the model
 * is returned once every tag has been read.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.TranscriptGrade;

import org.w3c.dom.Element;

public class TranscriptGradeParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        TranscriptGrade model = new TranscriptGrade();
        model.firstName = getStringElement(element, "firstName");
        model.middleName = getStringElement(element, "middleName");
        model.lastName = getStringElement(element, "lastName");
        model.fullName = getStringElement(element, "fullName");
        model.gradeLevel = getStringElement(element, "gradeLevel");
        model.gradeGroup = getStringElement(element, "gradeGroup");
        // studentNo is read as an integer here, while StudentParentParser reads the same tag name
        // as a string.
        model.studentNo = getIntegerElement(element, "studentNo");
        model.studentStatus = getStringElement(element, "studentStatus");
        // Student and record flags go through the boolean reader, and so do the other is and has
        // flags below.
        model.isManaged = getBooleanElement(element, "isManaged");
        model.isTransferred = getBooleanElement(element, "isTransferred");
        model.status = getStringElement(element, "status");
        model.isCompleted = getBooleanElement(element, "isCompleted");
        model.academicYear = getIntegerElement(element, "academicYear");
        model.schoolLevelCode = getStringElement(element, "schoolLevelCode");
        // Course identity: numeric ids are read as integers, and codes and names as strings,
        // including a separate state course code.
        model.courseCategoryId = getIntegerElement(element, "courseCategoryId");
        model.courseId = getIntegerElement(element, "courseId");
        model.courseCode = getStringElement(element, "courseCode");
        model.stateCourseCode = getStringElement(element, "stateCourseCode");
        model.courseName = getStringElement(element, "courseName");
        model.courseTypeCode = getStringElement(element, "courseTypeCode");
        model.finalGradeCalculationMethodCode = getStringElement(element, "finalGradeCalculationMethodCode");
        model.isNonAcademic = getBooleanElement(element, "isNonAcademic");
        model.isCollegePrep = getBooleanElement(element, "isCollegePrep");
        // Credit counts and worth can be fractional, so they use the float reader rather than the
        // integer one.
        model.creditsAttempted = getFloatElement(element, "creditsAttempted");
        model.creditsEarned = getFloatElement(element, "creditsEarned");
        model.grade = getStringElement(element, "grade");
        model.worth = getFloatElement(element, "worth");
        model.teacher = getStringElement(element, "teacher");
        model.school = getStringElement(element, "school");
        model.isPassingGrade = getBooleanElement(element, "isPassingGrade");
        // The fall and spring blocks mirror each other: a has flag, the final grade and course
        // section ids, teacher, school, an integer average, a grade string and a description.
        model.hasFallGrade = getBooleanElement(element, "hasFallGrade");
        model.fallFinalGradeId = getIntegerElement(element, "fallFinalGradeId");
        model.fallCourseSectionId = getIntegerElement(element, "fallCourseSectionId");
        model.fallTeacher = getStringElement(element, "fallTeacher");
        model.fallSchool = getStringElement(element, "fallSchool");
        model.fallAverage = getIntegerElement(element, "fallAverage");
        model.fallGrade = getStringElement(element, "fallGrade");
        model.fallDescription = getStringElement(element, "fallDescription");
        model.hasSpringGrade = getBooleanElement(element, "hasSpringGrade");
        model.springFinalGradeId = getIntegerElement(element, "springFinalGradeId");
        model.springCourseSectionId = getIntegerElement(element, "springCourseSectionId");
        model.springTeacher = getStringElement(element, "springTeacher");
        model.springSchool = getStringElement(element, "springSchool");
        model.springAverage = getIntegerElement(element, "springAverage");
        model.springGrade = getStringElement(element, "springGrade");
        model.springDescription = getStringElement(element, "springDescription");
        // The annual block follows the same pattern but adds a float worth and a boolean passing
        // flag.
        model.annualFinalGradeId = getIntegerElement(element, "annualFinalGradeId");
        model.annualAverage = getIntegerElement(element, "annualAverage");
        model.annualGrade = getStringElement(element, "annualGrade");
        model.annualWorth = getFloatElement(element, "annualWorth");
        model.annualIsPassingGrade = getBooleanElement(element, "annualIsPassingGrade");
        model.annualDescription = getStringElement(element, "annualDescription");
        // Repeat details follow the annual pattern with a worth and a passing flag, keyed by the
        // integer repeatedByFinalGradeId.
        model.isRepeated = getBooleanElement(element, "isRepeated");
        model.repeatedByFinalGradeId = getIntegerElement(element, "repeatedByFinalGradeId");
        model.repeatedTeacher = getStringElement(element, "repeatedTeacher");
        model.repeatedSchool = getStringElement(element, "repeatedSchool");
        model.repeatedAverage = getIntegerElement(element, "repeatedAverage");
        model.repeatedGrade = getStringElement(element, "repeatedGrade");
        model.repeatedWorth = getFloatElement(element, "repeatedWorth");
        model.repeatedIsPassingGrade = getBooleanElement(element, "repeatedIsPassingGrade");
        model.repeatedDescription = getStringElement(element, "repeatedDescription");
        // Year totals: the grade level, float credits and GPA, and an integer ranking alongside an
        // integer student count.
        model.annualGradeLevel = getIntegerElement(element, "annualGradeLevel");
        model.annualTotalCreditsAttempted = getFloatElement(element, "annualTotalCreditsAttempted");
        model.annualTotalCreditsEarned = getFloatElement(element, "annualTotalCreditsEarned");
        model.annualGPA = getFloatElement(element, "annualGPA");
        model.annualGPARanking = getIntegerElement(element, "annualGPARanking");
        model.annualStudentCount = getIntegerElement(element, "annualStudentCount");
        model.annualIsCompleted = getBooleanElement(element, "annualIsCompleted");
        // Overall totals use the same types as the annual totals and carry their own school level
        // code.
        model.overallSchoolLevelCode = getStringElement(element, "overallSchoolLevelCode");
        model.overallTotalCreditsAttempted = getFloatElement(element, "overallTotalCreditsAttempted");
        model.overallTotalCreditsEarned = getFloatElement(element, "overallTotalCreditsEarned");
        model.overallGPA = getFloatElement(element, "overallGPA");
        model.overallGPARanking = getIntegerElement(element, "overallGPARanking");
        model.overallStudentCount = getIntegerElement(element, "overallStudentCount");
        model.overallIsCompleted = getBooleanElement(element, "overallIsCompleted");

        return model;
    }
}
