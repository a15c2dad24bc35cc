/*
 * Generic callback taking a request code and any number of values, whose meaning the sender
 * defines.
 */
package cn.melvirio.aframework.listener;

/**
 * 通用回调：请求码加任意个返回值
 */
public interface OnCallbackListener {

	void onCallback(int requestCode, Object... requestValues);
}
