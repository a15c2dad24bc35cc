// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): only the members this app calls.
// A plain stand-in: no push connection; calls are only logged (when debug mode is on).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPush";

	/** 用户点开推送时的广播 action */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** 推送附加字段（JSON 字符串） */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		log("init");
	}

	public static void cleanTags(Context context, int sequence) {
		log("cleanTags " + sequence);
	}

	public static void deleteAlias(Context context, int sequence) {
		log("deleteAlias " + sequence);
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.i(TAG, msg);
		}
	}
}
