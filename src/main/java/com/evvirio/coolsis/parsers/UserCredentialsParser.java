/*
 * Reads the id, name and title tags of one element into a new UserCredentials, filling it through
 * its setters rather than through public fields as the other parsers do.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.UserCredentials;

import org.w3c.dom.Element;

public class UserCredentialsParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        UserCredentials model = new UserCredentials();
        model.setId(getIntegerElement(element, "id"));
        model.setName(getStringElement(element, "name"));
        model.setTitle(getStringElement(element, "title"));
        return model;
    }
}
