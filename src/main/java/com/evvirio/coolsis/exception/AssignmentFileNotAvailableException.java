/*
 * A CoolsisException whose constructor overwrites the inherited default code with
 * ERR_ASSIGNMENT_FILE_NOT_AVAILABLE, so getCode returns it.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class AssignmentFileNotAvailableException extends CoolsisException {
    public AssignmentFileNotAvailableException() {
        super();
        code = CoolsisConstants.ERR_ASSIGNMENT_FILE_NOT_AVAILABLE;
    }
}
