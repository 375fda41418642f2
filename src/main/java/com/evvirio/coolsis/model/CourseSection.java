/*
 * Plain data holder for one course section: identifiers, descriptive text, teacher contact
 * details, grading settings and a choice deadline. Every field is public and also has a getter and
 * setter that read or write it directly, with no validation, defaults or derived values. All
 * fields use wrapper or reference types, so a newly built instance holds null everywhere until a
 * caller fills it.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class CourseSection {
    /**
     * A boxed Integer, so null marks an id that was never set; compare two ids with equals, since
     * == on Integer compares references.
     */
    public Integer courseSectionId;
    public String description, teacher;
    public String code, category, room, phoneExtNumber, workEmail;
    /**
     * Percentages are kept as whole Integers, and their setters accept any value, so nothing here
     * keeps them within 0 to 100.
     */
    public Integer academicYear, academicTerm, roomId, courseId, lateAssignmentTakeOffPercentage, perfectAssignmentExtraPointsPercentage, courseCategoryId, folderId, numberOfPeriods;
    /**
     * A Float, so fractional credits such as 0.5 fit; null means unset.
     */
    public Float credits;
    /**
     * Boolean wrappers have three states: true, false, or null when never set. Test them with
     * Boolean.TRUE.equals to avoid unboxing a null.
     */
    public Boolean isMain, useCumulativeAverages;
    public String typeCode, finalGradeCalculationMethodCode;
    /**
     * A Long here, while CourseSectionGrade holds staffMemberId as an Integer, so copying between
     * the two needs an explicit longValue or intValue conversion.
     */
    public Long staffMemberId;
    public String choiceForGradeLevels, gradeAveragingMethodCode, nameWithGroupsAndTags, courseDescription;
    /**
     * Date is mutable and is stored and returned without copying, so a caller that changes the
     * returned object changes this section.
     */
    public Date lastDateToChoose;


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }


    /**
     * Returns the wrapper, so writing if (getIsMain()) throws NullPointerException when the flag
     * was never set.
     */
    public Boolean getIsMain() {
        return isMain;
    }


    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }


    public String getTypeCode() {
        return typeCode;
    }


    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }


    /**
     * Unboxing a null result into a float throws NullPointerException, so check for null before
     * doing arithmetic.
     */
    public Float getCredits() {
        return credits;
    }


    public void setCredits(Float credits) {
        this.credits = credits;
    }

    public Integer getNumberOfPeriods() {
        return numberOfPeriods;
    }


    public void setNumberOfPeriods(Integer numberOfPeriods) {
        this.numberOfPeriods = numberOfPeriods;
    }

    public String getFinalGradeCalculationMethodCode() {
        return finalGradeCalculationMethodCode;
    }


    public void setFinalGradeCalculationMethodCode(String finalGradeCalculationMethodCode) {
        this.finalGradeCalculationMethodCode = finalGradeCalculationMethodCode;
    }


    public Integer getCourseSectionId() {
        return courseSectionId;
    }


    public void setCourseSectionId(Integer courseSectionId) {
        this.courseSectionId = courseSectionId;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public Integer getAcademicYear() {
        return academicYear;
    }


    public void setAcademicYear(Integer academicYear) {
        this.academicYear = academicYear;
    }


    public Integer getAcademicTerm() {
        return academicTerm;
    }


    public void setAcademicTerm(Integer academicTerm) {
        this.academicTerm = academicTerm;
    }


    public Integer getCourseId() {
        return courseId;
    }


    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }


    public Long getStaffMemberId() {
        return staffMemberId;
    }


    public void setStaffMemberId(Long staffMemberId) {
        this.staffMemberId = staffMemberId;
    }

    public Integer getLateAssignmentTakeOffPercentage() {
        return lateAssignmentTakeOffPercentage;
    }


    /**
     * Stored as given: a negative value, a value over 100, or null is accepted without any check.
     */
    public void setLateAssignmentTakeOffPercentage(Integer lateAssignmentTakeOffPercentage) {
        this.lateAssignmentTakeOffPercentage = lateAssignmentTakeOffPercentage;
    }


    public Integer getPerfectAssignmentExtraPointsPercentage() {
        return perfectAssignmentExtraPointsPercentage;
    }


    public void setPerfectAssignmentExtraPointsPercentage(Integer perfectAssignmentExtraPointsPercentage) {
        this.perfectAssignmentExtraPointsPercentage = perfectAssignmentExtraPointsPercentage;
    }


    public Integer getCourseCategoryId() {
        return courseCategoryId;
    }


    public void setCourseCategoryId(Integer courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }


    public String getRoom() {
        return room;
    }


    public void setRoom(String room) {
        this.room = room;
    }


    public String getPhoneExtNumber() {
        return phoneExtNumber;
    }


    public void setPhoneExtNumber(String phoneExtNumber) {
        this.phoneExtNumber = phoneExtNumber;
    }


    public String getWorkEmail() {
        return workEmail;
    }


    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }


    public Integer getFolderId() {
        return folderId;
    }


    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getChoiceForGradeLevels() {
        return choiceForGradeLevels;
    }


    public void setChoiceForGradeLevels(String choiceForGradeLevels) {
        this.choiceForGradeLevels = choiceForGradeLevels;
    }


    public Date getLastDateToChoose() {
        return lastDateToChoose;
    }


    /**
     * Keeps the caller's Date instance itself, so later changes to that object show through
     * getLastDateToChoose.
     */
    public void setLastDateToChoose(Date lastDateToChoose) {
        this.lastDateToChoose = lastDateToChoose;
    }


    public String getCourseDescription() {
        return courseDescription;
    }


    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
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


    /**
     * Any Boolean, null included, is stored as is; nothing derives it from the grade averaging
     * method code.
     */
    public void setUseCumulativeAverages(Boolean useCumulativeAverages) {
        this.useCumulativeAverages = useCumulativeAverages;
    }


}
