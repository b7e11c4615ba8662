/*
 * Robolectric tests of the hotel detail screen reached through the hotel tab's search: rooms and
 * prices for the chosen stay, the room dialog, member-price prompts, the links to map, facilities
 * page and quick pay, booking behind login, and collecting a hotel. Each test runs the app on its
 * own Host; openFromSearch brings up the detail screen and returns once its room list is visible,
 * and logIn finishes a login with the code the server recorded. The static helpers find, withText,
 * row, plan and filledList search a view tree depth-first and are reused by other tests in the
 * package. row and plan only look at rows currently laid out, which the tall screen qualifier
 * makes more of.
 */
package com.dalvira.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.base.WebViewActivity;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.widget.calendar.DayPickerView;
import com.dalvira.common.widget.photos.PhotosActivity;
import com.dalvira.hotel.calendar.CalendarActivity;
import com.dalvira.hotel.map.MapActivity;
import com.dalvira.hotel.search.SearchActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.info.UserInfoActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.member.MemberCardLoginActivity;
import com.dalvira.mine.other.MyCollectActivity;
import com.dalvira.order.pay.BookActivity;
import com.dalvira.order.pay.QuickPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HotelDetailTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Host.
     */
    private final Host host = new Host();

    @Test
    public void detailShowsRoomsForTheStayReloadsOnNewDatesAndLeadsOn() {
        SpecificHotelActivity detail = openFromSearch("外滩");
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("云栖外滩精品酒店", "上海市黄浦区中山东一路18号",
                "外滩景观大床房", "行政双床房", "江景套房")));

        // A Friday, Saturday or holiday night costs more: the stay's prices follow the dates.
        LocalDate in = LocalDate.now().plusDays(1);
        // Steps forward from tomorrow until a night's price class differs from today's, so the
        // expected price differs in class from a stay starting today; if today is a Thursday (low)
        // and tomorrow a Friday (high), tomorrow is taken at once.
        while (high(in) == high(LocalDate.now())) {
            in = in.plusDays(1);
        }
        detail.findViewById(R.id.specific_hotel_header_hotel_time).performClick();
        pickStay(host.await(CalendarActivity.class), in, in.plusDays(1));
        host.await(SpecificHotelActivity.class);
        // The starting price expected for a high or a low night; the wait on the next line passes
        // only once the screen shows it.
        String price = high(in) ? "￥1461起" : "￥1185起";
        host.until(() -> Host.texts(detail).contains(price));
        // Month and day are padded to two digits, so month 3 day 7 gives 03 and 07. getValue runs
        // 1 for Monday to 7 for Sunday, so % 7 puts Sunday at index 0 of the weekday string and
        // Saturday at 6.
        assertTrue(((TextView) detail.findViewById(R.id.specific_hotel_header_hotel_time)).getText().toString()
                .startsWith(String.format("%02d月%02d日(周", in.getMonthValue(), in.getDayOfMonth())
                        + "日一二三四五六".charAt(in.getDayOfWeek().getValue() % 7) + ")"));

        // A room row opens its dialog with the room's pictures.
        ExpandableListView rooms = list(detail);
        rooms.performItemClick(null, rooms.getHeaderViewsCount() + 1, 0);
        host.run(100);
        // ShadowDialog returns the most recently shown dialog, so this must be read before any
        // other dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("外滩景观大床房", ((TextView) dialog.findViewById(R.id.specific_detail_dialog_title)).getText().toString());
        // The dialog's slide view holds its ViewPager as its first child.
        ViewPager roomPictures = (ViewPager) ((ViewGroup) dialog.findViewById(R.id.specific_detail_dialog_slideview)).getChildAt(0);
        assertEquals(2, roomPictures.getAdapter().getCount());
        roomPictures.getChildAt(0).performClick();
        back(host.await(PhotosActivity.class));
        // Closes the room dialog before the list is tapped again.
        dialog.dismiss();

        // A member price asks a guest without a card to log in with a member card.
        row(rooms, "银卡会员价").findViewById(R.id.specific_hotel_child_item_book).performClick();
        // The prompt's button is found by its exact text within the dialog's window.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往").performClick();
        back(host.await(MemberCardLoginActivity.class));

        detail.findViewById(R.id.specific_hotel_header_hotel_addr).performClick();
        // The map screen receives the hotel as a parcelable under key-bean; its code must be the
        // searched hotel's.
        assertEquals("H1001", ((HotelBase) host.await(MapActivity.class).getIntent().getParcelableExtra("key-bean")).getHotelCode());
        back(host.current());
        detail.findViewById(R.id.specific_hotel_header_hotel_facilities_layout).performClick();
        // The facilities page URL must name the same hotel code.
        assertTrue(host.await(WebViewActivity.class).getIntent().getStringExtra("key-url").endsWith("hotel=H1001"));
        back(host.current());
        detail.findViewById(R.id.specific_hotel_header_hotel_discount_layout).performClick();
        assertEquals("H1001", host.await(QuickPayActivity.class).getIntent().getStringExtra("key-id"));
        back(host.current());

        // Booking is behind login: after it, the same room and stay open the booking screen.
        row(rooms, "网络特惠价").findViewById(R.id.specific_hotel_child_item_book).performClick();
        logIn(host.await(LoginActivity.class), "13700000083");
        // After login the app returns to the same detail instance, not a new one.
        assertSame(detail, host.await(SpecificHotelActivity.class));
        // list(detail) is fetched again and waited on rather than reusing rooms, since the screen
        // may reload after login.
        host.until(() -> list(detail).getVisibility() == View.VISIBLE);
        row(list(detail), "网络特惠价").findViewById(R.id.specific_hotel_child_item_book).performClick();
        BookDetailParam booking = host.await(BookActivity.class).getIntent().getParcelableExtra("key-bean");
        // The check-in is compared without zero padding, so month 3 day 7 ends in -3-7.
        assertEquals(Arrays.asList("H1001", "R1", "DISG1", in.getYear() + "-" + in.getMonthValue() + "-" + in.getDayOfMonth()),
                Arrays.asList(booking.getHotelcode(), booking.getRoomcode(), booking.getRatecode(), booking.getCheckin()));
    }

    /** A night the stand-in server's seed prices high. */
    private static boolean high(LocalDate night) {
        // && binds tighter than ||, so this reads: Friday or Saturday, or January 1, or May 1 to
        // 3, or October 1 to 7. The test's date loop and price choice depend on this matching the
        // server's pricing.
        return night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY
                || night.getMonthValue() == 1 && night.getDayOfMonth() == 1
                || night.getMonthValue() == 5 && night.getDayOfMonth() <= 3
                || night.getMonthValue() == 10 && night.getDayOfMonth() <= 7;
    }

    /**
     * Presses back on the given screen and waits for the detail screen, so each link is checked
     * from the same starting point.
     */
    private void back(Activity activity) {
        activity.onBackPressed();
        host.await(SpecificHotelActivity.class);
    }

    @Test
    public void memberPriceDialogBooksTheRoomLastTappedAtTheDoorPrice() {
        // Signed in first, so the member price below leads to its price dialog rather than the
        // card prompt.
        host.signIn("13700000084");
        SpecificHotelActivity detail = openFromSearch("外滩");
        // Tomorrow: the stand-in server's day may already be the next one (Asia/Shanghai).
        detail.findViewById(R.id.specific_hotel_header_hotel_time).performClick();
        pickStay(host.await(CalendarActivity.class), LocalDate.now().plusDays(1), LocalDate.now().plusDays(2));
        // Waits both for the calendar to close and for the rooms to reload.
        host.until(() -> host.current() == detail && list(detail).getVisibility() == View.VISIBLE);
        ExpandableListView rooms = list(detail);
        // Room 0's member price is tapped and its dialog dismissed, so the dialog used below comes
        // from the later tap on room 1.
        plan(rooms, 0, "银卡会员价").findViewById(R.id.specific_hotel_child_item_book).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // A click on a group row of an ExpandableListView expands or collapses it, so this opens
        // room 1 and lays out its plans.
        rooms.performItemClick(null, rooms.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        host.run(100);
        plan(rooms, 1, "银卡会员价").findViewById(R.id.specific_hotel_child_item_book).performClick();
        // The trailing asterisk makes withText match by prefix, since the button text goes on with
        // the price.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接预订￥*").performClick();
        BookDetailParam booking = host.await(BookActivity.class).getIntent().getParcelableExtra("key-bean");
        // The booking must carry the second room, the last one tapped, and the rate of the
        // direct-book button rather than the member rate.
        assertEquals(Arrays.asList("R2", "BAR1"), Arrays.asList(booking.getRoomcode(), booking.getRatecode()));
    }

    @Test
    public void collectLogsAGuestInFirstThenCollectsAndMyCollectionsShowsAndDropsIt() {
        final SpecificHotelActivity detail = openFromSearch("外滩");
        final ImageView collect = (ImageView) detail.findViewById(R.id.specific_hotel_header_collect);
        collect.performClick();
        // Collecting as a guest leads to login first.
        logIn(host.await(LoginActivity.class), "13700000081");
        assertSame(detail, host.await(SpecificHotelActivity.class));
        // Still unset after login: the first tap only logged in, and the next tap collects.
        assertEquals(R.drawable.collect_no, icon(collect));
        collect.performClick();
        host.until(() -> icon(collect) == R.drawable.collect_yes);

        detail.onBackPressed();
        SearchActivity search = host.await(SearchActivity.class);
        search.onBackPressed(); // the first clears the search
        search.onBackPressed();
        host.await(MainActivity.class).findViewById(R.id.main_tab_mine).performClick();
        host.run(200);
        host.current().findViewById(R.id.mine_fragment_collect).performClick();
        final MyCollectActivity collections = host.await(MyCollectActivity.class);
        // filledList skips a list holding only headers and footers, so the wait passes once the
        // collections have loaded.
        ListView rows = host.until(() -> filledList(collections.getWindow().getDecorView()));
        View row = row(rows, "云栖外滩精品酒店");
        // Passes the row's view, position and adapter id, as a real tap would hand them to the
        // listener.
        rows.performItemClick(row, rows.getPositionForView(row), rows.getItemIdAtPosition(rows.getPositionForView(row)));

        final SpecificHotelActivity again = host.await(SpecificHotelActivity.class);
        final ImageView collected = (ImageView) again.findViewById(R.id.specific_hotel_header_collect);
        // The detail opened from the collections must show the collected icon once its data loads.
        host.until(() -> icon(collected) == R.drawable.collect_yes);
        collected.performClick();
        host.until(() -> icon(collected) == R.drawable.collect_no);
        again.onBackPressed();
        host.await(MyCollectActivity.class);
        // Needs both no list with rows left and the empty-list text shown, so the dropped hotel is
        // gone after coming back.
        host.until(() -> filledList(collections.getWindow().getDecorView()) == null
                && Host.texts(collections).contains("您还没有收藏过酒店哦！"));
    }

    @Test
    public void loggingInFromTheCollectIconShowsTheUsersEarlierCollection() {
        host.signIn("13700000082");
        SpecificHotelActivity detail = openFromSearch("外滩");
        final ImageView collect = (ImageView) detail.findViewById(R.id.specific_hotel_header_collect);
        collect.performClick();
        host.until(() -> icon(collect) == R.drawable.collect_yes);
        // The user logs out on the "mine" tab.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3);
        // host.start returns the started screen, whose avatar is tapped directly.
        host.start(mine, -1, null).findViewById(R.id.mine_fragment_avater).performClick();
        host.await(UserInfoActivity.class).findViewById(R.id.userinfo_fragment_login_out).performClick();
        // Waits for the static login flag to clear and the main screen to be back in front.
        host.until(() -> !Constant.isLogin && host.current() instanceof MainActivity);

        final SpecificHotelActivity guest = openFromSearch("外滩");
        final ImageView icon = (ImageView) guest.findViewById(R.id.specific_hotel_header_collect);
        // As a guest the icon reads not collected, though this user collected the hotel earlier.
        assertEquals(R.drawable.collect_no, icon(icon));
        icon.performClick();
        logIn(host.await(LoginActivity.class), "13700000082");
        assertSame(guest, host.await(SpecificHotelActivity.class));
        // After logging in from the icon, it turns to collected without another tap.
        host.until(() -> icon(icon) == R.drawable.collect_yes);
    }

    /** Logs in on the login screen the app opened, with the code the stand-in server sent. */
    private void logIn(LoginActivity login, final String phone) {
        // Reads the server's last code for the number before asking, so a code left from an
        // earlier login is not reused.
        final String before = Host.server().lastCode(phone);
        ((EditText) login.findViewById(R.id.login_fragment_phone_num)).setText(phone);
        login.findViewById(R.id.login_fragment_get_identifying_code).performClick();
        // Yields null while the code equals the one read before, so the wait ends only on a new
        // code; Objects.equals also covers a null before for a number never used.
        String code = host.until(() -> Objects.equals(before, Host.server().lastCode(phone)) ? null : Host.server().lastCode(phone));
        ((EditText) login.findViewById(R.id.login_fragment_intput_identifying_code)).setText(code);
        login.findViewById(R.id.login_fragment_login).performClick();
    }

    private static int icon(ImageView view) {
        // Robolectric's drawable shadow records the resource id a drawable was created from,
        // compared here with R.drawable ids.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private SpecificHotelActivity openFromSearch(String keyword) {
        return openFromSearch(host, keyword);
    }

    /** The hotel tab's search, as a user finds a hotel: type a word of its name, tap the row. */
    static SpecificHotelActivity openFromSearch(Host host, String keyword) {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 0);
        host.start(main, -1, null);
        host.run(200);
        host.current().findViewById(R.id.hotel_search).performClick();
        final SearchActivity search = host.await(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText(keyword);
        ListView results = host.until(() -> filledList(search.getWindow().getDecorView()));
        // The first row after the headers is the first result.
        int row = results.getHeaderViewsCount();
        results.performItemClick(results.getChildAt(row), row, results.getAdapter().getItemId(row));
        final SpecificHotelActivity detail = host.await(SpecificHotelActivity.class);
        // Returns only once the room list is visible, so callers can look up rows at once.
        host.until(() -> list(detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    static ExpandableListView list(Activity detail) {
        return (ExpandableListView) detail.findViewById(R.id.specific_hotel_listview);
    }

    /** Taps the check-in and then the check-out day in the calendar. */
    private void pickStay(CalendarActivity calendar, LocalDate in, LocalDate out) {
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.calendar_fragment_day_picker_view);
        dayCell(picker, in).performClick();
        // A short run after each tap lets the picker register the check-in before the check-out is
        // tapped.
        host.run(50);
        dayCell(picker, out).performClick();
        host.run(100);
    }

    private static View dayCell(DayPickerView picker, LocalDate day) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            ViewGroup month = (ViewGroup) picker.getChildAt(i);
            // Each month section's first child is its title: the year, then the month with no
            // leading zero, each followed by its character.
            if (((TextView) month.getChildAt(0)).getText().toString().equals(day.getYear() + "年" + day.getMonthValue() + "月")) {
                // Only cells inside the matching month are searched, so a day number shown under
                // another month is not picked.
                View cell = withText(month, String.valueOf(day.getDayOfMonth()));
                if (cell != null) {
                    return cell;
                }
            }
        }
        // A day outside every month laid out fails the test.
        throw new AssertionError("no cell for " + day);
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // The view itself is tested before its children, so the first match in depth-first order
        // is returned.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the room's plan that shows the text. */
    static View plan(ExpandableListView rooms, int room, String text) {
        for (int i = 0; i < rooms.getExpandableListAdapter().getChildrenCount(room); i++) {
            // Turns (room, plan) into a flat position and subtracts the first visible position to
            // get a child index; a plan scrolled out of view gives an index outside the children,
            // where getChildAt returns null.
            int flat = rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(room, i));
            View row = rooms.getChildAt(flat - rooms.getFirstVisiblePosition());
            if (row != null && withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no plan " + text + " in room " + room);
    }

    /** The list row that shows the text. */
    static View row(ListView list, String text) {
        // Only rows laid out now are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The view showing the text; a text ending in "*" matches its start. */
    static View withText(View v, String text) {
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // An exact match always counts; with a trailing asterisk, the text before it is used as a
        // prefix.
        if (shown != null && (text.equals(shown) || text.endsWith("*") && shown.startsWith(text.substring(0, text.length() - 1)))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView filledList(View v) {
        if (v instanceof ListView && v.isShown()) {
            ListView l = (ListView) v;
            // A list counts only when its adapter holds more items than its headers and footers,
            // so a list with just a header or a load-more footer is passed over.
            if (l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                return l;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = filledList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
