/*
 * Extends the document-category callbacks with those for adding a document: a success signal, the
 * result of a file upload, and setters for the event, project and visibility lists. Implementers
 * must also supply setDocumentCate.
 */
package com.melvirio.huiqitong.view;

import com.melvirio.huiqitong.bean.DocumentEvent;
import com.melvirio.huiqitong.bean.DocumentProject;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.bean.UploadFileData;

import java.util.List;

public interface AddDocumentView extends DocumentCateView {

	public void addDocumentSuccess();
	
	public void uploadFileSuccess(UploadFileData datas);

	public void setDocumentEvent(List<DocumentEvent> datas);

	public void setDocumentProject(List<DocumentProject> datas);
	
	public void setDocumentVisible(List<DocumentVisible> datas);
}
