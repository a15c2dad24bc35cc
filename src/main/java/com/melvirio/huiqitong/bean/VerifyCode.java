/*
 * Serializable holder of a single string code.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable{

	public String code;
}
