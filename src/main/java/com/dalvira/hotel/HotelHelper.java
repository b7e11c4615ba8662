/*
 * Drives the hotel home screen: it binds the banner carousel, the city and date fields and the
 * buttons found in a given view, and turns clicks into navigation through JumpUtils. Shared state
 * sits in city, selectedDays and isClickFind. The constructor seeds the stay as today to tomorrow,
 * fills the date text, loads banners and starts a location lookup that sets the city. Results from
 * the city and calendar pickers arrive through onActivityResult and replace city or selectedDays.
 * The host must forward onResume, onPause and onActivityResult for autoplay and picker results to
 * work.
 */
package com.dalvira.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.img.BannerImg;
import com.dalvira.common.model.img.BannerImgData;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;
import com.dalvira.common.widget.calendar.SimpleMonthAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelHelper {

    private HotelAutoSlideView slideView;
    /**
     * Set by onPause and cleared by onResume, so autoplay is restarted only after an actual pause
     * and not on the first resume.
     */
    private boolean isPause;// 是否时中断
    private FragmentActivity activity;
    private View find;
    private View search;


    /**
     * Check-in is first and check-out is last; months are 1-based here because the constructor
     * adds 1 to Calendar.MONTH.
     */
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    private TextView cityTv;
    private TextView calendarTv;
    /**
     * Parses the year-month-day strings built in this class, which carry no zero padding; a single
     * digit still parses for MM or dd.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化日期

    public HotelHelper(FragmentActivity activity, View view) {
        // With a null activity or view nothing is set up, and every field stays null.
        if(activity!=null && view!=null) {
            this.activity = activity;

            selectedDays = new SimpleMonthAdapter.SelectedDays<>();
            Calendar calendar = Calendar.getInstance();
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so 1 is added; CalendarDay values here hold months 1
            // to 12.
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int startYear = calendar.get(Calendar.YEAR);
            SimpleMonthAdapter.CalendarDay first = new SimpleMonthAdapter.CalendarDay(startYear, startMonth, startDay);
            // add rolls over the month and year, so from the last day of a month the check-out
            // becomes day 1 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            int endMonth = calendar.get(Calendar.MONTH) + 1;
            int endYear = calendar.get(Calendar.YEAR);
            SimpleMonthAdapter.CalendarDay last = new SimpleMonthAdapter.CalendarDay(endYear, endMonth, endDay);
            selectedDays.setFirst(first);
            selectedDays.setLast(last);
            // initView runs before location so that cityTv is bound when the location callback
            // writes to it.
            initView(view);

            location();
        }
    }

    private void location() {
        LocationUtils.startLocationWithCity(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location, City _city) {
                // Only a located city enables Find; on both fallback paths isClickFind stays false
                // until a city is picked in the city screen.
                if (_city != null) {
                    city = _city;
                    cityTv.setText("" + city.getNameZh());
                    isClickFind = true;
                } else {
                    initDefaultCity();
                    cityTv.setText("选择城市");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                initDefaultCity();
                cityTv.setText("选择城市");
            }
        });
    }

    private City city;

    // 初始化city
    private void initDefaultCity() {
        // Writes the night count and dates into the object held by Constant.city rather than a
        // copy; city stays null if that field is null.
        city = Constant.city;
        if(city!=null) {
            city.setNight(1);
            try {
                SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
                // Dates are built unpadded as year-month-day from the current selectedDays; the
                // catch also covers getFirst or getLast returning null.
                city.setCheckIn(first.getYear() + "-" + first.getMonth() + "-" + first.getDay());
                SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
                city.setCheckOut(last.getYear() + "-" + last.getMonth() + "-" + last.getDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        slideView = (HotelAutoSlideView) view.findViewById(R.id.hotel_auto_slide_view);
        cityTv = (TextView) view.findViewById(R.id.hotel_city);
        calendarTv = (TextView) view.findViewById(R.id.hotel_calendar);
        find = view.findViewById(R.id.hotel_find);
        search = view.findViewById(R.id.hotel_search);
        view.findViewById(R.id.hotel_nearby_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.hotel_city_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.hotel_calendar_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.hotel_back).setOnClickListener(onClickListener);
        find.setOnClickListener(onClickListener);
        search.setOnClickListener(onClickListener);

        // Matches the two-thirds-of-width height that HotelAutoSlideView reports for its images.
        slideView.getLayoutParams().height = Constant.SCREEN_WIDTH * 2 / 3;
        slideView.setOnItemClickListener(onItemClickListener);
        loadData();
        setCalendarText();
    }

    private void loadData() {
        List<BannerImg> list = new ArrayList<>();
        // A one-item list holding an empty BannerImg is shown at once, so the carousel has a
        // placeholder until the request answers; on failure that placeholder stays.
        list.add(new BannerImg());
        slideView.init(list);
        HttpUtils.onGetJsonObject(UrlAddress.MAIN_IMGS, BannerImgData.class, new HttpListener<BannerImgData>() {
            @Override
            public void onSuccess(BannerImgData data) {
                super.onSuccess(data);
                // Only a successful response with a non-null list replaces the banners; init then
                // rebuilds the dots.
                if (data != null && data.isSuccess() && data.getT() != null)
                    slideView.init(data.getT());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * One listener instance serves all six clickable views wired in initView, dispatching by view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.hotel_nearby_layout) {
                onClickNearby();
            } else if (id == R.id.hotel_city_layout) {
                onClickCity();
            } else if (id == R.id.hotel_calendar_layout) {
                onClickCalendar();
            } else if (id == R.id.hotel_find) {
                onClickFind();
            } else if (id == R.id.hotel_search) {
                onClickSearch();
            } else if (id == R.id.hotel_back) {
                activity.onBackPressed();
            }
        }
    };

    // 附近
    private void onClickNearby() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Check-in is today in yyyy-MM-dd form; the string is parsed back and moved one day
        // forward for check-out, so checkOut stays null if that parse fails.
        String checkIn = sdf.format(date);
        //获取明天的日期
        String checkOut = null;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(checkIn));
            cal.add(Calendar.DAY_OF_YEAR, 1);
            checkOut = sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A fresh City is filled rather than city itself, so the nearby search never changes the
        // dates or nights stored on city.
        City nearbyCity = new City();
        //设置属性
        nearbyCity.setCheckIn(checkIn);
        nearbyCity.setCheckOut(checkOut);
        nearbyCity.setNight(1);

        // city stays null until the location answers; the nearby list locates by itself.
        if (city != null) {
            nearbyCity.setCityId(city.getCityId());
            nearbyCity.setNameZh(city.getNameZh());
            nearbyCity.setNameEn(city.getNameEn());
            nearbyCity.setPinyinShort(city.getPinyinShort());
            nearbyCity.setLongitude(city.getLongitude());
            nearbyCity.setLatitude(city.getLatitude());
        }

        JumpUtils.toHotelListActivity(activity, nearbyCity, JumpUtils.FROM_NEARBAY);// ---HOTEL_LIST---
    }

    /**
     * 选择城市
     */
    private void onClickCity() {
        JumpUtils.toCityActivity(activity);// ---CITY_SELECT---
    }

    /**
     * 选择日期
     */
    private void onClickCalendar() {
        // onActivityResult reads the calendar result for requestCode TO_CALENDAR.
        JumpUtils.toCalendarActivity(activity, selectedDays);
    }

    private boolean isClickFind;//是否点击查询

    /**
     * 查询
     */
    private void onClickFind() {
        // Does nothing until isClickFind is set by a located city or by a city picked in the city
        // screen.
        if(isClickFind) {
            if (city != null && selectedDays != null) {
                SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
                if (first != null) {
                    // Check-in is stored before last is checked, so a missing last leaves the new
                    // check-in with the old check-out and one night.
                    city.setCheckIn(first.getYear() + "-" + first.getMonth() + "-" + first.getDay());
                    SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
                    if (last != null) {
                        String firstD = first.getSdfDay();
                        if (firstD != null) {
                            String secondD = last.getSdfDay();
                            if (secondD != null) {
                                try {
                                    Date date1 = sdf.parse(firstD);
                                    Date date2 = sdf.parse(secondD);
                                    // Nights are the millisecond gap divided down to whole days,
                                    // e.g. check-in and check-out one day apart give 86,400,000 ms
                                    // and 1 night.
                                    city.setNight((int) ((date2.getTime() - date1.getTime()) / 1000 / 60 / 60 / 24));// 间隔天数
                                } catch (ParseException e) {
                                    // An unparseable day string falls back to one night but still
                                    // stores secondD as the check-out.
                                    city.setNight(1);
                                    e.printStackTrace();
                                }
                                city.setCheckOut(secondD);
                            } else {
                                city.setNight(1);
                            }
                        } else {
                            city.setNight(1);
                        }
                    } else {
                        city.setNight(1);
                    }
                }
            }

            // Runs even when city or first is null, passing city as it stands.
            JumpUtils.toHotelListActivity(activity, city, JumpUtils.FROM_FIND);// ---HOTEL_LIST---
        }
    }

    /**
     * 搜索
     */
    private void onClickSearch() {
        JumpUtils.toSearchActivity(activity);// ---SEARCH---
    }

    public void onResume() {
        if (isPause && slideView != null) {
            slideView.startAutoPlay();
            isPause = false;
        }

    }

    public void onPause() {
        isPause = true;
        // slideView is null only when the constructor got a null activity or view.
        if (slideView != null)
            slideView.stopAutoPlay();
    }

    /**
     * 滚动图点击事件
     */
    private CstAutoSlideBaseView.OnItemClickListener<BannerImg> onItemClickListener = new CstAutoSlideBaseView.OnItemClickListener<BannerImg>() {
        @Override
        public void onClickItem(int position, BannerImg bannerImg) {
            if (bannerImg != null) {
                int protocol = bannerImg.getProtocol();
                // protocol picks the target: 1 opens params as a web page, 2 opens a hotel list
                // from getHotelParam, and 3 opens one hotel by params; any other value, or a null
                // item, does nothing.
                if (1 == protocol) {// H5
                    JumpUtils.toWebViewActivity(activity, bannerImg.getParams(), null);// ---WEB_VIEW---
                } else if (2 == protocol) {// 查询 酒店
                    JumpUtils.toHotelListActivity(activity, bannerImg.getHotelParam());// ---HOTEL_LIST---
                } else if (3 == protocol) {// 直接打开 酒店
                    JumpUtils.toSpecificHotelActivity(activity, bannerImg.getParams());// ---SPECIFIC_HOTEL
                }
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 日历
        if (requestCode == JumpUtils.TO_CALENDAR && data != null) {
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> _select = (SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>) data.getSerializableExtra("key-bean");
            if (_select != null) {
                selectedDays = _select;
                // setCalendarText also rewrites check-in, check-out and nights on city when a city
                // is set.
                setCalendarText();
            }
        }
        // 城市
        if (requestCode == JumpUtils.TO_CITY) {
            // A picked city replaces the located or default one and enables Find.
            if (data != null && data.getParcelableExtra("key-bean") != null && cityTv != null) {
                city = data.getParcelableExtra("key-bean");
                cityTv.setText("" + city.getNameZh());
                isClickFind = true;
            }
        }
    }

    private void setCalendarText() {
        Resources resources = activity.getResources();
        if (calendarTv != null && selectedDays != null) {
            SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
            if (first != null) {
                SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
                if (last != null) {
                    // Builds two lines, e.g. month 3 day 5 becomes 03月05日 followed by the weekday
                    // and 入住, then the check-out date with 离店 on the next line.
                    String s1 = getDate(first.getMonth()) + "月" + getDate(first.getDay()) + "日";
                    String s2 = " " + first.getWeek() + " 入住";
                    String s3 = getDate(last.getMonth()) + "月" + getDate(last.getDay()) + "日";
                    String s4 = " " + last.getWeek() + " 离店";
                    // Span boundaries are cumulative lengths of the joined text; the newline is
                    // counted in len3, so it falls inside the check-out date span.
                    int len1 = s1.length();
                    int len2 = (s1 + s2).length();
                    int len3 = (s1 + s2 + "\n" + s3).length();
                    int len4 = (s1 + s2 + "\n" + s3 + s4).length();

                    SpannableString spanString = new SpannableString(s1 + s2 + "\n" + s3 + s4);

                    // Dates get gray5, 18 sp and bold; the weekday and label parts get gray3 and
                    // 14 sp without bold.
                    spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray3)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray3)), len3, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(18)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(18)), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)), len3, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    calendarTv.setText(spanString);

                    // Without a city only the text is updated.
                    if (city != null) {
                        String day1 = first.getYear() + "-" + first.getMonth() + "-" + first.getDay();
                        String day2 = last.getYear() + "-" + last.getMonth() + "-" + last.getDay();


                        try {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(sdf.parse(day1));
                            long time1 = cal.getTimeInMillis();
                            cal.setTime(sdf.parse(day2));
                            long time2 = cal.getTimeInMillis();
                            // The divisor is 86,400,000 ms per day, which fits in an int; a
                            // one-day stay gives 1.
                            int nights = (int) ((time2 - time1) / (1000 * 3600 * 24));

                            city.setCheckIn(day1);
                            city.setCheckOut(day2);
                            city.setNight(nights);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private String getDate(int d) {
        // Pads one-digit values with a leading zero, e.g. 7 gives 07 while 12 stays 12.
        return d < 10 ? "0" + d : "" + d;
    }
}
