package com.evvirio.coolsis.exception;

public class ApplicationVersionOutdatedException extends CoolsisException {
    public ApplicationVersionOutdatedException() {
        super();
        // Overrides the base default of 1, so getCode returns 301 for this type.
        code = 301;
    }
}
