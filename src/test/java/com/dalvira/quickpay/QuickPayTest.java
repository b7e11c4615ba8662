/*
 * Robolectric tests for quick pay: opening it from a hotel page, picking a hotel from the nearby
 * list, and how the bill's amounts respond to promotion, voucher and input limits. Each test
 * launches a Host past the guide screen, then either signs in up front or logs in through the form
 * inside quick pay. It opens SpecificHotelActivity or MainActivity by intent extras, and every
 * check waits through Host.until for server data. The type, text and toast helpers read and write
 * the UI by view id; toast searches the toast's own view tree for its message.
 */
package com.dalvira.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.other.MyVoucherActivity;
import com.dalvira.order.pay.QuickPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Quick pay (闪付) and picking a nearby hotel for it. There is no device position under
 * Robolectric: AMap answers each location request with an error (no location permission here),
 * so the code takes its paths without a position.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {

    @Test
    public void quickPayFromHotelDetailLogsInInlineAndShowsThePromotionOnTheBill() {
        Host host = new Host();
        host.launch();
        host.await(GuideActivity.class);
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class)
                .putExtra("key-id", "H1001"), -1, null);
        host.until(() -> detail.findViewById(R.id.specific_hotel_header_hotel_discount_layout).isShown());
        detail.findViewById(R.id.specific_hotel_header_hotel_discount_layout).performClick();
        Activity pay = host.await(QuickPayActivity.class);
        // Nobody is signed in, so quick pay shows its own login form.
        assertTrue(pay.findViewById(R.id.login_layout).isShown());

        ((EditText) pay.findViewById(R.id.login_fragment_phone_num)).setText("13800000000");
        pay.findViewById(R.id.login_fragment_get_identifying_code).performClick();
        // Polls until the server has issued a code for this number, then types that code into the
        // form.
        String code = host.until(() -> Host.server().lastCode("13800000000"));
        ((EditText) pay.findViewById(R.id.login_fragment_intput_identifying_code)).setText(code);
        pay.findViewById(R.id.login_fragment_login).performClick();
        host.until(() -> Host.texts(pay).contains("云栖外滩精品酒店"));
        assertTrue(Host.texts(pay).contains("8.8折"));

        type(pay, R.id.quick_pay_fragment_pay_price, "300");
        // 300 at 8.8折 takes off 300 × 0.12 = 36, and the 30-yuan voucher comes off as well: 300 −
        // 36 − 30 = 234.
        assertEquals("-￥36.00", text(pay, R.id.quick_pay_fragment_discount_price));
        assertEquals("-￥30.00", text(pay, R.id.quick_pay_fragment_sheng_price));
        assertEquals("支付234.00元", text(pay, R.id.pay_common_pay));
    }

    @Test
    public void hotelPickedByKeywordFromTheNearbyListReturnsToTheQuickPayTab() {
        Host host = new Host();
        host.launch();
        host.await(GuideActivity.class);
        host.signIn("13800000000");
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key-int", 2), -1, null);
        // No position: the location fails and the hotel row keeps asking to be picked.
        host.until(() -> "获取数据失败".equals(toast()));
        // With no location available, the hotel title stays at its loading text.
        assertEquals("正在获取附近酒店...", text(main, R.id.quick_pay_fragment_hotel_title));

        main.findViewById(R.id.quick_pay_fragment_hotel_layout).performClick();
        Activity near = host.await(SearchNearHotelActivity.class);
        // Without a position the list holds every hotel that takes quick pay.
        ListView list = (ListView) near.findViewById(R.id.app_pull_listview_fragment_listview);
        // Data rows are the adapter count minus header and footer rows; here there are 10.
        host.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        List<String> names = new ArrayList<>();
        // Only data rows are read, between the headers and the footers.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((HotelBase) list.getAdapter().getItem(i)).getHotelName());
        }
        assertTrue(names.contains("星屿虹桥快捷酒店"));
        assertFalse(names.contains("云栖世纪公园酒店"));

        ((EditText) near.findViewById(R.id.search)).setText("虹桥");
        ListView found = (ListView) near.findViewById(R.id.search_near_hotel_search_listview);
        // Both the count and the child count must be 1, so the single result row is laid out and
        // can be clicked.
        host.until(() -> found.getCount() == 1 && found.getChildCount() == 1);
        // The same keyword with a space after it keeps the hotel found.
        ((EditText) near.findViewById(R.id.search)).setText("虹桥 ");
        // host.run(100) lets the search react to the trailing space before the count is checked
        // again.
        host.run(100);
        assertEquals(1, found.getCount());
        // The click passes the laid-out row view, as a real tap would.
        found.performItemClick(found.getChildAt(0), 0, 0);

        host.await(MainActivity.class);
        // The picked hotel's promotion showing means quick pay has reloaded for that hotel.
        host.until(() -> Host.texts(main).contains("满200元减10元"));
        assertEquals("星屿虹桥快捷酒店", text(main, R.id.quick_pay_fragment_hotel_title));
    }

    @Test
    public void billAmountsFollowThePromotionVoucherAndInputRules() {
        Host host = new Host();
        host.launch();
        host.await(GuideActivity.class);
        host.signIn("13800000000");
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class)
                .putExtra("key-id", "H1005"), -1, null);
        host.until(() -> detail.findViewById(R.id.specific_hotel_header_hotel_discount_layout).isShown());
        detail.findViewById(R.id.specific_hotel_header_hotel_discount_layout).performClick();
        Activity pay = host.await(QuickPayActivity.class);
        host.until(() -> Host.texts(pay).contains("满200元减10元"));

        // 满200减10 counts each whole 200 of the bill; the 30 yuan voucher goes on what is left.
        type(pay, R.id.quick_pay_fragment_pay_price, "450");
        // 450 holds two whole 200s, so 2 × 10 = 20 comes off; 450 − 20 − 30 (voucher) = 400.
        assertEquals("-￥20.00", text(pay, R.id.quick_pay_fragment_discount_price));
        assertEquals("支付400.00元", text(pay, R.id.pay_common_pay));
        assertTrue(pay.findViewById(R.id.pay_common_pay).isEnabled());

        // A third decimal is dropped, and the amount is the one shown.
        type(pay, R.id.quick_pay_fragment_pay_price, "450.555");
        // The field rewrites the input with a ￥ prefix and two decimals.
        assertEquals("￥450.55", text(pay, R.id.quick_pay_fragment_pay_price));
        // 450.55 − 20 − 30 = 400.55.
        assertEquals("支付400.55元", text(pay, R.id.pay_common_pay));
        type(pay, R.id.quick_pay_fragment_pay_price, "49.999");
        // 49.999 is cut to 49.99, which is below the 50-yuan minimum.
        assertFalse(pay.findViewById(R.id.pay_common_pay).isEnabled());

        // A part not discounted above a lowered bill is cleared.
        type(pay, R.id.quick_pay_fragment_pay_price, "100");
        // 80 is accepted while the bill is 100; after the bill drops to 50, typing 800 into that
        // field leaves it empty.
        type(pay, R.id.quick_pay_fragment_other_pay_price, "80");
        type(pay, R.id.quick_pay_fragment_pay_price, "50");
        type(pay, R.id.quick_pay_fragment_other_pay_price, "800");
        assertEquals("", text(pay, R.id.quick_pay_fragment_other_pay_price));

        // Below 50 yuan the amount shows but cannot be paid; a voucher larger than what is left
        // is not taken, even when picked.
        type(pay, R.id.quick_pay_fragment_pay_price, "15");
        // 15 reaches no whole 200 for the promotion, and the 30 voucher exceeds it, so nothing is
        // taken off.
        assertEquals("支付15.00元", text(pay, R.id.pay_common_pay));
        assertFalse(pay.findViewById(R.id.pay_common_pay).isEnabled());
        pay.findViewById(R.id.quick_pay_fragment_sheng_layout).performClick();
        Activity vouchers = host.await(MyVoucherActivity.class);
        ListView list = (ListView) vouchers.findViewById(R.id.app_pull_listview_fragment_listview);
        // Waits until the list has laid out at least two rows past the headers, then taps the
        // first data row.
        host.until(() -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        host.await(QuickPayActivity.class);
        // The picked voucher is shown as zero, because it is larger than the amount left.
        assertEquals("-￥0.00", text(pay, R.id.quick_pay_fragment_sheng_price));
        assertEquals("支付15.00元", text(pay, R.id.pay_common_pay));
    }

    private static void type(Activity activity, int id, String s) {
        EditText edit = (EditText) activity.findViewById(id);
        // Clearing first means the field's watcher sees the new amount start from an empty field,
        // as when a user deletes and retypes.
        edit.setText("");
        edit.setText(s);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (its own view). */
    private static String toast() {
        // Returns null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), texts);
        // The last non-empty text in depth-first order is taken as the message; the result is null
        // if the view holds no text.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    private static void collect(View view, List<String> texts) {
        // Empty TextViews are skipped, so they can never be returned as the message.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so later views add their text after earlier ones.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
