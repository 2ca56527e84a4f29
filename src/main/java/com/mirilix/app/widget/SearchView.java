/*
 * Plain EditText subclass with the three standard constructors, so layouts can use it by this
 * name.
 */
package com.mirilix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框 (一个 EditText；回车键的搜索由各界面的 OnKeyListener 处理)
 */
public class SearchView extends EditText {

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
