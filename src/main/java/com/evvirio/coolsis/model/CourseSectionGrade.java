/*
 * Data holder for a course-section result: text grades, whole-number averages, counts, rankings
 * and comparison figures at both section and course level, plus section settings. Fields are
 * public, and the accessors read or write them directly without checks or calculation. Most fields
 * are wrapper types that start as null, but annualCourse and
 * isHideNumericDetailsFromParentsAndStudents are primitive booleans that start false.
 */
package com.evvirio.coolsis.model;

public class CourseSectionGrade {
    /**
     * A text grade kept apart from the numeric termAverage. Nothing here derives one from the
     * other, so the caller must set both.
     */
    public String termGrade;
    public String teacher, code, workEmail;
    /**
     * Integer ids. staffMemberId is a Long in CourseSection, so moving it between the two classes
     * needs intValue or longValue.
     */
    public Integer courseSectionId, courseId, staffMemberId, studentCourseSectionId;
    public String finalGradeCalculationMethodCode, annualGrade, gradeAveragingMethodCode, nameWithGroupsAndTags;
    /**
     * All averages, counts and rankings are whole Integers and may be null; unboxing a null one
     * into an int throws NullPointerException.
     */
    public Integer termAverage, annualAverage, courseSectionAverage, courseSectionNumberOfGrades, courseSectionScale25Percent, courseSectionScale75Percent, courseSectionRanking;
    public Integer courseAverage, courseNumberOfGrades, courseScale25Percent, courseScale75Percent, courseRanking, periodAverage, printOrder;
    /**
     * A Float that allows fractional credits; it is null until set.
     */
    public Float credits;
    /**
     * Three-state flags (true, false or null); Boolean.TRUE.equals tests them without risking an
     * unboxing failure.
     */
    public Boolean useCumulativeAverages, isMain;
    /**
     * Primitive booleans default to false and can never be null. The first has no accessor, so
     * only the public field reads or writes it.
     */
    public boolean isHideNumericDetailsFromParentsAndStudents, annualCourse;

    /**
     * Returns null if printOrder was never assigned, even though the setter takes only an int.
     */
    public Integer getPrintOrder() {
        return printOrder;
    }

    /**
     * The int parameter is boxed on assignment, so this setter can never clear the field to null;
     * assign the public field directly for that.
     */
    public void setPrintOrder(int printOrder) {
        this.printOrder = printOrder;
    }

    /**
     * A primitive getter, so a new instance reports false rather than null.
     */
    public boolean getAnnualCourse() {
        return annualCourse;
    }

    public void setAnnualCourse(boolean annualCourse) {
        this.annualCourse = annualCourse;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public Integer getStudentCourseSectionId() {
        return studentCourseSectionId;
    }


    public void setStudentCourseSectionId(Integer studentCourseSectionId) {
        this.studentCourseSectionId = studentCourseSectionId;
    }


    public String getCode() {
        return code;
    }


    public void setCode(String code) {
        this.code = code;
    }


    public String getTeacher() {
        return teacher;
    }


    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public Boolean getIsMain() {
        return isMain;
    }


    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }


    public Integer getCourseSectionId() {
        return courseSectionId;
    }


    public void setCourseSectionId(Integer courseSectionId) {
        this.courseSectionId = courseSectionId;
    }


