/*
 * Converts one DOM element into a fresh DiscAction and returns it as Object, so callers must cast.
 * Each field is read by its key through the typed getters inherited from ParserBase.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DiscAction;

import org.w3c.dom.Element;

public class DiscActionParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		DiscAction action = new DiscAction();
	
		action.actionId = this.getIntegerElement(e, "actionId");
		
		action.description = this.getStringElement(e, "description");
		
		action.name = this.getStringElement(e, "name");
		
		action.isPositive = this.getBooleanElement(e, "isPositive");
		
		// Only the consequence id is stored; no consequence object is resolved here.
		action.defaultConsequenceId = this.getIntegerElement(e, "defaultConsequenceId");
		
		action.requiresOfficeReferral = this.getBooleanElement(e, "requiresOfficeReferral");
		
		return action;
	}
}
