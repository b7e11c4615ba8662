/*
 * Turns durations in milliseconds or seconds into minute/second pairs, zero-padded colon strings
 * and strings with the units 天, 小时, 分 and 秒, and builds per-year tables of the days in each month.
 * The two string formats share one approach: onResult splits the total into whole units, then the
 * leading zero units are dropped. getTime(int, int) combines getYear and getDaysByMonth to fill a
 * Time object for each year.
 */
package com.dalvira.common.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间转换
 */
public class TimeUtils {

    // 时间单位换算_毫秒
    private static final int SECOND_MS = 1000;
    /**
     * DAY_MS works out to 86,400,000, which still fits in an int.
     */
    private static final int MINUTE_MS = SECOND_MS * 60;
    private static final int HOUR_MS = MINUTE_MS * 60;
    private static final int DAY_MS = HOUR_MS * 24;

    // 时间单位换算_秒
    private static final int SECOND_S = 1;
    private static final int MINUTE_S = SECOND_S * 60;
    private static final int HOUR_S = MINUTE_S * 60;
    private static final int DAY_S = HOUR_S * 24;

    /**
     * 将毫秒换算为分秒
     *
     * @param ms 毫秒
     * @return 分秒
     */
    public static int[] getMinSec(long ms) {
        // Uses the millisecond constants MINUTE_MS and SECOND_MS. Example: 125000 ms gives
        // {2, 5}.
        int minute = (int) (ms / MINUTE_MS);
        // The seconds are the remainder left after the whole minutes. The long cast keeps minute *
        // MINUTE_MS from overflowing int for large inputs.
        int sec = (int) ((ms - (long) minute * MINUTE_MS) / SECOND_MS);
        return new int[]{(minute), sec};
    }

    /**
     * Splits the time into days, hours, minutes and seconds, drops the leading zero units and
     * zero-pads the rest. For example, 3,725,000 ms gives 0 d, 1 h, 2 min and 5 s, which becomes
     * "01:02:05"; an input of 0 gives "".
     */
    public static String getDetailTime(long time) {
        String result = "";
        int day = (int) (time / DAY_MS);
        int hour = (int) ((time - (long) DAY_MS * day) / (HOUR_MS));
        // hour is below 24, so HOUR_MS * hour is at most 82,800,000 and stays within int.
        int min = (int) ((time - (long) DAY_MS * day - HOUR_MS * hour) / MINUTE_MS);
        int sec = (int) ((time - (long) DAY_MS * day - HOUR_MS * hour - MINUTE_MS
                * min) / SECOND_MS);

        List<Integer> list = new ArrayList<>();
        list.add(day);
        list.add(hour);
        list.add(min);
        list.add(sec);
        int startIndex = -1;
        for (int po = 0; po < 4; po++) {
            if (list.get(po) != 0) {
                startIndex = po;
                break;
            }
        }
        if (startIndex > -1) {
            for (int po = startIndex; po < 4; po++) {
                String num = String.valueOf(list.get(po));
                // Values under 10 get a leading zero, and larger values such as 100 days are
                // printed in full.
                if (list.get(po) < 10) {
                    num = "0" + num;
                }
                // Each padded segment is also written to standard output.
                System.out.println(num);
                if (po == 3) {
                    result += num;
                } else {
                    result += (num + ":");
                }

            }
        }
        return result;
    }

    private static final String[] UNITS_FORMAT = new String[]{"天", "小时",
            "分", "秒"};
    /**
     * onTime uses this array's length as its loop bound, so only hour, minute and second positions
     * are written.
     */
    private static final String[] TIME_SEPARATORS = new String[]{":", ":", ":"};

    /**
     * 获取时间
     *
     * @param time 毫秒
     * @return 时间格式为：01:02:03或01:02或00:02
     */
    public static String getTime(int time) {
        // For 65,000 ms this passes (0, 1, 5), and onTime returns "01:05". For 5,000 ms onTime
        // gives "05", which has no colon and becomes "00:05". For 0 it gives "0", which becomes
        // "00:00".
        String text = onTime(onResult(time, HOUR_MS), onResult(time % HOUR_MS, MINUTE_MS),
                onResult(time % HOUR_MS % MINUTE_MS, SECOND_MS));
        if (!text.contains(":")) {
            if (text.length() < 2) {
                text = String.format("00:0%s", new Object[]{text});
            } else {
                text = String.format("00:%s", new Object[]{text});
            }
        }
        return text;
    }

    /**
     * 获取时间格式
     *
     * @param time 毫秒
     * @return 1天2小时3分5秒或2分3秒或3秒
     */
    public static String getTimeFormatByMs(long time) {
        // Integer division drops the part below one second, so 1,999 ms is formatted as 1秒.
        return getTimeFormat((int) (time / SECOND_MS));
    }

