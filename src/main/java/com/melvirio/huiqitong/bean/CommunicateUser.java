/*
 * Serializable id and nickname pair; the empty constructor leaves both null, while the
 * two-argument one sets both as given.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CommunicateUser implements Serializable {

	public String id;
	public String nickname;

	public CommunicateUser() {
	}

	public CommunicateUser(String id, String nickname) {
		this.id = id;
		this.nickname = nickname;
	}
}
