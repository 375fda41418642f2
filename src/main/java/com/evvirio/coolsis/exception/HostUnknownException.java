/*
 * A CoolsisException built with no cause, whose getCode returns ERR_HOST_NOT_FOUND.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class HostUnknownException extends CoolsisException {
    public HostUnknownException() {
        super();
        code = CoolsisConstants.ERR_HOST_NOT_FOUND;
    }
}
