/*
 * Holds a single int type, set by its constructor.
 */
package com.melvirio.huiqitong.event;

public class UserEvent {

	public int type;

	public UserEvent(int type) {
		this.type = type;
	}

}
