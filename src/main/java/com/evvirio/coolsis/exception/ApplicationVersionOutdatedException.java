/*
 * A CoolsisException, built with no message or cause, that sets its inherited code to
 * ERR_COOLSIS_AND_VERSION_OUTDATED.
 */
package com.evvirio.coolsis.exception;

import com.evvirio.coolsis.engine.CoolsisConstants;

public class ApplicationVersionOutdatedException extends CoolsisException {
    public ApplicationVersionOutdatedException() {
        super();
        code = CoolsisConstants.ERR_COOLSIS_AND_VERSION_OUTDATED;
    }
}
