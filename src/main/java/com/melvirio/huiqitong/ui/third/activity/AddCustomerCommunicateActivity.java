/*
 * Form screen that records one communication with the customer named by the "id" extra. Five
 * CheckBoxes act as pickers: checking one opens a dialog. On first use the user, type and project
 * choices are loaded through the presenter, and after that the same dialog is reused. Contacts
 * come from a JSON extra and the time comes from a date picker. Each dialog reports back through
 * onCallback with a tag from 1 to 5, and any dismissal unchecks every box so the next tap opens a
 * dialog again. addCustomerCommunicate checks the fields in a fixed order and passes them to the
 * presenter, whose success callback returns RESULT_OK and closes the screen.
 */
package com.melvirio.huiqitong.ui.third.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.StringWheelDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;

import com.alibaba.fastjson.JSON;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.CommunicateContact;
import com.melvirio.huiqitong.bean.CommunicateProject;
import com.melvirio.huiqitong.bean.CommunicateType;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.dialog.DatePickerDialog;
import com.melvirio.huiqitong.dialog.DocumentVisibleDialog;
import com.melvirio.huiqitong.presenter.AddCustomerCommunicatePresenter;
import com.melvirio.huiqitong.view.AddCustomerCommunicateView;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerCommunicateActivity extends BaseActivity<AddCustomerCommunicatePresenter>
        implements AddCustomerCommunicateView, CompoundButton.OnCheckedChangeListener,
        OnCallbackListener, DialogInterface.OnDismissListener {

    private CheckBox cb_user;
    private CheckBox cb_type;
    private CheckBox cb_project;
    private CheckBox cb_contact;
    private CheckBox cb_time;

    private EditText et_content;
    private EditText et_result;
    private TextView tv_add_communicate;

    private LinearLayout ll_project;
    private View line_project;

    private DocumentVisibleDialog dialogUser;
    private StringWheelDialog dialogType;
    private StringWheelDialog dialogProject;
    private StringWheelDialog dialogContact;
    private DatePickerDialog dialogDate;

    /**
     * Customer id from the "id" extra; it is sent with the project request and with the final
     * submission.
     */
    private String id;
    /**
     * Selected ids, set in onCallback, where an empty string marks a field not yet chosen.
     * projectId goes back to empty when type "1" is picked.
     */
    private String userId = "";
    private String typeId = "";
    private String projectId = "";
    private String contactId = "";
    /**
     * Date-time string returned by the date dialog. It stays null until a time is chosen, and
     * while it is null the picker opens at the current time.
     */
    private String time;

    private List<DocumentVisible> datasUser;
    private List<CommunicateType> datasType;
    private List<CommunicateProject> datasProject;
    private List<CommunicateContact> datasContact;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        // The "contact" extra is a JSON array parsed with fastjson. A missing or empty extra
        // leaves an empty list, so the contact dialog always has a list to build from.
        String contact = intent.getStringExtra("contact");
        if (!TextUtils.isEmpty(contact)) {
            datasContact = JSON.parseArray(contact, CommunicateContact.class);
        }
        if (datasContact == null) {
            datasContact = new ArrayList<CommunicateContact>();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle("添加沟通记录")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_customer_communicate);
    }

    @Override
    public void initView() {
        super.initView();

        cb_user = (CheckBox) findViewById(R.id.cb_user);
        cb_type = (CheckBox) findViewById(R.id.cb_type);
        cb_project = (CheckBox) findViewById(R.id.cb_project);
        cb_contact = (CheckBox) findViewById(R.id.cb_contact);
        cb_time = (CheckBox) findViewById(R.id.cb_time);

        et_content = (EditText) findViewById(R.id.et_content);
        et_result = (EditText) findViewById(R.id.et_result);
        tv_add_communicate = (TextView) findViewById(R.id.tv_add_communicate);

        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        line_project = findViewById(R.id.line_project);

        tv_add_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomerCommunicate();
            }
        });

        cb_user.setOnCheckedChangeListener(this);
        cb_type.setOnCheckedChangeListener(this);
        cb_project.setOnCheckedChangeListener(this);
        cb_contact.setOnCheckedChangeListener(this);
        cb_time.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public AddCustomerCommunicatePresenter initPresenter() {
        return new AddCustomerCommunicatePresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the check step opens a dialog. onDismiss unchecks the box again, and that uncheck
        // event passes through here doing nothing.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_user:
                    // The first tap asks the presenter for users, and the presenter answers
                    // through setCommunicateUser, which builds and shows the dialog. Later taps
                    // just show it again.
                    if (dialogUser == null) {
                        mPresenter.getCommunicateUser();
                    } else {
                        dialogUser.showDialog();
                    }
                    break;
                case R.id.cb_type:
                    if (dialogType == null) {
                        mPresenter.getCommunicateType();
                    } else {
                        dialogType.showDialog();
                    }
                    break;
                case R.id.cb_project:
                    if (dialogProject == null) {
                        mPresenter.getCommunicateProject(id);
                    } else {
                        dialogProject.showDialog();
                    }
                    break;
                case R.id.cb_contact:
                    if (dialogContact == null) {
                        // The contacts are already held from the intent, so the dialog is built
                        // right away with no request.
                        setCommunicateContact(datasContact);
                    } else {
                        dialogContact.showDialog();
                    }
                    break;
                case R.id.cb_time:
                    if (dialogDate == null) {
                        // The last constructor argument, 5, matches the tag that onCallback treats
                        // as the chosen time. The range passed runs from 1900-01-01 00:00 to the
                        // current moment.
                        dialogDate = new DatePickerDialog(mActivity, this, 5);
                        dialogDate.setOnDismissListener(this);
                        dialogDate.initData(DatePickerDialog.str2Long("1900-01-01 00:00", false), System.currentTimeMillis());
                    }
                    // The picker opens at now until a time has been chosen, and after that at the
                    // chosen time string.
                    if (TextUtils.isEmpty(time)) {
                        dialogDate.showDatePickerDialog(cb_time.getHint().toString(), System.currentTimeMillis());
                    } else {
                        dialogDate.showDatePickerDialog(cb_time.getHint().toString(), time);
                    }
                    break;
            }
        }
    }

    @Override
    public void setCommunicateUser(List<DocumentVisible> users) {
        datasUser = users;
        // Tag 1. The dialog is given the DocumentVisible list itself, and onCallback reads the
        // chosen user's id from the third callback parameter.
        dialogUser = new DocumentVisibleDialog(mActivity, this, 1);
        dialogUser.setOnDismissListener(this);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < datasUser.size(); i++) {
            titles.add(datasUser.get(i).nickname);
        }
        dialogUser.showDocumentVisibleDialog(cb_user.getHint().toString(), datasUser);
    }

    @Override
    public void setCommunicateType(List<CommunicateType> types) {
        datasType = types;
        // Tag 2. The titles are in the same order as datasType, so the position in the callback
        // indexes straight back into datasType.
        dialogType = new StringWheelDialog(mActivity, this, 2);
        dialogType.setOnDismissListener(this);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < datasType.size(); i++) {
            titles.add(datasType.get(i).name);
        }
        dialogType.showStringWheelDialog(cb_type.getHint().toString(), titles);
    }

    @Override
    public void setCommunicateProject(List<CommunicateProject> projects) {
        datasProject = projects;
        // Tag 3, with the same pairing of position to list index as the type dialog.
        dialogProject = new StringWheelDialog(mActivity, this, 3);
        dialogProject.setOnDismissListener(this);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < datasProject.size(); i++) {
            titles.add(datasProject.get(i).name);
        }
        dialogProject.showStringWheelDialog(cb_project.getHint().toString(), titles);
    }

    @Override
    public void setCommunicateContact(List<CommunicateContact> contacts) {
        // Replaces the held contact list; tag 4 callbacks index into this list by position.
        datasContact = contacts;
        dialogContact = new StringWheelDialog(mActivity, this, 4);
        dialogContact.setOnDismissListener(this);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < datasContact.size(); i++) {
            titles.add(datasContact.get(i).name);
        }
        dialogContact.showStringWheelDialog(cb_contact.getHint().toString(), titles);
    }

    @Override
    public void onCallback(int tag, Object... params) {
        // Tag 5 is the date dialog, whose only parameter is the time string. Tags 1 to 4 all send
        // the position and then the label.
        if (tag == 5) {
            time = (String) params[0];
            cb_time.setText(time);
        } else {
            int position = (Integer) params[0];
            String label = (String) params[1];
            switch (tag) {
                case 1:
                    userId = (String) params[2];
                    cb_user.setText(label);
                    break;
                case 2:
                    typeId = datasType.get(position).id;
                    cb_type.setText(label);
                    // Picking type "1" hides the project row and clears any project already
                    // chosen, so an earlier projectId is not submitted. Type "2" shows the row,
                    // and any other id leaves it as it is.
                    if (TextUtils.equals(typeId, "1")) {// 非项目沟通
                        ll_project.setVisibility(View.GONE);
                        line_project.setVisibility(View.GONE);
                        projectId = "";
                        cb_project.setText(null);
                    } else if (TextUtils.equals(typeId, "2")) {// 项目沟通
                        ll_project.setVisibility(View.VISIBLE);
                        line_project.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    projectId = datasProject.get(position).id;
                    cb_project.setText(label);
                    break;
                case 4:
                    contactId = datasContact.get(position).id;
                    cb_contact.setText(label);
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Whichever dialog closed, all five boxes are unchecked so each one can fire
        // onCheckedChanged again on the next tap.
        cb_user.setChecked(false);
        cb_type.setChecked(false);
        cb_project.setChecked(false);
        cb_contact.setChecked(false);
        cb_time.setChecked(false);
    }

    private void addCustomerCommunicate() {
        // The checks run in a fixed order and stop at the first gap, showing that field's hint as
        // the message. For example, with a user and type "2" chosen but no project, the project
        // hint is shown and nothing is sent.
        if (TextUtils.isEmpty(userId)) {
            AtyUtils.showShort(mActivity, cb_user.getHint(), false);
            return;
        }
        if (TextUtils.isEmpty(typeId)) {
            AtyUtils.showShort(mActivity, cb_type.getHint(), false);
            return;
        }
        if (TextUtils.equals(typeId, "2") && TextUtils.isEmpty(projectId)) {// 项目沟通
            AtyUtils.showShort(mActivity, cb_project.getHint(), false);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            AtyUtils.showShort(mActivity, cb_time.getHint(), false);
            return;
        }
        if (TextUtils.isEmpty(contactId)) {
            AtyUtils.showShort(mActivity, cb_contact.getHint(), false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_content)) {
            AtyUtils.showShort(mActivity, et_content.getHint(), false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_result)) {
            AtyUtils.showShort(mActivity, et_result.getHint(), false);
            return;
        }
        // The project label text is sent along with projectId; after type "1" both are empty
        // because onCallback cleared them.
        mPresenter.addCustomerCommunicate(id, userId, typeId, contactId, projectId, AtyUtils.getText(cb_project), time,
                AtyUtils.getText(et_content), AtyUtils.getText(et_result));
    }

    @Override
    public void addCustomerCommunicateSuccess() {
        // An empty result Intent with RESULT_OK tells the caller that a record was added.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

}
