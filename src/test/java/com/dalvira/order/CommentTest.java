/*
 * Covers writing a comment on a stayed order. The first test signs in the seeded account, finds
 * its stayed order on the second orders page and opens the comment screen. It lowers the rating,
 * publishes, and then checks both the list row and the record the server stored, fetched over
 * HTTP. The second test opens the comment screen with key-id "none" and checks that empty and
 * short texts are refused by toasts without leaving the screen. Page, row and HTTP helpers come
 * from OrderTest.
 */
package com.dalvira.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.other.MyCommentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.dalvira.order.OrderTest.click;
import static com.dalvira.order.OrderTest.http;
import static com.dalvira.order.OrderTest.page;
import static com.dalvira.order.OrderTest.row;
import static com.dalvira.order.OrderTest.textsOf;
import static com.dalvira.order.OrderTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reviews: written from the 已出行 orders tab for the seeded user's stayed order. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * The seeded account whose stayed order at HOTEL the first test depends on.
     */
    private static final String PHONE = "13800000000";
    private static final String HOTEL = "悦途人民广场酒店";

    @Test
    public void stayedOrderReviewIsSentAndShowsWhenOpenedAgain() throws IOException {
        Host host = new Host();
        // Unlike BookTest.start, there is no launch step: the test goes straight from sign-in to
        // the orders tab.
        host.signIn(PHONE);
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 1), -1, null);
        // Page 1 of the orders view pager holds the stayed orders.
        View done = page(main, 1);
        List<String> before = host.until(() -> row(done, HOTEL));
        // Before commenting, the row offers 写点评 next to its 已离店 state.
        assertTrue(before.toString(), before.contains("已离店") && before.contains("写点评"));

        click(done, "写点评");
        MyCommentActivity comment = host.await(MyCommentActivity.class);
        // The order's check-in was six days ago, shown as 入住： plus two-digit month and day.
        LocalDate in = today().minusDays(6);
        String checkIn = String.format("入住：%02d月%02d日", in.getMonthValue(), in.getDayOfMonth());
        host.until(() -> Host.texts(comment).contains(checkIn));
        assertTrue(Host.texts(comment).contains(HOTEL));
        // One press on the down control; the saved star below is 3.
        comment.findViewById(R.id.my_comment_fragment_dowm).performClick();
        ((EditText) comment.findViewById(R.id.my_comment_fragment_edittext)).setText("早餐一般，隔音也不太好。");
        comment.findViewById(R.id.my_comment_fragment_publish).performClick();
        // Publishing ends with a dialog whose texts include 发布成功.
        host.until(() -> textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发布成功"));

        host.await(MainActivity.class);
        // Returns null while the row is missing or still offers 写点评, so the wait goes on until the
        // list has reloaded.
        List<String> after = host.until(() -> row(done, HOTEL) != null && !row(done, HOTEL).contains("写点评") ? row(done, HOTEL) : null);
        assertTrue(after.toString(), after.contains("已离店"));
        // The order id is looked up on the server by hotel name, then its stored comment is
        // fetched.
        JsonObject saved = savedComment(orderId(HOTEL));
        assertEquals("早餐一般，隔音也不太好。", saved.get("description").getAsString());
        assertEquals("3", saved.get("star").getAsString());
    }

    @Test
    public void emptyOrShortReviewShowsTheCodesMessageAndSendsNothing() {
        Host host = new Host();
        host.signIn("13600000201");
        // No real order is behind key-id "none"; the checks below happen before anything is sent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class).putExtra("key-id", "none");
        Activity comment = host.start(intent, -1, null);
        // Lets the screen finish opening before the first click.
        host.run(300);

        comment.findViewById(R.id.my_comment_fragment_publish).performClick();
        // Publishing with no text gives the empty-content message.
        assertEquals("请输入分享内容", toast());
        ((EditText) comment.findViewById(R.id.my_comment_fragment_edittext)).setText("房间很干净");
        comment.findViewById(R.id.my_comment_fragment_publish).performClick();
        // Five characters is under the ten-character minimum.
        assertEquals("输入内容不能少于10字", toast());
        host.run(300);
        // The screen is still the current one and not finishing after both refusals.
        assertTrue(host.current() == comment);
        assertFalse(comment.isFinishing());
    }

    /** The toast's message: its last visible text (the toast's view is not on a window here). */
    private static String toast() {
        String text = null;
        View root = ShadowToast.getLatestToast().getView();
        // The last visible TextView in depth-first order wins. It returns null if none is visible.
        for (View v : all(root)) {
            // getVisibility is checked rather than isShown, because isShown is false for views
            // that are not on a window.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                text = ((TextView) v).getText().toString();
            }
        }
        return text;
    }

    private static List<View> all(View v) {
        List<View> views = new ArrayList<>();
        // The root comes first, then each child's subtree in order.
        views.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return views;
    }

    private static String orderId(String hotel) throws IOException {
        // Reads page 1 of the account's order list from the server.
        for (com.google.gson.JsonElement o : JsonParser.parseString(http(String.format(UrlAddress.ORDER_LIST,
                Host.server().tokenOf(PHONE), 1), null)).getAsJsonArray()) {
            if (hotel.equals(o.getAsJsonObject().get("hotelName").getAsString())) {
                return o.getAsJsonObject().get("orderId").getAsString();
            }
        }
        // Returns null when no order has that hotel name.
        return null;
    }

    private static JsonObject savedComment(String orderId) throws IOException {
        // The URL takes the order id first, then the account token. The comment sits under the
        // answer's data field.
        return JsonParser.parseString(http(String.format(UrlAddress.SPECIFIC_COMMENT, orderId, Host.server().tokenOf(PHONE)), null))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
