// Stand-in for Grant (com.anthonycr.grant.PermissionsResultAction): only the members this app calls.
package com.anthonycr.grant;

/**
 * 权限申请结果
 */
public abstract class PermissionsResultAction {

	/** 全部权限已授予 */
	public abstract void onGranted();

	/** 某个权限被拒绝 */
	public abstract void onDenied(String permission);
}
