/*
 * Extends IOException, not CoolsisException, so handlers catching CoolsisException miss it;
 * getCode returns a constant rather than a settable field.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

import java.io.IOException;

public class CannotConnectToServerException extends IOException {
    public CannotConnectToServerException() {
        super();
    }

    public CannotConnectToServerException(Exception pException) {
        super(pException);
    }

    public int getCode() {
        return CoolsisConstants.ERR_CANNOT_CONNECT_TO_HOST;
    }
}
