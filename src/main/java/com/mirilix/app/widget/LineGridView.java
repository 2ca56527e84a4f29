/*
 * Adds divider lines to MyGridView's full-height grid by drawing over the children once they are
 * drawn. The Paint is set up once by init, which every constructor calls.
 */
package com.mirilix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 格子之间画细分隔线、按内容撑开全部高度的 GridView (每格右边线和下边线，最后一列不画右边线)
 */
public class LineGridView extends MyGridView {

	private final Paint paint = new Paint();

	public LineGridView(Context context) {
		super(context);
		init();
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setColor(Color.parseColor("#DDDDDD"));
		paint.setStrokeWidth(1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Lines are drawn after the children so they lie on top of them.
		super.dispatchDraw(canvas);
		int count = getChildCount();
		// getNumColumns may return AUTO_FIT (-1) before layout; the floor of 1 keeps the modulo
		// below from using a zero or negative column count.
		int column = Math.max(1, getNumColumns());
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// With 3 columns, child indexes 2, 5, 8 end a row and get no right line; every child
			// gets a bottom line.
			if ((i + 1) % column != 0) {
				canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
			}
			canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
		}
	}
}
