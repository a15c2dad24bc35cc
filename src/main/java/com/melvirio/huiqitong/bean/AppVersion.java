/*
 * Serializable bean whose Android version code is a string, so any numeric comparison needs
 * parsing first.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class AppVersion implements Serializable{

	public String ANDROID_versionCode;
	public String ANDROID_url;
	public String ANDROID_versionInfo;
}
