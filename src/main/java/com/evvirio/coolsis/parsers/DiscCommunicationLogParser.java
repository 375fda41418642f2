/*
 * Maps one DOM element onto a new DiscCommunicationLog, with one typed getter call per field, and
 * returns it as Object. A new instance is built on every call, so nothing carries over between
 * elements.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DiscCommunicationLog;

import org.w3c.dom.Element;

public class DiscCommunicationLogParser extends ParserBase implements Parser
{
	public Object parse (Element e)
	{
		DiscCommunicationLog communicationLog = new DiscCommunicationLog();
		
		communicationLog.communicationLogId = this.getIntegerElement(e, "communicationLogId");
		// The date goes through the ParserBase date getter, so the text format it accepts is
		// decided there.
		communicationLog.date = this.getDateElement(e, "date");
		communicationLog.typeCode = this.getStringElement(e, "typeCode");
		communicationLog.whom = this.getStringElement(e, "whom");
		communicationLog.description = this.getStringElement(e, "description");
		communicationLog.staffMember = this.getStringElement(e, "staffMember");
		// The name parts and fullName are read as separate keys; fullName is not assembled from
		// firstName, middleName and lastName here.
		communicationLog.firstName = this.getStringElement(e, "firstName");
		communicationLog.middleName = this.getStringElement(e, "middleName");
		communicationLog.lastName = this.getStringElement(e, "lastName");
		communicationLog.fullName = this.getStringElement(e, "fullName");
		communicationLog.gradeLevel = this.getStringElement(e, "gradeLevel");
		communicationLog.gradeGroup = this.getStringElement(e, "gradeGroup");
		
		return communicationLog;
	}	
}
