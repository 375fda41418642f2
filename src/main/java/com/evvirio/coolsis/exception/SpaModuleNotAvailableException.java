/*
 * A CoolsisException with no message or cause, whose getCode gives ERR_SPA_MODULE_NOT_AVAILABLE.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class SpaModuleNotAvailableException extends CoolsisException {
    public SpaModuleNotAvailableException() {
        super();
        code = CoolsisConstants.ERR_SPA_MODULE_NOT_AVAILABLE;
    }
}
