/*
 * Serializable result bean carrying a single string url field.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class AddActionBean implements Serializable{

	/**
	 * 返回的图片路径
	 */
	public String url;
}
