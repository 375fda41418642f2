/*
 * Data holder for one file record, with public fields and no methods. Its data_ fields keep their
 * underscore names as they stand.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class CurrentStudentFlexFile {
	public Integer fileId;
	public Integer parentFolderId;
	public String name;
	public String fileType;
	public String data_filename;
	public Integer data_filesize;
	public Date data_date_created;
	public String description;
	public String createdBy;
	public String updatedBy;
	public Integer flexFieldValueId;
	public Integer entityId;
	public String entityTypeCode;
	public String userAccessLevelCode;
	public String adminAccessLevelCode;
	public Integer studentId;
}
