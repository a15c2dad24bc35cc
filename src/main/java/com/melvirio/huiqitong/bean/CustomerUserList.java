/*
 * Serializable contact record; CustomerDetails turns its name, sex, job_position and phone into
 * labelled lines.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CustomerUserList implements Serializable {

	public String id;
	public String name;
	public String sex;
	public String job_position;
	public String phone;
}