    /**
     * 获取时间格式
     *
     * @param time 秒
     * @return 1天2小时3分5秒或2分3秒或3秒
     */
    public static String getTimeFormat(int time) {
        // For example, 3,725 s splits into (0, 1, 2, 5) and is formatted as "1小时2分5秒"; 3,605 s
        // gives "1小时0分5秒"; 0 gives "0秒".
        return onTimeFormat(onResult(time, DAY_S), onResult(time % DAY_S, HOUR_S),
                onResult(time % DAY_S % HOUR_S, MINUTE_S), onResult(time % DAY_S % HOUR_S % MINUTE_S, SECOND_S));
    }

    /**
     * Returns 0 whenever var is smaller than unit, which includes every negative input; otherwise
     * it returns the integer quotient.
     */
    private static int onResult(int var, int unit) {
        int temp = 0;
        if (var >= unit) {
            temp = var / unit;
        }
        return temp;
    }

    private static String onTimeFormat(int day, int hour, int minute, int second) {
        int[] array = new int[]{day, hour, minute, second};
        StringBuilder sb = new StringBuilder();

        int firstNonZero = -1;
        for (int i = 0; i < array.length; i++) {
            if (array[i] != 0) {
                firstNonZero = i;
                break;
            }
        }

        if (-1 != firstNonZero) {
            // Zero units that follow the first non-zero unit are still written, for example "0分".
            for (int i = firstNonZero; i < UNITS_FORMAT.length; i++) {
                sb.append(array[i] + UNITS_FORMAT[i]);
            }
        } else {
            sb.append("0" + UNITS_FORMAT[UNITS_FORMAT.length - 1]);
        }
        return sb.toString();
    }

    private static String onTime(int hour, int minute, int second) {
        int[] array = new int[]{hour, minute, second};
        StringBuilder sb = new StringBuilder();

        int firstNonZero = -1;
        for (int i = 0; i < array.length; i++) {
            if (array[i] != 0) {
                firstNonZero = i;
                break;
            }
        }

        if (-1 != firstNonZero) {
            for (int i = firstNonZero; i < TIME_SEPARATORS.length; i++) {
                // The final position gets no trailing separator.
                if (i != TIME_SEPARATORS.length - 1) {
                    sb.append(getNum(array[i]) + TIME_SEPARATORS[i]);
                } else {
                    sb.append(getNum(array[i]));
                }
            }
        } else {
            sb.append("0");
        }
        return sb.toString();
    }

    private static String getNum(int time) {
        // Single digits are zero-padded, so 7 becomes "07".
        return time >= 10 ? String.valueOf(time) : String.format("0%d", new Object[]{time});
    }


    /**
     * 获取年份范围内每年每月的日期
     *
     * @param minYear 最小年
     * @param maxYear 最大年
     * @return
     */
    public static List<Time> getTime(int minYear, int maxYear) {
        // Builds one Time for each year from minYear to maxYear inclusive, each mapping months 1
        // to 12 to the list of their day numbers; the result is empty when minYear > maxYear.
        List<Time> list = new ArrayList<>();
        List<Integer> years = getYear(minYear, maxYear);
        for (int year : years) {
            Time time = new Time();
            list.add(time);

            Map<Integer, List<Integer>> daysByMonth = new HashMap<>();
            time.setDays(daysByMonth);

            for (int x = 1; x <= Time.MONTH; x++) {
                time.setYear(year);
                // For example, 2024 month 2 gives 29, so that month's list runs from 1 to 29.
                int daysInMonth = getDaysByMonth(year, x);
                List<Integer> days = new ArrayList<>();
                daysByMonth.put(x, days);
                for (int y = 1; y <= daysInMonth; y++) {
                    days.add(y);
                }
            }
        }
        return list;
    }

    /**
     * 获取年
     *
     * @param start 最小值
     * @param end   最大值
     * @return
     */
    public static List<Integer> getYear(int start, int end) {
        List<Integer> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 获取每月的天数
     *
     * @param year
     * @param month
     */
    public static int getDaysByMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // Rolling DATE back by one from day 1 wraps to the last day of the same month without
        // changing the month, so the value read back is the month's length. The month argument is
        // 1-based and is shifted to Calendar's 0-based month above.
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }


    /**
     * Holds one year, a month list filled with 1 to 12 by the constructor, and the month-to-days
     * map that getTime supplies.
     */
    public static class Time {

        public static final int MONTH = 12;

        private int year;
        private List<Integer> months = new ArrayList<>();

        /**
         * Null until setDays is called; getTime(int, int) sets it right after creating each Time.
         */
        private Map<Integer, List<Integer>> days;

        public Time() {
            for (int i = 1; i <= MONTH; i++) {
                months.add(i);
            }
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<Integer> getMonths() {
            return months;
        }

        public void setMonths(List<Integer> months) {
            this.months = months;
        }

        public Map<Integer, List<Integer>> getDays() {
            return days;
        }

        public void setDays(Map<Integer, List<Integer>> days) {
            this.days = days;
        }

    }

}
