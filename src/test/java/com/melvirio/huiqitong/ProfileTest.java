/*
 * Signs in as zhangwei, opens Main and then the profile screen, and checks the shown user data and
 * the format of the usage time and login count. It then checks that 修改密码 starts the password
 * reset. After confirming 退出登录, both screens finish, Login opens, the stored token is emptied and
 * the server no longer accepts that token.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.ui.left.activity.UserInfoActivity;
import com.melvirio.huiqitong.user.FindPasswordActivity;
import com.melvirio.huiqitong.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import apphost.Screen;
import cn.melvirio.aframework.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile shows the user's data, opens the password reset, and logs out after confirming. */
public class ProfileTest extends AppCase {

	@Test
	public void profileChangePasswordAndLogout() throws Exception {
		UserInfo me = signIn("zhangwei", "123456");
		// Main is started first, so the test can later see that logout finishes it and starts
		// Login from it.
		MainActivity main = start(MainActivity.class);
		UserInfoActivity a = start(UserInfoActivity.class);
		await("user data", shows(a, "我的", "zhangwei", "张伟", "慧企通科技有限公司", "工程部", "项目经理"));
		List<String> t = texts(a);
		// Each value follows its label in text order, e.g. "12天 排名第3位"; the whole list is printed
		// on failure.
		assertTrue(t.toString(), t.get(t.indexOf("使用时长") + 1).matches("\\d+天 排名第\\d+位"));
		// A count of 0 fails: the pattern demands a leading digit from 1 to 9, e.g. "7次".
		assertTrue(t.toString(), t.get(t.indexOf("登录次数") + 1).matches("[1-9]\\d*次"));

		tap(a.getWindow().getDecorView(), "修改密码");
		assertEquals(FindPasswordActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		tap(a.getWindow().getDecorView(), "退出登录");
		View confirm = Screen.dialog().getWindow().getDecorView();
		assertTrue(texts(confirm).containsAll(List.of("退出账号", "确定退出慧众通？")));
		tap(confirm, "确定");
		await("logged out", a::isFinishing);
		assertEquals("退出成功", toast());
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", SpUtils.getData(RuntimeEnvironment.getApplication(), "user_token", ""));

		// the server has ended that token
		SpUtils.putData(RuntimeEnvironment.getApplication(), "user_token", me.token);
		assertEquals(401, JSON.parseObject(post("common/getUserInfo", "")).getIntValue("code"));
	}
}
