/*
 * Serializable record of one approval entry, with text fields and a status colour string ready for
 * display.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class ApproveList implements Serializable {

	/**
	 * id is a boxed Integer, so it stays null when no value is set, and unboxing it then throws.
	 */
	public Integer id;
	public String user_id_text;
	public String detail;
	public String content;
	public String app_detail_url;
	public String status_text;
	public String status_color;
	public String createtime_text;
}
