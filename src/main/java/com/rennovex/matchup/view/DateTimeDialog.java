/*
 * Dialog that inflates a layout with a date picker, a time picker and an OK button, and routes the
 * button's clicks to itself. A caller-supplied mode and an OnDateTimeListener are stored for the
 * date/time callback.
 */
package com.rennovex.matchup.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.rennovex.matchup.R;

public class DateTimeDialog extends Dialog implements View.OnClickListener {

	/**
	 * Stored unchanged from the constructor; the listener interface carries a mode alongside the
	 * date and time strings.
	 */
	private int mode;

	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button okButton;

	private OnDateTimeListener listener;

	public DateTimeDialog(Context context, int theme, int mode) {
		super(context, theme);
		this.mode = mode;

		LayoutInflater inflater = LayoutInflater.from(context);
		setContentView(inflater.inflate(R.layout.dialog_date_time_option, null));

		// Taps outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);

		datePicker = (DatePicker) findViewById(R.id.new_ac_date_picker);

		timePicker = (TimePicker) findViewById(R.id.new_ac_time_picker);

		okButton = (Button) findViewById(R.id.new_ac_option_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void setOnDateTimeListener(OnDateTimeListener listener) {
		this.listener = listener;
	}

	/**
	 * The date and time are passed as strings, together with the dialog's mode.
	 */
	public interface OnDateTimeListener {
		void onDateTimeSet(int mode, String date, String time);
	}
}
