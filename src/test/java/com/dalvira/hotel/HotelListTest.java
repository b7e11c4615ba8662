/*
 * Robolectric tests of the hotel list: paging to the total, filters and sort order, the nearby
 * list driven by a location fix, and the map of the listed hotels. findIn opens the list for a
 * city from the hotel tab using helpers of HotelSearchTest. hotels reads HotelList items straight
 * from the adapter, so counts and names do not depend on which rows are laid out, and shows waits
 * until the names match exactly. choose picks a filter entry by the first non-empty text found in
 * a laid-out row.
 */
package com.dalvira.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.hotel.hotellist.HotelListActivity;
import com.dalvira.hotel.map.MapActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.dalvira.hotel.HotelSearchTest.hotelTab;
import static com.dalvira.hotel.HotelSearchTest.pickCity;
import static com.dalvira.hotel.HotelSearchTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotelListTest {

    /** The hotel list for a city picked on the hotel tab, as Find opens it. */
    private static HotelListActivity findIn(Host host, String city) {
        MainActivity main = hotelTab(host);
        pickCity(host, main, city);
        main.findViewById(R.id.hotel_find).performClick();
        return host.await(HotelListActivity.class);
    }

    private static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.app_pull_listview_fragment_listview);
    }

    private static List<HotelBase> hotels(ListView rows) {
        List<HotelBase> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items of other types and null items are skipped, so header and footer positions do
            // not count as hotels.
            if (rows.getAdapter().getItem(i) instanceof HotelList) {
                out.add(((HotelList) rows.getAdapter().getItem(i)).getBase());
            }
        }
        return out;
    }

    private static List<String> names(ListView rows) {
        List<String> out = new ArrayList<>();
        for (HotelBase base : hotels(rows)) {
            out.add(base.getHotelName());
        }
        return out;
    }

    /** Runs until the list shows exactly these hotels, in this order. */
    private static void shows(Host host, ListView rows, String... names) {
        // Equality needs the same names in the same order with no extras.
        host.until(() -> names(rows).equals(List.of(names)));
    }

    /** Taps the row of an open filter panel's list that reads the given text. */
    private static void choose(Host host, Activity activity, int listId, String item) {
        // Gives the filter panel time to open before its list is searched.
        host.run(400);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matched on the row's first non-empty text, and only among rows laid out now.
            if (item.equals(firstText(list.getChildAt(i)))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + item + " in " + Host.describe(activity));
    }

    private static String firstText(View v) {
        // A TextView returns its text even when empty; inside a group, empty texts are skipped so
        // a blank label does not hide the next one.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void listPagesUpToTheTotalAndAHotelOpensItsDetail() {
        Host host = new Host();
        HotelListActivity list = findIn(host, "武汉");
        ListView rows = rows(list);
        // The first page holds 20 hotels.
        host.until(() -> hotels(rows).size() == 20);
        assertTrue(hotels(rows).get(0).getPrice() > 0);
        host.run(200);
        assertEquals("the pull header takes no room at rest", 0, rows.getChildAt(0).getHeight());
        host.until(() -> Host.texts(list).contains("武昌区"));
        // The last adapter position is the load-more footer; its view is kept to click it and read
        // its text after loading.
        View footer = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("点击或上拉加载更多", firstText(footer));
        footer.performClick();
        // The second page adds one hotel, 21 in all, and the footer then reports that nothing more
        // is left.
        host.until(() -> hotels(rows).size() == 21);
        host.until(() -> "没有更多了".equals(firstText(footer)));
        assertEquals("江城21号客栈", names(rows).get(20));

        // With the pull header at position 0, position 21 is the twenty-first hotel, the one named
        // just above.
        tapRow(host, rows, 21);
        SpecificHotelActivity detail = host.await(SpecificHotelActivity.class);
        host.until(() -> Host.texts(detail).contains("江城21号客栈"));
    }

    @Test
    public void eachFilterChoiceReloadsTheListWithOnlyMatchingHotelsInTheAskedOrder() {
        Host host = new Host();
        HotelListActivity list = findIn(host, "上海");
        ListView rows = rows(list);
        // Six hotels are listed for this city before any filter.
        host.until(() -> hotels(rows).size() == 6);

        list.findViewById(R.id.hotel_list_top_sort_layout).performClick();
        choose(host, list, R.id.hotel_list_dialog_listview, "价格由高到低");
        shows(host, rows, "云栖外滩精品酒店", "城舍陆家嘴酒店", "云栖世纪公园酒店", "栖岸徐家汇酒店", "悦途人民广场酒店", "星屿虹桥快捷酒店");

        list.findViewById(R.id.hotel_list_top_vouchers_layout).performClick();
        // The vouchers toggle reloads at once with no panel, keeping the sort and dropping two
        // hotels.
        shows(host, rows, "云栖外滩精品酒店", "城舍陆家嘴酒店", "悦途人民广场酒店", "星屿虹桥快捷酒店");

        list.findViewById(R.id.hotel_list_top_price_layout).performClick();
        choose(host, list, R.id.hotel_list_star_price_star_grid, "豪华/五星");
        // The star choice takes effect only after the confirm button.
        list.findViewById(R.id.hotel_list_star_price_sure).performClick();
        shows(host, rows, "云栖外滩精品酒店", "城舍陆家嘴酒店");

        list.findViewById(R.id.hotel_list_top_filter_layout).performClick();
        choose(host, list, R.id.hotel_list_other_region_listview, "浦东新区");
        // Each choice narrows the earlier ones, down to one hotel here.
        shows(host, rows, "城舍陆家嘴酒店");

        list.findViewById(R.id.hotel_list_top_filter_layout).performClick();
        // The left list opens the facilities section, whose list then takes the item; with the
        // earlier filters nothing matches and the empty text shows.
        choose(host, list, R.id.hotel_list_other_left_listview, "设施");
        choose(host, list, R.id.hotel_list_other_facilities_listview, "吹风机");
        host.until(() -> Host.texts(list).contains("抱歉，没有搜到相关内容！"));
    }

    @Test
    public void nearbyListsHotelsAroundThePositionNearestFirstWithDistance() throws Exception {
        Host host = new Host();
        MainActivity main = hotelTab(host);
        main.findViewById(R.id.hotel_nearby_layout).performClick();
        HotelListActivity nearby = host.await(HotelListActivity.class);
        // No device position under the host: the location fails and nothing is listed.
        host.until(() -> LocationUtils.getLocation() != null && LocationUtils.getLocation().getErrorCode() != 0);
        host.run(500);
        ListView rows = rows(nearby);
        assertTrue(hotels(rows).isEmpty());

        // The device's fix, by People's Square, as the location SDK leaves it in LocationUtils.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4752);
        // The field is private and static, so reflection sets it; set(null, ...) is the form for a
        // static field.
        Field last = LocationUtils.class.getDeclaredField("location");
        last.setAccessible(true);
        last.set(null, fix);
        // Choosing a sort reloads the list, which now reads the planted fix.
        nearby.findViewById(R.id.hotel_list_top_sort_layout).performClick();
        choose(host, nearby, R.id.hotel_list_dialog_listview, "距离由近到远");
        shows(host, rows, "悦途人民广场酒店", "云栖外滩精品酒店", "城舍陆家嘴酒店");
        List<HotelBase> found = hotels(rows);
        // Distances must strictly increase down the list.
        assertTrue(found.get(0).getDistance() < found.get(1).getDistance());
        assertTrue(found.get(1).getDistance() < found.get(2).getDistance());
        host.until(() -> Host.texts(nearby).contains("1.8km"));
    }

    @Test
    public void mapShowsTheListsHotelsAndAMarkerOpensItsHotel() {
        Host host = new Host();
        HotelListActivity list = findIn(host, "上海");
        ListView rows = rows(list);
        host.until(() -> hotels(rows).size() == 6);
        list.findViewById(R.id.hotel_list_top_vouchers_layout).performClick();
        // The vouchers filter leaves four hotels, the first of which the map checks below use.
        host.until(() -> hotels(rows).size() == 4);
        HotelBase first = hotels(rows).get(0);

        list.findViewById(R.id.hotel_list_top_map).performClick();
        MapActivity map = host.await(MapActivity.class);
        // The map screen reports how many hotels it loaded, which must match the filtered list's
        // four.
        host.until(() -> Host.texts(map).contains("已加载4条"));

        // The camera ends on the first hotel: tap its marker.
        MapView mapView = (MapView) map.findViewById(R.id.map_fragment_map);
        AMap aMap = mapView.getMap();
        // Projects the first hotel's coordinates to screen pixels; the coordinates come as
        // strings, hence Double.valueOf.
        Point at = aMap.getProjection().toScreenLocation(new LatLng(Double.valueOf(first.getGoogleLat()), Double.valueOf(first.getGoogleLon())));
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same spot, 10 pixels above the projected point, form
        // a tap on the marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        host.run(300);
        // The marker opens a card dialog that must name the first hotel; its layout opens the
        // detail.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(first.getHotelName(), ((TextView) card.findViewById(R.id.hotel_item_name)).getText().toString());
        card.findViewById(R.id.hotel_item_layout).performClick();
        SpecificHotelActivity detail = host.await(SpecificHotelActivity.class);
        host.until(() -> Host.texts(detail).contains(first.getHotelName()));
    }
}
