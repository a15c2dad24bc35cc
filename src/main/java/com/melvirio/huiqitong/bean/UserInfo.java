/*
 * Serializable user record that can copy five of its fields into SpUtils storage under fixed keys,
 * using a supplied Context.
 */
package com.melvirio.huiqitong.bean;

import android.content.Context;

import cn.melvirio.aframework.utils.SpUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

	public String id;
	public String company_id;
	public String username;
	public String nickname;
	public String avatar;
	public String group_name;
	public String company_name;
	public String token;
	public String rank;
	public String dept_name;
	public String login_count;
	public String login_day;

	/**
	 * Writes token, id, username, nickname and avatar under the keys user_token, user_id,
	 * user_phone, user_nick_name and user_avatar. Each null field is replaced by an empty string,
	 * so a null never reaches SpUtils.putData. Fields such as company_id, rank and dept_name are
	 * not saved.
	 */
	public void saveUserInfo(Context context) {
		SpUtils.putData(context, "user_token", token == null ? "" : token);
		SpUtils.putData(context, "user_id", id == null ? "" : id);
		SpUtils.putData(context, "user_phone", username == null ? "" : username);
		SpUtils.putData(context, "user_nick_name", nickname == null ? "" : nickname);
		SpUtils.putData(context, "user_avatar", avatar == null ? "" : avatar);
	}
}
