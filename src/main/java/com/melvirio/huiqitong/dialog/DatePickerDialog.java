/*
 * A bottom dialog that picks a date and a 24-hour time. The caller may limit the dates with
 * initData and then opens the dialog with showDatePickerDialog, passing a title and a starting
 * time either as milliseconds or as text. Confirm formats both pickers into text of the same shape
 * that str2Long reads back. The tag passed back lets one listener serve several fields.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;

import com.melvirio.huiqitong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom sheet that picks a date and a time. Confirm calls onCallback(tag, "yyyy-MM-dd HH:mm");
 * cancel sends nothing.
 */
public class DatePickerDialog extends BaseDialog {

	private TextView tv_dialog_title, tv_dialog_cancel, tv_dialog_confirm;
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Handed back unchanged with the result so the listener can tell which field asked for the
	 * date.
	 */
	private int tag;

	public DatePickerDialog(Context context, OnCallbackListener callback, int tag) {
		super(context, callback);
		this.tag = tag;
	}

	@Override
	public Dialog initDialog(Context context) {
		View dialogView = View.inflate(context, R.layout.dialog_date_picker, null);
		tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		tv_dialog_cancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_confirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
		datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
		timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);
		// The 24-hour view matches the HH in the text built on confirm and parsed by str2Long.
		timePicker.setIs24HourView(true);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_confirm.setOnClickListener(this);
		// The picker fields are set here, so initData and showDatePickerDialog work only after
		// this has run.
		return initBottomInputMethodDialog(dialogView, context);
	}

	/**
	 * 可选的日期范围（毫秒）
	 */
	public void initData(long start, long end) {
		// Takes bounds in epoch milliseconds; for example, passing System.currentTimeMillis() as
		// start hides earlier days.
		datePicker.setMinDate(start);
		datePicker.setMaxDate(end);
	}

	public void showDatePickerDialog(String title, long time) {
		tv_dialog_title.setText(title);
		// The Calendar uses the default time zone, the same one str2Long's parser uses, so a time
		// that is parsed and then shown comes out unchanged.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Dates outside initData's range are moved to its nearest end by the DatePicker.
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Hours go from 0 to 23 here regardless of the 24-hour view setting.
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		showDialog();
	}

	/**
	 * time is "yyyy-MM-dd HH:mm"; an empty one opens on the current time.
	 */
	public void showDatePickerDialog(String title, String time) {
		// Text that cannot be parsed gives 0, so the picker opens at time 0, moved into the
		// initData range if one was set.
		showDatePickerDialog(title, TextUtils.isEmpty(time) ? System.currentTimeMillis() : str2Long(time, true));
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm" (withTime) or "yyyy-MM-dd" (only the date part is read). 0 when it
	 * cannot be parsed.
	 */
	public static long str2Long(String str, boolean withTime) {
		try {
			// parse reads only the leading text that matches the pattern, so with withTime false
			// any time after the date is ignored. A null str ends in the catch and gives 0.
			return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).parse(str).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			// The DatePicker's months start at 0, hence the + 1, and Locale.US keeps the digits
			// ASCII; for example, month index 0 and a time of 9:07 come out as -01- and 09:07.
			String time = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(tag, time);
			}
			// The dialog closes whether or not a listener was set.
			dismissDialog();
			break;
		case R.id.tv_dialog_cancel:
			dismissDialog();
			break;
		}
	}
}
