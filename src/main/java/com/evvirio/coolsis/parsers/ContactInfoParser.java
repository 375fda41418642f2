/*
 * Fills a new ContactInfo from one DOM element, reading each child tag by name with the typed
 * readers inherited from ParserBase. Each field is set from the tag of the same name. Ids use the
 * long reader, the picture size uses the integer reader, timestamps use the date reader and the
 * login permission uses the boolean reader. Everything else is text.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.ContactInfo;

import org.w3c.dom.Element;

public class ContactInfoParser extends ParserBase implements Parser{
    @Override
    public Object parse(Element element) {
        ContactInfo contactInfo = new ContactInfo();
        // userId and homeLocationId go through the long reader, while picture_filesize further
        // down uses the integer reader.
        contactInfo.userId = this.getLongElement(element,"userId");
        contactInfo.username = this.getStringElement(element,"username");
        contactInfo.firstName = this.getStringElement(element,"firstName");
        contactInfo.middleName = this.getStringElement(element,"middleName");
        contactInfo.lastName = this.getStringElement(element,"lastName");
        contactInfo.fullName = this.getStringElement(element,"fullName");
        contactInfo.workEmail = this.getStringElement(element,"workEmail");
        contactInfo.personalEmail = this.getStringElement(element,"personalEmail");
        contactInfo.phone = this.getStringElement(element,"phone");
        contactInfo.street = this.getStringElement(element,"street");
        contactInfo.city = this.getStringElement(element,"city");
        contactInfo.state = this.getStringElement(element,"state");
        contactInfo.zipCode = this.getStringElement(element,"zipCode");
        contactInfo.emergencyContact = this.getStringElement(element,"emergencyContact");
        // The second emergency contact keeps the underscore in both its tag name and its field
        // name, as do the three picture fields.
        contactInfo.emergencyContact_2 = this.getStringElement(element,"emergencyContact_2");
        contactInfo.contactLastUpdatedDate = this.getDateElement(element,"contactLastUpdatedDate");
        // canLogin is the only value in this parser read as a boolean.
        contactInfo.canLogin = this.getBooleanElement(element,"canLogin");
        contactInfo.lastLoginDate = this.getDateElement(element,"lastLoginDate");
        // lastLoginFromIP is kept as plain text, and no address parsing happens here.
        contactInfo.lastLoginFromIP = this.getStringElement(element,"lastLoginFromIP");
        contactInfo.picture_filename = this.getStringElement(element,"picture_filename");
        contactInfo.picture_filesize = this.getIntegerElement(element,"picture_filesize");
        contactInfo.picture_date_created = this.getDateElement(element,"picture_date_created");
        contactInfo.homeLocationId = this.getLongElement(element,"homeLocationId");


        return contactInfo;
    }
}
