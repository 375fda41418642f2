/*
 * Turns one element into a new Folder with its id, parent folder id, location id, name, shared
 * flag and description, and returns it as Object for the caller to cast.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Folder;

import org.w3c.dom.Element;

public class FolderParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		Folder folder = new Folder();
		
		folder.folderId = this.getIntegerElement(e, "folderId");
		
		folder.parentFolderId = this.getIntegerElement(e, "parentFolderId");
		
		folder.locationId = this.getIntegerElement(e, "locationId");
		
		folder.name = this.getStringElement(e, "name");
		
		folder.isShared = this.getBooleanElement(e, "isShared");
		
		folder.description = this.getStringElement(e, "description");
		
		return folder;
	}
}
