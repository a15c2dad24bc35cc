/*
 * Holds an int type and an optional key; the one-argument constructor leaves key null.
 */
package com.melvirio.huiqitong.event;

public class SearchKeyEvent {

	public int type;
	public String key;

	public SearchKeyEvent(int type) {
		this.type = type;
	}

	public SearchKeyEvent(int type, String key) {
		this.type = type;
		this.key = key;
	}

}
