/*
 * Mutable wrapper around one Calendar in the default time zone, built from the current time or
 * from a compact yyyyMMddHHmmss-style number or string and then adjusted through chaining setters
 * and adders that return this. Getters read single fields, and int4 through long14 render the
 * moment back into the same compact digit form as numbers.
 */
package com.cysabex.core.common.util;

import com.cysabex.core.common.MisException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description 日期时间工具,封装Calendar
 */
public class EpsDateTime {
    private Calendar calendar;

    public EpsDateTime() {
        calendar = Calendar.getInstance();
    }

    public EpsDateTime(Number number) {
        try {
            if (number == null) {
                this.calendar = Calendar.getInstance();
            } else {
                final String format = "yyyyMMddHHmmss";
                // The pattern is cut to the digit count, so 20160308 (8 digits) is parsed with
                // yyyyMMdd and 2016 with yyyy; more than 14 characters makes substring throw,
                // which surfaces as MisException.
                SimpleDateFormat sdf = new SimpleDateFormat(format.substring(0, number.toString().length()));
                Date date = sdf.parse(number.toString());
                this.calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
        } catch (Exception e) {
            throw new MisException(e);
        }
    }

    public EpsDateTime(String number) {
        try {
            if (org.apache.commons.lang.StringUtils.isEmpty(number)) {
                this.calendar = Calendar.getInstance();
            } else {
                final String format = "yyyyMMddHHmmss";
                // Same truncation rule as the numeric constructor; an unparseable string also ends
                // in MisException rather than a default date.
                SimpleDateFormat sdf = new SimpleDateFormat(format.substring(0, number.length()));
                Date date = sdf.parse(number);
                this.calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
        } catch (Exception e) {
            throw new MisException(e);
        }
    }

    public String format(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public EpsDateTime setYear(int i) {
        calendar.set(Calendar.YEAR, i);
        return this;
    }

    public int getMonth() {
        // Calendar months are zero-based, so January is stored as 0 and reported as 1; setMonth
        // subtracts 1 to match.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public EpsDateTime setMonth(int i) {
        calendar.set(Calendar.MONTH, i - 1);
        return this;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public EpsDateTime setDay(int i) {
        calendar.set(Calendar.DAY_OF_MONTH, i);
        return this;
    }

    /**
     * Returns Calendar's own numbering, 1 for Sunday through 7 for Saturday, with no adjustment.
     */
    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public EpsDateTime setHour(int i) {
        calendar.set(Calendar.HOUR_OF_DAY, i);
        return this;
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public EpsDateTime setMinute(int i) {
        calendar.set(Calendar.MINUTE, i);
        return this;
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public EpsDateTime setSecond(int i) {
        calendar.set(Calendar.SECOND, i);
        return this;
    }

    public EpsDateTime addYear(int i) {
        calendar.add(Calendar.YEAR, i);
        return this;
    }

    /**
     * Calendar.add carries overflow into larger fields and clamps the day, so January 31 plus one
     * month gives the last day of February.
     */
    public EpsDateTime addMonth(int i) {
        calendar.add(Calendar.MONTH, i);
        return this;
    }

    public EpsDateTime addDay(int i) {
        calendar.add(Calendar.DAY_OF_MONTH, i);
        return this;
    }

    public EpsDateTime addHour(int i) {
        calendar.add(Calendar.HOUR_OF_DAY, i);
        return this;
    }

    public EpsDateTime addMinute(int i) {
        calendar.add(Calendar.MINUTE, i);
        return this;
    }

    public EpsDateTime addSecond(int i) {
        calendar.add(Calendar.SECOND, i);
        return this;
    }

    public Integer int4() {
        String date = new SimpleDateFormat("yyyy").format(toDate());
        return Integer.valueOf(date);
    }

    public Integer int6() {
        String date = new SimpleDateFormat("yyyyMM").format(toDate());
        return Integer.valueOf(date);
    }

    public Integer int8() {
        String date = new SimpleDateFormat("yyyyMMdd").format(toDate());
        return Integer.valueOf(date);
    }

    /**
     * Ten or more digits need Long: 2016030809 exceeds Integer.MAX_VALUE (2147483647), while
     * yyyyMMdd values such as 20160308 still fit in Integer.
     */
    public Long long10() {
        String date = new SimpleDateFormat("yyyyMMddHH").format(toDate());
        return Long.valueOf(date);
    }

    public Long long12() {
        String date = new SimpleDateFormat("yyyyMMddHHmm").format(toDate());
        return Long.valueOf(date);
    }

    public Long long14() {
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(toDate());
        return Long.valueOf(date);
    }

    public Date toDate() {
        return calendar.getTime();
    }

    /**
     * Returns the live Calendar, so changes made through it also change this object.
     */
    public Calendar toCalendar() {
        return calendar;
    }
}
