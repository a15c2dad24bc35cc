package com.melvirio.huiqitong.jpush;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.ui.second.activity.WorkTaskDetailsActivity;

/**
 * Opens the screen a push names.
 * <p>
 * The push extra is a JSON object {"type": "task", "id": "..."}: the task's details
 * (WorkTaskDetailsActivity), id is the task id (required).
 * Another type or a malformed extra opens nothing. e.g. {"type":"task","id":"3"}
 */
public class ExampleUtil {

	public static void pushGo(MainActivity activity, String extra) {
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
		if ("task".equals(type) && !TextUtils.isEmpty(id)) {
			activity.startActivity(new Intent(activity, WorkTaskDetailsActivity.class).putExtra("id", id));
		}
	}
}
