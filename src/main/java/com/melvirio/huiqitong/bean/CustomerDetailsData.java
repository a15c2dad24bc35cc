package com.melvirio.huiqitong.bean;

import java.io.Serializable;

/**
 * One section of the customer details: a title and four lines of text.
 */
public class CustomerDetailsData implements Serializable {

	public String title;
	public String text1;
	public String text2;
	public String text3;
	public String text4;

	public CustomerDetailsData(String title, String text1, String text2, String text3, String text4) {
		super();
		this.title = title;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
	}
}
