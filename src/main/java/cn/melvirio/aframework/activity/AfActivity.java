/*
 * Base activity that builds its own view tree: an optional title bar stacked above a frame
 * container with id fl_fragment, into which subclasses place their layout through setContent.
 * onCreate registers the activity with AtyManager and the event bus, then runs a fixed sequence of
 * hooks: intent, title bar, content, presenter, view, data. onDestroy undoes those registrations
 * and cancels network requests tagged with getRequestTag. It also implements IBaseView with a
 * lazily built loading dialog, routes runtime permission results to a single pending
 * PermissionsResultAction, and offers a press-twice-to-exit helper.
 */
package cn.melvirio.aframework.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.aframework.R;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.anthonycr.grant.PermissionsResultAction;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Activity的基类。布局：上面是标题栏（可为空），下面是id为fl_fragment的内容容器。
 * 创建时依次调用 initIntent、initTitlebar、initContent、initPresenter/onAttachView、initView、initData。
 */
public abstract class AfActivity<P extends BasePresenter> extends FragmentActivity implements IBaseView {

	/**
	 * Request code used for every permission request made here; onRequestPermissionsResult ignores
	 * results that carry any other code.
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 100;

	protected Activity mActivity;
	protected P mPresenter;
	protected BaseTitlebar titlebar;
	protected FragmentManager mFragmentManager;

	/** 内容容器（id：fl_fragment） */
	private FrameLayout fl_content;
	/** 加载对话框 */
	private Dialog loadingDialog;
	/**
	 * Message label inside the loading dialog, assigned in createLoadingDialog, so it is non-null
	 * only after showLoading has built the dialog.
	 */
	private TextView tv_loading;
	/** 申请权限的回调 */
	private PermissionsResultAction permissionsAction;
	/** 上次按返回键的时间 */
	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mFragmentManager = getSupportFragmentManager();
		// Added here and removed in onDestroy, so AtyManager's list holds only activities of this
		// class that are still alive.
		AtyManager.getInstance().addActivity(this);
		BusProvider.getInstance().register(this);

		// initIntent and initTitlebar run before setContentView, so they cannot touch views placed
		// by setContent yet.
		initIntent(getIntent());
		titlebar = initTitlebar();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (titlebar != null) {
			root.addView(titlebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		fl_content = new FrameLayout(this);
		fl_content.setId(R.id.fl_fragment);
		// Height 0 with weight 1 makes the container fill whatever space the title bar leaves.
		root.addView(fl_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// initContent must come after setContentView because setContent writes into fl_content,
		// created just above.
		initContent(savedInstanceState);
		mPresenter = initPresenter();
		// onAttachView dereferences mPresenter, so it is called only when initPresenter supplied
		// one.
		if (mPresenter != null) {
			onAttachView();
		}
		initView();
		initData();
	}

	public void initIntent(Intent intent) {
	}

	/**
	 * 标题栏，返回null时没有标题栏
	 */
	public BaseTitlebar initTitlebar() {
		return null;
	}

	/**
	 * 设置内容：调用setContent
	 */
	public abstract void initContent(Bundle savedInstanceState);

	public P initPresenter() {
		return null;
	}

	public void onAttachView() {
		// Hands this activity to the presenter as its IBaseView; reached only when mPresenter is
		// non-null.
		mPresenter.onAttach(this);
	}

	public void initView() {
	}

	public void initData() {
	}

	/**
	 * 把布局放到标题栏下面的内容容器里
	 */
	public void setContent(int layoutId) {
		// Clearing first makes repeated calls replace the content rather than stack layouts.
		fl_content.removeAllViews();
		// With attachToRoot true the inflated views go straight into fl_content, with the root's
		// layout params resolved against it.
		LayoutInflater.from(this).inflate(layoutId, fl_content, true);
	}

	public void setContent(View view) {
		fl_content.removeAllViews();
		fl_content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 是否可以侧滑返回（默认不可以）
	 */
	public boolean enableSliding() {
		return false;
	}

	@Override
	public void showLoading(CharSequence desc) {
		// Nothing is shown once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		// Built on first use and reused afterwards; tv_loading is created along with it.
		if (loadingDialog == null) {
			loadingDialog = createLoadingDialog();
		}
		tv_loading.setText(desc);
		// A null or empty description hides the label, leaving only the spinner.
		tv_loading.setVisibility(desc == null || desc.length() == 0 ? View.GONE : View.VISIBLE);
		// Calling again while the dialog is visible only updates the text.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		// Does nothing when the dialog was never built or is already hidden, which lets onDestroy
		// call it unconditionally.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private Dialog createLoadingDialog() {
		// 20 dp padding around spinner and text; the text uses half of it (10 dp) as its gap from
		// the spinner.
		int padding = AtyUtils.dip2px(this, 20);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(AtyUtils.dip2px(this, 6));
		layout.setBackgroundDrawable(bg);

		layout.addView(new ProgressBar(this));
		tv_loading = new TextView(this);
		tv_loading.setTextColor(Color.DKGRAY);
		tv_loading.setTextSize(15);
		tv_loading.setPadding(padding / 2, 0, 0, 0);
		layout.addView(tv_loading);

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		if (dialog.getWindow() != null) {
			// The transparent window background leaves the rounded white GradientDrawable as the
			// dialog's only visible frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dialog;
	}

	@Override
	public void onErrorCodeResponse(String error_msg) {
		AtyUtils.showShort(this, error_msg, false);
	}

	@Override
	public String getRequestTag() {
		// Class name plus hashCode gives each instance its own tag, used in onDestroy to cancel
		// its Volley and OkGo requests.
		return getClass().getName() + hashCode();
	}

	/**
	 * 申请权限：都已授权时直接回调onGranted，否则等用户选择后回调
	 */
	public void requestPermissions(String[] permissions, PermissionsResultAction action) {
		// Collects only permissions not yet granted, so the system prompt lists just those.
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		// Nothing to ask for: the callback fires synchronously and no system request is made.
		if (denied.isEmpty()) {
			if (action != null) {
				action.onGranted();
			}
			return;
		}
		// Only one pending action is held; a second request before the first result arrives
		// replaces it.
		permissionsAction = action;
		ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE_PERMISSIONS) {
			return;
		}
		// Cleared before dispatch, so each stored action is called at most once.
		PermissionsResultAction action = permissionsAction;
		permissionsAction = null;
		if (action == null) {
			return;
		}
		// Stops at the first permission not granted and reports only that one; onGranted runs only
		// when every result is granted. Example: results [GRANTED, DENIED] call onDenied for the
		// second permission and nothing else. A result array shorter than the permission array
		// counts as denied.
		for (int i = 0; i < permissions.length; i++) {
			if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				action.onDenied(permissions[i]);
				return;
			}
		}
		action.onGranted();
	}

	/**
	 * 连按两次退出：第一次提示msg，ms毫秒内再按一次退出程序
	 */
	public void doubleClickExit(long ms, String msg) {
		// Example with ms = 2000: a first press at t=0 shows msg and records 0; a press at t=1500
		// exits; a press at t=2500 instead shows msg again and restarts the window.
		long now = System.currentTimeMillis();
		if (now - lastClickTime > ms) {
			lastClickTime = now;
			AtyUtils.showShort(this, msg, false);
		} else {
			AtyManager.getInstance().exitApp();
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown mirrors onCreate: presenter detached, tagged requests cancelled, dialog
		// dismissed, bus and AtyManager registrations removed.
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		ZmVolley.cancelAll(getRequestTag());
		OkGo.getInstance().cancelTag(getRequestTag());
		dismissLoading();
		BusProvider.getInstance().unregister(this);
		AtyManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
