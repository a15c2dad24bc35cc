/*
 * Checks the rules the tab lists rely on, through the main screen's tabs. A list fragment's first
 * page shows ten rows, and scrolling to the end appends the next page. A search reloads from page
 * one, and a search with no match shows the empty view. A page-one reload that races a scroll must
 * not list a row twice. The filter bar reports names and ids for both of its choices on every
 * pick.
 */
package com.melvirio.huiqitong;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.melvirio.huiqitong.widget.ProjectTypeListSelectView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Rules the tab lists rest on: paging and the empty view of the list fragments, the filter bar's reports. */
public class ListRulesTest extends TabCase {

	@Test
	public void laterPagesAppendFirstPageReplacesEmptyShowsNoData() throws Exception {
		View page = tab(4);
		ViewPager pager = page.findViewById(R.id.viewPager);
		// The pager's first fragment is the all list that the search results fill.
		View all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
		RecyclerView list = find(all, RecyclerView.class);
		String[] first = {"采购办公用品", "出差申请", "加班申请", "设备维修费用", "合同用印申请", "采购施工材料", "请假申请", "报销差旅费",
				"招聘需求", "团建活动经费"};
		rows(list, R.id.tv_content, first);
		// Scrolling far past the end loads page two, and its two rows come after the first ten
		// instead of replacing them.
		list.scrollBy(0, 100000);
		List<String> both = new ArrayList<>(Arrays.asList(first));
		both.addAll(Arrays.asList("采购笔记本电脑", "广告投放申请"));
		rows(list, R.id.tv_content, both.toArray(new String[0]));
		// The empty view stays hidden while there are rows.
		assertNull(find(all, "暂无数据"));

		// A search replaces the rows with its matches, drawn from both pages.
		search(page, "申请");
		rows(list, R.id.tv_content, "出差申请", "加班申请", "合同用印申请", "请假申请", "广告投放申请");
		// With no match the list is empty and "暂无数据" shows.
		search(page, "无此审批");
		rows(list, R.id.tv_content);
		assertNotNull(find(all, "暂无数据"));
		// An empty search brings back only the first page and hides the empty view again.
		search(page, "");
		rows(list, R.id.tv_content, first);
		assertNull(find(all, "暂无数据"));
	}

	@Test
	public void aScrollWhileTheListReloadsListsEachRowOnce() throws Exception {
		View page = tab(2);
		RecyclerView list = find(page.findViewById(R.id.fl_project_list), RecyclerView.class);
		settle();
		List<String> first = column(list, R.id.tv_name);
		// Page one holds ten rows.
		assertEquals(10, first.size());
		// back from a task's page: the tab reloads page 1, and the user scrolls to the bottom at once
		MainActivity main = (MainActivity) page.getContext();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		// Pausing and resuming makes the tab reload page one.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		// queued right behind the fragments' resume, so it runs before the reload can answer
		new Handler(Looper.getMainLooper()).post(() -> list.scrollBy(0, 100000));
		settle();
		// Once settled, the list is still exactly the first ten rows in order, with nothing
		// appended from the overlapping request.
		assertEquals(first, column(list, R.id.tv_name));
		list.scrollBy(0, -100000);
		list.scrollBy(0, 100000);
		settle();
		assertEquals(12, new HashSet<>(column(list, R.id.tv_name)).size());
		// Scrolling again loads page two: 12 rows, all distinct, so none is listed twice.
		assertEquals(12, column(list, R.id.tv_name).size());
	}

	@Test
	public void filterBarReportsBothNamesAndIdsOfEveryPick() throws Exception {
		View page = tab(1);
		ProjectTypeListSelectView bar = page.findViewById(R.id.mProjectTypeListSelectView);
		final List<String> reports = new ArrayList<>();
		bar.setOnCallbackListener((code, values) -> reports.add(code + " " + Arrays.toString(values)));
		click(page.findViewById(R.id.ll_type1));
		PopupWindow types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(popup(), "装修");
		assertEquals(Arrays.asList("全部", "工程项目", "土建", "装修", "销售项目", "服务项目"), texts(types.getContentView()));
		assertFalse(types.isShowing());
		click(page.findViewById(R.id.ll_type2));
		tap(popup(), "销售部");
		click(page.findViewById(R.id.ll_type1));
		tap(popup(), "全部");
		// The values are the type name, department name, type id and department id, for example 装修
		// with 12 and 销售部 with 2. Choosing 全部 empties the type id and keeps the department. Each
		// pick reports code -1.
		assertEquals(Arrays.asList("-1 [装修, , 12, ]", "-1 [装修, 销售部, 12, 2]", "-1 [全部, 销售部, , 2]"), reports);

		click(page.findViewById(R.id.ll_type1));
		click(page.findViewById(R.id.ll_type2));
		// After both bar items are clicked, the type popup captured earlier is not showing.
		assertFalse(types.isShowing());
	}
}
