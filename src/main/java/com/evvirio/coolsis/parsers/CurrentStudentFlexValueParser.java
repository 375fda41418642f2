/*
 * Builds one CurrentStudentFlexValue from a DOM element by reading every named child tag through
 * the typed readers inherited from ParserBase. The record holds a flex field value together with
 * the reminder and warning settings, storage details, requirement settings and details about the
 * student it belongs to. Each value-type tag is read on every call, whatever valueType says, so
 * the model keeps whatever the element contains for each. A new object is built per call and
 * returned as Object for the caller to cast.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CurrentStudentFlexValue;

import org.w3c.dom.Element;

public class CurrentStudentFlexValueParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        CurrentStudentFlexValue flexValue = new CurrentStudentFlexValue();

        // flexFieldValueId uses the integer reader, while flexFieldId on the next line uses the
        // string reader.
        flexValue.flexFieldValueId = getIntegerElement(element,"flexFieldValueId");

        flexValue.flexFieldId = this.getStringElement(element,"flexFieldId");
        flexValue.entityId = this.getIntegerElement(element,"entityId");
        flexValue.entityName = this.getStringElement(element,"entityName");
        flexValue.status = this.getStringElement(element,"status");
        flexValue.expirationDate = this.getDateElement(element,"expirationDate");
        flexValue.reminderStartDate = this.getDateElement(element,"reminderStartDate");
        // remindDaysBefore and criticalItemWarningDays are stored as plain integers. No reminder
        // or warning date is derived from them here; those dates come from their own tags.
        flexValue.remindDaysBefore = this.getIntegerElement(element,"remindDaysBefore");
        flexValue.remindAdmin = this.getBooleanElement(element, "remindAdmin");
        flexValue.remindUser = this.getBooleanElement(element,"remindUser");
        flexValue.firstWarningDate = this.getDateElement(element,"firstWarningDate");
        flexValue.lastWarningDate = this.getDateElement(element,"lastWarningDate");
        // Six tags hold the value itself: int, float, text, date-time, date and boolean. All six
        // are read on every call. displayValue, further down, is a separate string tag and is not
        // built from them.
        flexValue.valueInt = this.getIntegerElement(element,"valueInt");
        flexValue.valueFloat = this.getFloatElement(element,"valueFloat");
        flexValue.valueText = this.getStringElement(element,"valueText");
        flexValue.valueDateTime=this.getDateElement(element,"valueDateTime");
        flexValue.valueDate=this.getDateElement(element,"valueDate");
        flexValue.valueBoolean=this.getBooleanElement(element,"valueBoolean");
        flexValue.dataFolderId=this.getIntegerElement(element,"dataFolderId");
        flexValue.hasDataFiles=this.getBooleanElement(element,"hasDataFiles");
        flexValue.notes=this.getStringElement(element,"notes");
        flexValue.entityTypeCode=this.getStringElement(element,"entityTypeCode");
        flexValue.title=this.getStringElement(element,"title");
        flexValue.valueType=this.getStringElement(element,"valueType");
        flexValue.displayValue=this.getStringElement(element,"displayValue");
        flexValue.requirementTypeCode=this.getStringElement(element,"requirementTypeCode");
        flexValue.criticalItemWarningDays=this.getIntegerElement(element,"criticalItemWarningDays");
        flexValue.isUploadRequired=this.getBooleanElement(element,"isUploadRequired");
        flexValue.userAccessLevelCode=this.getStringElement(element,"userAccessLevelCode");
        flexValue.adminAccessLevelCode=this.getStringElement(element,"adminAccessLevelCode");
        // studentId is read as a string, while studentNo below is read as an integer.
        flexValue.studentId=this.getStringElement(element,"studentId");
        flexValue.studentStatus=this.getStringElement(element,"studentStatus");
        flexValue.firstName=this.getStringElement(element,"firstName");
        flexValue.middleName=this.getStringElement(element,"middleName");
        flexValue.lastName=this.getStringElement(element,"lastName");
        flexValue.studentNo=this.getIntegerElement(element,"studentNo");
        flexValue.gradeLevel = this.getStringElement(element,"gradeLevel");
        flexValue.gradeGroup=this.getStringElement(element,"gradeGroup");
        // dateOfBirth uses the same date reader as the expiration, reminder, warning and value
        // dates above.
        flexValue.dateOfBirth = this.getDateElement(element, "dateOfBirth");
        flexValue.gender=this.getStringElement(element,"gender");
        flexValue.tags=this.getStringElement(element,"tags");
        // isEntityActive is read like the other flags and is the last field set before the object
        // is returned.
        flexValue.isEntityActive = this.getBooleanElement(element,"isEntityActive");

        return flexValue;
    }
}
