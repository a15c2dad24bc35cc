/*
 * Drives the task list on Main's second tab. It waits for a first page of ten rows and compares
 * each status dot's colour with its label for the first three rows. It scrolls for a second page
 * of twelve, then narrows by type, status and search to one task, whose row opens its web details.
 * It then checks the add button's URL and opens WorkTaskDetailsActivity for task 8 directly. There
 * it sends feedback with a unique text and reads the server's task list to find that text stored.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.second.activity.WorkTaskDetailsActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task list (paging, type and status filters, search), its pages, and a task's feedback. */
public class TasksTest extends TabCase {

	@Test
	public void tasksFilterSearchOpenAndTakeFeedback() throws Exception {
		View page = tab(2);
		final RecyclerView list = find(page.findViewById(R.id.fl_project_list), RecyclerView.class);
		await("page 1", () -> column(list, R.id.tv_name).size() == 10);
		for (int i = 0; i < 3; i++) { // each row's dot has its own status colour, as its label has
			View r = row(list, i);
			// The cast needs the dot's background to be a GradientDrawable, whose colour is
			// compared with the label's text colour.
			assertEquals(((TextView) r.findViewById(R.id.tv_state)).getCurrentTextColor(),
					((GradientDrawable) r.findViewById(R.id.mView).getBackground()).getColor().getDefaultColor());
		}
		// settle lets the first page's requests finish, since a scroll during loading would not
		// load more.
		settle();
		list.scrollBy(0, 100000);
		await("page 2", () -> column(list, R.id.tv_name).size() == 12);
		assertEquals("月度考勤核对", column(list, R.id.tv_name).get(11));

		click(page.findViewById(R.id.ll_type1));
		tap(popup(), "项目任务");
		rows(list, R.id.tv_name, "城东厂房施工日志", "办公楼装修材料验收", "会展中心结算资料", "智慧园区方案汇报");
		click(page.findViewById(R.id.ll_type2));
		tap(popup(), "进行中");
		// The status 进行中 keeps two of the four project tasks.
		rows(list, R.id.tv_name, "办公楼装修材料验收", "智慧园区方案汇报");
		search(page, "园区");
		rows(list, R.id.tv_name, "智慧园区方案汇报");
		assertEquals("负责人：李娜", column(list, R.id.tv_user_info).get(0));

		click(row(list, 0));
		Intent detail = opened();
		assertEquals("任务详情", detail.getStringExtra("title"));
		// id=10 is the one remaining task, 智慧园区方案汇报.
		assertEquals(server.baseUrl() + "/index.php/home/task/detail?id=10", detail.getStringExtra("url"));
		click(page.findViewById(R.id.btn_task_add));
		// opened drains the earlier Intents, so this reads the add button's Intent.
		assertEquals(API.task_addUrl, opened().getStringExtra("url"));

		// the details a task push opens; the task's leader sends feedback
		final WorkTaskDetailsActivity task = start(WorkTaskDetailsActivity.class,
				new Intent().putExtra("id", "8"));
		await("details", () -> texts(task).contains("办公楼装修材料验收"));
		assertTrue(texts(task).containsAll(Arrays.asList("负责人：张伟", "严重程度：紧急", "结束时间：2024-03-25")));
		// nanoTime makes the text unique, so the stored info can only match this run's feedback.
		String info = "材料已验收 " + System.nanoTime();
		((EditText) task.findViewById(R.id.et_content)).setText(info);
		click(task.findViewById(R.id.tv_feed_back));
		await("sent", task::isFinishing);
		// get() throws if the server has no task with id 8.
		JSONObject stored = server.list("tasks").stream().filter(t -> "8".equals(t.getString("id"))).findFirst().get();
		assertEquals(info, stored.getString("info"));
	}
}
