package com.evvirio.coolsis.engine;

import java.util.Map;

/**
 * Defines Request contract for different kinds of requests
 */
public interface Request {

    Map<String, String> getRequestParameters();
    Parser getResponseParser();
    String getRequestUrl();
    String getRequestMethod();
    /**
     * May return null, as CoolsisRequest does, when there are no headers.
     */
    Map<String, String> getRequestHeaders();
    boolean isGeneric();
}
