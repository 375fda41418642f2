/*
 * Holds one student's discipline standing for a single academic year and term: a points total,
 * plus a status code and its description. Every field is private and is reached only through its
 * getter and setter, with no logic between them.
 */
package com.evvirio.coolsis.model;

public class DiscStatus {
	private Integer academicYear;
	private Integer academicTerm;
	private Integer studentId;
	/**
	 * Boxed Integer, so it stays null until set, and unboxing a null into int throws
	 * NullPointerException.
	 */
	private Integer points;
	private String disciplineStatus;
	private String statusDescription;
	
	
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
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public Integer getPoints() {
		return points;
	}
	public void setPoints(Integer points) {
		this.points = points;
	}
	public String getDisciplineStatus() {
		return disciplineStatus;
	}
	public void setDisciplineStatus(String disciplineStatus) {
		this.disciplineStatus = disciplineStatus;
	}
	public String getStatusDescription() {
		return statusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
	
}
