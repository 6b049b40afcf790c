package com.zaltavia.statistics.exception;

/**
 * No session manager exists yet (the SDK is not initialized).
 */
public class SessionException extends Exception {

    private static final long serialVersionUID = 1L;

    public SessionException() {
        super("no session manager");
    }
}
