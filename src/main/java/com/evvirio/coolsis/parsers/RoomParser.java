/*
 * Builds a new Room from one element's roomId, name and description and returns it as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Room;

import org.w3c.dom.Element;

public class RoomParser extends ParserBase implements Parser
{
	public Object parse (Element e)
	{
		Room room = new Room();
		
		room.roomId = this.getIntegerElement(e, "roomId");
		room.name = this.getStringElement(e, "name");
		room.description = this.getStringElement(e, "description");
		
		return room;
	}
}
