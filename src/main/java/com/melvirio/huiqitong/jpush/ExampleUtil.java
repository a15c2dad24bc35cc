package com.melvirio.huiqitong.jpush;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.ui.left.activity.AnnouncementListActivity;
import com.melvirio.huiqitong.ui.left.activity.DocumentListActivity;
import com.melvirio.huiqitong.ui.left.activity.NoticeListActivity;
import com.melvirio.huiqitong.ui.second.activity.WorkTaskDetailsActivity;

/**
 * Opens the screen a push names.
 * <p>
 * The push extra is a JSON object {"type": "...", "id": "..."}:
 * <ul>
 * <li>task: the task's details (WorkTaskDetailsActivity), id is the task id (required)</li>
 * <li>notice: the notice list</li>
 * <li>announcement: the announcement list</li>
 * <li>document: the document list</li>
 * <li>project: tab 1 (projects)</li>
 * <li>approve: tab 4 (approvals)</li>
 * </ul>
 * An unknown type or a malformed extra opens nothing. e.g. {"type":"task","id":"3"}
 */
public class ExampleUtil {

	public static void pushGo(final MainActivity activity, String extra) {
		JSONObject json;
		try {
			json = JSON.parseObject(extra);
		} catch (Exception e) {
			return;
		}
		if (activity == null || json == null) {
			return;
		}
		String type = json.getString("type");
		String id = json.getString("id");
		if ("task".equals(type)) {
			if (!TextUtils.isEmpty(id)) {
				activity.startActivity(new Intent(activity, WorkTaskDetailsActivity.class).putExtra("id", id));
			}
		} else if ("notice".equals(type)) {
			activity.startActivity(new Intent(activity, NoticeListActivity.class));
		} else if ("announcement".equals(type)) {
			activity.startActivity(new Intent(activity, AnnouncementListActivity.class));
		} else if ("document".equals(type)) {
			activity.startActivity(new Intent(activity, DocumentListActivity.class));
		} else if ("project".equals(type) || "approve".equals(type)) {
			final int index = "project".equals(type) ? 1 : 4;
			// Posted, so that on a cold start it runs after initData has selected tab 1.
			activity.handler.post(new Runnable() {

				@Override
				public void run() {
					activity.changeTabState(index);
				}
			});
		}
	}
}
