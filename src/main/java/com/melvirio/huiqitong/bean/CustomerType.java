/*
 * Serializable id and title pair for one customer type option.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CustomerType implements Serializable {

	public String id;
	public String title;
}
