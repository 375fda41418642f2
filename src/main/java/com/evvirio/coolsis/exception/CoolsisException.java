/*
 * Base exception pairing a numeric error code with an optional Response. Subclasses overwrite the
 * protected code in their constructors, and getCode reads it back. The three-argument constructor
 * stores the Response through setAssociatedResponse.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.Response;

public class CoolsisException extends Exception {
    private Response response;

    /**
     * Stays ERR_UNKNOWN_ERROR unless a subclass constructor overwrites it.
     */
    protected int code = CoolsisConstants.ERR_UNKNOWN_ERROR;

    public CoolsisException() {
        super();
    }

    public CoolsisException(Exception exception) {
        super(exception);
    }

    public CoolsisException(Exception exception, Response response) {
        super(exception);
        setAssociatedResponse(response);
    }

    public Response getAssociatedResponse() {
        return response;
    }

    public void setAssociatedResponse(Response value) {
        response = value;
    }

    public int getCode() {
        return code;
    }
}
