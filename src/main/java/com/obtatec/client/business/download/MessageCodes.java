/*
 * Message what-codes; STATUS_SECOND marks a file-deletion request handled by FileDeleteHandler.
 */
package com.obtatec.client.business.download;

public final class MessageCodes {

	public static final int STATUS_FIRST = 1;
	public static final int STATUS_SECOND = 2;

}
