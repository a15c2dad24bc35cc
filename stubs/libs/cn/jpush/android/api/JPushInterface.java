// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): only the members this app calls.
// A plain stand-in: no push connection; the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** 用户点开推送时的广播 action */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** 推送附加字段（JSON 字符串） */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void cleanTags(Context context, int sequence) {
	}

	public static void deleteAlias(Context context, int sequence) {
	}
}
