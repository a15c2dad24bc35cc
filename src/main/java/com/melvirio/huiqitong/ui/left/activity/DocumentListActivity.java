/*
 * Browses documents by category, with keyword search. The presenter fetches categories, and
 * setDocumentCate turns them into a scrollable row of radio buttons led by a "全部" entry with an
 * empty id. The first check creates DocumentListFragment, and later checks refresh it by category
 * id. A search submit refreshes it by keyword, and a RESULT_OK return from AddDocumentActivity
 * (request 11) refreshes it too. Every refresh path is skipped while the fragment is still null.
 */
package com.melvirio.huiqitong.ui.left.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.DocumentCate;
import com.melvirio.huiqitong.presenter.DocumentCatePresenter;
import com.melvirio.huiqitong.ui.left.fragment.DocumentListFragment;
import com.melvirio.huiqitong.view.DocumentCateView;
import com.melvirio.huiqitong.widget.ZmSearchView;

import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends BaseActivity<DocumentCatePresenter>
		implements DocumentCateView, View.OnClickListener, ZmSearchView.OnQueryTextListener {

	private ZmSearchView mSearchView;
	private ImageView iv_back, iv_search, iv_add_document;
	private HorizontalScrollView mScrollView;
	private RadioGroup mRadioGroup;

	private DocumentListFragment fragment;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_document_list);
	}

	@Override
	public void initView() {
		super.initView();
		AtyUtils.setPaddingTop(mActivity, findViewById(R.id.rl_top_bar));
		mSearchView = (ZmSearchView) findViewById(R.id.mSearchView);
		mSearchView.setHint("请输入文档名");
		mSearchView.setOnQueryTextListener(this);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		iv_add_document = (ImageView) findViewById(R.id.iv_add_document);

		iv_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		iv_add_document.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_search:
			mSearchView.showSearch();
			break;
		case R.id.iv_add_document:
			Intent intent = new Intent(mActivity, AddDocumentActivity.class);
			// Request code 11 has to match the case handled in onActivityResult, or the list won't
			// refresh after an upload.
			startActivityForResult(intent, 11);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// An open search bar absorbs the first back press, and only the next one leaves the
		// screen.
		if (mSearchView.isSearchOpen()) {
			mSearchView.closeSearch();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			if (resultCode == RESULT_OK) {
				if (fragment != null) {
					fragment.refresh();
				}
			}
			break;
		}

	}

	@Override
	public DocumentCatePresenter initPresenter() {
		return new DocumentCatePresenter();
	}

	@Override
	public void onAttachView() {
		// Attaches this activity as the presenter's view, so categories can come back through
		// setDocumentCate.
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		mPresenter.getDocumentCate();
	}

	@Override
	public void setDocumentCate(List<DocumentCate> cate) {
		if (cate == null) {
			// A null result still yields the single "全部" button. Note that the insert below
			// modifies the list that was passed in.
			cate = new ArrayList<DocumentCate>();
		}
		cate.add(0, new DocumentCate("", "全部"));
		mRadioGroup.removeAllViews();
		for (int i = 0; i < cate.size(); i++) {
			final DocumentCate data = cate.get(i);
			RadioButton mRadioButton = (RadioButton) View.inflate(mActivity, R.layout.item_document_cate, null);
			mRadioButton.setText(data.name);
			mRadioButton.setClickable(true);
			mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// scroll the checked category to the middle of the screen
						int[] location = new int[2];
						// Example: a button with its left edge at 600 px and width 100 on a 720 px
						// screen scrolls by 600 - 360 + 50 = 290. That moves the button's centre
						// from 650 to the screen centre at 360.
						buttonView.getLocationInWindow(location);
						int locationX = location[0];
						int screenWidth = AtyUtils.getScreenWidth(mActivity);
						mScrollView.smoothScrollBy(locationX - screenWidth / 2
								+ buttonView.getWidth() / 2, 0);
						// The first check only creates the fragment and passes no category id;
						// later checks refresh the existing one.
						if (fragment != null) {
							fragment.refreshByCate(data.id);
						} else {
							fragment = new DocumentListFragment();
							mFragmentManager.beginTransaction()
									.replace(R.id.rl_fragment, fragment)
									.commit();
						}
					}
				}
			});
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			int padding = AtyUtils.dip2px(mActivity, 16);
			// Only the outer ends get 16 dp margins, left on the first button and right on the
			// last, so a lone "全部" button gets both.
			params.setMargins(i == 0 ? padding : 0, 0, i == cate.size() - 1 ? padding : 0, 0);
			mRadioGroup.addView(mRadioButton, params);
		}
		// Deferred with post, so the first check and its position and width reads happen after
		// this method returns and the new buttons can be laid out. Because of removeAllViews
		// above, a repeated call rebuilds the row and checks "全部" again.
		mRadioGroup.post(new Runnable() {
			
			@Override
			public void run() {
				((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query shows no toast but still reaches refreshByKey.
		if (!TextUtils.isEmpty(query)) {
			AtyUtils.showShort(mActivity, query, false);
		}
		if (fragment != null) {
			fragment.refreshByKey(query);
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing does nothing; only a submit refreshes the list.
		return false;
	}

}
