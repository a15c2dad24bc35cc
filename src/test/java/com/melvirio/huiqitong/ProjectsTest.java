/*
 * Drives the project list on Main's first tab against the test server. It waits for a first page
 * of ten rows and scrolls to get a second page of twelve. It narrows the list with the type and
 * department popups and by search, then opens the message page and a project. The project's
 * details screen is built from the captured Intent and kept in screens. Its event list is
 * searched, its two icons are checked for their web URLs, and the screen is recreated to see the
 * events survive.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.ui.first.activity.ProjectDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The project list (paging, type and department filters, search), a project's events and pages. */
public class ProjectsTest extends TabCase {

	@Test
	public void projectsFilterSearchAndOpenTheirEvents() throws Exception {
		View page = tab(1);
		final RecyclerView list = find(page.findViewById(R.id.fl_project_list), RecyclerView.class);
		// column binds every adapter row, so the count includes rows off screen but not the
		// header.
		await("page 1", () -> column(list, R.id.tv_content).size() == 10);
		// A scroll far past the end reaches the list's last row, after which the second page is
		// expected.
		list.scrollBy(0, 100000);
		await("page 2", () -> column(list, R.id.tv_content).size() == 12);
		assertEquals("学校体育馆", column(list, R.id.tv_content).get(11));

		click(page.findViewById(R.id.ll_type1));
		tap(popup(), "工程项目");
		// The type filter alone leaves 8 of the 12 projects, and the department filter then leaves
		// these five.
		await("type filter", () -> column(list, R.id.tv_content).size() == 8);
		click(page.findViewById(R.id.ll_type2));
		tap(popup(), "施工二组");
		rows(list, R.id.tv_content, "城西办公楼装修", "滨江住宅小区", "会展中心改造", "门店连锁装修", "学校体育馆");
		assertTrue(texts(page).containsAll(Arrays.asList("工程项目", "施工二组")));
		search(page, "装修");
		rows(list, R.id.tv_content, "城西办公楼装修", "门店连锁装修");

		click(page.findViewById(R.id.btn_message));
		// opened drains every started Intent and returns the last, so none is left over for the
		// next check.
		Intent im = opened();
		assertEquals(API.message_url, im.getStringExtra("url"));

		click(row(list, 0));
		Intent project = opened();
		assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
		// The details screen is built here from the captured Intent, so its extras reach the
		// activity.
		ActivityController<ProjectDetailsActivity> screenController = Robolectric.buildActivity(ProjectDetailsActivity.class, project).setup();
		screens.add(screenController);
		ProjectDetailsActivity events = screenController.get();
		View screen = events.getWindow().getDecorView();
		final RecyclerView eventList = find(events.findViewById(R.id.fl_project_list), RecyclerView.class);
		rows(eventList, R.id.tv_title, "设计方案确认", "材料进场");
		search(screen, "材料");
		rows(eventList, R.id.tv_title, "材料进场");

		tap(screen, R.drawable.add_document);
		Intent add = opened();
		assertEquals(MyWebViewActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("添加事件", add.getStringExtra("title"));
		// The first row after the search, 城西办公楼装修, is the project with id 2, as both URLs show.
		assertEquals(server.baseUrl() + "/index.php/home/event/add?project_id=2", add.getStringExtra("url"));
		tap(screen, R.drawable.project_list);
		assertEquals(server.baseUrl() + "/index.php/home/project/detail?id=2", opened().getStringExtra("url"));

		// a rotation recreates the screen with its events
		screenController.recreate();
		// recreate makes a new activity, so the list is looked up again through
		// screenController.get().
		rows(find(screenController.get().findViewById(R.id.fl_project_list), RecyclerView.class), R.id.tv_title, "设计方案确认", "材料进场");
	}
}
