package com.melvirio.huiqitong;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.net.APIUtils;
import com.melvirio.huiqitong.ui.left.activity.AddDocumentActivity;
import com.melvirio.huiqitong.ui.left.activity.DocumentListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Documents from the drawer — tabs, search, download and open, a protected one. */
@Config(qualifiers = "h2400dp")
public class DocumentsTest extends AppCase {

	@Test
	public void tabsSearchAndOpeningDocuments() throws Exception {
		signIn("zhangwei", "123456");
		DocumentListActivity a = start(DocumentListActivity.class);
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.mRadioGroup);
		await("tabs and documents", shows(a, "全部", "制度文件", "项目资料", "员工手册.txt"));

		// 项目资料 holds the contract and the plan, not the handbook
		tabs.getChildAt(2).performClick(); // a radio tab: no click listener, only the check
		await("project documents", () -> !texts(a).contains("员工手册.txt"));
		assertTrue(texts(a).containsAll(List.of("厂房施工合同.txt", "办公楼平面图.txt")));

		// back to 全部, search for the protected one
		tabs.getChildAt(0).performClick();
		await("all documents", shows(a, "员工手册.txt"));
		click(a.findViewById(R.id.iv_search));
		EditText search = (EditText) a.findViewById(R.id.search_text);
		search.setText("报销");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await("search result", () -> texts(a).contains("报销制度.txt") && !texts(a).contains("员工手册.txt"));

		// a wrong password is refused and nothing opens
		password(a, "报销制度.txt", "1234");
		await("refusal", () -> "密码错误".equals(toast()));
		assertNull(Shadows.shadowOf(a).getNextStartedActivity());

