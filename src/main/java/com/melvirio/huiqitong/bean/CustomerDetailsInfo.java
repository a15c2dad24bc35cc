/*
 * Serializable customer record read by CustomerDetails, which shows name, type, phone and address
 * but not createtime or zdy.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CustomerDetailsInfo implements Serializable {

	public String id;
	public String name;
	public String type;
	public String phone;
	public String address;
	public String createtime;
	public String zdy;
}
