/*
 * Serializable pair of an attachment id and a url, both kept as strings.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class UploadFileData implements Serializable {

	public String att_id;
	public String url;
}
