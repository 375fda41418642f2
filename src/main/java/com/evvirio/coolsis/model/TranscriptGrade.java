/*
 * Holds one flat, mutable row of transcript data. It covers student identity and status, course
 * attributes, a final grade, fall and spring term grades, a repeat attempt, and annual and overall
 * totals. Every field is public and also has a plain getter and setter that read or write it with
 * no checks, so code may use either path and both see the same value. Nothing here computes or
 * cross-checks values. Whoever fills an instance decides which groups are set, and any field left
 * unset stays null.
 */
package com.evvirio.coolsis.model;

/**
 * Inherits equals and hashCode from Object, so two instances with identical field values are still
 * unequal and hash apart, and sets or maps holding these rows dedupe by identity only. There is no
 * synchronization, so an instance shared across threads needs outside coordination.
 */
public class TranscriptGrade {
	public String firstName;
	public String middleName;
	public String lastName;
	/**
	 * Stored independently of firstName, middleName and lastName, and no setter rebuilds it, so
	 * changing a name part leaves fullName as it was.
	 */
	public String fullName;
	public String gradeLevel;
	public String gradeGroup;
	/**
	 * As a boxed Integer, compare student numbers with equals rather than ==. Two separately boxed
	 * values of 1000 can be different objects, while values from -128 to 127 come from the shared
	 * Integer cache and hide that difference in small test data.
	 */
	public Integer studentNo;
	public String studentStatus;
	/**
	 * Every Boolean field here is a wrapper that starts as null, a third state besides true and
	 * false. An if on a null Boolean unboxes it and throws NullPointerException, so test with
	 * Boolean.TRUE.equals(value) or check for null first.
	 */
	public Boolean isManaged;
	public Boolean isTransferred;
	public String status;
	public Boolean isCompleted;
	public Boolean isPassingGrade;
	public Integer academicYear;
	
	public String school;
	
	public String schoolLevelCode;
	
	//other grade related data
	public Boolean isRepeated;
	public Integer repeatedByFinalGradeId;
	public String repeatedTeacher;
	public String repeatedSchool;
	/**
	 * Whole-number type, so a fractional average such as 89.6 must be rounded or truncated by the
	 * caller before it is set. Rounding stores 90 and truncating stores 89, and this class cannot
	 * tell which was used.
	 */
	public Integer repeatedAverage;
	public String repeatedGrade;
	public Float repeatedWorth;
	public Boolean repeatedIsPassingGrade;
	public String repeatedDescription;
	
	
	//course related data
	public Integer courseCategoryId;
	public Integer courseId;
	public String courseCode;
	public String stateCourseCode;
	public String courseName;
	public String courseTypeCode;
	public String finalGradeCalculationMethodCode;
	public Boolean isNonAcademic;
	public Boolean isCollegePrep;
	/**
	 * Single-precision floats keep about seven significant decimal digits, so fractional credits
	 * such as 0.1 are held only approximately. Totals summed over many rows can drift, so compare
	 * them with a tolerance rather than exact equality.
	 */
	public Float creditsAttempted;
	public Float creditsEarned;
	
	//final grade related data
	public String grade;
	/**
	 * Set separately from grade; nothing here derives a worth from a letter or a letter from a
	 * worth, so the two can disagree if only one is updated.
	 */
	public Float worth;
	public String teacher;
	
	//term grade
	

	public Boolean hasFallGrade;
	public Integer fallFinalGradeId;
	public Integer fallCourseSectionId;
	public String fallTeacher;
	public String fallSchool;
	public Integer fallAverage;
	public String fallGrade;
	public String fallDescription;
	
	/**
	 * Behaves like hasFallGrade: the flag and the spring fields are set on their own and nothing
	 * keeps them consistent.
	 */
	public Boolean hasSpringGrade;
	public Integer springFinalGradeId;
	public Integer springCourseSectionId;
	public String springTeacher;
	public String springSchool;
	public Integer springAverage;
	public String springGrade;
	public String springDescription;
	
	/**
	 * The annual group has no presence flag like the term groups, so callers can only infer that
	 * no annual grade was stored from null values here.
	 */
	public Integer annualFinalGradeId;
	public Integer annualAverage;
	public String annualGrade;
	public Float annualWorth;
	public Boolean annualIsPassingGrade;
	public String annualDescription;
	
	//yearly grade data
	public Integer annualGradeLevel;
	public Float annualTotalCreditsAttempted;
	public Float annualTotalCreditsEarned;
	/**
	 * A stored value only; nothing here computes it from the credit totals or the grades, so it
	 * stays whatever the caller last set.
	 */
	public Float annualGPA;
	public Integer annualGPARanking;
	public Integer annualStudentCount;
	public Boolean annualIsCompleted;
	
