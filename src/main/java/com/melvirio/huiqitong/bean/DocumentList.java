/*
 * Serializable record of one document entry, holding display strings plus a password flag.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class DocumentList implements Serializable {

	public String id;
	public String file_name;
	public String uploadtime_text;
	public String atttype_text;
	/**
	 * is_password is a primitive boolean, so it reads false unless it is set.
	 */
	public boolean is_password;
	public String detail_url;
	public String nickname;
	public String project_name;
}
