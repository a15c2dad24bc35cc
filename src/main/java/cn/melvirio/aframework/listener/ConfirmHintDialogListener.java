/*
 * Callback run after a hint dialog's confirm button has closed the dialog.
 */
package cn.melvirio.aframework.listener;

/**
 * 提示对话框的确定按钮回调
 */
public interface ConfirmHintDialogListener {

	void clickConfirmButton();
}
