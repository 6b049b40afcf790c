/*
 * Standard HTTP status codes, alongside two application error codes, 4000 and 4001, that sit
 * outside the HTTP range.
 */
package com.obtatec.client.business.statistics;

/**
 * Response codes.
 */

public final class ResponseCodes {
	public static final int HTTP_OK = 200;
	public static final int HTTP_BAD_REQUEST = 400;
	public static final int HTTP_METHOD_NOT_ALLOWED = 405;       //send method error
	public static final int HTTP_SERVER_ERROR = 500;
	public static final int HTTP_BAD_GATEWAY = 502;

	public static final int APP_ERROR_CODE = 4000;         //事件格式错误
	public static final int APP_ERROR_CODE_EXT = 4001;     //日期错误
}
