package com.melvirio.huiqitong.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.melvirio.aframework.utils.SpUtils;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.StartActivity;
import com.melvirio.huiqitong.app.MyApplication;

/**
 * Receives a push the user opened (registered in the manifest). Its extra goes to the running
 * MainActivity through the PushGo message, or starts MainActivity with "push_extra". A user who is
 * not signed in goes through StartActivity, which leads to login.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			return;
		}
		String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		MainActivity main = ((MyApplication) context.getApplicationContext()).getmActivity();
		if (main != null) {
			Message msg = main.handler.obtainMessage(MainActivity.PushGo);
			Bundle data = new Bundle();
			data.putString("extra", extra);
			msg.setData(data);
			main.handler.sendMessage(msg);
		} else if ((boolean) SpUtils.getData(context, "is_login", false)) {
			context.startActivity(new Intent(context, MainActivity.class).putExtra("push_extra", extra)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			context.startActivity(new Intent(context, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
