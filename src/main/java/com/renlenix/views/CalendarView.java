package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;

/** The platform calendar, reporting a picked day with this view. */
public class CalendarView extends android.widget.CalendarView {

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth);
    }

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDateChangeListener(final OnDateChangeListener listener) {
        super.setOnDateChangeListener(listener == null ? null
                : (view, year, month, dayOfMonth) -> listener.onSelectedDayChange(this, year, month, dayOfMonth));
    }
}
