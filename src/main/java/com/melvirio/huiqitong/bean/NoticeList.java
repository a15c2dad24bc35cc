/*
 * Serializable record of one notice, with status and every other field kept as a string.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class NoticeList implements Serializable{

	public String id;
	public String url;
	public String content;
	public String status;
	public String createtime_text;
	public String title;
}
