// Stand-in for the dsw calendar library's com.dsw.calendar.views.CircleCalendarView: the month view
// whose marked days are circled (see MonthView).
package com.dsw.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dsw.calendar.component.MonthView;

public class CircleCalendarView extends MonthView {

    public CircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
