/*
 * Serializable wrapper whose only field is a UserInfo, which may be null.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

	public UserInfo userinfo;
}
