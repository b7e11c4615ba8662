/*
 * Drives the hotel tab of MainActivity as a user would under Robolectric, then reads labels back
 * to check the city, the stay dates, the city and keyword histories and which screen opens. Each
 * test builds its own Host and opens the tab with hotelTab. After a click that starts another
 * screen, it takes that screen from host.await. Host.run and Host.until give background loads
 * time; the lambdas passed to until answer false or null while the wanted state is missing.
 * pickCity, tapRow and dayCell are the shared steps that the tests chain together.
 */
package com.dalvira.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.evn.FileName;
import com.dalvira.common.model.city.City;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.widget.calendar.DayPickerView;
import com.dalvira.hotel.calendar.CalendarActivity;
import com.dalvira.hotel.city.CityActivity;
import com.dalvira.hotel.hotellist.HotelListActivity;
import com.dalvira.hotel.search.SearchActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

    /** MainActivity on the hotel tab, as the home screen's hotel tile opens it. */
    static MainActivity hotelTab(Host host) {
        // The int extra picks the tab to show: 0 is the hotel tab here, while ContactTest passes 3
        // for the mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("key-int", 0);
        return (MainActivity) host.start(intent, -1, null);
    }

    /** Picks a city on the city screen by typing its name and tapping the result. */
    static void pickCity(Host host, Activity main, String name) {
        main.findViewById(R.id.hotel_city_layout).performClick();
        // Row 0, the first search result, is the one tapped, and the caller ends up back on
        // MainActivity, so several picks can be chained.
        CityActivity city = host.await(CityActivity.class);
        ((EditText) city.findViewById(R.id.search)).setText(name);
        tapRow(host, (ListView) city.findViewById(R.id.city_search_result_listview), 0);
        host.await(MainActivity.class);
    }

    /** Taps the row at the given adapter position, as ListView reports a tap. */
    static void tapRow(Host host, AdapterView<?> list, int position) {
        // The pause lets the adapter fill after the preceding input before a row is built from it.
        host.run(200);
        // Builds the row from the adapter with no recycled view and passes the adapter's id, so
        // the item-click listener gets the same position and id a real tap would give.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * The id must resolve to a TextView in this activity, otherwise the cast or the getText call
     * fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hotelTabShowsBannerCityAndDatesAndItsButtonsOpenTheirScreens() {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        // Nearby at once, before the location has answered, opens the nearby list for today.
        main.findViewById(R.id.hotel_nearby_layout).performClick();
        HotelListActivity nearby = host.await(HotelListActivity.class);
        // Two-digit month and day with the Chinese month and day marks, the form the calendar
        // label uses; the test compares strings, not dates.
        SimpleDateFormat md = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        String today = md.format(day.getTime());
        // Tomorrow is the default check-out, so the expected label is today, a dash, tomorrow and
        // 1晚 (one night).
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(Host.texts(nearby).contains(today + "-" + md.format(day.getTime()) + " 1晚"));
        nearby.onBackPressed();
        host.await(MainActivity.class);

        // No device position here: the code falls back to asking for a city, and Find waits for one.
        host.until(() -> "选择城市".equals(text(main, R.id.hotel_city)));
        assertTrue(text(main, R.id.hotel_calendar).startsWith(today));
        assertTrue(text(main, R.id.hotel_calendar).contains(md.format(day.getTime())));
        main.findViewById(R.id.hotel_find).performClick();
        host.run(200);
        // With no city, Find starts nothing, so after 200 ms the current activity is still
        // MainActivity.
        assertTrue(host.current() instanceof MainActivity);

        // The banner comes from the server; its hotel-list page opens the list it names.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.hotel_auto_slide_view)).getChildAt(0);
        host.until(() -> banner.getAdapter().getCount() == 4);
        // Jumping without animation sets the scroll position to page 0's left edge at once, which
        // the loop below relies on.
        banner.setCurrentItem(0, false);
        host.run(100);
        // A ViewPager keeps neighbouring pages laid out beside the current one, so only the child
        // whose left edge equals the pager's scrollX is the visible page and gets the click.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        HotelListActivity list = host.await(HotelListActivity.class);
        host.until(() -> Host.texts(list).contains("城舍国贸酒店"));
        // The list must hold the named hotel and lack 悦途王府井酒店, which shows it is narrowed to what
        // the banner names.
        assertFalse(Host.texts(list).contains("悦途王府井酒店"));
        list.onBackPressed();
        host.await(MainActivity.class);

        main.findViewById(R.id.hotel_search).performClick();
        host.await(SearchActivity.class);
    }

    @Test
    public void pickedCityReturnsToTheTabAndIsInTheHistoryNextTime() {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        main.findViewById(R.id.hotel_city_layout).performClick();
        CityActivity city = host.await(CityActivity.class);
        // Hot cities and the index letters with their cities must show before any search is typed.
        assertTrue(Host.texts(city).containsAll(List.of("热门城市", "上海", "B", "北京", "C", "成都")));

        ((EditText) city.findViewById(R.id.search)).setText("杭");
        ListView results = (ListView) city.findViewById(R.id.city_search_result_listview);
        host.run(200);
        // Typing 杭 should leave exactly one match once the list has refreshed.
        assertEquals(1, results.getAdapter().getCount());
        tapRow(host, results, 0);
        host.await(MainActivity.class);
        assertEquals("杭州", text(main, R.id.hotel_city));

        main.findViewById(R.id.hotel_city_layout).performClick();
        CityActivity again = host.await(CityActivity.class);
        // The history grid is an AdapterView, so tapRow works on it just as on a ListView.
        AdapterView<?> history = (AdapterView<?>) again.findViewById(R.id.city_header_history_grid);
        assertTrue(Host.texts(again).contains("历史记录"));
        // The newest pick is the last entry (see the history test below), so tapping it must keep
        // 杭州.
        int last = history.getAdapter().getCount() - 1;
        tapRow(host, history, last);
        host.await(MainActivity.class);
        assertEquals("杭州", text(main, R.id.hotel_city));
    }

    @Test
    public void pickedStayComesBackToTheTabAndGoesWithFind() {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        // A city is picked first, since without one Find stays on the tab, as the first test
        // shows.
        pickCity(host, main, "上海");
        main.findViewById(R.id.hotel_calendar_layout).performClick();
        CalendarActivity calendar = host.await(CalendarActivity.class);
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.calendar_fragment_day_picker_view);
        // Next month's 3rd to 6th: three nights.
        picker.setSelection(1);
        host.run(200);
        // After the jump, the picker's first child is taken as next month's grid.
        ViewGroup month = (ViewGroup) picker.getChildAt(0);
        // The first tap sets check-in and the second sets check-out; the second tap also closes
        // the calendar and returns to the tab.
        dayCell(month, "3").performClick();
        dayCell(month, "6").performClick();
        host.await(MainActivity.class);

        Calendar in = Calendar.getInstance();
        // Going to day 1 before adding a month keeps the step independent of today's day; from the
        // 31st, for example, it lands on the 1st of next month, and then day 3 is set.
        in.set(Calendar.DAY_OF_MONTH, 1);
        in.add(Calendar.MONTH, 1);
        in.set(Calendar.DAY_OF_MONTH, 3);
        SimpleDateFormat md = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        String shown = text(main, R.id.hotel_calendar);
        // The label holds check-in, then a newline and check-out, each followed by a space; the
        // shown string is the assertion message, so a failure prints it.
        assertTrue(shown, shown.startsWith(md.format(in.getTime()) + " "));
        in.set(Calendar.DAY_OF_MONTH, 6);
        assertTrue(shown, shown.contains("\n" + md.format(in.getTime()) + " "));

        // Find hands the stay on: the hotel opened from the list is booked for those three nights.
        main.findViewById(R.id.hotel_find).performClick();
        HotelListActivity list = host.await(HotelListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.app_pull_listview_fragment_listview);
        // Waits for more than two rows before tapping row 1.
        host.until(() -> rows.getAdapter().getCount() > 2);
        tapRow(host, rows, 1);
        SpecificHotelActivity detail = host.await(SpecificHotelActivity.class);
        // 3 to 6 is three nights, so " 3晚" on the detail page shows that Find carried the stay
        // through the list to the hotel.
        host.until(() -> Host.texts(detail).toString().contains(" 3晚"));
    }

    @Test
    public void aCheckOutNotAfterTheCheckInStartsTheStayAgain() {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        main.findViewById(R.id.hotel_calendar_layout).performClick();
        CalendarActivity calendar = host.await(CalendarActivity.class);
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.calendar_fragment_day_picker_view);
        picker.setSelection(1);
        host.run(200);
        dayCell((ViewGroup) picker.getChildAt(0), "6").performClick();
        host.run(200);
        // 3 is not after the check-out candidate 6, so it is taken as a new check-in and the
        // calendar stays open.
        dayCell((ViewGroup) picker.getChildAt(0), "3").performClick();
        host.run(200);
        assertTrue(host.current() instanceof CalendarActivity);
        // 5 now comes after check-in 3, so it closes the calendar with a 3 to 5 stay.
        dayCell((ViewGroup) picker.getChildAt(0), "5").performClick();
        host.await(MainActivity.class);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 3);
        SimpleDateFormat md = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        String shown = text(main, R.id.hotel_calendar);
        assertTrue(shown, shown.startsWith(md.format(day.getTime()) + " "));
        day.set(Calendar.DAY_OF_MONTH, 5);
        assertTrue(shown, shown.contains("\n" + md.format(day.getTime()) + " "));
    }

    @Test
    public void cityHistoryKeepsTheLastThreePickedAndMovesARepeatToTheEnd() {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        // Trace: after 上海, 北京, 杭州 and 南京, only the last three remain (北京, 杭州, 南京); picking 北京
        // again moves it to the end, giving 杭州, 南京, 北京.
        for (String name : List.of("上海", "北京", "杭州", "南京", "北京")) {
            pickCity(host, main, name);
        }
        main.findViewById(R.id.hotel_city_layout).performClick();
        CityActivity city = host.await(CityActivity.class);
        AdapterView<?> history = (AdapterView<?>) city.findViewById(R.id.city_header_history_grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            // Reads City items from the adapter rather than the rendered cells, so it checks the
            // stored order.
            names.add(((City) history.getAdapter().getItem(i)).getNameZh());
        }
        assertEquals(List.of("杭州", "南京", "北京"), names);
    }

    /**
     * Scans each row of a month grid for a cell whose text is the day number and which has a click
     * listener, so same-text cells that take no taps are skipped. Children of rows are cast to
     * TextView, and an absent day fails with an AssertionError naming it.
     */
    private static View dayCell(ViewGroup month, String day) {
        for (int r = 0; r < month.getChildCount(); r++) {
            View row = month.getChildAt(r);
            if (row instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) {
                    TextView cell = (TextView) ((ViewGroup) row).getChildAt(c);
                    if (day.equals(cell.getText().toString()) && cell.hasOnClickListeners()) {
                        return cell;
                    }
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void keywordSearchListsServerHotelsKeepsTheKeywordAndOpensDetailOrList() {
        Host host = new Host();
        // Seeds the saved keyword history as a JSON list already holding three keywords, so a new
        // search must push the oldest one out.
        PreferencesUtils.setPreferences(FileName.SEARCH_ALL_HISTORY, FileName.KEY_SEARCH_ALL_HISTORY,
                "{\"list\":[\"西湖\",\"国贸\",\"虹桥\"]}");
        MainActivity main = hotelTab(host);
        main.findViewById(R.id.hotel_search).performClick();
        SearchActivity search = host.await(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("外滩");
        ListView results = (ListView) search.findViewById(R.id.app_pull_listview_fragment_listview);
        host.until(() -> Host.texts(search).contains("云栖外滩精品酒店"));
        // The same keyword with a space after it keeps the hotels found.
        ((EditText) search.findViewById(R.id.search)).setText("外滩 ");
        host.run(100);
        assertTrue(Host.texts(search).contains("云栖外滩精品酒店"));
        // Row 1 of the 外滩 results opens that hotel's detail page.
        tapRow(host, results, 1);
        SpecificHotelActivity detail = host.await(SpecificHotelActivity.class);
        host.until(() -> Host.texts(detail).contains("云栖外滩精品酒店"));
        detail.onBackPressed();
        host.await(SearchActivity.class).onBackPressed();
        // The full history drops its oldest keyword, and every cell shows the keyword it now holds.
        host.run(200);
        // Reads each cell's own text view instead of the adapter, to check that every cell was
        // rebound: 西湖 is dropped and 外滩 is appended after 国贸 and 虹桥.
        ViewGroup history = (ViewGroup) search.findViewById(R.id.search_default_history_grid);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            shown.add(((TextView) history.getChildAt(i).findViewById(R.id.city_header_name)).getText().toString());
        }
        assertEquals(List.of("国贸", "虹桥", "外滩"), shown);
        search.onBackPressed();
        host.await(MainActivity.class);

        main.findViewById(R.id.hotel_search).performClick();
        SearchActivity again = host.await(SearchActivity.class);
        // A new SearchActivity still shows the kept keyword 外滩.
        assertTrue(Host.texts(again).contains("外滩"));
        ((EditText) again.findViewById(R.id.search)).setText("杭州");
        ListView found = (ListView) again.findViewById(R.id.app_pull_listview_fragment_listview);
        host.until(() -> Host.texts(again).contains("云栖西湖酒店"));
        // Here row 1 of the 杭州 results opens HotelListActivity rather than a detail page, and that
        // list shows 云栖西湖酒店.
        tapRow(host, found, 1);
        HotelListActivity list = host.await(HotelListActivity.class);
        host.until(() -> Host.texts(list).contains("云栖西湖酒店"));
    }
}
