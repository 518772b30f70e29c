/*
 * Stand-in for the Horizontal Calendar library's HorizontalCalendar: every day from the range's
 * start to its end, a given number of them on screen at once, today selected; tapping a day
 * selects it and tells the listener.
 */
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HorizontalCalendar {
    private final HorizontalCalendarView view;
    private final List<Calendar> dates = new ArrayList<>();
    private HorizontalCalendarListener listener;
    private int selected = -1;

    /** Builds the calendar into the HorizontalCalendarView with this id under rootView. */
    public static class Builder {
        private final View rootView;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int datesOnScreen = 5;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            this.datesOnScreen = count;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(rootView.findViewById(viewId), start, end, datesOnScreen);
        }
    }

    private HorizontalCalendar(HorizontalCalendarView view, Calendar start, Calendar end, int datesOnScreen) {
        this.view = view;
        int width = view.getResources().getDisplayMetrics().widthPixels / datesOnScreen;
        Calendar today = dayOf(Calendar.getInstance());
        int todayAt = 0;
        // One cell is built for every day of the range at once, where the library's view recycles
        // cells as they scroll.
        for (Calendar day = dayOf(start); !day.after(dayOf(end)); day.add(Calendar.DAY_OF_MONTH, 1)) {
            final int position = dates.size();
            todayAt = day.getTimeInMillis() == today.getTimeInMillis() ? position : todayAt;
            dates.add((Calendar) day.clone());
            TextView cell = new TextView(view.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(new SimpleDateFormat("EEE\nd\nMMM", Locale.getDefault()).format(day.getTime()));
            cell.setOnClickListener(v -> select(position));
            view.days.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (!dates.isEmpty()) {
            mark(todayAt);
        }
        final int scrollTo = Math.max(0, todayAt - datesOnScreen / 2) * width;
        view.post(() -> view.scrollTo(scrollTo, 0));
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        mark(position);
        if (listener != null) {
            listener.onDateSelected((Calendar) dates.get(position).clone(), position);
        }
    }

    private void mark(int position) {
        if (selected >= 0) {
            view.days.getChildAt(selected).setBackgroundColor(Color.TRANSPARENT);
        }
        selected = position;
        view.days.getChildAt(position).setBackgroundColor(Color.LTGRAY);
    }

    /** The calendar's day at midnight. */
    private static Calendar dayOf(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
