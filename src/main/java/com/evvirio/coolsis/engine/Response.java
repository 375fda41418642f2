/*
 * Pairs a CoolsisResponse with the HTTP headers of its reply. The header array is transient, so
 * Java serialization of a Response drops it and it comes back null.
 */
package com.evvirio.coolsis.engine;

import org.apache.http.Header;

/**
 * What the client hands to observers: the parsed response and the HTTP headers it came with.
 */
public class Response {

    private CoolsisResponse coolsisResponse;
    private transient Header[] responseHeaders;

    public CoolsisResponse getCoolsisResponse() {
        return coolsisResponse;
    }

    public void setCoolsisResponse(CoolsisResponse coolsisResponse) {
        this.coolsisResponse = coolsisResponse;
    }

    public void setResponseHeaders(Header[] responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
