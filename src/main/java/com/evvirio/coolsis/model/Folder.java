/*
 * Data holder for one folder record, with public fields and getters that return three of them
 * unchanged.
 */
package com.evvirio.coolsis.model;

public class Folder {
	public Integer folderId;
	public Integer parentFolderId;
	public Integer locationId;
	public String name;
	public Boolean isShared;
	public String description;

	public Integer getFolderId() {
		return folderId;
	}
	public Integer getParentFolderId() {
		return parentFolderId;
	}
	public String getName() {
		return name;
	}
}
