/*
 * Reads a user id, names, location, location id and user type from a DOM element into a new
 * CurrentUser, then returns it as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CurrentUser;

import org.w3c.dom.Element;

public class CurrentUserParser extends ParserBase implements Parser{
    @Override
    public Object parse (Element element) {
        CurrentUser currentUser = new CurrentUser();
        // Values are passed through setters here, rather than assigned to public fields as in most
        // of these parsers. userId and locationId use the integer reader.
        currentUser.setUserId(getIntegerElement(element,"userId"));

        currentUser.setFirstName(getStringElement(element,"firstName"));
        currentUser.setLastName(getStringElement(element,"lastName"));
        currentUser.setLocation(this.getStringElement(element,"location"));
        currentUser.setUserType(getStringElement(element,"userType"));
        currentUser.setLocationId(getIntegerElement(element,"locationId"));

        return currentUser;
    }
}
