package com.mirilix.app.calendarweight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.mirilix.app.R;

import java.util.Locale;

/**
 * 从屏幕底部弹出的日期选择框，创建即显示。
 * 点"确定"给 handler 发 what=1 的消息，数据: "btn"=构造时的 btn，"time"=yyyy-MM-dd。
 */
public class PopupWindows extends PopupWindow {

	public PopupWindows(Context mContext, View parent, final Handler handler, final String btn) {
		super(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_date, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.popup_date_picker);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);

		view.findViewById(R.id.popup_date_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString("btn", btn);
				data.putString("time", String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				msg.setData(data);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		view.findViewById(R.id.popup_date_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