    public Integer getCourseId() {
        return courseId;
    }


    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }


    public Integer getStaffMemberId() {
        return staffMemberId;
    }


    public void setStaffMemberId(Integer staffMemberId) {
        this.staffMemberId = staffMemberId;
    }


    public String getFinalGradeCalculationMethodCode() {
        return finalGradeCalculationMethodCode;
    }


    public void setFinalGradeCalculationMethodCode(String finalGradeCalculationMethodCode) {
        this.finalGradeCalculationMethodCode = finalGradeCalculationMethodCode;
    }


    public Float getCredits() {
        return credits;
    }


    public void setCredits(Float credits) {
        this.credits = credits;
    }


    /**
     * No rounding or calculation happens here; the whole number the caller set is returned
     * unchanged.
     */
    public Integer getTermAverage() {
        return termAverage;
    }


    public void setTermAverage(Integer termAverage) {
        this.termAverage = termAverage;
    }


    public String getTermGrade() {
        return termGrade;
    }


    public void setTermGrade(String termGrade) {
        this.termGrade = termGrade;
    }


    public Integer getAnnualAverage() {
        return annualAverage;
    }


    public void setAnnualAverage(Integer annualAverage) {
        this.annualAverage = annualAverage;
    }


    /**
     * Independent of annualAverage; setting one leaves the other as it was.
     */
    public String getAnnualGrade() {
        return annualGrade;
    }


    public void setAnnualGrade(String annualGrade) {
        this.annualGrade = annualGrade;
    }


    public String getGradeAveragingMethodCode() {
        return gradeAveragingMethodCode;
    }


    public void setGradeAveragingMethodCode(String gradeAveragingMethodCode) {
        this.gradeAveragingMethodCode = gradeAveragingMethodCode;
    }


    public String getNameWithGroupsAndTags() {
        return nameWithGroupsAndTags;
    }


    public void setNameWithGroupsAndTags(String nameWithGroupsAndTags) {
        this.nameWithGroupsAndTags = nameWithGroupsAndTags;
    }


    public Boolean getUseCumulativeAverages() {
        return useCumulativeAverages;
    }


    public void setUseCumulativeAverages(Boolean useCumulativeAverages) {
        this.useCumulativeAverages = useCumulativeAverages;
    }


    public Integer getPeriodAverage() {
        return periodAverage;
    }


    public void setPeriodAverage(Integer periodAverage) {
        this.periodAverage = periodAverage;
    }


    /**
     * The course-level figures below parallel the section-level ones further down; each is stored
     * separately, and nothing here computes one from another.
     */
    public Integer getCourseAverage() {
        return courseAverage;
    }


    public void setCourseAverage(Integer courseAverage) {
        this.courseAverage = courseAverage;
    }


    public Integer getCourseNumberOfGrades() {
        return courseNumberOfGrades;
    }


    public void setCourseNumberOfGrades(Integer courseNumberOfGrades) {
        this.courseNumberOfGrades = courseNumberOfGrades;
    }


    public Integer getCourseScale25Percent() {
        return courseScale25Percent;
    }


    public void setCourseScale25Percent(Integer courseScale25Percent) {
        this.courseScale25Percent = courseScale25Percent;
    }


    public Integer getCourseScale75Percent() {
        return courseScale75Percent;
    }


    public void setCourseScale75Percent(Integer courseScale75Percent) {
        this.courseScale75Percent = courseScale75Percent;
    }


    public Integer getCourseRanking() {
        return courseRanking;
    }


    public void setCourseRanking(Integer courseRanking) {
        this.courseRanking = courseRanking;
    }


    /**
     * Section-level counterparts of the course figures above, likewise set and read without
     * calculation.
     */
    public Integer getCourseSectionAverage() {
        return courseSectionAverage;
    }


    public void setCourseSectionAverage(Integer courseSectionAverage) {
        this.courseSectionAverage = courseSectionAverage;
    }


    public Integer getCourseSectionNumberOfGrades() {
        return courseSectionNumberOfGrades;
    }


    public void setCourseSectionNumberOfGrades(Integer courseSectionNumberOfGrades) {
        this.courseSectionNumberOfGrades = courseSectionNumberOfGrades;
    }


    public Integer getCourseSectionScale25Percent() {
        return courseSectionScale25Percent;
    }


    public void setCourseSectionScale25Percent(Integer courseSectionScale25Percent) {
        this.courseSectionScale25Percent = courseSectionScale25Percent;
    }


    public Integer getCourseSectionScale75Percent() {
        return courseSectionScale75Percent;
    }


    public void setCourseSectionScale75Percent(Integer courseSectionScale75Percent) {
        this.courseSectionScale75Percent = courseSectionScale75Percent;
    }


    public Integer getCourseSectionRanking() {
        return courseSectionRanking;
    }


    /**
     * Stores the ranking as given, with no check on its sign or range.
     */
    public void setCourseSectionRanking(Integer courseSectionRanking) {
        this.courseSectionRanking = courseSectionRanking;
    }

}
