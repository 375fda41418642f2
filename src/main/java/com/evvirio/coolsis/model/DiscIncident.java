/*
 * Data holder for one incident record: ids, report, conclusion and serving dates, display text,
 * reporter and concluder contact details, and status flags. Fields are public, and nearly all
 * accessors store or return them unchanged. The exception is getRolloverStatus, which builds its
 * text from isRolloverIncident rather than returning a stored value. Nothing here keeps related
 * fields, such as ids and their text or flags and dates, consistent with each other.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class DiscIncident {
    /**
     * consequenceId links to a consequence only by number. This class holds no DiscConsequence
     * object, so the consequence text, type and servable flag are separate copies set by the
     * caller.
     */
    public Integer incidentId, actionId, consequenceId, points;
    /**
     * Dates are mutable and are stored without copying. There is no check that serveEndDate
     * follows serveStartDate, or that concludedDate follows reportedDate.
     */
    public Date incidentDate, reportedDate, concludedDate, serveStartDate, serveEndDate;
    /**
     * action and consequence hold display text beside actionId and consequenceId, and nothing
     * keeps each text in step with its id.
     */
    public String action, consequence, adminNotes, rolloverStatus, rolloverStatusCode, description;
    public String consequenceType, reportedBy, concludedBy, status;
    public String reportedWorkEmail, concludedWorkEmail;
    /**
     * Three-state flags that stay null until set; unboxing an unset one throws
     * NullPointerException.
     */
    public Boolean isPositive, isConsequenceServable, isRolloverIncident, isClosed;
    /**
     * The Integer id of a related incident, not an object reference; it is null when unset.
     */
    public Integer rolloverIncidentId;

    public Integer getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(Integer incidentId) {
        this.incidentId = incidentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getActionId() {
        return actionId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public Date getIncidentDate() {
        return incidentDate;
    }

    /**
     * Stores the caller's Date instance itself, so mutating that object later changes this
     * incident.
     */
    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public Date getReportedDate() {
        return reportedDate;
    }

    public void setReportedDate(Date reportedDate) {
        this.reportedDate = reportedDate;
    }

    public String getConcludedBy() {
        return concludedBy;
    }

    public void setConcludedBy(String concludedBy) {
        this.concludedBy = concludedBy;
    }

    public Date getConcludedDate() {
        return concludedDate;
    }

    public void setConcludedDate(Date concludedDate) {
        this.concludedDate = concludedDate;
    }

    public Integer getConsequenceId() {
        return consequenceId;
    }

    public void setConsequenceId(Integer consequenceId) {
        this.consequenceId = consequenceId;
    }

    public Date getServeStartDate() {
        return serveStartDate;
    }

    public void setServeStartDate(Date serveStartDate) {
        this.serveStartDate = serveStartDate;
    }

    public Date getServeEndDate() {
        return serveEndDate;
    }

    /**
     * No check against serveStartDate; an end earlier than the start is stored as given.
     */
    public void setServeEndDate(Date serveEndDate) {
        this.serveEndDate = serveEndDate;
    }

    public String getAdminNotes() {
        return adminNotes;
    }

    public void setAdminNotes(String adminNotes) {
        this.adminNotes = adminNotes;
    }

    public String getRolloverStatusCode() {
        return rolloverStatusCode;
    }

    public void setRolloverStatusCode(String rolloverStatusCode) {
        this.rolloverStatusCode = rolloverStatusCode;
    }

    public Integer getRolloverIncidentId() {
        return rolloverIncidentId;
    }

    public void setRolloverIncidentId(Integer rolloverIncidentId) {
        this.rolloverIncidentId = rolloverIncidentId;
    }

    public Boolean getIsRolloverIncident() {
        return isRolloverIncident;
    }

    public void setIsRolloverIncident(Boolean isRolloverIncident) {
        this.isRolloverIncident = isRolloverIncident;
    }

    /**
     * Computed from isRolloverIncident: true gives "Concluded", and false or an unset flag gives "-".
     */
    public String getRolloverStatus() {
        // Boolean.TRUE.equals avoids unboxing, so a null flag takes the else branch instead of
        // throwing NullPointerException.
        if (Boolean.TRUE.equals(isRolloverIncident))
            return "Concluded";
        else
            return "-";
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    /**
     * Set independently of status and concludedDate; nothing here keeps the three consistent.
     */
    public void setIsClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getConsequence() {
        return consequence;
    }

    public void setConsequence(String consequence) {
        this.consequence = consequence;
    }

    public Boolean getIsPositive() {
        return isPositive;
    }

    public void setIsPositive(Boolean isPositive) {
        this.isPositive = isPositive;
    }

    public Integer getPoints() {
        return points;
    }

    /**
     * Accepts negative, zero or null points; isPositive is a separate flag, not derived from the
     * sign.
     */
    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getConsequenceType() {
        return consequenceType;
    }

    public void setConsequenceType(String consequenceType) {
        this.consequenceType = consequenceType;
    }

    public Boolean getIsConsequenceServable() {
        return isConsequenceServable;
    }

    public void setIsConsequenceServable(Boolean isConsequenceServable) {
        this.isConsequenceServable = isConsequenceServable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReportedWorkEmail() {
        return reportedWorkEmail;
    }

    public void setReportedWorkEmail(String reportedWorkEmail) {
        this.reportedWorkEmail = reportedWorkEmail;
    }

    public String getConcludedWorkEmail() {
        return concludedWorkEmail;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setConcludedWorkEmail(String concludedWorkEmail) {
        this.concludedWorkEmail = concludedWorkEmail;
    }


}
