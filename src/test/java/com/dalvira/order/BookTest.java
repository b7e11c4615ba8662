/*
 * Drives the room-booking flow under Robolectric. Each test signs in its own phone number, opens a
 * hotel's detail screen for chosen future nights and taps a plan's book button. It then waits for
 * the booking screen to finish loading, fills the guest fields and presses pay. From there it
 * follows the app to the countdown, success, payment or order screens, asserting on texts gathered
 * from the view tree. Expected dates are built from TODAY, so the strings change with the day the
 * tests run. The helpers are static and package-visible, and the last test borrows OrderTest's
 * page and row lookups.
 */
package com.dalvira.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.launcher.LauncherActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.member.MemberCardOptimizeActivity;
import com.dalvira.mine.member.MemberCardRegisterActivity;
import com.dalvira.order.pay.BookActivity;
import com.dalvira.order.pay.BookSucessActivity;
import com.dalvira.order.pay.BookSucessCountDownActivity;
import com.dalvira.order.pay.PayActivty;
import com.dalvira.order.pay.PaySucessActivity;
import com.dalvira.order.specific.SpecificOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a room: BookActivity → BookFragment → BookHelper, reached from a hotel's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * Computed once, when the class loads, in the same zone OrderTest.today uses, so dates built
     * here agree with that helper's.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneId.of("Asia/Shanghai"));
    /**
     * Pads month and day to two digits each, followed by 月 and 日. This is the same form OrderTest
     * builds with %02d, and the one the booking and payment screens show.
     */
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM月dd日");

    @Test
    public void prepaidRoomIsBookedOnTheServerAndGoesOnToPay() {
        // A distinct phone per test keeps each test's bookings on its own account.
        Host host = start("17700000101");
        // Hotel H1001 from tomorrow for one night, first plan of the first room.
        BookActivity book = tapBook(host, "H1001", 1, 1, 0);
        List<String> texts = Host.texts(book);
        assertTrue(texts.toString(), texts.contains("云栖外滩精品酒店"));
        // The header is matched as one whole string, so the four spaces before 共1晚 must match
        // exactly.
        assertTrue(texts.contains("入住：" + MD.format(TODAY.plusDays(1)) + " 离店：" + MD.format(TODAY.plusDays(2)) + "    共1晚"));
        String room = text(book, R.id.book_fragment_type);
        // The room label ends with " - " and the rate plan's name; the part before it is not
        // checked.
        assertTrue(room, room.endsWith(" - 网络特惠价"));
        assertTrue(texts.contains("-￥10 x 1"));
        // the night's price from the server, less the brand voucher
        ListView nights = (ListView) book.findViewById(R.id.book_fragment_detail_listview);
        // The first night row is built from the adapter with no convertView, so its price is read
        // even if the list has not laid it out. parseInt needs the price text to be a bare
        // integer.
        int night = Integer.parseInt(text(nights.getAdapter().getView(0, null, nights), R.id.book_detail_item_price));
        String total = text(book, R.id.book_fragment_total);
        // The total is the night's price less the 10 voucher: a night of 298 must show ￥288.
        assertEquals("￥" + (night - 10), total);

        guest(book, "林一", "17700000101");
        book.findViewById(R.id.book_fragment_pay).performClick();
        // A prepaid booking goes on to the countdown screen, not to BookSucessActivity.
        final BookSucessCountDownActivity booked = host.await(BookSucessCountDownActivity.class);
        // The order amount arrives after the screen opens, so the test waits for it before reading
        // other texts.
        host.until(() -> Host.texts(booked).contains("订单金额：" + total));
        assertTrue(Host.texts(booked).contains(room));
        booked.findViewById(R.id.book_sucess_count_down_fragment_pay).performClick();
        final PayActivty pay = host.await(PayActivty.class);
        host.until(() -> Host.texts(pay).contains("云栖外滩精品酒店"));
    }

    @Test
    public void guestIsCheckedThenKeptAsTheDefaultContact() {
        Host host = start("17700000102");
        BookActivity book = tapBook(host, "H1001", 2, 1, 0);
        // Name is checked first; an empty name with a valid phone gives the name prompt.
        guest(book, "", "17700000102");
        book.findViewById(R.id.book_fragment_pay).performClick();
        assertEquals("请填写或选择入住人姓名", toast());
        guest(book, "林二", "");
        book.findViewById(R.id.book_fragment_pay).performClick();
        assertEquals("请填写或选择联系手机", toast());
        // A ten-digit number, one short of the eleven used elsewhere, is refused as unusable.
        guest(book, "林二", "1770000010");
        book.findViewById(R.id.book_fragment_pay).performClick();
        assertEquals("联系手机不可用", toast());
        // None of the three refusals closes the booking screen.
        assertFalse(book.isFinishing());

        // The same screen books once the guest is valid, with no need to reopen it.
        guest(book, "林二", "17700000102");
        book.findViewById(R.id.book_fragment_pay).performClick();
        host.await(BookSucessCountDownActivity.class);
        // the next booking starts with the guest kept as the default contact
        BookActivity next = tapBook(host, "H1001", 2, 1, 0);
        // The name and phone were not typed here; they come back prefilled from the last booking.
        assertEquals("林二", text(next, R.id.book_fragment_user_name));
        assertEquals("17700000102", text(next, R.id.book_fragment_user_phone));
    }

    @Test
    public void brandVoucherSwitchChangesTheTotalAndTheOrderTakesTheShownTotal() {
        Host host = start("17700000103");
        // two nights, so the phone-pay voucher row shows beside the brand voucher
        BookActivity book = tapBook(host, "H1001", 3, 2, 0);
        String total = text(book, R.id.book_fragment_total);
        // substring(1) drops the leading ￥ so the number can be compared with arithmetic.
        int withVoucher = Integer.parseInt(total.substring(1));
        View voucherSwitch = book.findViewById(R.id.book_fragment_voucher_switch);
        // Turning the voucher off adds its 10 back, e.g. ￥576 becomes ￥586. A second click must
        // restore the exact earlier text.
        voucherSwitch.performClick();
        assertEquals("￥" + (withVoucher + 10), text(book, R.id.book_fragment_total));
        voucherSwitch.performClick();
        assertEquals(total, text(book, R.id.book_fragment_total));

        guest(book, "林三", "17700000103");
        book.findViewById(R.id.book_fragment_pay).performClick();
        final BookSucessCountDownActivity booked = host.await(BookSucessCountDownActivity.class);
        host.until(() -> Host.texts(booked).toString().contains("订单金额："));
        // After the toggle back on, the order amount must match the total with the voucher
        // applied.
        assertTrue(Host.texts(booked).toString(), Host.texts(booked).contains("订单金额：" + total));
    }

    @Test
    public void payAtHotelBookingShowsTheBookingSuccessScreen() {
        Host host = start("17700000104");
        // a member-only plan offers "直接预订" at the door price (BAR1, paid at the hotel)
        tapPlan(host, "H1001", 5, 1, 1);
        // The choice is clicked inside the latest dialog's decor view, since the dialog is not
        // part of the activity's views.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接预订");
        // awaitBook rather than tapBook, because the dialog stands between the tap and the booking
        // screen.
        BookActivity book = awaitBook(host);
        String room = text(book, R.id.book_fragment_type);
        assertTrue(room, room.endsWith(" - 门市价"));
        ListView nights = (ListView) book.findViewById(R.id.book_fragment_detail_listview);
        String night = text(nights.getAdapter().getView(0, null, nights), R.id.book_detail_item_price);
        guest(book, "林四", "17700000104");
        book.findViewById(R.id.book_fragment_pay).performClick();
        // Paying at the hotel skips the countdown and payment screens and goes to
        // BookSucessActivity.
        final BookSucessActivity booked = host.await(BookSucessActivity.class);
        host.until(() -> Host.texts(booked).contains("入住人：林四  17700000104"));
        List<String> texts = Host.texts(booked);
        // the order's amount before the brand voucher, as BookHelper hands it on
        assertTrue(texts.toString(), texts.contains("订单金额：￥" + night + "（到店付）"));
        // contains compares whole strings. So the full sentence must be present while a text of
        // exactly 闪付 must not be.
        assertTrue(texts.contains("到店使用订订闪付支付，可立减￥50"));
        assertFalse(texts.contains("闪付"));
        // The success screen's detail button leads to the order's own page.
        booked.findViewById(R.id.book_sucess_fragment_detail).performClick();
        host.await(SpecificOrderActivity.class);
    }

    @Test
    public void memberRowShowsTheCardOnceTheMemberInfoIsCompleted() {
        Host host = start("17700000105");
        // The card is registered before booking, so the member row shows the prompt to complete
        // its info.
        registerCard(host, "17700000105");
        BookActivity book = tapBook(host, "H1001", 6, 1, 0);
        assertEquals("完善信息，享受礼享积分!", text(book, R.id.book_fragment_vip));
        book.findViewById(R.id.book_fragment_vip_layout).performClick();
        // The member row opens the screen for completing member info. Name, ID number and a type
        // picked from its dialog are filled before posting.
        Activity optimize = host.await(MemberCardOptimizeActivity.class);
        ((EditText) optimize.findViewById(R.id.member_card_optimize_fragment_name)).setText("林五");
        ((EditText) optimize.findViewById(R.id.member_card_optimize_fragment_num)).setText("E12345678");
        optimize.findViewById(R.id.member_card_optimize_fragment_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.member_card_optimize_dialog_hz).performClick();
        optimize.findViewById(R.id.member_card_optimize_fragment_post).performClick();
        // Posting returns to the booking screen.
        host.await(BookActivity.class);
        // The row is read from the same BookActivity instance, so it must update in place on
        // return.
        assertEquals("锦江礼享银卡", text(book, R.id.book_fragment_vip));
    }

    @Test
    public void hourRoomShowsItsCheckInDayOnlyFromBookingToTheOrder() {
        Host host = start("17700000106");
        // the four-hour room (rate type RBT10) a new user sees as the second plan
        BookActivity book = tapBook(host, "H2003", 1, 1, 1);
        assertTrue(text(book, R.id.book_fragment_type).endsWith(" - 四小时钟点房"));
        String day = MD.format(TODAY.plusDays(1));
        // Only a check-in day is shown for this room, with no check-out part.
        assertTrue(Host.texts(book).contains("入住：" + day));
        guest(book, "林六", "17700000106");
        book.findViewById(R.id.book_fragment_pay).performClick();
        final BookSucessCountDownActivity booked = host.await(BookSucessCountDownActivity.class);
        // The countdown screen prints the day as LocalDate.toString (year-month-day), two spaces,
        // then the room count.
        host.until(() -> Host.texts(booked).contains("入住：" + TODAY.plusDays(1) + "  (1间)"));
        booked.findViewById(R.id.book_sucess_count_down_fragment_pay).performClick();
        final PayActivty pay = host.await(PayActivty.class);
        // The payment screen shows the same day in MD's month-day form.
        host.until(() -> Host.texts(pay).contains("入住：" + day + "  (1间)"));
        // paid: the UnionPay stand-in's unpaid answer, then the plug-in's paid one
        pay.findViewById(R.id.pay_common_bank).performClick();
        // Clearing toasts first makes the wait below see only a toast raised by this pay press.
        ShadowToast.reset();
        pay.findViewById(R.id.pay_common_pay).performClick();
        // The toast is the app's first answer, before any result comes back.
        host.until(() -> ShadowToast.getLatestToast() != null);
        // Hands the payment activity's result back to the pay screen as if it had returned
        // RESULT_OK with pay_result success.
        shadowOf(pay).receiveResult(new Intent(pay, com.unionpay.uppay.PayActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("pay_result", "success"));
        host.await(PaySucessActivity.class);
        // the orders tab's row and the order's detail
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 1);
        Activity main = host.start(tab, -1, null);
        List<String> row = host.until(() -> OrderTest.row(OrderTest.page(main, 0), "星屿中关村快捷酒店"));
        // The orders row uses the year-month-day form, followed by two spaces and 1间.
        assertTrue(row.toString(), row.contains(TODAY.plusDays(1) + "  1间"));
        OrderTest.clickRow(OrderTest.page(main, 0), "星屿中关村快捷酒店");
        final SpecificOrderActivity detail = host.await(SpecificOrderActivity.class);
        // The order detail uses the month-day form with 共1间.
        host.until(() -> Host.texts(detail).contains(day + "  共1间"));
    }

    // ------------------------------------------------------------------ helpers

    /** The app started as a phone starts it, past its launcher screen, and the user logged in. */
    static Host start(String phone) {
        // A fresh Host per test.
        final Host host = new Host();
        host.launch();
        // Sign-in happens only once the launcher screen has been left.
        host.until(() -> !(host.current() instanceof LauncherActivity));
        host.signIn(phone);
        return host;
    }

    /** A new member card (its member info not yet complete) made on the member register screen. */
    static void registerCard(Host host, String phone) {
        // Opens the register screen directly, not through the app's menus.
        Activity register = host.start(new Intent(RuntimeEnvironment.getApplication(), MemberCardRegisterActivity.class), -1, null);
        ((EditText) register.findViewById(R.id.member_register_fragment_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.member_register_fragment_password)).setText("123456");
        ((EditText) register.findViewById(R.id.member_register_fragment_password_agin)).setText("123456");
        register.findViewById(R.id.member_register_fragment_register).performClick();
        // Lets the registration's answer arrive before the test goes on to book.
        host.run(1500);
    }

    /**
     * The hotel's detail screen for a stay from today plus {@code from} days, as the hotel list opens it; taps
     * "预订" on a plan of the first room left. Each test books its own nights, as the server's rooms run out.
     */
    static void tapPlan(Host host, String hotelCode, int from, int nights, int plan) {
        // Only the hotel code and the stay dates are set; the dates are year-month-day strings.
        HotelList item = new HotelList();
        HotelBase base = new HotelBase();
        base.setHotelCode(hotelCode);
        item.setBase(base);
        item.setCheckin(TODAY.plusDays(from).toString());
        item.setCheckout(TODAY.plusDays(from + nights).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class);
        // The hotel screen reads its stay from this extra, under key-bean.
        intent.putExtra("key-bean", item);
        Activity hotel = host.start(intent, -1, null);
        final ExpandableListView rooms = (ExpandableListView) hotel.findViewById(R.id.specific_hotel_listview);
        // Waits until the rooms have loaded into at least one group.
        host.until(() -> rooms.getExpandableListAdapter().getGroupCount() > 0);
        // Builds the plan's row view for room group 0 and clicks its book button. This relies on
        // the click listener being attached when the row view is built.
        rooms.getExpandableListAdapter().getChildView(0, plan, false, null, rooms)
                .findViewById(R.id.specific_hotel_child_item_book).performClick();
    }

    /**
     * Shorthand for tapPlan followed by awaitBook, for plans that open the booking screen without
     * a dialog.
     */
    static BookActivity tapBook(Host host, String hotelCode, int from, int nights, int plan) {
        tapPlan(host, hotelCode, from, nights, plan);
        return awaitBook(host);
    }

    /** The booking screen once both of its loads are back (its progress bar is then gone). */
    static BookActivity awaitBook(Host host) {
        final BookActivity book = host.await(BookActivity.class);
        // Waits until the progress bar is removed from the layout, not just hidden.
        host.until(() -> book.findViewById(R.id.book_fragment_progressbar) == null);
        return book;
    }

    /**
     * Either field may be empty, which lets tests trigger the screen's checks.
     */
    static void guest(Activity book, String name, String phone) {
        ((EditText) book.findViewById(R.id.book_fragment_user_name)).setText(name);
        ((EditText) book.findViewById(R.id.book_fragment_user_phone)).setText(phone);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or with a NullPointerException
     * if the id is absent.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (ToastUtils shows its own view). */
    static String toast() {
        // Throws if no toast has been shown since the last reset.
        Toast t = ShadowToast.getLatestToast();
        List<String> texts = new ArrayList<>();
        collect(t.getView(), texts);
        // Joins every non-empty text in the toast's view with spaces; a toast with a single text
        // returns that text unchanged.
        return String.join(" ", texts);
    }

    /** Clicks the first button (a text with a click listener) whose text starts so. */
    static void click(View root, String textStart) {
        // Texts are visited root first, then children in order, so the earliest matching view
        // wins.
        List<TextView> views = new ArrayList<>();
        all(root, TextView.class, views);
        for (TextView v : views) {
            if (v.getText().toString().startsWith(textStart) && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // Fails the test when nothing both matches and has a click listener.
        throw new AssertionError("no " + textStart);
    }

    static <T extends View> T find(View root, Class<T> cls) {
        List<T> views = new ArrayList<>();
        all(root, cls, views);
        // Fails the test when the tree holds no view of that class.
        assertFalse(views.isEmpty());
        return views.get(0);
    }

    private static <T extends View> void all(View v, Class<T> cls, List<T> out) {
        // isInstance also counts subclasses, so a TextView search also picks up EditText and
        // Button.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        // Recurses depth-first, adding a parent before its children.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static void collect(View v, List<String> out) {
        List<TextView> views = new ArrayList<>();
        all(v, TextView.class, views);
        for (TextView t : views) {
            // Skips empty texts but does not check visibility, so hidden views' texts are
            // collected too.
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
    }
}
