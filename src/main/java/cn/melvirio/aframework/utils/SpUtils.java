/*
 * Stores simple values in one private preferences file and picks the typed setter or getter from
 * the runtime type of the value or of the default. A value must be read back with a default of the
 * type it was written with, because getData chooses the getter only from the default.
 */
package cn.melvirio.aframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：按默认值的类型存取数据
 */
public class SpUtils {

	private static final String FILE_NAME = "af_share_data";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据：String、Integer、Boolean、Long、Float，其它类型按字符串保存
	 */
	public static void putData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, such as Double or a bean, is stored as its toString text, and null
			// is stored as a null string.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// getData that follows sees the new value.
		editor.apply();
	}

	/**
	 * 读取数据，返回值的类型与默认值相同
	 */
	public static Object getData(Context context, String key, Object defValue) {
		SharedPreferences sp = getSp(context);
		// A key written as one type but read with a default of another makes the typed getter
		// throw ClassCastException; for example, put 5, then read with the default "".
		if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		} else {
			// The caller casts the result, as in (boolean) getData(context, "is_login", false).
			return sp.getString(key, defValue == null ? null : defValue.toString());
		}
	}

	/**
	 * 清除所有数据
	 */
	public static void clearData(Context context) {
		// Removes every key in this file, including the "is_login" flag that LoginActivity writes.
		getSp(context).edit().clear().apply();
	}
}
