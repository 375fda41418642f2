package com.evvirio.coolsis.exception;

public class HostUnknownException extends CoolsisException {
    public HostUnknownException() {
        super();
        // Overrides the base default of 1, so getCode returns 6 for this type.
        code = 6;
    }
}
