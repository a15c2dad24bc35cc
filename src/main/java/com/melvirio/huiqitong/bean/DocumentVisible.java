/*
 * Serializable id and nickname pair that also carries a selection flag kept on the object itself.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class DocumentVisible implements Serializable {

	public String id;
	public String nickname;
	/**
	 * Neither constructor sets isSelected, so it starts false.
	 */
	public boolean isSelected;

	public DocumentVisible() {
	}

	public DocumentVisible(String id, String nickname) {
		this.id = id;
		this.nickname = nickname;
	}
}
