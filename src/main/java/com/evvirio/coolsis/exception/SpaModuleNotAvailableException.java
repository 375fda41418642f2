package com.evvirio.coolsis.exception;

public class SpaModuleNotAvailableException extends CoolsisException {
    public SpaModuleNotAvailableException() {
        super();
        // Overrides the base default of 1, so getCode returns 101 for this type.
        code = 101;
    }
}
