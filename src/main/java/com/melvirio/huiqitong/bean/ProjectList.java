/*
 * Serializable project row; starttime and endtime appear both raw and in _text form, all as
 * strings.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectList implements Serializable{

	public String id;
	public String name;
	public String starttime_text;
	public String endtime;
	public String endtime_text;
	public String status_value;
	public String info;
	public String detail_url;

	public String type_name;
	/**
	 * depts is the only list field and stays null unless it is assigned.
	 */
	public List<String> depts;
	public String level_value;
	public String customer_text;
	public String starttime;
}
