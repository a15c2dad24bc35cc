/*
 * Hosts five approval lists in a ViewPager, each an ApproveListFragment for one status, with a row
 * of five radio buttons kept in step with the pager in both directions. initView finds the views
 * and wires the listeners, so it must run before initData, which builds the fragment list, sets
 * the adapter and checks the first button. A submitted search keyword is pushed to every list
 * through refreshByKey. Showing or closing the search view sets the static
 * MainActivity.isSearchOpen flag, and a SearchKeyEvent of type 0 closes it. Other buttons open a
 * web page for adding an approval and the side panel of MainActivity.
 */
package com.melvirio.huiqitong.ui.four;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseFragment;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.ui.four.fragment.ApproveListFragment;
import com.melvirio.huiqitong.widget.ZmSearchView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FourFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    protected LinearLayout endView;
    private RelativeLayout rl_top_bar;
    private ImageView iv_open, iv_search;
    private ZmSearchView mSearchView;
    private RadioButton btn_approve_type1, btn_approve_type2, btn_approve_type3, btn_approve_type4, btn_approve_type5;
    private ImageView btn_approve_add;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_four, container, false);
    }

    @Override
    public void initView(View view) {
        rl_top_bar = (RelativeLayout) view.findViewById(R.id.rl_top_bar);
        iv_open = (ImageView) view.findViewById(R.id.iv_open);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        mSearchView = (ZmSearchView) view.findViewById(R.id.mSearchView);
        btn_approve_type1 = (RadioButton) view.findViewById(R.id.btn_approve_type1);
        btn_approve_type2 = (RadioButton) view.findViewById(R.id.btn_approve_type2);
        btn_approve_type3 = (RadioButton) view.findViewById(R.id.btn_approve_type3);
        btn_approve_type4 = (RadioButton) view.findViewById(R.id.btn_approve_type4);
        btn_approve_type5 = (RadioButton) view.findViewById(R.id.btn_approve_type5);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        AtyUtils.setPaddingTop(mActivity, rl_top_bar);
        // All five buttons share this fragment's onCheckedChanged, which maps a button id to its
        // page index.
        btn_approve_type1.setOnCheckedChangeListener(this);
        btn_approve_type2.setOnCheckedChangeListener(this);
        btn_approve_type3.setOnCheckedChangeListener(this);
        btn_approve_type4.setOnCheckedChangeListener(this);
        btn_approve_type5.setOnCheckedChangeListener(this);

        btn_approve_add = (ImageView) view.findViewById(R.id.btn_approve_add);
        btn_approve_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared web view screen with a fixed title and the add-approval URL
                // from API.
                startActivity(new Intent(mActivity, MyWebViewActivity.class)
                        .putExtra("title", "通用审批")
                        .putExtra("url", API.Approve_addUrl));
            }
        });


        viewPager.addOnPageChangeListener(this);

        // The hosting activity must be a MainActivity, because the click handler casts getActivity
        // to it to open the left panel.
        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).openLeft();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.showSearch();
            }
        });
        mSearchView.setHint("请输入关键字");
        mSearchView.setOnQueryTextListener(new ZmSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // fragmentList stays null until initData runs, so a search submitted earlier
                // changes nothing. Each entry is cast to ApproveListFragment, which holds because
                // initData adds only those.
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        ((ApproveListFragment) fragmentList.get(i)).refreshByKey(query);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setOnSearchViewListener(new ZmSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                MainActivity.isSearchOpen = true;
            }

            @Override
            public void onSearchViewClosed() {
                MainActivity.isSearchOpen = false;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checks the button that matches the selected page. When that button becomes checked, its
        // onCheckedChanged finds the pager already on that page and does not move it. Example:
        // swiping to page 2 checks btn_approve_type3, whose handler computes type 2 and sees that
        // getCurrentItem() is already 2.
        switch (position) {
            case 0:
                if (!btn_approve_type1.isChecked())
                    btn_approve_type1.setChecked(true);
                break;
            case 1:
                if (!btn_approve_type2.isChecked())
                    btn_approve_type2.setChecked(true);
                break;
            case 2:
                if (!btn_approve_type3.isChecked())
                    btn_approve_type3.setChecked(true);
                break;
            case 3:
                if (!btn_approve_type4.isChecked())
                    btn_approve_type4.setChecked(true);
                break;
            case 4:
                if (!btn_approve_type5.isChecked())
                    btn_approve_type5.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        // Page order fixes the status each list sends: page 0 uses "0", and pages 1 to 4 use
        // "100", "110", "120" and "130", matching btn_approve_type1 to btn_approve_type5.
        fragmentList.add(ApproveListFragment.getInstance("0"));

        fragmentList.add(ApproveListFragment.getInstance("100"));
        fragmentList.add(ApproveListFragment.getInstance("110"));
        fragmentList.add(ApproveListFragment.getInstance("120"));
        fragmentList.add(ApproveListFragment.getInstance("130"));

        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager,
                fragmentList));
        // Checking the first button runs onCheckedChanged, which computes type 0; the pager starts
        // on page 0, so it does not move.
        btn_approve_type1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked button drives the pager, and the
        // setCurrentItem guard stops a loop with onPageSelected. An id outside the five buttons
        // leaves type at 0 and selects the first page.
        if (isChecked) {
            int type = 0;
            switch (buttonView.getId()) {
                case R.id.btn_approve_type1:
                    type = 0;
                    break;
                case R.id.btn_approve_type2:
                    type = 1;
                    break;
                case R.id.btn_approve_type3:
                    type = 2;
                    break;
                case R.id.btn_approve_type4:
                    type = 3;
                    break;
                case R.id.btn_approve_type5:
                    type = 4;
                    break;
            }
            if (viewPager.getCurrentItem() != type) {
                viewPager.setCurrentItem(type);
            }
        }
    }

    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        if (event.type == 0) {
            if (mSearchView != null) {
                mSearchView.closeSearch();
            }
        }
    }
}
