/*
 * Data holder for one class meeting, with public fields and getters that return four of them
 * unchanged. room, teacher, startTime and endTime are kept as strings, not Date values.
 */
package com.evvirio.coolsis.model;

public class StudentClass {
	public Integer classId;
	public String description;
	public Integer courseSectionId;
	public Integer roomId;
	public Integer dayOfWeek;
	public Integer periodNo;
	public String teacher;
	public String typeCode;
	public Integer staffMemberId;
	public Boolean requiresEnrollment;
	public String room;
	public String nameWithGroupsAndTags;
	public Boolean useCumulativeAverages;
	public String startTime;
	public String endTime;

	public String getNameWithGroupsAndTags() {
		return nameWithGroupsAndTags;
	}
	public String getRoom() {
		return room;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
}
