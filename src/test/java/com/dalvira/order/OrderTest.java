/*
 * Exercises the orders tab, the mine tab's order shortcuts, the order detail screen, and
 * cancelling and deleting orders. Tests create and cancel orders directly on the server over HTTP
 * with book and cancel. They then drive the UI and check list rows, dialogs, started intents and
 * the server's own order lists. Rows are found by walking up from a shown text to the ListView's
 * child, so a row's texts can be read or clicked without touching its adapter. page, row,
 * clickRow, click, textsOf, today and http are static and used by BookTest and CommentTest too.
 */
package com.dalvira.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.hotel.map.MapActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.other.MyOrderActivity;
import com.dalvira.mine.other.WaitCheckInActivity;
import com.dalvira.mine.other.WaitPayActivity;
import com.dalvira.order.pay.PayActivty;
import com.dalvira.order.specific.SpecificOrderActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders tab, the mine tab's order screens, order detail, cancel and delete. Each test books its
 * own orders for its own phone on the stand-in server, so the seeded orders stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void ordersTabListsOwnOrdersByTabWithStateAndButtons() throws IOException {
        // Each test has its own phone, so its server-side orders start empty.
        String phone = "13600000101";
        Host host = new Host();
        host.signIn(phone);
        // The tab is opened before the orders are made on the server.
        Activity main = ordersTab(host);
        // Pay-at-hotel rate BAR1, seven days out.
        book(phone, "H1003", "BAR1", 7);
        book(phone, "H2001", "DISG1", 2);
        // Booked and then cancelled at once on the server.
        cancel(phone, book(phone, "H4001", "BAR1", 3));
        // Leaving the orders tab and coming back brings the orders page up again after the
        // server-side bookings.
        main.findViewById(R.id.main_tab_hotel).performClick();
        main.findViewById(R.id.main_tab_order).performClick();

        // Page 0 lists coming stays, page 1 finished or cancelled ones.
        View coming = page(main, 0), done = page(main, 1);
        List<String> payAtHotel = host.until(() -> row(coming, "栖岸徐家汇酒店"));
        assertTrue(payAtHotel.toString(), payAtHotel.contains("待入住") && payAtHotel.contains("闪付"));
        List<String> prepay = host.until(() -> row(coming, "悦途王府井酒店"));
        assertTrue(prepay.toString(), prepay.contains("待支付") && prepay.contains("立即支付"));
        // A prepaid unpaid row also carries a text of two digits, a colon and two digits.
        assertTrue(prepay.toString(), prepay.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
        List<String> cancelled = host.until(() -> row(done, "悦途鼓楼酒店"));
        assertTrue(cancelled.toString(), cancelled.contains("已取消") && cancelled.contains("再次预订"));
        // Each order appears on one page only.
        assertNull(row(coming, "悦途鼓楼酒店"));
        assertNull(row(done, "栖岸徐家汇酒店"));

        click(done, "再次预订");
        SpecificHotelActivity hotel = host.await(SpecificHotelActivity.class);
        // 再次预订 reopens the hotel's page with the order's hotel code under key-id.
        assertEquals("H4001", hotel.getIntent().getStringExtra("key-id"));
    }

    @Test
    public void ordersTabShowsOrdersWhenBackFromRegister() {
        String phone = "13600000107";
        // No sign-in: the orders tab starts with its register banner.
        Host host = new Host();
        Activity main = ordersTab(host);
        click(main.findViewById(R.id.order_fragment_topbanner), "注册");
        // Waits until some other activity has become current and uses it as the register screen.
        Activity register = host.until(() -> host.current() != main ? host.current() : null);
        ((EditText) register.findViewById(R.id.register_fragment_phone_num)).setText(phone);
        register.findViewById(R.id.register_fragment_get_identifying_code).performClick();
        // The verification code is read from the server once it has sent one for this phone.
        String code = host.until(() -> Host.server().lastCode(phone));
        ((EditText) register.findViewById(R.id.register_fragment_intput_identifying_code)).setText(code);
        register.findViewById(R.id.register_fragment_register).performClick();
        host.until(() -> host.current() != register);
        // At most three back presses to return to MainActivity after registering.
        for (int i = 0; i < 3 && host.current() != main; i++) {
            host.current().onBackPressed();
            host.run(300);
        }
        assertTrue(host.current() == main);
        // Once registered, the login prompt on the orders tab is hidden.
        assertFalse(main.findViewById(R.id.order_fragment_login).isShown());
        assertTrue(Host.texts(main).contains("订单"));
    }

    @Test
    public void mineTabOpensWaitCheckInWaitPayAndMyOrders() throws IOException {
        String phone = "13600000102";
        Host host = new Host();
        host.signIn(phone);
        book(phone, "H1003", "BAR1", 7);
        book(phone, "H2001", "DISG1", 2);
        // key-int 3 opens MainActivity on the mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3);
        Activity main = host.start(intent, -1, null);

        main.findViewById(R.id.mine_fragment_wait_checkin).performClick();
        Activity checkIn = host.await(WaitCheckInActivity.class);
        // The activity's content view serves as the search root for rows.
        View list = checkIn.findViewById(android.R.id.content);
        assertTrue(host.until(() -> row(list, "栖岸徐家汇酒店")).contains("待入住"));
        // The prepaid order is not in the wait-check-in list.
        assertNull(row(list, "悦途王府井酒店"));
        checkIn.onBackPressed();

        host.await(MainActivity.class).findViewById(R.id.mine_fragment_wait_pay).performClick();
        Activity waitPay = host.await(WaitPayActivity.class);
        View payList = waitPay.findViewById(android.R.id.content);
        assertTrue(host.until(() -> row(payList, "悦途王府井酒店")).contains("待支付"));
        // The pay-at-hotel order is not in the wait-pay list.
        assertNull(row(payList, "栖岸徐家汇酒店"));
        clickRow(payList, "悦途王府井酒店");
        // Tapping the unpaid row opens the payment screen; two back presses return to the mine
        // tab.
        host.await(PayActivty.class).onBackPressed();
        host.await(WaitPayActivity.class).onBackPressed();

        host.await(MainActivity.class).findViewById(R.id.mine_fragment_order).performClick();
        MyOrderActivity orders = host.await(MyOrderActivity.class);
        // MyOrderActivity shows the orders list without the top banner, and its login prompt is
        // hidden.
        assertNull(orders.findViewById(R.id.order_fragment_topbanner));
        assertFalse(orders.findViewById(R.id.order_fragment_login).isShown());
        assertTrue(host.until(() -> row(page(orders, 0), "悦途王府井酒店")) != null);
    }

    @Test
    public void orderDetailShowsOrderWithTitleAndOpensCallMapHotelPageAndPayDetail() throws IOException {
        String phone = "13600000103";
        Host host = new Host();
        host.signIn(phone);
        String id = book(phone, "H1003", "BAR1", 7);
        SpecificOrderActivity detail = detail(host, 0, "栖岸徐家汇酒店");
        // Returns the texts only once the guest name 林晓, set by book, has loaded; otherwise null
        // keeps the wait going.
        List<String> texts = host.until(() -> Host.texts(detail).contains("林晓") ? Host.texts(detail) : null);
        LocalDate in = today().plusDays(7);
        // book always stays two nights, so the range runs from check-in to two days later, each
        // part in two-digit month and day form.
        String stay = String.format("%02d月%02d日 - %02d月%02d日  共2晚 1间", in.getMonthValue(), in.getDayOfMonth(),
                in.plusDays(2).getMonthValue(), in.plusDays(2).getDayOfMonth());
        for (String t : new String[]{"上海市徐汇区漕溪北路200号", stay, "高级大床房-门市价", phone, "待入住", id}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The title is the state, a space, then 订单 and the order id.
        assertEquals("待入住 订单" + id, ((BaseActivity) detail).getTopBanner().getCentreText().getText().toString());

        detail.findViewById(R.id.specific_order_hotel_tel).performClick();
        // The call dialog names the hotel's number.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(textsOf(call.getWindow().getDecorView()).contains("确定拨打：021-63210003"));
        click(call.getWindow().getDecorView(), "确定");
        // Without the CALL_PHONE permission, confirming starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.specific_order_hotel_tel).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Once the permission is granted, confirming starts ACTION_CALL with a tel: URI.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-63210003", dial.getDataString());

        detail.findViewById(R.id.specific_order_hotel_location).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("H1003", map.getStringExtra("key-id"));
        detail.findViewById(R.id.specific_order_hotel_detail_layout).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        // The hotel page is started with HOTEL_INTRODUCE_MSG filled with the hotel code, under
        // key-url.
        assertEquals(String.format(UrlAddress.HOTEL_INTRODUCE_MSG, "H1003"), page.getStringExtra("key-url"));

        detail.findViewById(R.id.specific_order_status_layout).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof OrderPayDetailDialog && pay.isShowing());
        // Gives the dialog time to load its nights.
        host.run(300);
        List<String> nights = textsOf(pay.getWindow().getDecorView());
        // One entry per night in year-month-day form: check-in day and the day after for a
        // two-night stay, without the checkout day.
        assertTrue(nights.toString(), nights.contains(in.toString()) && nights.contains(in.plusDays(1).toString()));
    }

    @Test
    public void cancelAsksThenCancelsOnServerAndShowsOrdersTabWithNewState() throws IOException {
        String phone = "13600000104";
        Host host = new Host();
        host.signIn(phone);
        book(phone, "H1003", "BAR1", 7);
        SpecificOrderActivity detail = detail(host, 0, "栖岸徐家汇酒店");
        host.until(() -> Host.texts(detail).contains("取消订单"));

        click(detail.getWindow().getDecorView(), "取消订单");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(textsOf(confirm.getWindow().getDecorView()).contains("确认要取消当前订单吗？"));
        // Backing out of the dialog leaves the order as it was on the server.
        click(confirm.getWindow().getDecorView(), "我再想想");
        host.run(300);
        // The server's status 2 list still shows the order as 待入住.
        assertEquals("待入住", orders(phone, 2).get(0));

        click(detail.getWindow().getDecorView(), "取消订单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消");
        // A confirmed cancel returns to MainActivity with the orders tab checked.
        MainActivity main = host.until(() -> host.current() instanceof MainActivity ? (MainActivity) host.current() : null);
        assertTrue(((CheckedTextView) main.findViewById(R.id.main_tab_order)).isChecked());
        List<String> row = host.until(() -> row(page(main, 1), "栖岸徐家汇酒店"));
        assertTrue(row.toString(), row.contains("已取消") && row.contains("再次预订"));
        // The server's status 1 list now shows the order as 已取消.
        assertEquals("已取消", orders(phone, 1).get(0));
    }

    @Test
    public void cancelRefusedByServerShowsItsMessageAndStaysOnDetail() throws IOException {
        String phone = "13600000105";
        Host host = new Host();
        host.signIn(phone);
        String id = book(phone, "H1003", "BAR1", 7);
        SpecificOrderActivity detail = detail(host, 0, "栖岸徐家汇酒店");
        host.until(() -> Host.texts(detail).contains("取消订单"));
        // The order is cancelled on the server after the detail has loaded, so the screen still
        // offers 取消订单.
        cancel(phone, id);

        click(detail.getWindow().getDecorView(), "取消订单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消");
        // The server's refusal message is shown in a dialog.
        host.until(() -> textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单已取消，不能取消"));
        host.run(1500);
        // After the refusal, the detail screen stays open.
        assertTrue(host.current() == detail);
    }

    @Test
    public void deleteRemovesFinishedOrderAndClosesPage() throws IOException {
        String phone = "13600000106";
        Host host = new Host();
        host.signIn(phone);
        // A cancelled order shows on page 1, where deletion is offered.
        cancel(phone, book(phone, "H4001", "BAR1", 3));
        SpecificOrderActivity detail = detail(host, 1, "悦途鼓楼酒店");
        host.until(() -> Host.texts(detail).contains("删除订单"));

        click(detail.getWindow().getDecorView(), "删除订单");
        MainActivity main = host.await(MainActivity.class);
        // After deleting, the server's status 0 list for this phone is empty.
        assertTrue(orders(phone, 0).isEmpty());
        host.run(500);
        // The row is gone from page 1 after the short wait.
        assertNull(row(page(main, 1), "悦途鼓楼酒店"));
    }

    // ------------------------------------------------------------------ helpers

    /** MainActivity opened on the orders tab, as the home tiles and the tab bar open it. */
    private static Activity ordersTab(Host host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 1);
        Activity main = host.start(intent, -1, null);
        // Lets the tab's fragments come up before the caller looks for pages.
        host.run(300);
        return main;
    }

    /** The detail page of the order row shown for the hotel on tab page (0 未出行, 1 已出行). */
    private static SpecificOrderActivity detail(Host host, int tab, String hotel) {
        Activity main = ordersTab(host);
        View page = page(main, tab);
        // Waits until the hotel's row is shown on that page, then clicks it.
        host.until(() -> row(page, hotel));
        clickRow(page, hotel);
        return host.await(SpecificOrderActivity.class);
    }

    static View page(Activity activity, int index) {
        // Returns the view of the fragment that the pager's adapter gives for that index.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.order_fragment_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The texts of the list row showing this text, or null. */
    static List<String> row(View root, String text) {
        // Only a shown view whose whole text equals the search text counts.
        View v = shown(root, text);
        if (v == null) {
            return null;
        }
        // Walks up until the parent is a ListView. The view just below it is the row, and its
        // texts are returned.
        for (ViewParent p = v.getParent(); p != null; v = (View) p, p = p.getParent()) {
            if (p instanceof ListView) {
                return textsOf(v);
            }
        }
        // Returns null when the text is not inside any ListView.
        return null;
    }

    static void clickRow(View root, String text) {
        View v = shown(root, text);
        // Throws a NullPointerException if the text is not shown. Otherwise it clicks the row
        // through the list, so the list's item click listener runs.
        for (ViewParent p = v.getParent(); p != null; v = (View) p, p = p.getParent()) {
            if (p instanceof ListView) {
                ListView list = (ListView) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    static void click(View root, String text) {
        // Throws a NullPointerException when no shown view has exactly this text.
        shown(root, text).performClick();
    }

    static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches on a contained string regardless of letter case, so the
        // exact-equality check below keeps only whole-text matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        // Texts are trimmed, and blank ones are skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // A hidden group's subtree is skipped entirely.
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai"));
    }

    /** Books a room on the stand-in server for the phone's account; returns the order id. */
    static String book(String phone, String hotel, String rate, int inDays) throws IOException {
        // The JSON is built by hand with room R1 and a two-night stay starting inDays from today.
        // The guest is always 林晓 with this phone.
        String body = "{\"hotelcode\":\"" + hotel + "\",\"roomcode\":\"R1\",\"ratecode\":\"" + rate + "\",\"checkin\":\""
                + today().plusDays(inDays) + "\",\"checkout\":\"" + today().plusDays(inDays + 2)
                + "\",\"username\":\"林晓\",\"usermobile\":\"" + phone + "\"}";
        // Sending a body makes http use POST.
        String answer = http(String.format(UrlAddress.BOOK_ROOM, Host.server().tokenOf(phone)), body);
        // The order id comes from the answer's orderid field.
        return JsonParser.parseString(answer).getAsJsonObject().get("orderid").getAsString();
    }

    /** Cancels the order on the stand-in server, as another device of the same account would. */
    static void cancel(String phone, String orderId) throws IOException {
        // No body, so this is a GET that the server takes as a cancel.
        http(String.format(UrlAddress.CANCEL_ORDER, orderId, Host.server().tokenOf(phone)), null);
    }

    /** The states of the account's orders in the server's list for this status. */
    static List<String> orders(String phone, int status) throws IOException {
        List<String> states = new ArrayList<>();
        // Each order's orderStatus text is collected in the server's list order.
        JsonParser.parseString(http(String.format(UrlAddress.ORDER_LIST, Host.server().tokenOf(phone), status), null))
                .getAsJsonArray().forEach(o -> states.add(o.getAsJsonObject().get("orderStatus").getAsString()));
        return states;
    }

    static String http(String url, String body) throws IOException {
        // Sends every request through an HTTP proxy at the test server's port on localhost, so any
        // host in the URL reaches that server.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Host.server().getPort())));
        // With a body, the request is a JSON POST in UTF-8; without one, it stays the default GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws an IOException on an error status, which fails
        // the calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
