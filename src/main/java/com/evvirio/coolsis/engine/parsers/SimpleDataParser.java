package com.evvirio.coolsis.engine.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;

import org.w3c.dom.Element;

/**
 * Returns the text value of the given XML Element.
 */
public class SimpleDataParser extends ParserBase implements Parser {
    /**
     * Declared to return Object for the Parser contract, so callers get the getTextValue result
     * and must cast it.
     */
    @Override
    public Object parse(Element e) {
        return getTextValue(e);
    }
}
