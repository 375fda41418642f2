/*
 * A cause-less CoolsisException that replaces the default code with ERR_LOGIN_REQUIRED.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class LoginRequiredException extends CoolsisException {
    public LoginRequiredException() {
        super();
        code = CoolsisConstants.ERR_LOGIN_REQUIRED;
    }
}
