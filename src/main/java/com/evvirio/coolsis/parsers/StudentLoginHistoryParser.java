/*
 * Works the same way as ParentLoginHistoryParser but for a student. It reads the history id,
 * student id, login date, source IP text and client type code into a new StudentLoginHistory and
 * returns it as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentLoginHistory;

import org.w3c.dom.Element;

public class StudentLoginHistoryParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		StudentLoginHistory l = new StudentLoginHistory();

		l.studentLoginHistoryId = this.getIntegerElement(e, "studentLoginHistoryId");
		l.studentId = this.getIntegerElement(e, "studentId");
		l.loginDate = this.getDateElement(e, "loginDate");
		l.loginFromIP = this.getStringElement(e, "loginFromIP");
		l.clientTypeCode = this.getStringElement(e, "clientTypeCode");

		return l;
	}
}
