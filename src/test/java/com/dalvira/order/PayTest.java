/*
 * Robolectric tests that carry an order from booking to payment and check the amounts, voucher
 * deductions, countdown colouring and pay-success screen along the way. Each test signs in through
 * BookTest.start with its own phone number. It reaches a pay screen through payScreen,
 * payAgainScreen or the hotel's quick pay, then uses payWith to choose a pay way and wait for its
 * unpaid message. For UnionPay it then uses unionPayPaid to deliver a paid result back to that
 * screen. Screens load their data asynchronously, so every click is followed by Host.await or
 * Host.until before the next step reads the UI.
 */
package com.dalvira.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.widget.pull.PullListView;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.newmain.FckNewMainActivity;
import com.dalvira.mine.other.MyVoucherActivity;
import com.dalvira.order.pay.BookActivity;
import com.dalvira.order.pay.BookSucessActivity;
import com.dalvira.order.pay.BookSucessCountDownActivity;
import com.dalvira.order.pay.PayActivty;
import com.dalvira.order.pay.PayAginActivity;
import com.dalvira.order.pay.PaySucessActivity;
import com.dalvira.order.pay.QuickPayActivity;
import com.dalvira.order.specific.SpecificOrderActivity;
import com.dalvira.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying: the pay screen, pay again, the pay result and the pay-success screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Unpaid message shared by the zfb and bank pay ways; WeChat's unpaid answer has its own text,
     * so payWith takes the expected message as an argument.
     */
    private static final String CANCELLED = "你已取消了本次订单的支付!";

    @Test
    public void payScreenShowsTheOrderAndEachPayWayHandsItsRequestToItsStandIn() {
        // Each test uses a different number, and payScreen also passes it on as the guest's phone.
        Host host = BookTest.start("17700000201");
        // 7 is the days-from-today offset of the booked night; the tests use 7 to 11, so each
        // books a different night.
        PayActivty pay = payScreen(host, "17700000201", 7);
        assertEquals("云栖外滩精品酒店", BookTest.text(pay, R.id.pay_fragment_title));
        assertTrue(BookTest.text(pay, R.id.pay_fragment_type).endsWith(" - 网络特惠价"));
        // Only the leading minutes digit is checked, because the countdown is already running by
        // the time the text is read.
        assertTrue(BookTest.text(pay, R.id.pay_fragment_count_down).startsWith("支付限时2"));
        // the account's best voucher (30 yuan) comes off the order's amount
        int due = due(pay);
        // due is the order total before the voucher; with a total of 358, the button must read "支付
        // 328.00 元".
        assertEquals("-￥ 30", BookTest.text(pay, R.id.pay_fragment_sheng_price));
        assertEquals("支付 " + (due - 30) + ".00 元", BookTest.text(pay, R.id.pay_common_pay));

        // WeChat is checked first; each stand-in answers unpaid
        payWith(host, pay, R.id.pay_common_weichat, "用户取消支付");
        // Both waits must see a fresh toast, because payWith resets the toast record before each
        // press.
        payWith(host, pay, R.id.pay_common_zfb, CANCELLED);
        payWith(host, pay, R.id.pay_common_bank, CANCELLED);
        // No unpaid answer may leave the pay screen.
        assertTrue(host.current() instanceof PayActivty);
    }

    @Test
    public void countdownShowsTheSecondsInRedWhenTheyEqualTheMinutes() {
        Host host = BookTest.start("17700000202");
        PayActivty pay = payScreen(host, "17700000202", 8);
        TextView countDown = (TextView) pay.findViewById(R.id.pay_fragment_count_down);
        Pattern same = Pattern.compile("支付限时(\\d+)分\\1秒");
        // The clock is advanced one second at a time until the minutes equal the seconds; the
        // backreference \1 forces the two numbers to match, as in "支付限时14分14秒". The 120-tick bound
        // ends the loop if no match ever comes, and the assertion below then reports the text.
        for (int i = 0; i < 120 && !same.matcher(countDown.getText()).matches(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Spanned text = (Spanned) countDown.getText();
        // The seconds are the two characters just before the final "秒", so they start at length
        // minus 3; this assumes two-digit seconds, which the matched pattern guarantees whenever
        // they equal two-digit minutes.
        int seconds = text.length() - 3;
        boolean red = false;
        // The check passes only if one span covers both seconds digits completely and uses
        // price_red.
        for (ForegroundColorSpan span : text.getSpans(seconds, seconds + 2, ForegroundColorSpan.class)) {
            red |= text.getSpanStart(span) <= seconds && text.getSpanEnd(span) >= seconds + 2
                    && span.getForegroundColor() == pay.getResources().getColor(R.color.price_red);
        }
        // The countdown text is the failure message, so a failing run shows what was displayed.
        assertTrue(text.toString(), red);
    }

    @Test
    public void pickedVoucherIsTheOneSentWithThePay() {
        Host host = BookTest.start("17700000203");
        PayActivty pay = payScreen(host, "17700000203", 9);
        int due = due(pay);
        // Tapping the voucher row opens the voucher list, and the chosen voucher is returned to
        // this pay screen.
        pay.findViewById(R.id.pay_fragment_sheng_layout).performClick();
        MyVoucherActivity vouchers = host.await(MyVoucherActivity.class);
        final PullListView list = BookTest.find(vouchers.getWindow().getDecorView(), PullListView.class);
        // until keeps polling while the lambda returns null. It yields the list position of the
        // voucher whose denomination is 2000, the one that takes 20 yuan off, as the button check
        // below confirms.
        int twenty = host.until(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object v = list.getItemAtPosition(i);
                if (v instanceof Voucher && ((Voucher) v).getDenomination() == 2000) {
                    return i;
                }
            }
            return null;
        });
        // The item id comes from the list itself, so the click matches what a tap on that row
        // would deliver.
        list.performItemClick(null, twenty, list.getItemIdAtPosition(twenty));
        host.await(PayActivty.class);
        assertEquals("支付 " + (due - 20) + ".00 元", BookTest.text(pay, R.id.pay_common_pay));
        // the server takes the pay only with the voucher the amount was reduced by
        payWith(host, pay, R.id.pay_common_bank, CANCELLED);
        // unionPayPaid can only be delivered after payWith has started the UnionPay request from
        // this screen.
        unionPayPaid(pay);
        host.await(PaySucessActivity.class);
    }

    @Test
    public void payAgainTakesAnAmountOf50To3000YuanAndGoesOnToPay() {
        Host host = BookTest.start("17700000204");
        PayAginActivity again = payAgainScreen(host, "17700000204");
        View pay = again.findViewById(R.id.pay_common_pay);
        EditText amount = (EditText) again.findViewById(R.id.pay_agin_fragment_input);
        // The amounts just outside the 50–3000 range, 49.99 and 3000.01, must leave pay disabled.
        amount.setText("49.99");
        assertFalse(pay.isEnabled());
        amount.setText("3000.01");
        assertFalse(pay.isEnabled());
        // A number this long also produces the "too large" toast, which the shorter out-of-range
        // amounts do not.
        amount.setText("99999999999");
        assertEquals("输入金额太大了，请重新输入", BookTest.toast());
        assertFalse(pay.isEnabled());
        amount.setText("3000");
        assertTrue(pay.isEnabled());
        // the best voucher (30 yuan) comes off the amount typed
        amount.setText("100");
        assertTrue(pay.isEnabled());
        // 100 typed minus the 30-yuan voucher gives 70.
        assertEquals("支付 70.00 元", BookTest.text(again, R.id.pay_common_pay));
        payWith(host, again, R.id.pay_common_weichat, "用户取消支付");
    }

    @Test
    public void weChatPaidAnswerReportsThePayAndOpensPaySuccess() {
        Host host = BookTest.start("17700000205");
        // AppRegister registers the app with WeChat when WeChat asks
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
        // Book a different night from the other tests.
        PayActivty pay = payScreen(host, "17700000205", 10);
        payWith(host, pay, R.id.pay_common_weichat, "用户取消支付");
        // the paid answer, as WeChat's callback would hand it to WXPayEntryActivity
        WXPayEntryActivity entry = (WXPayEntryActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class), -1, null);
        // errCode 0 is WeChat's success code; this is the only field set before onResp.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        // the pay report is on its way; let it reach the server before the success screen asks
        // for the pay's gift voucher, as a phone's user would take a moment
        sleep(1000);
        // The paid response alone must open the success screen.
        final PaySucessActivity done = host.await(PaySucessActivity.class);
        // the server has the order paid: it gives the pay's gift voucher
        host.until(() -> Host.texts(done).toString().contains("已奉上10元订订代金券"));
        // a new account holds no member card
        assertEquals(View.GONE, done.findViewById(R.id.pay_sucess_fragment_member_points).getVisibility());
        // The detail must show the order as awaiting check-in, which shows the server recorded the
        // payment.
        done.findViewById(R.id.pay_sucess_fragment_detail).performClick();
        final SpecificOrderActivity detail = host.await(SpecificOrderActivity.class);
        host.until(() -> Host.texts(detail).contains("待入住"));
    }

    @Test
    public void paySuccessOpensRebookOrderAndShareAndBackGoesHome() {
        Host host = BookTest.start("17700000206");
        // A member card is registered so the success screen has member points to show.
        BookTest.registerCard(host, "17700000206");
        PayActivty pay = payScreen(host, "17700000206", 11);
        payWith(host, pay, R.id.pay_common_bank, CANCELLED);
        unionPayPaid(pay);
        final PaySucessActivity done = host.await(PaySucessActivity.class);
        host.until(() -> Host.texts(done).toString().contains("已奉上10元订订代金券"));
        // Rebook is offered because this is the order's first payment.
        assertEquals(View.VISIBLE, done.findViewById(R.id.pay_sucess_fragment_rebook_layout).getVisibility());
        // the card's member info is not complete yet
        host.until(() -> done.findViewById(R.id.pay_sucess_fragment_member_points).getVisibility() == View.VISIBLE);

        // Rebook opens a booking of the same room type, then back returns to the success screen.
        done.findViewById(R.id.pay_sucess_fragment_rebook).performClick();
        BookActivity book = BookTest.awaitBook(host);
        assertTrue(BookTest.text(book, R.id.book_fragment_type).endsWith(" - 网络特惠价"));
        book.onBackPressed();
        host.await(PaySucessActivity.class);
        done.findViewById(R.id.pay_sucess_fragment_detail).performClick();
        final SpecificOrderActivity detail = host.await(SpecificOrderActivity.class);
        host.until(() -> Host.texts(detail).contains("云栖外滩精品酒店"));
        detail.onBackPressed();
        host.await(PaySucessActivity.class);
        // The last share is recorded first, so the wait below needs a new share to QQ rather than
        // any earlier one.
        final Platform.ShareParams before = ShareSDK.getLastShareParams();
        done.findViewById(R.id.pay_sucess_fragment_qq_img).performClick();
        host.until(() -> ShareSDK.getLastShareParams() != before && "QQ".equals(ShareSDK.getLastPlatformName()));
        done.onBackPressed();
        // Back from the success screen goes to the main screen, not to the pay screen.
        host.await(FckNewMainActivity.class);
    }

    @Test
    public void paidSecondPayAgainByUnionPayShowsNoRebook() {
        Host host = BookTest.start("17700000207");
        // This is a pay-at-hotel order for tonight, paid through pay again.
        PayAginActivity again = payAgainScreen(host, "17700000207");
        ((EditText) again.findViewById(R.id.pay_agin_fragment_input)).setText("100");
        payWith(host, again, R.id.pay_common_bank, CANCELLED);
        unionPayPaid(again);
        PaySucessActivity first = host.await(PaySucessActivity.class);
        // the order's first pay
        assertEquals(View.VISIBLE, first.findViewById(R.id.pay_sucess_fragment_rebook_layout).getVisibility());

        first.findViewById(R.id.pay_sucess_fragment_detail).performClick();
        // The same order's detail offers pay again a second time.
        PayAginActivity second = payAgainFromDetail(host);
        ((EditText) second.findViewById(R.id.pay_agin_fragment_input)).setText("100");
        payWith(host, second, R.id.pay_common_bank, CANCELLED);
        unionPayPaid(second);
        PaySucessActivity done = host.await(PaySucessActivity.class);
        // The second payment on the order hides rebook.
        assertEquals(View.GONE, done.findViewById(R.id.pay_sucess_fragment_rebook_layout).getVisibility());
    }

    @Test
    public void paidQuickPayByUnionPayShowsNoRebook() {
        Host host = BookTest.start("17700000208");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class);
        // key-id selects the hotel whose detail page opens.
        intent.putExtra("key-id", "H1001");
        final Activity hotel = host.start(intent, -1, null);
        host.until(() -> Host.texts(hotel).contains("云栖外滩精品酒店"));
        // The discount row on the hotel detail is the entry to quick pay.
        hotel.findViewById(R.id.specific_hotel_header_hotel_discount_layout).performClick();
        final QuickPayActivity quick = host.await(QuickPayActivity.class);
        host.until(() -> Host.texts(quick).contains("云栖外滩精品酒店"));
        ((EditText) quick.findViewById(R.id.quick_pay_fragment_pay_price)).setText("300");
        payWith(host, quick, R.id.pay_common_bank, CANCELLED);
        unionPayPaid(quick);
        PaySucessActivity done = host.await(PaySucessActivity.class);
        // a bill paid at the hotel has no room to book again
        assertEquals(View.GONE, done.findViewById(R.id.pay_sucess_fragment_rebook_layout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** A prepaid room booked for a night from today plus {@code from} days, then "去支付" on the booking-success screen. */
    private static PayActivty payScreen(Host host, String phone, int from) {
        // A one-night booking at H1001 made through BookTest, with a fixed guest name and the
        // account's phone.
        BookActivity book = BookTest.tapBook(host, "H1001", from, 1, 0);
        BookTest.guest(book, "林", phone);
        book.findViewById(R.id.book_fragment_pay).performClick();
        final BookSucessCountDownActivity booked = host.await(BookSucessCountDownActivity.class);
        host.until(() -> Host.texts(booked).toString().contains("订单金额"));
        booked.findViewById(R.id.book_sucess_count_down_fragment_pay).performClick();
        final PayActivty pay = host.await(PayActivty.class);
        // The pay button is enabled only once the order amounts have loaded, so waiting for it
        // makes the amount reads that follow reliable.
        host.until(() -> pay.findViewById(R.id.pay_common_pay).isEnabled());
        return pay;
    }

    /** A room paid at the hotel booked for tonight (so the guest is staying): its order detail offers pay again. */
    private static PayAginActivity payAgainScreen(Host host, String phone) {
        // Offset 0 books tonight; the resulting dialog is answered with its "直接预订" button.
        BookTest.tapPlan(host, "H1001", 0, 1, 1);
        BookTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接预订");
        BookActivity book = BookTest.awaitBook(host);
        BookTest.guest(book, "林", phone);
        book.findViewById(R.id.book_fragment_pay).performClick();
        // The booking-success screen's detail button leads to the order detail, where pay again
        // begins.
        host.await(BookSucessActivity.class).findViewById(R.id.book_sucess_fragment_detail).performClick();
        return payAgainFromDetail(host);
    }

    private static PayAginActivity payAgainFromDetail(Host host) {
        final SpecificOrderActivity detail = host.await(SpecificOrderActivity.class);
        // Pay again is looked for only once the order shows the guest as staying.
        host.until(() -> Host.texts(detail).contains("入住中"));
        // The button is found by its text in the decor view, not by id.
        BookTest.click(detail.getWindow().getDecorView(), "闪付");
        final PayAginActivity again = host.await(PayAginActivity.class);
        // The pay-again screen is ready once the hotel name has loaded.
        host.until(() -> Host.texts(again).contains("云栖外滩精品酒店"));
        return again;
    }

    private static int due(PayActivty pay) {
        // The total is read after dropping its first two characters, so "￥ 358" gives 358;
        // parseInt throws if the shown total has decimals.
        return Integer.parseInt(BookTest.text(pay, R.id.pay_fragment_total_price).substring(2));
    }

    /** Picks the pay way, pays, and waits for the stand-in's unpaid answer to show its message. */
    private static void payWith(Host host, Activity screen, int way, final String message) {
        screen.findViewById(way).performClick();
        // The toast record is cleared before paying, so a matching toast left by an earlier
        // payment cannot end the wait.
        ShadowToast.reset();
        screen.findViewById(R.id.pay_common_pay).performClick();
        host.until(() -> ShadowToast.getLatestToast() != null && message.equals(BookTest.toast()));
        // Confirms the unpaid answer left the paying screen in front.
        host.await(screen.getClass());
    }

    /** The UnionPay plug-in's paid answer (request 10), delivered to the screen that started it. */
    private static void unionPayPaid(Activity screen) {
        // receiveResult answers the pending request this screen made to the UnionPay PayActivity,
        // so payWith with the bank way must have run first; "pay_result" set to "success" is what
        // reports it paid.
        shadowOf(screen).receiveResult(new Intent(screen, com.unionpay.uppay.PayActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("pay_result", "success"));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
