package com.obtatec.database.framework;

/**
 * Checked failure of the database framework; TableUtils.closeQuietly catches and logs it when a
 * connection is closed.
 */
public class DatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DatabaseException(String message) {
		super(message);
	}

	public DatabaseException(Throwable cause) {
		super(cause);
	}
}
