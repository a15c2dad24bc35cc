/*
 * Opens tab 4 and pages through the five status buttons, checking each list's content rows. It
 * then searches for a word and checks the filtered rows of each status in reverse order. Last, it
 * opens a row's detail intent and the add page.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvirio.huiqitong.net.API;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The five status pages of approvals, a search across them, the add page and a row's page. */
public class ApprovalsTest extends TabCase {

	private static final int[] BUTTONS = {R.id.btn_approve_type1, R.id.btn_approve_type2, R.id.btn_approve_type3,
			R.id.btn_approve_type4, R.id.btn_approve_type5};

	@Test
	public void approvalsByStatusSearchedAndOpened() throws Exception {
		View page = tab(4);
		ViewPager pager = page.findViewById(R.id.viewPager);
		// Expected content rows for each status page in list order; page 0 shows rows that also
		// appear on every other page.
		String[][] shown = {{"采购办公用品", "出差申请", "加班申请", "设备维修费用", "合同用印申请", "采购施工材料", "请假申请", "报销差旅费",
				"招聘需求", "团建活动经费"}, {"采购办公用品", "出差申请", "加班申请"}, {"设备维修费用", "合同用印申请", "采购施工材料"},
				{"请假申请", "报销差旅费", "招聘需求"}, {"团建活动经费", "采购笔记本电脑", "广告投放申请"}};
		for (int i = 0; i < 5; i++) {
			rows(show(page, pager, i), R.id.tv_content, shown[i]);
		}
		search(page, "采购");
		// Expected matches per page after the search; page 3 has no matching row, so its list must
		// be empty.
		String[][] found = {{"采购办公用品", "采购施工材料", "采购笔记本电脑"}, {"采购办公用品"}, {"采购施工材料"}, {}, {"采购笔记本电脑"}};
		for (int i = 4; i >= 0; i--) {
			rows(show(page, pager, i), R.id.tv_content, found[i]);
		}
		assertEquals("申请详情：打印纸20箱 预算2000元", column(show(page, pager, 1), R.id.tv_detail).get(0));

		click(row(show(page, pager, 4), 0));
		Intent detail = opened();
		assertEquals("审批详情", detail.getStringExtra("title"));
		assertEquals(server.baseUrl() + "/index.php/home/examine/detail?id=11", detail.getStringExtra("url"));
		click(page.findViewById(R.id.btn_approve_add));
		assertEquals(API.Approve_addUrl, opened().getStringExtra("url"));
	}

	/** Taps the status button and returns the list of the page it shows. */
	private static RecyclerView show(View tab, ViewPager pager, int status) {
		// Asserting the pager position confirms that the button switched pages before the list is
		// read from that page's fragment.
		press(tab.findViewById(BUTTONS[status]));
		assertEquals(status, pager.getCurrentItem());
		return find(((FragmentPagerAdapter) pager.getAdapter()).getItem(status).getView(), RecyclerView.class);
	}
}
