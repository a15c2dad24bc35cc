/*
 * Hosts two AddDocumentFragment pages, created with arguments 1 and 2, in a ViewPager driven by
 * two radio buttons. Checking a button moves the pager, and swiping a page checks the matching
 * button. Each side acts only when the other is out of step, which stops the two listeners from
 * triggering each other endlessly. initData checks the first button, which lines the start up on
 * page 0.
 */
package com.melvirio.huiqitong.ui.left.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.ui.left.fragment.AddDocumentFragment;

import java.util.ArrayList;
import java.util.List;

public class AddDocumentActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private RadioButton btn_document_type1, btn_document_type2;
	private ViewPager viewPager;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white).setTitle("文档上传")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_document);
	}

	@Override
	public void initView() {
		super.initView();
		btn_document_type1 = (RadioButton) findViewById(R.id.btn_document_type1);
		btn_document_type2 = (RadioButton) findViewById(R.id.btn_document_type2);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		btn_document_type1.setOnCheckedChangeListener(this);
		btn_document_type2.setOnCheckedChangeListener(this);

		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			fragments.add(AddDocumentFragment.getInstance(i + 1));
		}
		// A limit equal to the page count (2) keeps both fragments alive, so switching tabs never
		// recreates either one.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, fragments));
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		btn_document_type1.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// An unrecognised button id falls back to page 0.
			int item = 0;
			switch (buttonView.getId()) {
			case R.id.btn_document_type1:
				item = 0;
				break;
			case R.id.btn_document_type2:
				item = 1;
				break;
			}
			// This is skipped when the pager already shows the item, e.g. when onPageSelected
			// checked this button after a swipe.
			if (viewPager.getCurrentItem() != item) {
				viewPager.setCurrentItem(item);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// The guard stops re-checking a button that is already checked, such as the one whose
			// check just called setCurrentItem.
			if (!btn_document_type1.isChecked()) {
				btn_document_type1.setChecked(true);
			}
			break;
		case 1:
			if (!btn_document_type2.isChecked()) {
				btn_document_type2.setChecked(true);
			}
			break;
		}
	}
}
