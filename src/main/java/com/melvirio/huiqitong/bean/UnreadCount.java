/*
 * Serializable holder of a single int count, which is 0 unless set.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class UnreadCount implements Serializable{

	public int count;
}
