/*
 * Shows one work task, fetched by the "id" intent extra, and lets the user submit feedback on how
 * it was carried out. initData asks WorkTaskDetailsPresenter for the details, and the presenter
 * calls back into setWorkTaskDetails to fill the labels and the editable text. The feedback button
 * sends the edited text through the presenter. On success, feedBackSuccess returns RESULT_OK and
 * closes the screen.
 */
package com.melvirio.huiqitong.ui.second.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.WorkTaskDetails;
import com.melvirio.huiqitong.presenter.WorkTaskDetailsPresenter;
import com.melvirio.huiqitong.view.WorkTaskDetailsView;

public class WorkTaskDetailsActivity extends BaseActivity<WorkTaskDetailsPresenter> implements WorkTaskDetailsView {
    private String id;
    private ScrollView mScrollView;
    private TextView tv_content,// 工作任务内容
            tv_admin,// 任务负责人
            tv_user,// 参与人
            tv_level,// 严重程度
            tv_start_time,// 开始时间
            tv_end_time;// 结束时间
    private EditText et_content;// 执行情况
    private TextView tv_feed_back;// 反馈
    @Override
    public void initIntent(Intent intent) {
        // The id is required for both loading and feedback. An empty or absent extra closes the
        // activity.
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle("工作任务详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_work_task_details);
    }

    @Override
    public void initView() {
        super.initView();
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_admin = (TextView) findViewById(R.id.tv_admin);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_feed_back = (TextView) findViewById(R.id.tv_feed_back);
        tv_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBack();
            }
        });
    }

    @Override
    public WorkTaskDetailsPresenter initPresenter() {
        return new WorkTaskDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        mPresenter.getWorkTaskDetails(id);
    }

    /**
     * Called by the presenter with the loaded task. A null item leaves all fields unfilled, but
     * the scroll reset below still runs.
     */
    @Override
    public void setWorkTaskDetails(WorkTaskDetails item) {
        if (item != null) {
            // 工作任务内容
            tv_content.setText(item.content);
            // 任务负责人
            tv_admin.setText("负责人：" + item.leader_name);
            // 参与人
            tv_user.setText("参与人：" + item.user_infos);
            // 严重程度
            tv_level.setText("严重程度：" + item.level_text);
            // 开始时间
            tv_start_time.setText("开始时间：" + item.starttime_text);
            // 结束时间
            tv_end_time.setText("结束时间：" + item.endtime_text);
            et_content.setText(item.info);
            if (!item.is_edit) {// 不能修改
                // Clearing the key listener keeps the text on screen but stops typing into it, so
                // a non-editable task shows its info read-only.
                et_content.setKeyListener(null);
            }
            // The feedback button is shown only when the task is editable, matching the read-only
            // state of the text field.
            tv_feed_back.setVisibility(item.is_edit ? View.VISIBLE : View.GONE);
        }
        // The scroll back to the top is posted with a 300 ms delay instead of being done at once,
        // so it runs after the new text has been set and given a chance to change the layout.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    private void feedBack() {
        // Empty text shows the field's hint as a short message and sends nothing.
        if (AtyUtils.isTextEmpty(et_content)) {
            AtyUtils.showShort(mActivity, et_content.getHint(), false);
            return;
        }
        mPresenter.feedBack(id, AtyUtils.getText(et_content));
    }

    @Override
    public void feedBackSuccess() {
        // RESULT_OK with an empty Intent tells a caller that used startActivityForResult that
        // feedback was saved.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
