// Stand-in for the dsw calendar library's com.dsw.calendar.component.MonthView: draws the current
// month (a "year年month月" row, a 日..六 row, then one row per week, Sunday first), circles the days
// that have a CalendarInfo and reports a tapped day through IDateClick.
package com.dsw.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dsw.calendar.entity.CalendarInfo;

import java.util.Calendar;
import java.util.List;

public class MonthView extends View {

    public interface IDateClick {
        /** month is 1-based. */
        void onClickOnDate(int year, int month, int day);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int year;
    private final int month;
    private final int today;
    /** Day-of-week column of the 1st (0 = Sunday) and the number of days. */
    private final int offset;
    private final int days;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<CalendarInfo> infos;
    private IDateClick dateClick;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        today = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /** The list is kept (not copied): later changes show at the next draw. */
    public void setCalendarInfos(List<CalendarInfo> infos) {
        this.infos = infos;
        invalidate();
    }

    private int rows() {
        return 2 + (offset + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * 48 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(width / 7 * 4 / 5 * rows(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f;
        float ch = getHeight() / (float) rows();
        paint.setTextSize(Math.min(cw, ch) * 0.4f);
        float base = (paint.descent() + paint.ascent()) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(year + "年" + month + "月", getWidth() / 2f, ch / 2 - base, paint);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * (i + 0.5f), ch * 1.5f - base, paint);
        }
        for (int day = 1; day <= days; day++) {
            int idx = offset + day - 1;
            float cx = cw * (idx % 7 + 0.5f);
            float cy = ch * (idx / 7 + 2.5f);
            CalendarInfo info = infoFor(day);
            paint.setColor(day == today ? 0xFF1E88E5 : Color.BLACK);
            if (info != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(info.rest == 2 ? 0xFFEF6C00 : info.rest == 1 ? 0xFF43A047 : 0xFF1E88E5);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.42f, paint);
                paint.setStyle(Paint.Style.FILL);
                float size = paint.getTextSize();
                paint.setTextSize(size * 0.6f);
                if (info.des != null) {
                    canvas.drawText(info.des, cx, cy + ch * 0.4f, paint);
                }
                if (info.rest == 1 || info.rest == 2) {
                    canvas.drawText(info.rest == 1 ? "休" : "班", cx + cw * 0.3f, cy - ch * 0.2f, paint);
                }
                paint.setTextSize(size);
            }
            canvas.drawText(String.valueOf(day), cx, cy - base, paint);
        }
    }

    private CalendarInfo infoFor(int day) {
        if (infos != null) {
            for (CalendarInfo info : infos) {
                if (info.year == year && info.month == month && info.day == day) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) rows()));
            int day = (row - 2) * 7 + col - offset + 1;
            if (row >= 2 && col < 7 && day >= 1 && day <= days && dateClick != null) {
                dateClick.onClickOnDate(year, month, day);
            }
        }
        return true;
    }
}
