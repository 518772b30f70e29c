/*
 * Stand-in for the Collapsible Calendar View library's CollapsibleCalendar (its listener is
 * obfuscated here): a month grid, weeks from Sunday, with buttons for the month before and after;
 * today is selected at first and a tapped day becomes the selected one. It always shows the whole
 * month, so the collapsed week view's events are not raised.
 */
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shrikanthravi.collapsiblecalendarview.data.Day;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CollapsibleCalendar extends LinearLayout {

    /**
     * Told what happens on the calendar: f() a day was selected, b(View) with the tapped day's
     * view, e() the month shown changed, c() the days were drawn again; a() and d(int) belong to
     * the collapsed view.
     */
    public interface a {
        void a();

        void b(View day);

        void c();

        void d(int position);

        void e();

        void f();
    }

    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout weeks;
    private Day selected;
    private a listener;
    private int selectedTextColor = Color.BLACK;

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selected = new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), month.get(Calendar.DAY_OF_MONTH));
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        title = cell("");
        header.addView(cell("<"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(cell(">"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.getChildAt(0).setOnClickListener(v -> changeMonth(-1));
        header.getChildAt(2).setOnClickListener(v -> changeMonth(1));
        addView(header);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        draw();
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        draw();
    }

    public void setCalendarListener(a listener) {
        this.listener = listener;
    }

    public Day getSelectedDay() {
        return selected;
    }

    private void changeMonth(int months) {
        month.add(Calendar.MONTH, months);
        draw();
        if (listener != null) {
            listener.e();
        }
    }

    /** The month's title, a row of weekday names, then its weeks, blank before the 1st. */
    private void draw() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        weeks.removeAllViews();
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout row = new LinearLayout(getContext());
        for (int weekday = Calendar.SUNDAY; weekday <= Calendar.SATURDAY; weekday++) {
            row.addView(cell(names[weekday]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        weeks.addView(row);
        int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < blanks + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(7);
                weeks.addView(row);
            }
            TextView cell = cell(i < blanks ? "" : String.valueOf(i - blanks + 1));
            if (i >= blanks) {
                Day day = new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), i - blanks + 1);
                cell.setOnClickListener(v -> select(day, v));
                if (day.a() == selected.a() && day.c() == selected.c() && day.d() == selected.d()) {
                    cell.setTextColor(selectedTextColor);
                    cell.setBackgroundColor(Color.WHITE);
                }
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (listener != null) {
            listener.c();
        }
    }

    private void select(Day day, View view) {
        selected = day;
        draw();
        if (listener != null) {
            listener.b(view);
            listener.f();
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 8, 0, 8);
        // white on the primary colour that setPrimaryColor gives the calendar
        cell.setTextColor(Color.WHITE);
        cell.setText(text);
        return cell;
    }
}
