package com.evvirio.coolsis.exception;

public class ApplicationVersionKeyNotDefinedException extends CoolsisException {
    public ApplicationVersionKeyNotDefinedException() {
        super();
        // Overrides the base default of 1, so getCode returns 300 for this type.
        code = 300;
    }
}
