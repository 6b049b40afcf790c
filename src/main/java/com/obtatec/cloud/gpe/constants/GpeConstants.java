/*
 * Shared integer codes and string keys for the push service's broadcasts: intent actions for
 * registration, tag and message results, the extra names their payloads travel under, and the
 * package name that DeviceInfoImpl compares against to tell whether the running app is the service
 * itself.
 */
package com.obtatec.cloud.gpe.constants;

public class GpeConstants {

	public static final int REGISTER_SUCCESS = 1;
	
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_8 = 8;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int CODE_26 = 26;
	
	public static final String ACTION_REGISTRATION = "com.obtatec.cloud.intent.REGISTRATION";
	public static final String ACTION_REGISTRATION_COPY = "com.obtatec.cloud.intent.REGISTRATION.COPY";
	public static final String ACTION_TAGS = "com.obtatec.cloud.intent.TAGS";
	public static final String ACTION_RECEIVE = "com.obtatec.cloud.intent.RECEIVE";
	
	/**
	 * A sender and its receiver must use the same extra name, so changing a value here breaks any
	 * component still built against the old string.
	 */
	public static final String EXTRA_PACKAGE_NAME = "packagename";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_CANCEL_RID = "cancel_RID";
	public static final String EXTRA_RESULT_CODE = "resultcode";
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAILED_TAGS = "failed_tags";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_RID_MSG = "ridMsg";
	public static final String KEY_ERROR_MESSAGE = "error";

	public static final String GPE_PACKAGE_NAME = "com.obtatec.cloud.gpe";
	
}