		// the right one downloads the file into the app's files and opens it through the FileProvider
		password(a, "报销制度.txt", "8888");
		Intent[] view = new Intent[1];
		await("viewer", () -> (view[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		Uri uri = view[0].getData();
		assertEquals("content://com.melvirio.huiqitong.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
		assertEquals("text/plain", view[0].getType());
		assertEquals("/document/2024-01-03-报销制度.txt", uri.getPath());
		File file = new File(a.getExternalFilesDir(null), "document/2024-01-03-报销制度.txt");
		assertEquals("报销制度\n差旅费凭票据实报实销。\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertNull("download dialog closed", Screen.dialog());

		// with no app for the file, the user is told so
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		password(a, "报销制度.txt", "8888");
		await("no viewer", () -> "没有可以打开该文件的应用".equals(toast()));
	}

	@Test
	public void addingDocumentsInBothForms() throws Exception {
		signIn("zhangwei", "123456");
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		DocumentListActivity list = start(DocumentListActivity.class);
		await("documents", shows(list, "员工手册.txt"));

		// form 1: visibility, each missing field named
		AddDocumentActivity add = openAdd(list);
		View form = form(add, 1);
		click(form.findViewById(R.id.tv_add_document));
		assertEquals("请选择文档分类", toast());
		pick(form, R.id.cb_document_cate, "人事制度");
		click(form.findViewById(R.id.tv_add_document));
		assertEquals("请选择可见人员", toast());
		pick(form, R.id.cb_document_visible, "李娜");
		((EditText) form.findViewById(R.id.et_document_name)).setText("值班制度");
		click(form.findViewById(R.id.tv_add_document));
		assertEquals("请上传附件", toast());
		attach(add, form, "duty.txt", "值班表：周一张伟");
		submit(list, add, form);
		await("new document listed", shows(list, "值班制度"));
		JSONObject doc = server.list("documents").get(0);
		assertEquals("值班制度 11 2 ", doc.getString("file_name") + " " + doc.getString("_atttype_id") + " "
				+ doc.getString("_user_ids") + " " + doc.getString("project_name"));
		assertEquals("值班表：周一张伟", upload(doc.getString("_att_id"), "duty.txt"));

		// form 2: project and event, with a password
		add = openAdd(list);
		add.findViewById(R.id.btn_document_type2).performClick();
		assertEquals(1, ((ViewPager) add.findViewById(R.id.viewPager)).getCurrentItem());
		form = form(add, 2);
		pick(form, R.id.cb_document_cate, "合同");
		click(form.findViewById(R.id.tv_add_document));
		assertEquals("请选择关联项目", toast());
		pick(form, R.id.cb_document_project);
		click(form.findViewById(R.id.tv_add_document));
		assertEquals("请选择关联事件", toast());
		pick(form, R.id.cb_document_event);
		// another project: the event picker offers that project's events
		form.findViewById(R.id.cb_document_project).performClick();
		View wheel = Screen.dialog().getWindow().getDecorView();
		find(wheel, NumberPicker.class).setValue(1);
		click(find(wheel, "确定"));
		pick(form, R.id.cb_document_event);
		assertEquals("设计方案确认", ((CheckBox) form.findViewById(R.id.cb_document_event)).getText().toString());
		((EditText) form.findViewById(R.id.et_document_name)).setText("开工纪要");
		form.findViewById(R.id.cb_document_pwd).performClick();
		((EditText) form.findViewById(R.id.et_document_pwd)).setText("2468");
		attach(add, form, "start.txt", "开工");
		submit(list, add, form);
		doc = server.list("documents").get(0);
		assertEquals("开工纪要 21 城西办公楼装修 2468", doc.getString("file_name") + " " + doc.getString("_atttype_id") + " "
				+ doc.getString("project_name") + " " + doc.getString("_password"));
	}

	/** The add button opens AddDocumentActivity for a result. */
	private AddDocumentActivity openAdd(DocumentListActivity list) {
		click(list.findViewById(R.id.iv_add_document));
		Intent i = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
		assertEquals(AddDocumentActivity.class.getName(), i.getComponent().getClassName());
		return start(AddDocumentActivity.class, i);
	}

	/** The form of the given type (1 visibility, 2 project and event). */
	private static View form(AddDocumentActivity add, int type) {
		for (Fragment f : add.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getInt("type") == type) {
				return f.getView();
			}
		}
		throw new AssertionError("no form " + type);
	}

	/** Taps a picker box, waits for its list, taps the choices and confirms (a wheel takes its first row). */
	private void pick(View form, int box, String... choices) {
		CheckBox b = (CheckBox) form.findViewById(box);
		b.performClick();
		String title = b.getHint().toString();
		await(title, () -> Screen.dialog() != null && texts(Screen.dialog().getWindow().getDecorView()).contains(title));
		View d = Screen.dialog().getWindow().getDecorView();
		for (String c : choices) {
			tap(d, c);
		}
		if (Screen.dialog() != null) {
			click(find(d, "确定"));
		}
		assertNull(Screen.dialog());
		assertTrue(title, b.getText().length() > 0);
	}

	/** Picks a file the test writes: the ACTION_GET_CONTENT result carries its file Uri. */
	private void attach(AddDocumentActivity add, View form, String name, String text) throws Exception {
		File f = new File(add.getFilesDir(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		click(form.findViewById(R.id.iv_upload_file));
		Intent get = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		Shadows.shadowOf(add).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		Screen.idle(0);
		assertEquals(name, ((TextView) form.findViewById(R.id.tv_file_name)).getText().toString());
	}

	/** Uploads and adds; the screen closes with RESULT_OK, which the list gets back. */
	private void submit(DocumentListActivity list, AddDocumentActivity add, View form) {
		int before = server.list("documents").size();
		click(form.findViewById(R.id.tv_add_document));
		await("document added", add::isFinishing);
		assertEquals(before + 1, server.list("documents").size());
		ShadowActivity s = Shadows.shadowOf(add);
		Shadows.shadowOf(list).receiveResult(Shadows.shadowOf(list).getNextStartedActivityForResult().intent,
				s.getResultCode(), s.getResultIntent());
	}

	/** What the server serves for an uploaded file. */
	private String upload(String attId, String name) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/uploads/" + attId + "/" + name).openConnection();
		c.setRequestProperty("token", APIUtils.getUserToken());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps a row, types the password into the dialog that asks for it and confirms. */
	private void password(DocumentListActivity a, String row, String pwd) {
		tap(a.getWindow().getDecorView(), row);
		Dialog d = Screen.dialog();
		assertNotNull("the password is asked for", d);
		View root = d.getWindow().getDecorView();
		assertTrue(texts(root).contains("该文档已加密"));
		((EditText) root.findViewById(R.id.et_content)).setText(pwd);
		click(root.findViewById(R.id.tv_hint_confirm));
	}
}
