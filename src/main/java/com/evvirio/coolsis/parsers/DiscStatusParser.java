/*
 * Fills a new DiscStatus through its setters rather than by direct field access and returns it as
 * Object. Year, term, student id and points come from integer keys, and the two status texts come
 * from string keys.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DiscStatus;

import org.w3c.dom.Element;

public class DiscStatusParser extends ParserBase implements Parser
{	
	public Object parse (Element e)
	{
		DiscStatus status = new DiscStatus();
		
		status.setAcademicYear(this.getIntegerElement(e, "academicYear"));
		status.setAcademicTerm(this.getIntegerElement(e, "academicTerm"));
		status.setStudentId(this.getIntegerElement(e, "studentId"));
		status.setPoints(this.getIntegerElement(e, "points"));
		status.setDisciplineStatus(this.getStringElement(e, "disciplineStatus"));
		status.setStatusDescription(this.getStringElement(e, "statusDescription"));
		
		return status;
	}
}
