/*
 * The drawer's nine rows live in one list that drives both drawing and selection. MainActivity
 * marks the shown tab through onItemClick, which may come before the view exists, and the adapter
 * colours that row. A tap goes to clickMenu, which either asks MainActivity to switch tabs or
 * starts a screen. The header shows the nickname and phone stored in preferences.
 */
package com.melvirio.huiqitong.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseFragment;
import com.melvirio.huiqitong.bean.MenuList;
import com.melvirio.huiqitong.ui.left.activity.AboutActivity;
import com.melvirio.huiqitong.ui.left.activity.AnnouncementListActivity;
import com.melvirio.huiqitong.ui.left.activity.DocumentListActivity;
import com.melvirio.huiqitong.ui.left.activity.NoticeListActivity;
import com.melvirio.huiqitong.ui.left.activity.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's left drawer: the signed-in user and the menu. Rows 0–3 switch to tabs 1–4, the
 * others open the screens under ui/left.
 */
public class UserInfoFragment extends BaseFragment {

	private TextView tv_user_name, tv_user_phone;
	private RecyclerView recyclerView;
	/**
	 * Null until initView; onItemClick checks for that.
	 */
	private BaseQuickAdapter<MenuList, BaseViewHolder> adapter;

	// Built here, since MainActivity calls onItemClick before the view exists.
	private List<MenuList> menuList = initMenuList();

	/**
	 * Row order is fixed, and clickMenu's cases and the tab numbers depend on each index, so
	 * inserting a row shifts every action after it. The fourth row passes an extra true flag to
	 * MenuList.
	 */
	private List<MenuList> initMenuList() {
		List<MenuList> list = new ArrayList<MenuList>();
		list.add(new MenuList(0, "项目"));
		list.add(new MenuList(0, "任务"));
		list.add(new MenuList(0, "客户"));
		list.add(new MenuList(0, "审批", true));
		list.add(new MenuList(0, "文档"));
		list.add(new MenuList(0, "通知"));
		list.add(new MenuList(0, "公告"));
		list.add(new MenuList(0, "我的"));
		list.add(new MenuList(0, "关于"));
		return list;
	}

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_info, container, false);
	}

	@Override
	public void initView(View view) {
		// The header is padded by the status bar height so its content starts below the status
		// bar.
		AtyUtils.setPaddingTop(mActivity, view.findViewById(R.id.ll_user_info));
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		adapter = new BaseQuickAdapter<MenuList, BaseViewHolder>(R.layout.item_menu_list, menuList) {

			@Override
			protected void convert(BaseViewHolder holder, MenuList item) {
				TextView tv_menu_title = holder.getView(R.id.tv_menu_title);
				tv_menu_title.setText(item.title);
				// An icon of 0 means no drawable, which is what every row built here has.
				tv_menu_title.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
				// 当前的tab高亮
				tv_menu_title.setTextColor(ContextCompat.getColor(mContext, item.isSelect ? R.color.colorTheme : R.color.colorText));
				// Rows that are not selected get a transparent background, so recycled views do
				// not keep an old highlight.
				tv_menu_title.setBackgroundColor(item.isSelect ? ContextCompat.getColor(mContext, R.color.colorBgLighterGrays) : Color.TRANSPARENT);
				holder.setGone(R.id.v_menu_line, item.isShowLine);
			}
		};
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// No header is added to this adapter, so position equals the menuList index.
				clickMenu(position);
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		// The cast holds because the default "" makes getData call getString, so these keys must
		// have been saved as strings.
		tv_user_name.setText((String) SpUtils.getData(mActivity, "user_nick_name", ""));
		tv_user_phone.setText((String) SpUtils.getData(mActivity, "user_phone", ""));
	}

	/**
	 * Marks the row of the shown tab (0–3). May be called before the fragment is attached.
	 */
	public void onItemClick(int position) {
		// Only the row at position is selected. A position outside 0–8 clears every highlight.
		for (int i = 0; i < menuList.size(); i++) {
			menuList.get(i).isSelect = i == position;
		}
		// Before initView the list is still updated, and the adapter shows that state once it is
		// created.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void clickMenu(int position) {
		// The cast assumes the fragment is hosted by MainActivity.
		MainActivity main = (MainActivity) mActivity;
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
			// Row indexes are shifted by one into tab numbers: tapping 客户 at row 2 calls
			// changeTabState(3).
			main.changeTabState(position + 1);
			// Only tab switches close the drawer; the other rows open a screen on top and leave
			// the drawer open.
			main.closeDrawer();
			break;
		case 4:
			startActivity(new Intent(mActivity, DocumentListActivity.class));
			break;
		case 5:
			startActivity(new Intent(mActivity, NoticeListActivity.class));
			break;
		case 6:
			startActivity(new Intent(mActivity, AnnouncementListActivity.class));
			break;
		case 7:
			startActivity(new Intent(mActivity, UserInfoActivity.class));
			break;
		case 8:
			startActivity(new Intent(mActivity, AboutActivity.class));
			break;
		}
	}
}
