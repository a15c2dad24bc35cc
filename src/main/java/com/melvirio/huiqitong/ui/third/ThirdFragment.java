/*
 * Shows customers in a pager with one list page per customer type fetched from the server, and
 * keeps up to three radio buttons in step with the pager. initView wires the views and listeners,
 * then initData requests the types. When the types arrive, setCustomerType labels the buttons,
 * builds one CustomerListFragment per type and checks the first button. Checking a button moves
 * the pager and selecting a page checks the matching button, and each side is guarded so the two
 * listeners stop after one round trip. A submitted search goes to every page, and a static flag on
 * MainActivity records whether the search bar is open.
 */
package com.melvirio.huiqitong.ui.third;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseFragment;
import com.melvirio.huiqitong.bean.CustomerType;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.third.fragment.CustomerListFragment;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.widget.ZmSearchView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ThirdFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private ImageView iv_open;
    private ImageView iv_search;

    private RadioButton btn_customer_type1;
    private RadioButton btn_customer_type2;
    private RadioButton btn_customer_type3;
    private ViewPager viewPager;
    private RelativeLayout rl_top_bar;
    /**
     * Null until the customer types arrive, so a search submitted before then is ignored. Every
     * entry is a CustomerListFragment.
     */
    private List<Fragment> fragmentList;

    private ZmSearchView mSearchView;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third, container, false);
    }

    @Override
    public void initView(View view) {
        rl_top_bar = (RelativeLayout) view.findViewById(R.id.rl_top_bar);
        iv_open = (ImageView) view.findViewById(R.id.iv_open);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);

        mSearchView = (ZmSearchView) view.findViewById(R.id.mSearchView);
        btn_customer_type1 = (RadioButton) view.findViewById(R.id.btn_customer_type1);
        btn_customer_type2 = (RadioButton) view.findViewById(R.id.btn_customer_type2);
        btn_customer_type3 = (RadioButton) view.findViewById(R.id.btn_customer_type3);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        AtyUtils.setPaddingTop(mActivity, rl_top_bar);

        btn_customer_type1.setOnCheckedChangeListener(this);
        btn_customer_type2.setOnCheckedChangeListener(this);
        btn_customer_type3.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLeft();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.showSearch();
            }
        });

        mSearchView.setHint("请输入客户名");
        mSearchView.setOnQueryTextListener(new ZmSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every page gets the same key, not just the visible one. The cast holds because
                // setCustomerType only adds CustomerListFragment instances.
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        ((CustomerListFragment) fragmentList.get(i)).refreshByKey(query);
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
                // Static flag on MainActivity that the shown and closed callbacks keep in step
                // with the search bar's open state.
                MainActivity.isSearchOpen = true;
            }

            @Override
            public void onSearchViewClosed() {
                MainActivity.isSearchOpen = false;
            }
        });
    }

    @Override
    public void initData() {
        getCustomerType();
    }

    private void getCustomerType() {
        Map<String, String> params = new HashMap<String, String>();
        // Parses the response into CustomerType items and hands them to setCustomerType; the
        // request is sent under this fragment's request tag.
        MyVolleyDatasListener<CustomerType> listener = new MyVolleyDatasListener<CustomerType>(this, "客户类型",
                CustomerType.class) {

            @Override
            public void onDatasResponse(List<CustomerType> datas) {
                setCustomerType(datas);
            }
        };
        ZmStringRequest zsr = new ZmStringRequest(API.Customer_getCustomerType,
                params, API.getHeaders(), listener, listener);
        ZmVolley.request(zsr, getRequestTag());
    }

    private void setCustomerType(List<CustomerType> datas) {
        // A null list is treated as empty, and an empty list returns before any adapter is set,
        // which leaves the pager blank.
        if (datas == null) {
            datas = new ArrayList<CustomerType>();
        }
        if (datas.size() == 0) {
            return;
        }
        // Buttons are only labelled for one to three customer types
        switch (datas.size()) {
            case 3:
                btn_customer_type3.setText(datas.get(2).title);
                btn_customer_type3.setVisibility(View.VISIBLE);
            case 2:
                btn_customer_type2.setText(datas.get(1).title);
                btn_customer_type2.setVisibility(View.VISIBLE);
            case 1:
                btn_customer_type1.setText(datas.get(0).title);
                btn_customer_type1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // One page per type in list order, so page 0 matches button 1, page 1 matches button 2 and
        // page 2 matches button 3. The type id is what each page is built from.
        fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < datas.size(); i++) {
            fragmentList.add(CustomerListFragment.getInstance(datas.get(i).id));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, fragmentList));
        // Checking the first button runs through onCheckedChanged, which finds the pager already
        // on item 0 and leaves it there.
        btn_customer_type1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events move the pager; uncheck events are ignored.
        if (isChecked) {
            int item = 0;
            switch (buttonView.getId()) {
                case R.id.btn_customer_type1:
                    item = 0;
                    break;
                case R.id.btn_customer_type2:
                    item = 1;
                    break;
                case R.id.btn_customer_type3:
                    item = 2;
                    break;
            }
            // Skipping when already on that page ends the round trip: setCurrentItem fires
            // onPageSelected, which would otherwise try to check this same button again.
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
        // Mirror of onCheckedChanged: a button is checked only when it is not already checked, so
        // the resulting onCheckedChanged finds the pager on this page and stops.
        switch (position) {
            case 0:
                if (!btn_customer_type1.isChecked()) {
                    btn_customer_type1.setChecked(true);
                }
                break;
            case 1:
                if (!btn_customer_type2.isChecked()) {
                    btn_customer_type2.setChecked(true);
                }
                break;
            case 2:
                if (!btn_customer_type3.isChecked()) {
                    btn_customer_type3.setChecked(true);
                }
                break;
        }
    }

    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        // Only type 0 closes the search bar. The null check covers events that arrive before
        // initView has run.
        if (event.type == 0) {
            if (mSearchView != null) {
                mSearchView.closeSearch();
            }
        }
    }
}
