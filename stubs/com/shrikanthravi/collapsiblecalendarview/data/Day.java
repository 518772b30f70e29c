/*
 * Stand-in for the Collapsible Calendar View library's Day (its accessors are obfuscated here): a
 * day of the calendar, a() its year, c() its month from 0, d() its day of the month.
 */
package com.shrikanthravi.collapsiblecalendarview.data;

public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int a() {
        return year;
    }

    public int c() {
        return month;
    }

    public int d() {
        return day;
    }
}
