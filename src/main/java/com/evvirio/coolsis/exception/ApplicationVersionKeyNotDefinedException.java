/*
 * Signals a CoolsisException whose getCode reports ERR_COOLSIS_AND_VERSION_NOTDEFINED; it carries
 * no message or cause.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class ApplicationVersionKeyNotDefinedException extends CoolsisException {
    public ApplicationVersionKeyNotDefinedException() {
        super();
        code = CoolsisConstants.ERR_COOLSIS_AND_VERSION_NOTDEFINED;
    }
}
