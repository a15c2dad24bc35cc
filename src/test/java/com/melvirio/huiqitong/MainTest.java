/*
 * Runs one signed-in session through MainActivity. The rank dialog shows the values from
 * getUserInfo, and the tab buttons swap fragments. The drawer opens from two tabs, and its menu
 * either switches tab or starts DocumentListActivity. Back first closes the drawer, then takes two
 * presses to exit. The helpers find tab fragments by class and draw frames so the drawer's
 * animations move forward.
 */
package com.melvirio.huiqitong;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.ui.first.FirstFragment;
import com.melvirio.huiqitong.ui.four.FourFragment;
import com.melvirio.huiqitong.ui.left.activity.DocumentListActivity;
import com.melvirio.huiqitong.ui.second.SecondFragment;

import org.junit.Test;

import apphost.Screen;

import static com.melvirio.huiqitong.LaunchTest.dialogWith;
import static com.melvirio.huiqitong.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tabs, the drawer and its menu, the rank dialog, back. */
public class MainTest extends AppCase {

	/**
	 * The helpers below read this field, so it must be set by start() before any of them is
	 * called.
	 */
	private MainActivity a;

	/**
	 * Returns the first support fragment of the given class, or null if none is attached.
	 */
	private Fragment tab(Class<? extends Fragment> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * A fragment counts as shown only if it exists and is visible, so a hidden tab gives false.
	 */
	private boolean shown(Class<? extends Fragment> type) {
		return tab(type) != null && tab(type).isVisible();
	}

	/** Lets the drawer's slide run: Robolectric draws no frames, so they are drawn here. */
	private void settle() {
		View d = a.getWindow().getDecorView();
		// Ten rounds of 100 ms idling, each followed by a draw, give the slide about one second.
		for (int i = 0; i < 10; i++) {
			Screen.idle(100);
			// The decor view must already be laid out, because createBitmap rejects a zero width
			// or height.
			d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	private boolean back() {
		// Returns whether the activity used the key, then settles so a drawer close can finish.
		boolean used = a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		return used;
	}

	private void menuRow(int position) {
		settle();
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
		// the drawer is settled first.
		RecyclerView menu = (RecyclerView) a.findViewById(R.id.fl_left).findViewById(R.id.recyclerView);
		click(menu.findViewHolderForAdapterPosition(position).itemView);
		settle();
	}

	@Test
	public void tabsDrawerRankAndBack() throws Exception {
		signIn("zhangwei", "123456");
		// The expected rank and login count come from the server, so the dialog is checked against
		// the same data.
		JSONObject me = JSON.parseObject(post("common/getUserInfo", "")).getJSONObject("data");
		a = start(MainActivity.class);
		Dialog rank = dialogWith(R.id.tv_user_rank);
		assertTrue(texts(rank.getWindow().getDecorView()).contains("在系统中排名第 " + me.getString("rank") + " 位"));
		assertTrue(texts(rank.getWindow().getDecorView()).contains("您的登录总次数 " + me.getString("login_count") + " 次"));
		click(rank.findViewById(R.id.tv_dialog_close));
		assertFalse(rank.isShowing());
		assertTrue(shown(FirstFragment.class));

		a.findViewById(R.id.btn_main_tab2).performClick();
		// Idling lets the tab button's fragment transaction run before visibility is checked.
		Screen.idle(0);
		assertTrue(shown(SecondFragment.class));
		assertFalse(shown(FirstFragment.class));

		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.mDrawerLayout);
		final View left = a.findViewById(R.id.fl_left);
		click(tab(SecondFragment.class).getView().findViewById(R.id.iv_open_user_info));
		settle();
		assertTrue(drawer.isDrawerOpen(left));
		// Menu row 3 checks the fourth tab, shows it and closes the drawer.
		menuRow(3);
		assertTrue(a.btn_main_tab4.isChecked());
		assertTrue(shown(FourFragment.class));
		assertFalse(drawer.isDrawerOpen(left));

		click(tab(FourFragment.class).getView().findViewById(R.id.iv_open));
		menuRow(4);
		assertEquals(DocumentListActivity.class.getName(), next().getComponent().getClassName());
		// Starting the documents screen leaves the drawer open.
		assertTrue(drawer.isDrawerOpen(left));
		assertTrue(back());
		assertFalse("back closes the drawer", drawer.isDrawerOpen(left));
		assertFalse(a.isFinishing());

		back();
		// With the drawer closed, the first back only shows this prompt.
		assertEquals("再按一次返回键退出程序", toast());
		assertFalse(a.isFinishing());
		back();
		assertTrue("a second back exits", a.isFinishing());
	}
}
