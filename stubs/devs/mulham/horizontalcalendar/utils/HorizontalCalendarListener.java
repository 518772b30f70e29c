/*
 * Stand-in for the Horizontal Calendar library's HorizontalCalendarListener: told which day was
 * selected on the strip.
 */
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
