/*
 * Loads a paged list of work tasks from API.task_taskList through BaseRecyclerFragment. setParams
 * supplies the page index, type, status and keyword for each request, and filterResponse turns the
 * reply into WorkTaskList items. Changing the filters or the keyword stores the new value and
 * calls refresh. The list also reloads on every onResume.
 */
package com.melvirio.huiqitong.ui.second.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.WorkTaskAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.WorkTaskList;
import com.melvirio.huiqitong.net.API;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkTaskFragment extends BaseRecyclerFragment<WorkTaskList> {
    private String taskType = "";
    private String taskStatus = "";
    private String keyword = "";

    /**
     * The type and status go into the bundle under "project_type" and "department_id".
     * initArguments reads back the same keys, so the two must stay in step.
     */
    public static WorkTaskFragment getInstance(String taskType, String taskStatus) {
        WorkTaskFragment fragment = new WorkTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("project_type", taskType);
        bundle.putString("department_id", taskStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        taskType = bundle.getString("project_type");
        taskStatus = bundle.getString("department_id");
    }

    /**
     * Replaces both filters at once and reloads. The keyword is kept, so search and filters
     * combine.
     */
    public void updateType(String taskType, String taskStatus) {
        this.taskType = taskType;
        this.taskStatus = taskStatus;
        refresh();
    }

    public void setKeyWords(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<WorkTaskList, BaseViewHolder> initAdapter() {
        return new WorkTaskAdapter(R.layout.item_project_list2,dataList);
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageindex + "");
        map.put("type", taskType);
        map.put("status", taskStatus);
        map.put("keyword", keyword);
        AtyUtils.i("任务列表", map.toString());
        return map;
    }

    @Override
    public List<WorkTaskList> filterResponse(String result) {
        AtyUtils.i("任务列表", result);
        // When API.filterJson rejects the reply, null is returned instead of a parsed list.
        if (API.filterJson(result)) {
            return API.parseJson(result, WorkTaskList.class);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from another screen, such as
        // the add-task page.
        refresh();
    }

    @Override
    public String setUrl() {
        return API.task_taskList;
    }

}
