/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.obtatec.threadbus.exception;

public class ThreadBusException extends RuntimeException {

	public ThreadBusException(String message) {
		super(message);
	}
}
