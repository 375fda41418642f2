/*
 * Maps one element onto a new File model holding its id, parent folder id, name, type, reference
 * count, stored data file name, size, creation date and description.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.File;

import org.w3c.dom.Element;

public class FileParser extends ParserBase implements Parser
{

	/**
	 * Builds a new File model from one element. This is com.evvirio.coolsis.model.File, not
	 * java.io.File.
	 */
	public Object parse(Element e)
	{
		File file = new File();
		
		file.fileId = this.getIntegerElement(e, "fileId");
		
		file.parentFolderId = this.getIntegerElement(e, "parentFolderId");
		
		file.name = this.getStringElement(e, "name");
		
		file.fileType = this.getStringElement(e, "fileType");
		
		file.referenceCount = this.getIntegerElement(e, "referenceCount");
		
		// The underscored keys are used exactly as written; renaming a key string changes which
		// element value is read.
		file.data_filename = this.getStringElement(e, "data_filename");
		
		file.data_filesize = this.getIntegerElement(e, "data_filesize");
		
		file.data_date_created = this.getDateElement(e, "data_date_created");
		
		file.description = this.getStringElement(e, "description");
		
		return file;
	}
}
