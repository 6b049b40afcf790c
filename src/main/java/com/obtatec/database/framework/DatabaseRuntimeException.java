package com.obtatec.database.framework;

/**
 * Unchecked failure of the database framework: a bad schema or column, a call outside a
 * transaction, or a provider batch that could not be applied (the cause is kept).
 */
public class DatabaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DatabaseRuntimeException(String message) {
		super(message);
	}

	public DatabaseRuntimeException(Throwable cause) {
		super(cause);
	}
}
