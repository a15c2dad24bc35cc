/*
 * Hosts the main screen: four radio-button tabs switch among four fragments that share one
 * container, and a left drawer holds a user-info fragment whose selected item follows the current
 * tab. The base class hooks do the setup: initView finds the views and builds the drawer, and
 * initData asks the presenter for user info and checks tab 1. initData needs initView to have run,
 * because it uses btn_main_tab1. Checking a tab fires onCheckedChanged, which calls
 * setTabSelection. A launch intent or a later one can pick a tab by index and carry a push payload
 * for ExampleUtil.pushGo. A back press first closes the search filter, then the drawer, and only
 * then starts the double-press exit.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melvirio.huiqitong.app.MyApplication;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.dialog.UserRankDialog;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.event.UserEvent;
import com.melvirio.huiqitong.jpush.ExampleUtil;
import com.melvirio.huiqitong.presenter.MainPresenter;
import com.melvirio.huiqitong.ui.first.FirstFragment;
import com.melvirio.huiqitong.ui.four.FourFragment;
import com.melvirio.huiqitong.ui.second.SecondFragment;
import com.melvirio.huiqitong.ui.third.ThirdFragment;
import com.melvirio.huiqitong.user.LoginActivity;
import com.melvirio.huiqitong.user.UserInfoFragment;
import com.melvirio.huiqitong.view.MainView;
import com.melvirio.huiqitong.widget.FrameLayoutWidth4_3;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import zm.bus.event.BusProvider;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set to true in onResume and false in onPause, so it tells whether the activity is resumed.
	 * Because it is static, it reflects the latest instance.
	 */
	public static boolean isForeground = false;

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * It is only read in this class: when true, a tab switch or any key press posts
	 * SearchKeyEvent(0) so the filter gets closed.
	 */
	public static boolean isSearchOpen = false;	//是否列表筛选项打开
	public RadioButton btn_main_tab1;
	public RadioButton btn_main_tab2;
	public RadioButton btn_main_tab3;
	public RadioButton btn_main_tab4;

	/**
	 * Each fragment is created the first time its tab is chosen and then reused. setTabSelection
	 * hides every non-null one before showing the chosen fragment.
	 */
	private FirstFragment fragment1;
	private SecondFragment fragment2;
	private ThirdFragment fragment3;
	private FourFragment fragment4;

	private DrawerLayout mDrawerLayout;
	private UserInfoFragment mLeftFragment;

	private ActionBarDrawerToggle drawerbar;
	private FrameLayoutWidth4_3 fl_left;
	/**
	 * Kept up to date by the toggle's open and close callbacks. onKeyDown reads it to close the
	 * drawer before anything else happens.
	 */
	private boolean isLeftOpened;

	private int index;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		((MyApplication) getApplication()).setmActivity(this);
		super.initView();
		btn_main_tab1 = (RadioButton) findViewById(R.id.btn_main_tab1);
		btn_main_tab2 = (RadioButton) findViewById(R.id.btn_main_tab2);
		btn_main_tab3 = (RadioButton) findViewById(R.id.btn_main_tab3);
		btn_main_tab4 = (RadioButton) findViewById(R.id.btn_main_tab4);
		btn_main_tab1.setOnCheckedChangeListener(this);
		btn_main_tab2.setOnCheckedChangeListener(this);
		btn_main_tab3.setOnCheckedChangeListener(this);
		btn_main_tab4.setOnCheckedChangeListener(this);

		// 可以滑动的根布局
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);
		// 显示在左边的侧滑菜单
		fl_left = (FrameLayoutWidth4_3) findViewById(R.id.fl_left);
		mLeftFragment = new UserInfoFragment();
		// Selects item 0 before the fragment is attached, to match tab 1, which initData checks.
		// setTabSelection later passes index - 1.
		mLeftFragment.onItemClick(0);
		// commitAllowingStateLoss commits even after the state has been saved instead of throwing,
		// at the cost of possibly losing this change on restore.
		mFragmentManager.beginTransaction().replace(R.id.fl_left, mLeftFragment).commitAllowingStateLoss();

		// 监听侧滑菜单的打开和关闭状态
		drawerbar = new ActionBarDrawerToggle(this, mDrawerLayout, R.mipmap.ic_launcher, R.string.open, R.string.close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				isLeftOpened = true;
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				isLeftOpened = false;
			}
		};
		mDrawerLayout.setDrawerListener(drawerbar);

		// true unlocks swiping for the drawer, and false would keep it locked closed.
		setDrawerLockMode(true);
		// push_extra on the launch intent is routed at once. onNewIntent handles the same key for
		// intents that arrive later.
		String pushExtra = getIntent().getStringExtra("push_extra");
		if (pushExtra != null) {
			ExampleUtil.pushGo(this, pushExtra);
		}
	}

	/**
	 * Returns without effect if it is called before initView has found the drawer.
	 */
	public void setDrawerLockMode(boolean unlocked) {
		if (mDrawerLayout == null) {
			return;
		}
		if (unlocked) {
			// 允许滑动
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			// 禁止滑动
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Toggles the drawer: it closes it when open and opens it otherwise. onKeyDown relies on this
	 * to close an open drawer.
	 */
	public void openLeft() {
		if (mDrawerLayout.isDrawerOpen(fl_left)) {
			mDrawerLayout.closeDrawer(fl_left);
		} else {
			mDrawerLayout.openDrawer(fl_left);
		}
	}

	public void closeDrawer() {
		if (mDrawerLayout.isDrawerOpen(fl_left)) {
			mDrawerLayout.closeDrawer(fl_left);
		}
	}

	/**
	 * Only checks the button, and the checked-change listener then does the switch. An index
	 * outside 1..4 does nothing. Checking a button that is already checked fires no change, so the
	 * fragment is not refreshed.
	 */
	public void changeTabState(int index) {
		switch (index) {
		case 1:
			btn_main_tab1.setChecked(true);
			break;
		case 2:
			btn_main_tab2.setChecked(true);
			break;
		case 3:
			btn_main_tab3.setChecked(true);
			break;
		case 4:
			btn_main_tab4.setChecked(true);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also fires this listener. Returning early means only the newly checked button
		// calls setTabSelection, so each switch runs once.
		if (!isChecked) {
			return;
		}
		switch (buttonView.getId()) {
		case R.id.btn_main_tab1:
			setTabSelection(1);
			break;
		case R.id.btn_main_tab2:
			setTabSelection(2);
			break;
		case R.id.btn_main_tab3:
			setTabSelection(3);
			break;
		case R.id.btn_main_tab4:
			setTabSelection(4);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra gives 0, which matches no case and keeps the current tab.
		int index = intent.getIntExtra("index", 0);
		switch (index) {
		case 1:
			btn_main_tab1.setChecked(true);
			break;
		case 2:
			btn_main_tab2.setChecked(true);
			break;
		case 3:
			btn_main_tab3.setChecked(true);
			break;
		case 4:
			btn_main_tab4.setChecked(true);
			break;
		}
		String pushExtra = intent.getStringExtra("push_extra");
		if (pushExtra != null) {
			ExampleUtil.pushGo(this, pushExtra);
		}
	}

	private void setTabSelection(int index) {
		// Closes an open search filter before switching, so it does not stay open over the new
		// tab.
		if (isSearchOpen) {
			BusProvider.getInstance().post(new SearchKeyEvent(0));
		}
		this.index = index;
		// Hides all fragments, then adds the target on its first use or shows it later. A reused
		// fragment also gets notifyData so it refreshes.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 1:
			if (fragment1 == null) {
				ft.add(R.id.fl_main_fragment, fragment1 = new FirstFragment());
			} else {
				ft.show(fragment1);
				fragment1.notifyData();
			}
			break;
		case 2:
			if (fragment2 == null) {
				ft.add(R.id.fl_main_fragment, fragment2 = new SecondFragment());
			} else {
				ft.show(fragment2);
				fragment2.notifyData();
			}
			break;
		case 3:
			if (fragment3 == null) {
				ft.add(R.id.fl_main_fragment, fragment3 = new ThirdFragment());
			} else {
				ft.show(fragment3);
				fragment3.notifyData();
			}
			break;
		case 4:
			if (fragment4 == null) {
				ft.add(R.id.fl_main_fragment, fragment4 = new FourFragment());
			} else {
				ft.show(fragment4);
				fragment4.notifyData();
			}
			break;
		}
		ft.commitAllowingStateLoss();
		if (mLeftFragment != null) {
			// Keeps the drawer's selection in line with the tab: tab 3 selects item 2.
			mLeftFragment.onItemClick(index - 1);
		}
	}

	private void hideFragments(FragmentTransaction ft) {
		if (ft == null) {
			return;
		}
		if (fragment1 != null) {
			ft.hide(fragment1);
		}
		if (fragment2 != null) {
			ft.hide(fragment2);
		}
		if (fragment3 != null) {
			ft.hide(fragment3);
		}
		if (fragment4 != null) {
			ft.hide(fragment4);
		}
	}

	@Override
	public MainPresenter initPresenter() {
		return new MainPresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		// The result comes back through setUserInfo.
		mPresenter.getUserInfo();
		// Fires onCheckedChanged and then setTabSelection(1), which creates FirstFragment.
		btn_main_tab1.setChecked(true);
	}

	@Override
	public void setUserInfo(UserInfo user) {
		if (user != null) {
			// A non-null user gets the rank dialog with login day, login count and rank. A null
			// user shows nothing.
			new UserRankDialog(mActivity).showUserRankDialog(user.login_day, user.login_count, user.rank);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for any key code. While the filter or the drawer is open, the press is consumed to
		// close it, and exit is not considered.
		if (isSearchOpen) {
			// 如果是搜索条件显示界面，返回时关闭
			BusProvider.getInstance().post(new SearchKeyEvent(0));
			return true;
		}
		if (isLeftOpened) {
			openLeft();
			return true;
		}
		// Only a back key-down gets here. It passes a 2000 ms window and the prompt to
		// doubleClickExit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			doubleClickExit(2000, "再按一次返回键退出程序");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void updateUserEvent(UserEvent event) {
		// Opens login and finishes this activity, so pressing back from login does not come back
		// here.
		if (event.type == -1) {// 切换用户
			startActivity(new Intent(mActivity, LoginActivity.class));
			finish();
		}
	}

	/**
	 * The class is static and holds only a weak reference, so pending messages do not keep a
	 * destroyed activity alive. A message that arrives after the activity is collected is dropped.
	 */
	public static class MyHandler extends Handler {
		WeakReference<MainActivity> weakReference;

		public MyHandler(MainActivity activity) {
			weakReference = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = weakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case PushGo:
				// String.valueOf turns a missing extra into the text "null" instead of null.
				String extra = String.valueOf(msg.getData().getString("extra"));
				ExampleUtil.pushGo(activity, extra);
				break;
			}
		}
	}

	public MyHandler handler = new MyHandler(this);

	/**
	 * The message code that handleMessage matches to route a push payload.
	 */
	public final static int PushGo = 1000;

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((MyApplication) getApplication()).setmActivity(null);
		// Removes every pending message and callback, so none runs against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean enableSliding() {
		return false;
	}

}
