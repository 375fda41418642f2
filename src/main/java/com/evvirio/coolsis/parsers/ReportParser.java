/*
 * Builds a new Report from one element, copying its id, category code, name, title, path and
 * description, and returns it as Object for the caller to cast.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Report;

import org.w3c.dom.Element;

public class ReportParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		Report report = new Report();
		
		report.reportId = this.getIntegerElement(e, "reportId");
		
		report.categoryCode = this.getStringElement(e, "categoryCode");
		
		report.name = this.getStringElement(e, "name");
		
		report.title = this.getStringElement(e, "title");
		
		// path is copied as text and is not resolved or checked.
		report.path = this.getStringElement(e, "path");
		
		report.description = this.getStringElement(e, "description");
		
		return report;
	}
}
