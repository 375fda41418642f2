package com.evvirio.coolsis.exception;

public class LoginRequiredException extends CoolsisException {
    public LoginRequiredException() {
        super();
        // Overrides the base default of 1, so getCode returns 3 for this type.
        code = 3;
    }
}
