/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package). Only the members the app's callers use: one calendar day with
 * its scheme mark, written from those callers.
 */
package com.zendarel.calendarview;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One day of the month grid. Month is 1..12, week is 0 (Sunday) .. 6 (Saturday). toString() is
 * yyyyMMdd, the key of the scheme maps.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    private boolean weekend;
    /**
     * The lunar, solar-term and festival texts stay empty in this stub, since nothing here sets
     * them; haibin's CalendarView fills them from its lunar tables when it lays out each day.
     */
    private String lunar = "";
    private String solarTerm = "";
    private String traditionFestival = "";
    private String gregorianFestival = "";
    private String scheme = "";
    private int schemeColor;

    public Calendar() {
    }

    public Calendar(long timeMillis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        setDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public Calendar(String date, String pattern) {
        this(parse(date, pattern));
    }

    private static long parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + date + " for " + pattern, e);
        }
    }

    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setDate(year, month, day);
        return calendar;
    }

    void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        weekend = week == 0 || week == 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        currentDay = now.get(java.util.Calendar.YEAR) == year
                && now.get(java.util.Calendar.MONTH) + 1 == month
                && now.get(java.util.Calendar.DAY_OF_MONTH) == day;
        currentMonth = true;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public String getLunar() {
        return lunar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme == null ? "" : scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return !scheme.isEmpty();
    }

    /** Midnight of this day, local time. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int compareTo(Calendar o) {
        return Integer.compare(year * 10000 + month * 100 + day, o.year * 10000 + o.month * 100 + o.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