	//overall grade data
	public String overallSchoolLevelCode;
	public Float overallTotalCreditsAttempted;
	public Float overallTotalCreditsEarned;
	public Float overallGPA;
	public Integer overallGPARanking;
	public Integer overallStudentCount;
	public Boolean overallIsCompleted;
	/**
	 * Each getter returns its field as is, with no defaulting, so an unset field comes back as
	 * null.
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * Each setter stores the given reference directly and accepts null. String and the boxed
	 * number and Boolean types are immutable, so a stored value cannot change later through the
	 * caller's reference.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getGradeLevel() {
		return gradeLevel;
	}
	public void setGradeLevel(String gradeLevel) {
		this.gradeLevel = gradeLevel;
	}
	public String getGradeGroup() {
		return gradeGroup;
	}
	public void setGradeGroup(String gradeGroup) {
		this.gradeGroup = gradeGroup;
	}
	public Integer getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(Integer studentNo) {
		this.studentNo = studentNo;
	}
	public String getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}
	/**
	 * Because the field is a Boolean wrapper rather than a primitive boolean, JavaBeans
	 * introspection does not accept an is-prefixed getter for it. This get form exposes a property
	 * named isManaged, and every getIs accessor below follows the same pattern.
	 */
	public Boolean getIsManaged() {
		return isManaged;
	}
	public void setIsManaged(Boolean isManaged) {
		this.isManaged = isManaged;
	}
	public Boolean getIsTransferred() {
		return isTransferred;
	}
	public void setIsTransferred(Boolean isTransferred) {
		this.isTransferred = isTransferred;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Boolean getIsCompleted() {
		return isCompleted;
	}
	public void setIsCompleted(Boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
	public Integer getAcademicYear() {
		return academicYear;
	}
	public void setAcademicYear(Integer academicYear) {
		this.academicYear = academicYear;
	}
	public String getSchoolLevelCode() {
		return schoolLevelCode;
	}
	public void setSchoolLevelCode(String schoolLevelCode) {
		this.schoolLevelCode = schoolLevelCode;
	}
	public Integer getCourseCategoryId() {
		return courseCategoryId;
	}
	public void setCourseCategoryId(Integer courseCategoryId) {
		this.courseCategoryId = courseCategoryId;
	}
	public Integer getCourseId() {
		return courseId;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getStateCourseCode() {
		return stateCourseCode;
	}
	public void setStateCourseCode(String stateCourseCode) {
		this.stateCourseCode = stateCourseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseTypeCode() {
		return courseTypeCode;
	}
	public void setCourseTypeCode(String courseTypeCode) {
		this.courseTypeCode = courseTypeCode;
	}
	public String getFinalGradeCalculationMethodCode() {
		return finalGradeCalculationMethodCode;
	}
	public void setFinalGradeCalculationMethodCode(String finalGradeCalculationMethodCode) {
		this.finalGradeCalculationMethodCode = finalGradeCalculationMethodCode;
	}
	public Boolean getIsNonAcademic() {
		return isNonAcademic;
	}
	public void setIsNonAcademic(Boolean isNonAcademic) {
		this.isNonAcademic = isNonAcademic;
	}
	public Boolean getIsCollegePrep() {
		return isCollegePrep;
	}
	public void setIsCollegePrep(Boolean isCollegePrep) {
		this.isCollegePrep = isCollegePrep;
	}
	public Float getCreditsAttempted() {
		return creditsAttempted;
	}
	public void setCreditsAttempted(Float creditsAttempted) {
		this.creditsAttempted = creditsAttempted;
	}
	public Float getCreditsEarned() {
		return creditsEarned;
	}
	public void setCreditsEarned(Float creditsEarned) {
		this.creditsEarned = creditsEarned;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public Float getWorth() {
		return worth;
	}
	public void setWorth(Float worth) {
		this.worth = worth;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	/**
	 * Returns the course-level passing flag, which is independent of annualIsPassingGrade and
	 * repeatedIsPassingGrade; each is set on its own.
	 */
	public Boolean getIsPassingGrade() {
		return isPassingGrade;
	}
	public void setIsPassingGrade(Boolean isPassingGrade) {
		this.isPassingGrade = isPassingGrade;
	}
	/**
	 * Returns null when the flag was never set, which callers must not treat as false without
	 * checking.
	 */
	public Boolean getHasFallGrade() {
		return hasFallGrade;
	}
	public void setHasFallGrade(Boolean hasFallGrade) {
		this.hasFallGrade = hasFallGrade;
	}
	public Integer getFallFinalGradeId() {
		return fallFinalGradeId;
	}
	public void setFallFinalGradeId(Integer fallFinalGradeId) {
		this.fallFinalGradeId = fallFinalGradeId;
	}
	public Integer getFallCourseSectionId() {
		return fallCourseSectionId;
	}
	public void setFallCourseSectionId(Integer fallCourseSectionId) {
		this.fallCourseSectionId = fallCourseSectionId;
	}
	public String getFallTeacher() {
		return fallTeacher;
	}
	public void setFallTeacher(String fallTeacher) {
		this.fallTeacher = fallTeacher;
	}
	public String getFallSchool() {
		return fallSchool;
	}
	public void setFallSchool(String fallSchool) {
		this.fallSchool = fallSchool;
	}
	/**
	 * Returns a boxed Integer; assigning a null result to an int variable throws
	 * NullPointerException during unboxing.
	 */
	public Integer getFallAverage() {
		return fallAverage;
	}
	public void setFallAverage(Integer fallAverage) {
		this.fallAverage = fallAverage;
	}
	public String getFallGrade() {
		return fallGrade;
	}
	public void setFallGrade(String fallGrade) {
		this.fallGrade = fallGrade;
	}
	public String getFallDescription() {
		return fallDescription;
	}
	public void setFallDescription(String fallDescription) {
		this.fallDescription = fallDescription;
	}
	public Boolean getHasSpringGrade() {
		return hasSpringGrade;
	}
	public void setHasSpringGrade(Boolean hasSpringGrade) {
		this.hasSpringGrade = hasSpringGrade;
	}
	public Integer getSpringFinalGradeId() {
		return springFinalGradeId;
	}
	public void setSpringFinalGradeId(Integer springFinalGradeId) {
		this.springFinalGradeId = springFinalGradeId;
	}
	public Integer getSpringCourseSectionId() {
		return springCourseSectionId;
	}
	public void setSpringCourseSectionId(Integer springCourseSectionId) {
		this.springCourseSectionId = springCourseSectionId;
	}
	public String getSpringTeacher() {
		return springTeacher;
	}
	public void setSpringTeacher(String springTeacher) {
		this.springTeacher = springTeacher;
	}
	public String getSpringSchool() {
		return springSchool;
	}
	public void setSpringSchool(String springSchool) {
		this.springSchool = springSchool;
	}
	public Integer getSpringAverage() {
		return springAverage;
	}
	public void setSpringAverage(Integer springAverage) {
		this.springAverage = springAverage;
	}
	public String getSpringGrade() {
		return springGrade;
	}
	public void setSpringGrade(String springGrade) {
		this.springGrade = springGrade;
	}
	public String getSpringDescription() {
		return springDescription;
	}
	public void setSpringDescription(String springDescription) {
		this.springDescription = springDescription;
	}
	public Integer getAnnualFinalGradeId() {
		return annualFinalGradeId;
	}
	public void setAnnualFinalGradeId(Integer annualFinalGradeId) {
		this.annualFinalGradeId = annualFinalGradeId;
	}
	public Integer getAnnualAverage() {
		return annualAverage;
	}
	/**
	 * Accepts any integer, negative or above a typical grade scale included, since no range is
	 * checked here.
	 */
	public void setAnnualAverage(Integer annualAverage) {
		this.annualAverage = annualAverage;
	}
	public String getAnnualGrade() {
		return annualGrade;
	}
	public void setAnnualGrade(String annualGrade) {
		this.annualGrade = annualGrade;
	}
	public Float getAnnualWorth() {
		return annualWorth;
	}
	public void setAnnualWorth(Float annualWorth) {
		this.annualWorth = annualWorth;
	}
	public Boolean getAnnualIsPassingGrade() {
		return annualIsPassingGrade;
	}
	public void setAnnualIsPassingGrade(Boolean annualIsPassingGrade) {
		this.annualIsPassingGrade = annualIsPassingGrade;
	}
	public String getAnnualDescription() {
		return annualDescription;
	}
	public void setAnnualDescription(String annualDescription) {
		this.annualDescription = annualDescription;
	}
	/**
	 * Returns the repeat flag alone; the repeat detail fields must be read separately and may be
	 * filled even when this returns false or null.
	 */
	public Boolean getIsRepeated() {
		return isRepeated;
	}
	public void setIsRepeated(Boolean isRepeated) {
		this.isRepeated = isRepeated;
	}
	public Integer getRepeatedByFinalGradeId() {
		return repeatedByFinalGradeId;
	}
	public void setRepeatedByFinalGradeId(Integer repeatedByFinalGradeId) {
		this.repeatedByFinalGradeId = repeatedByFinalGradeId;
	}
	public String getRepeatedTeacher() {
		return repeatedTeacher;
	}
	public void setRepeatedTeacher(String repeatedTeacher) {
		this.repeatedTeacher = repeatedTeacher;
	}
	public String getRepeatedSchool() {
		return repeatedSchool;
	}
	public void setRepeatedSchool(String repeatedSchool) {
		this.repeatedSchool = repeatedSchool;
	}
	public Integer getRepeatedAverage() {
		return repeatedAverage;
	}
	public void setRepeatedAverage(Integer repeatedAverage) {
		this.repeatedAverage = repeatedAverage;
	}
	public String getRepeatedGrade() {
		return repeatedGrade;
	}
	public void setRepeatedGrade(String repeatedGrade) {
		this.repeatedGrade = repeatedGrade;
	}
	public Float getRepeatedWorth() {
		return repeatedWorth;
	}
	public void setRepeatedWorth(Float repeatedWorth) {
		this.repeatedWorth = repeatedWorth;
	}
	public Boolean getRepeatedIsPassingGrade() {
		return repeatedIsPassingGrade;
	}
	public void setRepeatedIsPassingGrade(Boolean repeatedIsPassingGrade) {
		this.repeatedIsPassingGrade = repeatedIsPassingGrade;
	}
	public String getRepeatedDescription() {
		return repeatedDescription;
	}
	public void setRepeatedDescription(String repeatedDescription) {
		this.repeatedDescription = repeatedDescription;
	}
	public Integer getAnnualGradeLevel() {
		return annualGradeLevel;
	}
	public void setAnnualGradeLevel(Integer annualGradeLevel) {
		this.annualGradeLevel = annualGradeLevel;
	}
	public Float getAnnualTotalCreditsAttempted() {
		return annualTotalCreditsAttempted;
	}
	public void setAnnualTotalCreditsAttempted(Float annualTotalCreditsAttempted) {
		this.annualTotalCreditsAttempted = annualTotalCreditsAttempted;
	}
	public Float getAnnualTotalCreditsEarned() {
		return annualTotalCreditsEarned;
	}
	public void setAnnualTotalCreditsEarned(Float annualTotalCreditsEarned) {
		this.annualTotalCreditsEarned = annualTotalCreditsEarned;
	}
	/**
	 * Returns the stored annual value, not one recalculated from annualTotalCreditsEarned or the
	 * course grades.
	 */
	public Float getAnnualGPA() {
		return annualGPA;
	}
	public void setAnnualGPA(Float annualGPA) {
		this.annualGPA = annualGPA;
	}
	/**
	 * The ranking and annualStudentCount are stored separately, so nothing guarantees the ranking
	 * falls between 1 and the count.
	 */
	public Integer getAnnualGPARanking() {
		return annualGPARanking;
	}
	public void setAnnualGPARanking(Integer annualGPARanking) {
		this.annualGPARanking = annualGPARanking;
	}
	public Integer getAnnualStudentCount() {
		return annualStudentCount;
	}
	public void setAnnualStudentCount(Integer annualStudentCount) {
		this.annualStudentCount = annualStudentCount;
	}
	public Boolean getAnnualIsCompleted() {
		return annualIsCompleted;
	}
	public void setAnnualIsCompleted(Boolean annualIsCompleted) {
		this.annualIsCompleted = annualIsCompleted;
	}
	public String getOverallSchoolLevelCode() {
		return overallSchoolLevelCode;
	}
	public void setOverallSchoolLevelCode(String overallSchoolLevelCode) {
		this.overallSchoolLevelCode = overallSchoolLevelCode;
	}
	public Float getOverallTotalCreditsAttempted() {
		return overallTotalCreditsAttempted;
	}
	public void setOverallTotalCreditsAttempted(Float overallTotalCreditsAttempted) {
		this.overallTotalCreditsAttempted = overallTotalCreditsAttempted;
	}
	public Float getOverallTotalCreditsEarned() {
		return overallTotalCreditsEarned;
	}
	public void setOverallTotalCreditsEarned(Float overallTotalCreditsEarned) {
		this.overallTotalCreditsEarned = overallTotalCreditsEarned;
	}
	public Float getOverallGPA() {
		return overallGPA;
	}
	public void setOverallGPA(Float overallGPA) {
		this.overallGPA = overallGPA;
	}
	/**
	 * As with the annual ranking, no check ties this value to overallStudentCount, and an unset
	 * ranking returns null.
	 */
	public Integer getOverallGPARanking() {
		return overallGPARanking;
	}
	public void setOverallGPARanking(Integer overallGPARanking) {
		this.overallGPARanking = overallGPARanking;
	}
	public Integer getOverallStudentCount() {
		return overallStudentCount;
	}
	public void setOverallStudentCount(Integer overallStudentCount) {
		this.overallStudentCount = overallStudentCount;
	}
	/**
	 * Returns null until set, and unboxing that null into a boolean throws NullPointerException,
	 * so check for null before branching on it.
	 */
	public Boolean getOverallIsCompleted() {
		return overallIsCompleted;
	}
	public void setOverallIsCompleted(Boolean overallIsCompleted) {
		this.overallIsCompleted = overallIsCompleted;
	}
	

}
