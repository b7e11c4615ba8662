/*
 * Robolectric tests of sharing an invite and of the staff screens, each started by mineTab(host,
 * phone). That helper launches the app, waits for GuideActivity, signs in and opens MainActivity
 * with key-int 3. Share taps are checked by assertShared against ShareSDK.getLastShareParams and
 * getLastPlatformName, with TEXT and ICON as the expected invite text and image. The staff tests
 * read figures off labels whose number follows a newline, parsed by money().
 */
package com.dalvira.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.other.MyAchievementActivity;
import com.dalvira.mine.other.MyRecommendActivity;
import com.dalvira.mine.other.StaffRecommendCodeActivity;
import com.dalvira.order.specific.SpecificOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;

/** Recommend friends and share, the staff recommend code and the staff achievement. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Expected share text; it is also the title of the moments share, whose text is null.
     */
    private static final String TEXT = "奉上订订代金券～赶快用订订酒店直销平台，“住订付”首单立减30元！";
    /**
     * Expected image URL of every share checked here.
     */
    private static final String ICON = "http://www.hotelapp.example/webstatic/img/dd108.png";

    @Test
    public void recommendFriendsHandsTheInviteToEachShareWay() {
        Host host = new Host();
        Activity main = mineTab(host, "13800000000");
        main.findViewById(R.id.mine_fragment_rcd).performClick();
        Activity rcd = host.await(MyRecommendActivity.class);
        // Waits for the invite blurb, so the screen's data has loaded before the code and share
        // buttons are used.
        host.until(() -> Host.texts(rcd).contains("送好友”住订”大礼包，你还赚10元\n一起用订订，”住订付”会省钱!"));
        assertEquals("DD1001", text(rcd, R.id.my_recommend_fragment_rcd_code));

        // The invite link carries the recommend code shown above, and each platform must receive
        // it as both url and title url.
        String link = "http://www.hotelapp.example/invite?myinvitationcode=DD1001&policyId=SHARE01&money=30";
        rcd.findViewById(R.id.my_recommend_fragment_wechat_img).performClick();
        assertShared("Wechat", "听说用订订，命中“住订”会省钱！", TEXT, link);
        // Moments is triggered from its text view rather than an image, and takes TEXT as its
        // title with no body text.
        rcd.findViewById(R.id.my_recommend_fragment_moments_text).performClick();
        assertShared("WechatMoments", TEXT, null, link);
        rcd.findViewById(R.id.my_recommend_fragment_qq_img).performClick();
        assertShared("QQ", "听说用订订，命中“住订”会省钱！", TEXT, link);
    }

    @Test
    public void orderDetailRedEnvelopeSharesThroughTheWayPicked() {
        Host host = new Host();
        // The app is launched and past its guide before signing in; MainActivity then opens with
        // key-int 1, where the hotel's order row appears.
        host.launch();
        host.await(GuideActivity.class);
        host.signIn("13800000000");
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key-int", 1), -1, null);
        host.until(() -> find(main.getWindow().getDecorView(), "悦途人民广场酒店"));
        // The hotel name sits inside a list row, and clickRow climbs to that row and clicks it the
        // way the list would.
        clickRow(find(main.getWindow().getDecorView(), "悦途人民广场酒店"));
        Activity order = host.await(SpecificOrderActivity.class);
        host.until(() -> "发红包".equals(text(order, R.id.specific_order_left_btn)));
        order.findViewById(R.id.specific_order_left_btn).performClick();
        // The lambda yields the latest dialog only when it is an AlertDialog.
        AlertDialog ways = host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ListView list = ways.getListView();
        // Item 1, the second share way, must send through WechatMoments, here with TEXT as both
        // title and text and with the webpage share type.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Platform.ShareParams p = assertShared("WechatMoments", TEXT, TEXT,
                "http://www.hotelapp.example/invite?myinvitationcode=DD1001&policyId=SHARE01&money=30");
        assertEquals(Platform.SHARE_WEBPAGE, p.getShareType());
    }

    @Test
    public void staffRecommendCodeShowsTheCodeAndPictureFromTheUserDetails() {
        Host host = new Host();
        Activity main = mineTab(host, "13900000000");
        main.findViewById(R.id.mine_fragment_staff_code_layout).performClick();
        Activity code = host.await(StaffRecommendCodeActivity.class);
        assertEquals("S1001", text(code, R.id.staff_recommend_fragment_code));
        // Drawn as the screen draws it, the picture comes from the server (64 px; the placeholder is 48).
        ImageView img = (ImageView) code.findViewById(R.id.staff_recommend_fragment_img);
        code.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        host.until(() -> img.getDrawable().getIntrinsicWidth() == 64);
    }

    @Test
    public void staffAchievementShowsFiguresAndWithdrawsABonus() {
        Host host = new Host();
        Activity main = mineTab(host, "13900000000");
        main.findViewById(R.id.mine_fragment_staff_money_layout).performClick();
        Activity ach = host.await(MyAchievementActivity.class);
        // startsWith lets the total label carry anything after 55, while the month label is
        // matched exactly.
        host.until(() -> text(ach, R.id.my_achievement_fragment_detail_right).startsWith("累计奖金(￥)\n55"));
        assertEquals("本月奖金(￥)\n35", text(ach, R.id.my_achievement_fragment_detail_centre));
        // The left label's number: a label ending in a newline then 120 gives 120.0.
        float before = money(text(ach, R.id.my_achievement_fragment_detail_left));

        ach.findViewById(R.id.my_achievement_fragment_member_layout).performClick();
        // Waits for the first shown claim button in the member list and reads the amount from its
        // row.
        TextView get = host.until(() -> find(ach.getWindow().getDecorView(), "领取"));
        ViewGroup row = (ViewGroup) get.getParent();
        // substring(1) drops the label's first character, the currency sign, so ￥15 gives 15.0.
        float amount = Float.parseFloat(((TextView) row.findViewById(R.id.staff_achievement_get_member_item_money))
                .getText().toString().substring(1));
        get.performClick();
        host.until(() -> "已领取".equals(get.getText().toString()));
        // The left figure drops by exactly the claimed amount, allowing 0.001 for float rounding.
        assertEquals(before - amount, money(text(ach, R.id.my_achievement_fragment_detail_left)), 0.001);

        // The server keeps the withdrawal: the screen opened again shows the new figure.
        ach.onBackPressed();
        host.await(MainActivity.class);
        main.findViewById(R.id.mine_fragment_staff_money_layout).performClick();
        Activity again = host.await(MyAchievementActivity.class);
        // The newly opened screen must read the reduced figure.
        host.until(() -> money(text(again, R.id.my_achievement_fragment_detail_left)) == before - amount);
    }

    /**
     * Order matters: launch, wait for GuideActivity, then sign in, all before MainActivity starts.
     */
    private static Activity mineTab(Host host, String phone) {
        host.launch();
        host.await(GuideActivity.class);
        host.signIn(phone);
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key-int", 3), -1, null);
        host.run(300);
        return main;
    }

    /** Checks the share the ShareSDK stand-in was handed last. */
    private static Platform.ShareParams assertShared(String platform, String title, String text, String link) {
        // Besides platform, title and text, this checks that url and title url both equal the link
        // and the image is ICON; the params are returned for further checks.
        Platform.ShareParams p = ShareSDK.getLastShareParams();
        assertEquals(platform, ShareSDK.getLastPlatformName());
        assertEquals(title, p.getTitle());
        assertEquals(text, p.getText());
        assertEquals(link, p.getUrl());
        assertEquals(link, p.getTitleUrl());
        assertEquals(ICON, p.getImageUrl());
        return p;
    }

    private static float money(String label) {
        // Parses what follows the first newline, so the total label with 55 after its newline
        // gives 55.0; a label without a newline is parsed whole, since indexOf gives -1.
        return Float.parseFloat(label.substring(label.indexOf('\n') + 1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(View view) {
        // Climbs until the parent is the ListView, leaving view as the row the list lays out.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        // Position and id come from the list itself, headers included, as a real tap would report
        // them.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static TextView find(View view, String text) {
        // Returns the first shown TextView with exactly this text in pre-order, or null, which
        // lets it serve as a polling condition.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
