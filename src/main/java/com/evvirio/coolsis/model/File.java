/*
 * Data holder for one file record, with public fields and three getters that return their fields
 * unchanged. data_filename keeps its underscore in the getter name too.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class File {
	public Integer fileId;
	public Integer parentFolderId;
	public String name;
	public String fileType;
	public Integer referenceCount;
	public String data_filename;
	public Integer data_filesize;
	public Date data_date_created;
	public String description;

	public Integer getFileId() {
		return fileId;
	}
	public String getName() {
		return name;
	}
	public String getData_filename() {
		return data_filename;
	}
}
