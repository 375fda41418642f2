/*
 * A CoolsisException coded ERR_SYSTEM_FAILURE; the reason goes to getReason, not to super as the
 * message.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class SystemFailureException extends CoolsisException {
    private String reason;

    public SystemFailureException(String reason) {
        super();
        this.reason = reason;
        code = CoolsisConstants.ERR_SYSTEM_FAILURE;
    }

    public String getReason() {
        return reason;
    }
}
