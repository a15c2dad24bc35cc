/*
 * Application subclass that sets up the shared framework tools before any screen runs. It turns
 * console logging off, installs multidex, sets the AES key and the JSON field names used to parse
 * responses, then starts push with its debug mode following the same log switch. It also keeps a
 * reference to the main activity for others to read.
 */
package com.melvirio.huiqitong.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.jpush.android.api.JPushInterface;

import com.melvirio.huiqitong.MainActivity;

public class MyApplication extends AfApplication {

	private MainActivity mActivity = null;
	
	public MainActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MainActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void initApplication() {
		// 控制台log开关
		AtyUtils.isDebug = false;
		// 初始化方法的数量大于64K
		MultiDex.install(this);
		// AES加密秘钥，必须是16位
		AESUtils.init("YOUR_AES_KEY_16B");
		// 设置获取json某个字段的值
		JsonUtils.init(1, "code", "message", "data");
		
		JPushInterface.setDebugMode(AtyUtils.isDebug);
		JPushInterface.init(getApplicationContext());
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	/**
	 * Put in front of HTML content: the style shrinks images to fit the view width with their
	 * proportions kept, and the div adds 8px side margins.
	 */
	public static final String addData = "<style> img { max-width:100% ; height:auto;} </style>"
			+ "<div style=\"margin:0 8px;\">";

}
