/*
 * Serializable task row that holds raw values such as starttime, level and status next to their
 * _text display forms.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class WorkTaskList implements Serializable {

	public String id;
	public String leader_id;
	public String leader_name;
	public String content;
	public String starttime;
	public String endtime;
	/**
	 * status is a primitive int, so it reads 0 when unset, unlike the string fields, which stay
	 * null.
	 */
	public int status;
	public String level;
	/**
	 * event_id, project_id and info are typed Object, so code reading them must check the runtime
	 * type before casting.
	 */
	public Object event_id;
	public Object project_id;
	public String remind_time;
	public String remind_type;
	public String remind_time_text;
	public String source_title;
	public String source_url;
	public String user_id;
	public String createtime;
	public Object info;
	public String add_name;
	public String endtime_text;
	public String starttime_text;
	public String status_text;
	public String level_text;
	public String type_text;
	public String app_detail_url;
	public String user_ids;
}
