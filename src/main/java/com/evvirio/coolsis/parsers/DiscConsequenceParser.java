/*
 * Builds a DiscConsequence from one DOM element by reading ten keys with ParserBase's integer,
 * string and boolean getters, and returns the new object as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DiscConsequence;

import org.w3c.dom.Element;

public class DiscConsequenceParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		DiscConsequence consequence = new DiscConsequence();
		
		consequence.consequenceId = getIntegerElement(e, "consequenceId");
		
		consequence.description = getStringElement(e, "description");
		
		consequence.name = getStringElement(e, "name");
		
		consequence.points = getIntegerElement(e, "points");
		
		consequence.isPositive = getBooleanElement(e, "isPositive");
		
		consequence.requiresAdminPrivilege = getBooleanElement(e, "requiresAdminPrivilege");
		
		consequence.type = getStringElement(e, "type");
		
		consequence.isServable = getBooleanElement(e, "isServable");
		
		// rolloverCount and rolloverConsequenceId are copied as plain integers; this parser
		// applies no rollover logic to them.
		consequence.rolloverCount = getIntegerElement(e, "rolloverCount");
		
		consequence.rolloverConsequenceId = getIntegerElement(e, "rolloverConsequenceId");
		
		return consequence;
	}
}
