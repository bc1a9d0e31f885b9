package com.baidu.android.pushservice;

/**
 * Stand-in for Baidu Push's PushConstants: the login type the app passes, and the broadcast that
 * FrontiaPushMessageReceiver decodes (what the push service would send; a test or the start sends
 * it here).
 */
public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;

	/** A pass-through message: EXTRA_MESSAGE and EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** A tapped notification: EXTRA_TITLE, EXTRA_DESCRIPTION and EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	/**
	 * The answer to a request: EXTRA_METHOD, EXTRA_ERROR_CODE, EXTRA_REQUEST_ID, then EXTRA_APP_ID,
	 * EXTRA_USER_ID and EXTRA_CHANNEL_ID for a bind, or EXTRA_TAGS and EXTRA_FAIL_TAGS for tags.
	 */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_TAGS = "tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
}
