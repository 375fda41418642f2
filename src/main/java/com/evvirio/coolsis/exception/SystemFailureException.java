package com.evvirio.coolsis.exception;

public class SystemFailureException extends CoolsisException {
    /**
     * super() gets no message, so getMessage stays null and the reason is only available through
     * getReason.
     */
    private String reason;

    public SystemFailureException(String reason) {
        super();
        this.reason = reason;
        code = 103;
    }

    public String getReason() {
        return reason;
    }
}
