/*
 * Reads one login record into a new ParentLoginHistory and returns it as Object. The record holds
 * its id, the parent id, the login date, the source IP text and the client type code.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.ParentLoginHistory;

import org.w3c.dom.Element;

public class ParentLoginHistoryParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		ParentLoginHistory l = new ParentLoginHistory();

		l.parentLoginHistoryId = this.getIntegerElement(e, "parentLoginHistoryId");
		l.parentId = this.getIntegerElement(e, "parentId");
		l.loginDate = this.getDateElement(e, "loginDate");
		// The IP is kept as raw text; no address parsing happens here.
		l.loginFromIP = this.getStringElement(e, "loginFromIP");
		l.clientTypeCode = this.getStringElement(e, "clientTypeCode");

		return l;
	}
}
