package com.evvirio.coolsis.exception;

public class AssignmentFileNotAvailableException extends CoolsisException {
    public AssignmentFileNotAvailableException() {
        super();
        // Overrides the base default of 1, so getCode returns 10 for this type.
        code = 10;
    }
}
