package com.evvirio.coolsis.engine;

import org.w3c.dom.Element;

/**
 * Accepts element parameter and returns an object to be used.
 */
public interface Parser {

    Object parse(Element element);
    /**
     * Name of the entity this parser produces.
     */
    String getEntityName();
}
