/*
 * Serializable record of one announcement entry, with every field, status included, kept as a
 * plain string.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class AnnouncementList implements Serializable{

	public String id;
	public String title;
	public String detail_url;
	public String status;
	public String createtime_text;
	public String nickname;
}
