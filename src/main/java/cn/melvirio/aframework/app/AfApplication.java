/*
 * Application base that stores the application context in a static field before handing control to
 * the subclass's initApplication.
 */
package cn.melvirio.aframework.app;

import android.app.Application;
import android.content.Context;

/**
 * 框架的Application基类：保存全局Context，再交给子类初始化
 */
public abstract class AfApplication extends Application {

	/** 全局Context，onCreate中赋值 */
	public static Context appContext;

	/** FileProvider的authority，与清单文件中声明的一致 */
	public static final String FILE_PROVIDER = "com.melvirio.huiqitong.fileprovider";

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before initApplication, so subclass setup can already read appContext.
		appContext = getApplicationContext();
		initApplication();
	}

	/**
	 * 子类在这里做各种初始化
	 */
	public abstract void initApplication();
}
