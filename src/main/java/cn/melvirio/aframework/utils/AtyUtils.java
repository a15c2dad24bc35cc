/*
 * Stateless helpers for screens, whose only shared state is isDebug, which silences i and e
 * together. AESUtils reports its errors through e, and JsonUtils shows server messages through
 * showShort, so changes here also change their output.
 */
package cn.melvirio.aframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 常用工具：日志、Toast、文字、尺寸、版本号等
 */
public class AtyUtils {

	/** 控制台log开关 */
	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug) {
			// String.valueOf logs a null msg as the text "null" instead of passing null on.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, Object msg) {
		if (isDebug) {
			// A Throwable is logged together with its stack trace; any other object is logged as
			// its String.valueOf text.
			if (msg instanceof Throwable) {
				Log.e(tag, String.valueOf(msg), (Throwable) msg);
			} else {
				Log.e(tag, String.valueOf(msg));
			}
		}
	}

	/**
	 * 短时间显示Toast
	 * @param center 是否显示在屏幕中间
	 */
	public static void showShort(Context context, CharSequence msg, boolean center) {
		// A null context or a null or empty message shows nothing, so callers may pass a server
		// message that might be missing.
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		// The application context is used so the toast does not hold on to the caller's Activity.
		Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * 获取去掉首尾空格的文字
	 */
	public static String getText(TextView tv) {
		// Throws if tv is null. Text made only of spaces becomes empty, which isTextEmpty then
		// reports as empty.
		return tv.getText().toString().trim();
	}

	public static boolean isTextEmpty(TextView tv) {
		return TextUtils.isEmpty(getText(tv));
	}

	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5. At density 0.75, 1 dp gives 1.25, which becomes 1.
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 状态栏高度
	 */
	private static int getStatusBarHeight(Context context) {
		// Looks the system dimension up by name. A result of 0 means it was not found, and then no
		// padding is added.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 顶部加上状态栏高度的内边距（沉浸式标题栏）
	 */
	public static void setPaddingTop(Context context, View view) {
		if (view == null) {
			return;
		}
		// Adds to the existing top padding, so calling this twice on the same view adds the status
		// bar height twice.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
				view.getPaddingRight(), view.getPaddingBottom());
	}

	/**
	 * 当前版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			// Reads the version name of this app's own package. If that package is not found, an
			// empty string is returned.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 是否为手机号：1开头的11位数字
	 */
	public static boolean isMobile(String mobile) {
		// Matches only a leading 1 followed by exactly ten digits. Eleven digits that start with 2
		// fail, and so does a twelve-digit string.
		return !TextUtils.isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile);
	}

	/**
	 * 弹出软键盘
	 */
	public static void showSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// toggleSoftInput flips the keyboard's state, so calling it while the keyboard is
			// showing hides it.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// Only an Activity has a focused view whose window token can close the keyboard; any other
		// context does nothing.
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 通知媒体库扫描文件
	 */
	public static void scanFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// The path becomes a file URI, and the broadcast asks the media scanner to index that one
		// file.
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}
}
