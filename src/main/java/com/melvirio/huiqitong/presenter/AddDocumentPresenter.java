/*
 * Extends the document category presenter with the lookups and calls needed to add a document:
 * owning projects, the events of a chosen project, the users who may see the document, a file
 * upload and the final create call. onAttach and onDetach call the parent first, so
 * getDocumentCate keeps working on the same view, and then hold or clear the AddDocumentView
 * reference. uploadFile hands the first UploadFileData it gets back to the view, while addDocument
 * takes an attachment id among its form fields.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.android.volley.AuthFailureError;
import com.melvirio.huiqitong.bean.DocumentEvent;
import com.melvirio.huiqitong.bean.DocumentProject;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.bean.UploadFileData;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.AddDocumentView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;
import zm.http.volley.request.ZmUploadRequest;

public class AddDocumentPresenter extends DocumentCatePresenter {

	protected AddDocumentView mAddDocumentView;

	@Override
	public void onAttach(IBaseView view) {
		// The parent attach runs first, so the inherited category field is also set when the same
		// view object implements DocumentCateView.
		super.onAttach(view);
		if (view instanceof AddDocumentView) {
			mAddDocumentView = (AddDocumentView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mAddDocumentView != null) {
			mAddDocumentView = null;
		}
	}

	// 获取文档所属项目
	public void getDocumentProject() {
		if (mAddDocumentView == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Empty page, type, department and keyword fields plus is_all set to true ask for the
		// unfiltered project list in one call.
		params.put("page", "");
		params.put("project_type", "");
		params.put("department_id", "");
		params.put("keyword", "");
		params.put("is_all", "true");
		MyVolleyDatasListener<DocumentProject> listener = new MyVolleyDatasListener<DocumentProject>(mAddDocumentView, "文档所属项目", DocumentProject.class) {

			@Override
			public void onDatasResponse(List<DocumentProject> datas) {
				if (datas != null && datas.size() > 0 && mAddDocumentView != null) {
					mAddDocumentView.setDocumentProject(datas);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.project_projectList, params,
				API.getHeaders(), listener, listener), mAddDocumentView.getRequestTag());
	}

	// 文档所属事件
	public void getDocumentEvent(String projectId) {
		if (mAddDocumentView == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The chosen project id is sent as id, and the other fields mirror the project query.
		params.put("id", projectId);
		params.put("page", "");
		params.put("keyword", "");
		params.put("is_all", "true");
		MyVolleyDatasListener<DocumentEvent> listener = new MyVolleyDatasListener<DocumentEvent>(mAddDocumentView, "文档所属事件", DocumentEvent.class) {

			@Override
			public void onDatasResponse(List<DocumentEvent> datas) {
				if (datas != null && datas.size() > 0 && mAddDocumentView != null) {
					mAddDocumentView.setDocumentEvent(datas);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.project_eventList, params,
				API.getHeaders(), listener, listener), mAddDocumentView.getRequestTag());
	}

	// 文档可见范围
	public void getDocumentVisible() {
		if (mAddDocumentView == null) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		MyVolleyDatasListener<DocumentVisible> listener = new MyVolleyDatasListener<DocumentVisible>(mAddDocumentView, "文档可见范围", DocumentVisible.class) {

			@Override
			public void onDatasResponse(List<DocumentVisible> datas) {
				if (datas != null && datas.size() > 0 && mAddDocumentView != null) {
					mAddDocumentView.setDocumentVisible(datas);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.attachment_getVisibleUser, map,
				API.getHeaders(), listener, listener), mAddDocumentView.getRequestTag());
	}

	// 上传文件
	public void uploadFile(File file) {
		if (mAddDocumentView == null) {
			return;
		}
		mAddDocumentView.showLoading("正在上传文件...");
		// This constructor also takes a failure message to show when the upload fails; only the
		// first parsed item is passed on to the view.
		MyVolleyDatasListener<UploadFileData> listener = new MyVolleyDatasListener<UploadFileData>(mAddDocumentView, "上传文件", 3, "上传文件失败，请稍后再试！", UploadFileData.class) {

			@Override
			public void onDatasResponse(List<UploadFileData> datas) {
				if (datas != null && datas.size() > 0 && mAddDocumentView != null) {
					mAddDocumentView.uploadFileSuccess(datas.get(0));
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		// The form map is empty, and the file is sent under the field name file.
		ZmVolley.request(new ZmUploadRequest(API.attachment_uploadFile, listener, listener, "file", file, params) {

			// This upload request takes no header argument, so getHeaders is overridden to supply
			// the same API headers the string requests use.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return API.getHeaders();
			}
		}, mAddDocumentView.getRequestTag());
	}

	// 添加文档
	public void addDocument(int parentId, String typeId, String projectId, String eventId, String users, String fileName, String password, String attId) {
		if (mAddDocumentView == null) {
			return;
		}
		mAddDocumentView.showLoading("正在上传文档...");
		Map<String, String> params = new HashMap<String, String>();
		// The default type is "2"; parentId 1 maps to "1" and parentId 2 maps to "3", so parentId
		// 5, for example, sends type "2".
		String type = "2";
		if (parentId == 1) {
			type = "1";
		} else if (parentId == 2) {
			type = "3";
		}
		params.put("type", type);
		params.put("atttype_id", typeId);
		params.put("project_id", projectId);
		params.put("event_id", eventId);
		params.put("user_ids", users);
		params.put("file_name", fileName);
		params.put("password", password);
		params.put("att_id", attId);
		// 日志中不输出密码
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("password");
		AtyUtils.i("上传文档", logParams.toString());
		MyVolleySuccessListener listener = new MyVolleySuccessListener(mAddDocumentView, "上传文档", 3, "上传文档失败，请稍后再试！") {

			@Override
			public void onSuccessResponse(String json) {
				// Only a successful reply reaches this method, and the json body is ignored.
				if (mAddDocumentView != null) {
					mAddDocumentView.addDocumentSuccess();
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.attachment_addAttachment, params,
				API.getHeaders(), listener, listener), mAddDocumentView.getRequestTag());
	}

}
