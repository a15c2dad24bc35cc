/*
 * Collects the fields for a new document and submits them in two network steps: first the chosen
 * local file is uploaded, then the document record is created with the returned attachment id. The
 * checkboxes act as buttons that open pickers. The first check asks the presenter for options, and
 * the presenter answers through the matching setDocument method, which builds the dialog and shows
 * it. After that the cached dialog is reused. Each dialog reports its pick through onCallback
 * under its own tag, which stores the id, and onDismiss unchecks every picker box. The type
 * argument decides which rows are shown and which fields are required.
 */
package com.melvirio.huiqitong.ui.left.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.StringWheelDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;

import com.anthonycr.grant.PermissionsResultAction;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseFragment;
import com.melvirio.huiqitong.bean.DocumentCate;
import com.melvirio.huiqitong.bean.DocumentEvent;
import com.melvirio.huiqitong.bean.DocumentProject;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.bean.UploadFileData;
import com.melvirio.huiqitong.dialog.DocumentCateDialog;
import com.melvirio.huiqitong.dialog.DocumentVisibleDialog;
import com.melvirio.huiqitong.presenter.AddDocumentPresenter;
import com.melvirio.huiqitong.utils.FileCompat;
import com.melvirio.huiqitong.view.AddDocumentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddDocumentFragment extends BaseFragment<AddDocumentPresenter> implements AddDocumentView,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        OnCallbackListener,
        DialogInterface.OnDismissListener {

    /**
     * Type 1 shows and requires the visibility picker, and type 2 shows and requires the project
     * and event pickers; the value is also sent with the final addDocument request.
     */
    private int type;

    /**
     * The type is stored in the fragment arguments rather than a field, so initArguments can read
     * it back from the Bundle.
     */
    public static AddDocumentFragment getInstance(int type) {
        AddDocumentFragment fragment = new AddDocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // A missing key falls back to 1, so a fragment created without arguments behaves as type
        // 1.
        type = bundle.getInt("type", 1);
    }

    private CheckBox cb_document_cate;
    private LinearLayout ll_document_event;
    private CheckBox cb_document_project;
    private CheckBox cb_document_event;
    private LinearLayout ll_document_visible;
    private View line_document_visible;
    private CheckBox cb_document_visible;
    private EditText et_document_name;
    private CheckBox cb_document_pwd;
    private EditText et_document_pwd;
    private ImageView iv_upload_file;
    private TextView tv_file_name;
    private TextView tv_add_document;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_document, container, false);
    }

    @Override
    public void initView(View contentView) {
        cb_document_cate = (CheckBox) contentView.findViewById(R.id.cb_document_cate);
        ll_document_event = (LinearLayout) contentView.findViewById(R.id.ll_document_event);
        cb_document_project = (CheckBox) contentView.findViewById(R.id.cb_document_project);
        cb_document_event = (CheckBox) contentView.findViewById(R.id.cb_document_event);
        ll_document_visible = (LinearLayout) contentView.findViewById(R.id.ll_document_visible);
        line_document_visible = contentView.findViewById(R.id.line_document_visible);
        cb_document_visible = (CheckBox) contentView.findViewById(R.id.cb_document_visible);
        et_document_name = (EditText) contentView.findViewById(R.id.et_document_name);
        cb_document_pwd = (CheckBox) contentView.findViewById(R.id.cb_document_pwd);
        et_document_pwd = (EditText) contentView.findViewById(R.id.et_document_pwd);
        iv_upload_file = (ImageView) contentView.findViewById(R.id.iv_upload_file);
        tv_file_name = (TextView) contentView.findViewById(R.id.tv_file_name);
        tv_add_document = (TextView) contentView.findViewById(R.id.tv_add_document);

        iv_upload_file.setOnClickListener(this);
        tv_add_document.setOnClickListener(this);

        // Only the check transition opens a picker; see onCheckedChanged and onDismiss for how the
        // boxes are reset after each dialog.
        cb_document_cate.setOnCheckedChangeListener(this);
        cb_document_project.setOnCheckedChangeListener(this);
        cb_document_event.setOnCheckedChangeListener(this);
        cb_document_visible.setOnCheckedChangeListener(this);
        cb_document_pwd.setOnCheckedChangeListener(this);

        // Any type other than 1 or 2 hides both the visibility row and the event row.
        ll_document_visible.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        line_document_visible.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_document_event.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public AddDocumentPresenter initPresenter() {
        return new AddDocumentPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upload_file:
                selectFileFromLocal();
                break;
            case R.id.tv_add_document:
                addDocument();
                break;
        }
    }

    // 从本地选取文件
    private void selectFileFromLocal() {
        // The picker only opens after the permission is granted; a denial shows a toast and
        // nothing else happens.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE_FILE);
            }

            @Override
            public void onDenied(String permission) {
                AtyUtils.showShort(mActivity, "请开启读取文件权限", false);
            }
        });
    }

    /**
     * Links the picker launch to its branch in onActivityResult.
     */
    private final int REQUEST_CODE_FILE = 22;
    /**
     * Holds the last picked file, or null until a pick resolves to a path; addDocument checks it
     * again before uploading.
     */
    private File file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FILE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // FileCompat.getPath turns the returned content URI into a filesystem path.
                    // When it yields null, the earlier file and its label stay as they were.
                    String path = FileCompat.getPath(mActivity, data.getData());
                    if (path == null) {
                        return;
                    }
                    // The field is replaced before the existence check, so a pick that points at a
                    // missing file drops the earlier choice, and addDocument then refuses to
                    // submit.
                    file = new File(path);
                    if (!file.exists()) {
                        AtyUtils.showShort(mActivity, "文件不存在", false);
                        return;
                    }
                    tv_file_name.setText(file.getName());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_document_pwd:
                // The password box is the only real toggle: it shows or hides the password field,
                // and its checked state decides whether addDocument requires a password.
                et_document_pwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            default:
                // Unchecks, including the ones onDismiss makes with setChecked(false), stop here,
                // so clearing a box never reopens a picker.
                if (!isChecked) return;
                switch (buttonView.getId()) {
                    case R.id.cb_document_cate:
                        // The first check fetches the options, and the presenter's answer arrives
                        // in setDocumentCate, which creates and shows the dialog; later checks
                        // reuse the cached dialog without another request.
                        if (dialogCate == null) {
                            mPresenter.getDocumentCate();
                        } else {
                            dialogCate.showDialog();
                        }
                        break;
                    case R.id.cb_document_project:
                        if (dialogProject == null) {
                            mPresenter.getDocumentProject();
                        } else {
                            dialogProject.showDialog();
                        }
                        break;
                    case R.id.cb_document_event:
                        // Events belong to a project, so without a projectId the project hint is
                        // shown and no request is made.
                        if (TextUtils.isEmpty(projectId)) {
                            AtyUtils.showShort(mActivity, cb_document_project.getHint(), false);
                            return;
                        }
                        if (dialogEvent == null) {
                            // Events are fetched for the current projectId. Because onCallback
                            // sets dialogEvent to null when the project changes, the next check
                            // fetches the new project's events.
                            mPresenter.getDocumentEvent(projectId);
                        } else {
                            dialogEvent.showDialog();
                        }
                        break;
                    case R.id.cb_document_visible:
                        if (dialogVisible == null) {
                            mPresenter.getDocumentVisible();
                        } else {
                            dialogVisible.showDialog();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Each picker is built once per data load. The tags 1 to 4 passed to the constructors tell
     * onCallback which picker a selection came from.
     */
    private DocumentCateDialog dialogCate;
    private StringWheelDialog dialogProject;
    private StringWheelDialog dialogEvent;
    private DocumentVisibleDialog dialogVisible;
    /**
     * The project and event lists are kept so that onCallback can map a picked wheel position back
     * to its id.
     */
    private List<DocumentCate> datasCate;
    private List<DocumentProject> datasProject;
    private List<DocumentEvent> datasEvent;
    private List<DocumentVisible> datasVisible;

    @Override
    public void setDocumentCate(List<DocumentCate> datas) {
        datasCate = datas;
        // The category dialog receives the full objects and returns the chosen id itself as
        // params[2].
        dialogCate = new DocumentCateDialog(mActivity, this, 1);
        dialogCate.setOnDismissListener(this);
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < datasCate.size(); i++) {
            strs.add(datasCate.get(i).name);
        }
        dialogCate.showDocumentCateDialog(cb_document_cate.getHint().toString(), datasCate);
    }

    @Override
    public void setDocumentProject(List<DocumentProject> datas) {
        datasProject = datas;
        // The project wheel shows names only, so a pick comes back as a position that is looked up
        // in datasProject.
        dialogProject = new StringWheelDialog(mActivity, this, 2);
        dialogProject.setOnDismissListener(this);
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < datasProject.size(); i++) {
            strs.add(datasProject.get(i).name);
        }
        dialogProject.showStringWheelDialog(cb_document_project.getHint().toString(), strs);
    }

    @Override
    public void setDocumentEvent(List<DocumentEvent> datas) {
        datasEvent = datas;
        // The event wheel works like the project wheel, under tag 3.
        dialogEvent = new StringWheelDialog(mActivity, this, 3);
        dialogEvent.setOnDismissListener(this);
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < datasEvent.size(); i++) {
            strs.add(datasEvent.get(i).name);
        }
        dialogEvent.showStringWheelDialog(cb_document_event.getHint().toString(), strs);
    }

    @Override
    public void setDocumentVisible(List<DocumentVisible> datas) {
        datasVisible = datas;
        // Like the category dialog, the visibility dialog receives the full objects and returns
        // the id as params[2].
        dialogVisible = new DocumentVisibleDialog(mActivity, this, 4);
        dialogVisible.setOnDismissListener(this);
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < datasVisible.size(); i++) {
            strs.add(datasVisible.get(i).nickname);
        }
        dialogVisible.showDocumentVisibleDialog(cb_document_visible.getHint().toString(), datasVisible);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every picker box is cleared whichever dialog closed, so the next tap is again a check
        // and fires onCheckedChanged; these unchecks themselves stop at the early return for
        // unchecked state.
        cb_document_cate.setChecked(false);
        cb_document_project.setChecked(false);
        cb_document_event.setChecked(false);
        cb_document_visible.setChecked(false);
    }

    /**
     * An empty string means nothing has been chosen. The ids for hidden rows stay empty and are
     * still sent with the request.
     */
    private String cateId = "";
    private String projectId = "";
    private String eventId = "";
    private String visibleId = "";
    private String name;
    private String pwd;

    @Override
    public void onCallback(int tag, Object... params) {
        // params[0] is the picked position and params[1] the display text. Tags 1 and 4 also carry
        // the id in params[2].
        int position = (int) params[0];
        String text = (String) params[1];
        switch (tag) {
            case 1:
                cateId = (String) params[2];
                cb_document_cate.setText(text);
                break;
            case 2:
                // For example, picking the third project (position 2) sets projectId to
                // datasProject.get(2).id.
                projectId = datasProject.get(position).id;
                cb_document_project.setText(text);
                // A new project clears the chosen event and its picker, because events depend on
                // the project.
                eventId = "";
                cb_document_event.setText(null);
                dialogEvent = null;
                break;
            case 3:
                eventId = datasEvent.get(position).id;
                cb_document_event.setText(text);
                break;
            case 4:
                visibleId = (String) params[2];
                cb_document_visible.setText(text);
                break;
        }
    }

    /**
     * The checks run in this order: category, then the fields that depend on the type, then name,
     * the optional password and the file. The first failure shows its hint and stops. For example,
     * type 2 with a category but no event shows the event hint, and no upload starts.
     */
    private void addDocument() {
        if (TextUtils.isEmpty(cateId)) {
            AtyUtils.showShort(mActivity, cb_document_cate.getHint(), false);
            return;
        }
        if (type == 2) {
            if (TextUtils.isEmpty(projectId)) {
                AtyUtils.showShort(mActivity, cb_document_project.getHint(), false);
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                AtyUtils.showShort(mActivity, cb_document_event.getHint(), false);
                return;
            }
        }
        if (type == 1) {
            if (TextUtils.isEmpty(visibleId)) {
                AtyUtils.showShort(mActivity, cb_document_visible.getHint(), false);
                return;
            }
        }
        name = AtyUtils.getText(et_document_name);
        if (TextUtils.isEmpty(name)) {
            AtyUtils.showShort(mActivity, et_document_name.getHint(), false);
            return;
        }
        // The password is reset on every submit, so an unchecked password box sends an empty
        // password.
        pwd = "";
        if (cb_document_pwd.isChecked()) {
            pwd = AtyUtils.getText(et_document_pwd);
            if (TextUtils.isEmpty(pwd)) {
                AtyUtils.showShort(mActivity, et_document_pwd.getHint(), false);
                return;
            }
        }
        if (file == null || !file.exists()) {
            AtyUtils.showShort(mActivity, "请上传附件", false);
            return;
        }
        // Only the upload happens here; the document is created in uploadFileSuccess once the
        // attachment id is known.
        mPresenter.uploadFile(file);
    }

    @Override
    public void uploadFileSuccess(UploadFileData data) {
        // A null upload result ends the flow without creating the document.
        if (data != null) {
            // The upload's att_id ties the file to the record, and name and pwd are the values
            // captured at the last submit.
            mPresenter.addDocument(type, cateId, projectId, eventId, visibleId, name, pwd, data.att_id);
        }
    }

    @Override
    public void addDocumentSuccess() {
        // The host activity is closed with RESULT_OK and an empty Intent, which tells its caller
        // that a document was added.
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }

}
