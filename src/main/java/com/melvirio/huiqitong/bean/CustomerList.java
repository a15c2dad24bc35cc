/*
 * Serializable summary row for one customer, with every field kept as a plain string.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CustomerList implements Serializable{

	public String id;
	public String name;
	public String typeName;
	public String phone;
	public String address;
	public String uname;
}
