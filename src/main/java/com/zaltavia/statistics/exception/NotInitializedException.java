package com.zaltavia.statistics.exception;

public class NotInitializedException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotInitializedException(String message) {
        super(message);
    }
}
