// Stand-in for the dsw calendar library's com.dsw.calendar.entity.CalendarInfo: one marked day.
package com.dsw.calendar.entity;

public class CalendarInfo {

    public int year;
    /** 1-based. */
    public int month;
    public int day;
    public String des;
    /** 0 = plain mark, 1 = 休 (day off), 2 = 班 (working day). */
    public int rest;

    public CalendarInfo(int year, int month, int day, String des) {
        this(year, month, day, des, 0);
    }

    public CalendarInfo(int year, int month, int day, String des, int rest) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
        this.rest = rest;
    }
}
