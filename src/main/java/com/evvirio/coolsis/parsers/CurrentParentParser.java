/*
 * Creates one CurrentParent from a DOM element, reading each named child tag with the typed
 * readers inherited from ParserBase. parentId is the only numeric value. The rest are text, two
 * dates and a block of message preference flags, each copied into the public field of the same
 * name. The object is returned as Object, and each call builds a new one.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CurrentParent;

import org.w3c.dom.Element;

public class CurrentParentParser extends ParserBase implements  Parser {
    @Override
    public Object parse(Element element) {
        CurrentParent currentParent = new CurrentParent();

        // parentId uses the long reader. No other tag in this parser is read as a number.
        currentParent.parentId =getLongElement(element,"parentId");
        currentParent.description = getStringElement(element, "description");
        currentParent.username = getStringElement(element, "username");

        // lastLoginDate and contactLastUpdatedDate, further down, are the only two values read as
        // dates.
        currentParent.lastLoginDate = getDateElement(element, "lastLoginDate");
        currentParent.lastLoginFromIP=getStringElement(element,"lastLoginFromIP");
        currentParent.firstName = getStringElement(element,"firstName");
        currentParent.middleName = getStringElement(element,"middleName");
        currentParent.lastName=getStringElement(element,"lastName");
        currentParent.email = getStringElement(element,"email");
        currentParent.homePhone = getStringElement(element,"homePhone");
        currentParent.mobilePhone=getStringElement(element,"mobilePhone");
        currentParent.workPhone= getStringElement(element,"workPhone");
        currentParent.street=getStringElement(element,"street");
        currentParent.city=getStringElement(element,"city");
        currentParent.state=getStringElement(element,"state");
        currentParent.zipCode=getStringElement(element,"zipCode");
        currentParent.contactLastUpdatedDate=getDateElement(element,"contactLastUpdatedDate");
        currentParent.emergencyContact=getStringElement(element,"emergencyContact");
        // fullName is taken as sent. It is not built from the first, middle and last names read
        // above.
        currentParent.fullName=getStringElement(element,"fullName");
        currentParent.status = getStringElement(element,"status");
        currentParent.parentNo=getStringElement(element,"parentNo");
        // The mobile device type and id are stored as text and are not checked here.
        currentParent.mobileDeviceType=getStringElement(element,"mobileDeviceType");
        currentParent.mobileDeviceId=getStringElement(element,"mobileDeviceId");

        // Each of the five receives flags is read on its own as a boolean. None of them depends on
        // another or on status.
        currentParent.receivesMessages=getBooleanElement(element,"receivesMessages");
        currentParent.receivesMobileMessages=getBooleanElement(element,"receivesMobileMessages");
        currentParent.receivesTextMessages=getBooleanElement(element,"receivesTextMessages");
        currentParent.receivesEmails=getBooleanElement(element,"receivesEmails");
        currentParent.receivesMail=getBooleanElement(element,"receivesMail");

        return currentParent;
    }
}
