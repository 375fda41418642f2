/*
 * Turns one element into a new ReportingPeriod and returns it as Object. It holds the id,
 * description, academic year and term, title, report date, lock flag, weight and report name.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.ReportingPeriod;

import org.w3c.dom.Element;

public class ReportingPeriodParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		ReportingPeriod reportingPeriod = new ReportingPeriod();
		
		reportingPeriod.reportingPeriodId = this.getIntegerElement(e, "reportingPeriodId");
		
		reportingPeriod.description = this.getStringElement(e, "description");
		
		reportingPeriod.academicYear = this.getIntegerElement(e, "academicYear");
		
		reportingPeriod.academicTerm = this.getIntegerElement(e, "academicTerm");
		
		reportingPeriod.title = this.getStringElement(e, "title");
		
		reportingPeriod.reportDate = this.getDateElement(e, "reportDate");
		
		// isLocked is only copied; nothing in this parser refuses to read a locked period.
		reportingPeriod.isLocked = this.getBooleanElement(e, "isLocked");
		
		// Unlike the integer weight that GradeParser reads, this weight goes through the float
		// getter.
		reportingPeriod.weight = this.getFloatElement(e, "weight");
		
		reportingPeriod.reportName = this.getStringElement(e, "reportName");
		
		return reportingPeriod;
	}
}
