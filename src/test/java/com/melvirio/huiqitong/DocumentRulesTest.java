/*
 * Tests three document rules on their own, outside the list screen. The visibility dialog runs on
 * a bare activity: picking with nothing chosen is refused, and a valid pick calls back with the
 * joined names and ids. The presenter is attached to the first form of AddDocumentActivity and
 * sent contradictory fields, so the server must judge each call by its type and add nothing. The
 * password dialog refuses empty input, and cancelling sends no callback. Each dialog callback is
 * written into `calls` as one string, so the assertions compare plain text.
 */
package com.melvirio.huiqitong;

import android.app.Activity;
import android.view.View;

import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.dialog.DocumentVisibleDialog;
import com.melvirio.huiqitong.dialog.InputPwdDialog;
import com.melvirio.huiqitong.presenter.AddDocumentPresenter;
import com.melvirio.huiqitong.ui.left.activity.AddDocumentActivity;
import com.melvirio.huiqitong.ui.left.fragment.AddDocumentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the documents rest on: the visibility picker's joined ids, the type each form sends, the password prompt. */
public class DocumentRulesTest extends AppCase {

	/**
	 * JUnit 4 makes a new instance for each test method, so every test starts with this list
	 * empty.
	 */
	private final List<String> calls = new ArrayList<>();

	@Test
	public void visibilityDialogJoinsThePickedUsers() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The 4 given to the constructor comes back as the callback's type and also as the first
		// value, as the assertion below expects.
		new DocumentVisibleDialog(a, (type, v) -> calls.add(type + " " + Arrays.toString(v)), 4).showDocumentVisibleDialog(
				"请选择可见人员", new ArrayList<>(List.of(new DocumentVisible("1", "张伟"),
						new DocumentVisible("2", "李娜"), new DocumentVisible("7", "王强"))));
		View root = Screen.dialog().getWindow().getDecorView();
		tap(root, "确定");
		// With nothing picked, confirming shows the dialog's title as a toast, and the dialog
		// stays open.
		assertEquals("nobody picked: the title is the prompt", "请选择可见人员", toast());
		assertNotNull(Screen.dialog());
		tap(root, "张伟");
		tap(root, "李娜");
		tap(root, "王强");
		tap(root, "李娜"); // a second tap drops her again
		tap(root, "确定");
		// Tapping 张伟, 李娜 and 王强, then 李娜 again, leaves 张伟 and 王强 in tap order: the names join as
		// "张伟,王强" and their ids as "1,7".
		assertEquals(List.of("4 [4, 张伟,王强, 1,7]"), calls);
		assertNull(Screen.dialog());
	}

	@Test
	public void eachFormSendsItsType() throws Exception {
		signIn("zhangwei", "123456");
		AddDocumentActivity add = start(AddDocumentActivity.class);
		AddDocumentPresenter p = new AddDocumentPresenter();
		// Attaching to the activity's first fragment sends the presenter's replies and toasts to
		// that form.
		p.onAttach((AddDocumentFragment) add.getSupportFragmentManager().getFragments().get(0));
		// This count lets the last assertion show that neither refused call stored a document.
		int before = server.list("documents").size();
		// form 1 sends type 1: the server wants users, though project and event are there
		p.addDocument(1, "11", "1", "1", "", "规则一", "", "1");
		await("type 1 refused", () -> "请选择可见范围".equals(toast()));
		// form 2 sends type 3: the server wants project and event, though users are there
		p.addDocument(2, "11", "", "", "2", "规则二", "", "1");
		await("type 3 refused", () -> "请选择所属项目和事件".equals(toast()));
		// Both requests were refused, so the server's document count is unchanged.
		assertEquals(before, server.list("documents").size());
	}

	@Test
	public void passwordDialogNeedsInputAndCancelSendsNothing() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Only v[0] is recorded, so a confirm would carry the typed password as the first value.
		new InputPwdDialog(a, (position, v) -> calls.add(position + " " + v[0])).showDialog();
		View root = Screen.dialog().getWindow().getDecorView();
		tap(root, "确定");
		assertEquals("请输入文档密码", toast());
		assertNotNull(Screen.dialog());
		tap(root, "取消");
		assertNull(Screen.dialog());
		// Neither the refused confirm nor the cancel reached the callback.
		assertTrue(calls.isEmpty());
	}
}
