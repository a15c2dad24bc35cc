/*
 * Walks the customers tab end to end: each type page's companies, a search narrowing them, and a
 * customer's details with contacts and a dial intent. It continues with the customer's project and
 * record lists, a record's detail texts, and the add-record form. The form is submitted empty and
 * half-filled to check the toasts, then filled through the pickers and submitted. The record
 * stored on the server is compared field by field before a result intent reloads the record list.
 */
package com.melvirio.huiqitong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.ui.third.activity.AddCustomerCommunicateActivity;
import com.melvirio.huiqitong.ui.third.activity.CustomerCommunicateDetailsActivity;
import com.melvirio.huiqitong.ui.third.activity.CustomerCommunicateListActivity;
import com.melvirio.huiqitong.ui.third.activity.CustomerDetailsActivity;
import com.melvirio.huiqitong.ui.third.activity.CustomerProjectListActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Customers by type, search, details with contacts, related projects, records, adding a record. */
public class CustomersTest extends TabCase {

	@Test
	public void customersDetailsProjectsAndRecords() throws Exception {
		View page = tab(3);
		final ViewPager pager = page.findViewById(R.id.viewPager);
		// The pager gets its adapter only after the types load, so the pages cannot be looked up
		// before this point.
		await("types", () -> pager.getAdapter() != null);
		int[] buttons = {R.id.btn_customer_type1, R.id.btn_customer_type2, R.id.btn_customer_type3};
		String[][] customers = {{"宏达建设集团", "南湖置业有限公司"}, {"蓝海装饰有限公司", "鑫源物业管理"}, {"恒通贸易公司", "优品连锁超市"}};
		// Each type's button is pressed before its list is read, so the pager is on that page when
		// its rows are checked.
		for (int i = 2; i >= 0; i--) {
			press(page.findViewById(buttons[i]));
			rows(list(pager, i), R.id.tv_company, customers[i]);
		}
		assertTrue(texts(page).containsAll(Arrays.asList("重点客户", "普通客户", "潜在客户")));
		search(page, "建设");
		rows(list(pager, 0), R.id.tv_company, "宏达建设集团");
		// Passing no names asserts that the second type's list is empty after the search.
		rows(list(pager, 1), R.id.tv_company);

		click(row(list(pager, 0), 0));
		final CustomerDetailsActivity details = start(CustomerDetailsActivity.class, opened());
		await("details", () -> texts(details).contains("名称：宏达建设集团"));
		assertTrue(texts(details).containsAll(Arrays.asList("类型：重点客户", "电话：0571-88001001", "行业：建筑", "规模：500人以上")));
		RecyclerView contacts = details.findViewById(R.id.recyclerView);
		assertEquals(Arrays.asList("姓名：王强", "姓名：刘芳"), column(contacts, R.id.tv_text1));
		// Tapping tv_text4 on the second contact row must start a dial intent for that contact's
		// number.
		click(row(contacts, 1).findViewById(R.id.tv_text4));
		Intent dial = opened();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		tap(details.getWindow().getDecorView(), "关联项目");
		CustomerProjectListActivity projects = start(CustomerProjectListActivity.class, opened());
		rows(find(projects.getWindow().getDecorView(), RecyclerView.class), R.id.tv_content, "城东厂房建设", "滨江住宅小区", "学校体育馆");

		click(details.findViewById(R.id.iv_communicate));
		CustomerCommunicateListActivity records = start(CustomerCommunicateListActivity.class, opened());
		final RecyclerView recordList = find(records.getWindow().getDecorView(), RecyclerView.class);
		await("records", () -> column(recordList, R.id.tv_content).containsAll(Arrays.asList("沟通内容：沟通厂房钢结构吊装计划", "沟通内容：年度合作回访")));
		click(row(recordList, 0));
		CustomerCommunicateDetailsActivity record = start(CustomerCommunicateDetailsActivity.class, opened());
		// Line breaks are stripped from the joined texts; the expected order is the on-screen
		// order of the detail page.
		assertEquals("[沟通记录详情, 沟通人员, 张伟, 沟通类型, 项目类型, 联系人, 刘芳, 沟通时间, 2024-03-01 10:00, 沟通内容, 沟通厂房钢结构吊装计划,"
				+ " 沟通结果, 同意下周开始吊装]", texts(record).toString().replace("\n", ""));

		// adding a record: each missing choice is named, then a full one is stored
		tap(records.getWindow().getDecorView(), R.drawable.add_document);
		Intent addIntent = opened();
		final AddCustomerCommunicateActivity add = start(AddCustomerCommunicateActivity.class, addIntent);
		click(add.findViewById(R.id.tv_add_communicate));
		assertEquals("请选择沟通人员", toast());
		pick(add, R.id.cb_user, "张伟", -1);
		pick(add, R.id.cb_type, null, 1);
		click(add.findViewById(R.id.tv_add_communicate));
		// With user and type chosen, the next missing field reported is the project.
		assertEquals("请选择关联项目", toast());
		pick(add, R.id.cb_project, null, 0);
		// Position -1 confirms the wheel's current value, so the expected time is read back from
		// the box instead of being fixed.
		pick(add, R.id.cb_time, null, -1);
		pick(add, R.id.cb_contact, null, 1);
		assertEquals(Arrays.asList("张伟", "项目类型", "城东厂房建设", "刘芳"), Arrays.asList(text(add, R.id.cb_user),
				text(add, R.id.cb_type), text(add, R.id.cb_project), text(add, R.id.cb_contact)));
		// nanoTime makes the content unique, so the reloaded list can be matched to this run's
		// record.
		String content = "商定吊装验收 " + System.nanoTime();
		((EditText) add.findViewById(R.id.et_content)).setText(content);
		((EditText) add.findViewById(R.id.et_result)).setText("下周验收");
		int before = server.list("records").size();
		click(add.findViewById(R.id.tv_add_communicate));
		await("added", add::isFinishing);
		List<JSONObject> stored = server.list("records");
		assertEquals(before + 1, stored.size());
		// Index 0 must be the record just added, so the test relies on the server listing the
		// newest record first.
		JSONObject r = stored.get(0);
		// The ids 1, 2 and 1 follow from the first customer opened, contact wheel position 1 and
		// project wheel position 0 picked above.
		assertEquals(Arrays.asList(content, "下周验收", "1", "2", "1", "张伟", text(add, R.id.cb_time)),
				Arrays.asList(r.getString("content"), r.getString("result"), r.getString("_customer_id"),
						r.getString("_contact_id"), r.getString("_project_id"), r.getString("onusersName"), r.getString("ontime_text")));

		// Feeding RESULT_OK back to the list screen for the add intent is what makes it reload.
		Shadows.shadowOf(records).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
		await("list reloaded", () -> column(recordList, R.id.tv_content).contains("沟通内容：" + content));
	}

	private static RecyclerView list(ViewPager pager, int page) {
		return find(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView(), RecyclerView.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a picker by its box, ticks the name or turns the wheel to the position, and confirms. */
	private void pick(Activity a, int box, String name, int position) {
		// The previous dialog is remembered, so the wait ends only when a new picker appears and
		// not on one left over from the last pick.
		final Dialog before = Screen.dialog();
		press(a.findViewById(box));
		await("picker", () -> Screen.dialog() != null && Screen.dialog() != before);
		View sheet = Screen.dialog().getWindow().getDecorView();
		if (name != null) {
			tap(sheet, name);
		}
		// A negative position leaves the wheel at its current value.
		if (position >= 0) {
			find(sheet, NumberPicker.class).setValue(position);
		}
		tap(sheet, "确定");
		// After confirming, the sheet must no longer be shown, which proves the choice was
		// accepted.
		assertFalse(sheet.isShown());
	}
}
