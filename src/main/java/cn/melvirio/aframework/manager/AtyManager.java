/*
 * Process-wide singleton list of open activities, filled by AfActivity's onCreate and trimmed by
 * its onDestroy, used to finish them all at once.
 */
package cn.melvirio.aframework.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理：记录打开的Activity，可全部关闭或退出程序
 */
public class AtyManager {

	private static AtyManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private AtyManager() {
	}

	/**
	 * Synchronized lazy creation, so only one instance exists even when first called from two
	 * threads.
	 */
	public static synchronized AtyManager getInstance() {
		if (instance == null) {
			instance = new AtyManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Null and duplicate entries are ignored, so each activity appears once.
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有Activity
	 */
	public void finishAllActivity() {
		// 复制一份：finish后onDestroy会从列表中移除
		List<Activity> list = new ArrayList<Activity>(activities);
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared at once rather than waiting for each onDestroy to remove its own entry.
		activities.clear();
	}

	/**
	 * 退出程序：关闭所有Activity
	 */
	public void exitApp() {
		finishAllActivity();
	}
}
