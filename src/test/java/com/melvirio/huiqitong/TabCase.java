package com.melvirio.huiqitong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Screen;

import static org.junit.Assert.assertEquals;

/** Helpers of the tab tests: Main on a tab, list rows, search, taps by text, the screen opened. */
public abstract class TabCase extends AppCase {

	/** Signs in as zhangwei, starts Main and taps the tab's button (1–4); returns the tab's view. */
	protected View tab(int n) throws Exception {
		signIn("zhangwei", "123456");
		MainActivity main = start(MainActivity.class);
		int[] buttons = {R.id.btn_main_tab1, R.id.btn_main_tab2, R.id.btn_main_tab3, R.id.btn_main_tab4};
		press(main.findViewById(buttons[n - 1]));
		ViewGroup tabs = main.findViewById(R.id.fl_main_fragment);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
				return tabs.getChildAt(i);
			}
		}
		throw new AssertionError("no tab shown");
	}

	/** Presses a radio button or check box (its click toggles it; no click listener answers). */
	protected static void press(View v) {
		v.performClick();
		Screen.idle(0);
	}

	/** What every row of the list shows in the view id, bound as the list binds it (headers left out). */
	protected static List<String> column(RecyclerView list, int id) {
		List<String> out = new ArrayList<>();
		RecyclerView.Adapter a = list.getAdapter();
		for (int i = 0; i < a.getItemCount(); i++) {
			if (a.getItemViewType(i) != BaseQuickAdapter.HEADER_VIEW) {
				RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
				a.bindViewHolder(h, i);
				out.add(((TextView) h.itemView.findViewById(id)).getText().toString());
			}
		}
		return out;
	}

	/** Waits for the list to show exactly these rows in the view id. */
	protected static void rows(final RecyclerView list, int id, String... expected) {
		final List<String> want = Arrays.asList(expected);
		Screen.waitFor(() -> column(list, id).equals(want));
		assertEquals(want, column(list, id));
	}

	/** Lets the replies of the requests sent so far arrive (a list takes no scroll while it loads). */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		Screen.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The laid-out row at the adapter position, scrolled into view. */
	protected static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Opens the search bar by its icon, types the words and presses the keyboard's search key. */
	protected void search(View screen, String words) {
		click(screen.findViewById(R.id.iv_search));
		EditText box = screen.findViewById(R.id.search_text);
		box.setText(words);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screen.idle(0);
	}

	/** Waits for a screen to be opened and returns the last one opened. */
	protected Intent opened() {
		final Intent[] last = new Intent[1];
		await("a screen to open", () -> {
			for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
				last[0] = i;
			}
			return last[0] != null;
		});
		return last[0];
	}

	/** The popup shown last (the filter lists). */
	protected static View popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
