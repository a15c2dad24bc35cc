/*
 * Drives LoginActivity and FindPasswordActivity against the test server. The first test presses
 * login with an empty account, then a wrong password, then the right one, checking the toast each
 * time. On success it checks that Main opens and that the nick name, a 32-character token and the
 * login flag are stored. The second test opens the reset from Login, asks for an SMS code and
 * reads it back from the server. It then sets a new password for lina and checks that the server
 * accepts only the new one.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvirio.huiqitong.user.FindPasswordActivity;
import com.melvirio.huiqitong.user.LoginActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import cn.melvirio.aframework.utils.SpUtils;

import static com.melvirio.huiqitong.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign in and password reset. Only this class signs in as lina. */
public class SignInTest extends AppCase {

	/**
	 * Condition for await: true once the screen is finishing, which both tests take as the end of
	 * its work.
	 */
	private Callable<Boolean> finishing(final android.app.Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	/**
	 * Reads the latest toast on every call, so await also sees a toast that arrives only after the
	 * server replies.
	 */
	private Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		};
	}

	@Test
	public void signInNamesMistakesThenStoresTheUserAndOpensMain() {
		LoginActivity a = start(LoginActivity.class);
		EditText account = (EditText) a.findViewById(R.id.et_login_account);
		EditText pwd = (EditText) a.findViewById(R.id.et_login_pwd);
		click(a.findViewById(R.id.tv_login));
		// The empty account is caught before any request, so this toast is checked at once without
		// waiting.
		assertEquals("请输入账号", toast());
		account.setText("zhangwei");
		pwd.setText("000000");
		click(a.findViewById(R.id.tv_login));
		// The wrong password is rejected by the server, so this toast comes later and the screen
		// stays open.
		await("the server's message", toastIs("账号或密码错误"));
		assertFalse(a.isFinishing());
		pwd.setText("123456");
		click(a.findViewById(R.id.tv_login));
		await("Main", finishing(a));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("张伟", SpUtils.getData(a, "user_nick_name", ""));
		// Only the length is fixed at 32; the token itself comes from the server.
		assertEquals(32, ((String) SpUtils.getData(a, "user_token", "")).length());
		assertTrue((Boolean) SpUtils.getData(a, "is_login", false));
	}

	@Test
	public void resetPasswordWithTheSentCodeThenSignInWithIt() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login.findViewById(R.id.tv_forget_pwd));
		Intent i = next();
		assertEquals(FindPasswordActivity.class.getName(), i.getComponent().getClassName());
		FindPasswordActivity a = start(FindPasswordActivity.class, i);
		((EditText) a.findViewById(R.id.et_login_phone)).setText("13800000002");
		final TextView getCode = (TextView) a.findViewById(R.id.tv_login_code);
		click(getCode);
		await("the countdown", new Callable<Boolean>() {
			public Boolean call() {
				// Passes once the button shows a countdown such as "59s".
				return getCode.getText().toString().matches("\\d+s");
			}
		});
		// The button stays disabled while the countdown runs, so no second code can be asked for.
		assertFalse(getCode.isEnabled());
		// The code comes from the server's record of sent SMS, not from the screen.
		String code = server.lastSmsCode("13800000002");
		assertNotNull(code);
		((EditText) a.findViewById(R.id.et_login_code)).setText(code);
		((EditText) a.findViewById(R.id.et_login_pwd)).setText("lina-2468");
		click(a.findViewById(R.id.tv_submit));
		await("the reset", finishing(a));
		assertEquals("密码修改成功", toast());
		// Login code 1 means accepted and 0 rejected, so the old password 654321 must no longer
		// work.
		assertEquals(1, JSON.parseObject(post("user/login", "account=lina&password=lina-2468")).getIntValue("code"));
		assertEquals(0, JSON.parseObject(post("user/login", "account=lina&password=654321")).getIntValue("code"));
	}
}
