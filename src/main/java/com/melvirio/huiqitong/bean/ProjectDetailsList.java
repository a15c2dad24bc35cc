/*
 * Serializable project detail record. Ids, times, user fields and attachment fields are all plain
 * strings, so any parsing is left to whatever code reads them.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class ProjectDetailsList implements Serializable {

	public String id;
	public String project_id;
	public String name;
	public String starttime;
	public String endtime;
	public String content;
	public String createtime;
	public String user_id;
	public String nickname;
	public String time;
	public String detail_url;
	public String user_ids;
	public String att_ids;

	public String title;
	public String user_str;
}
