/*
 * Reads one incident element into a new DiscIncident and returns it as Object. The fields cover
 * its ids, who reported and concluded it and when, the serving window, rollover links and display
 * text, and each one comes from its own key via the ParserBase getters.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DiscIncident;

import org.w3c.dom.Element;

public class DiscIncidentParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		DiscIncident incident = new DiscIncident();
		
		incident.incidentId = this.getIntegerElement(e, "incidentId");
		
		incident.status = this.getStringElement(e, "status");
		
		// actionId and consequenceId are kept as numeric ids, while action and consequence further
		// down are read from separate string keys; the parser does not check that the two agree.
		incident.actionId = this.getIntegerElement(e, "actionId");
		
		incident.incidentDate = this.getDateElement(e, "incidentDate");
		
		incident.reportedBy = this.getStringElement(e, "reportedBy");
		
		incident.reportedDate = this.getDateElement(e, "reportedDate");
		
		incident.concludedBy = this.getStringElement(e, "concludedBy");
		
		incident.concludedDate = this.getDateElement(e, "concludedDate");
		
		incident.consequenceId = this.getIntegerElement(e, "consequenceId");
		
		// serveStartDate and serveEndDate are read independently, and no check is made here that
		// the start comes before the end.
		incident.serveStartDate = this.getDateElement(e, "serveStartDate");
		
		incident.serveEndDate = this.getDateElement(e, "serveEndDate");
		
		incident.adminNotes = this.getStringElement(e, "adminNotes");
		
		incident.rolloverStatusCode = this.getStringElement(e, "rolloverStatusCode");
		
		incident.rolloverIncidentId = this.getIntegerElement(e, "rolloverIncidentId");
		
		incident.isRolloverIncident = this.getBooleanElement(e, "isRolloverIncident");
		
		incident.isClosed = this.getBooleanElement(e, "isClosed");
		
		incident.action = this.getStringElement(e, "action");
		
		incident.consequence = this.getStringElement(e, "consequence");
		
		incident.isPositive = this.getBooleanElement(e, "isPositive");
		
		incident.points = this.getIntegerElement(e, "points");
		
		incident.consequenceType = this.getStringElement(e, "consequenceType");
		
		incident.isConsequenceServable = this.getBooleanElement(e, "isConsequenceServable");
		
		incident.description = this.getStringElement(e, "description");
		
		incident.reportedWorkEmail = this.getStringElement(e, "reportedWorkEmail");
		
		return incident;
	}

}
