/*
 * Drives the app under Robolectric from its home screen to each screen that opens a web page, and
 * checks the URL loaded and the title shown there. The single test follows one path: hotel banners
 * and a hotel's facilities, then the mine tab's help and the register agreement, then, after a
 * sign-in, the achievement, quick-pay and recommend help buttons. Each check goes through page,
 * which taps, checks the web screen and backs out, so the next step starts from the screen it
 * left. right and bannerPage find the views to tap in the current view tree.
 */
package com.dalvira.common;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.base.WebViewActivity;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.hotel.HotelAutoSlideView;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.main.newmain.FckNewMainActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.other.MyAchievementActivity;
import com.dalvira.mine.other.MyRecommendActivity;
import com.dalvira.mine.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** Taps the view; the web page opens with the URL and the title; Back returns. */
    private static void page(Host host, View tap, String url, String title) {
        // The view may sit on a screen still being laid out, so the tap waits until the view is
        // shown.
        host.until(tap::isShown);
        tap.performClick();
        WebViewActivity web = host.await(WebViewActivity.class);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so this checks the
        // URL the screen asked for without any network load.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.base_pull_down_web_fragment_webview)).getLastLoadedUrl());
        assertEquals(title, web.getTopBanner().getCentreText().getText().toString());
        web.onBackPressed();
        // Gives the back transition time to finish so the next step finds the earlier screen in
        // front.
        host.run(100);
    }

    /** The right-hand button of the first title bar shown on the screen. */
    private static View right(View v) {
        // Depth-first search where the first shown CstTopBanner wins; the child at index 1 of its
        // layout is taken as the right-hand button.
        if (v instanceof CstTopBanner && v.isShown()) {
            return ((ViewGroup) ((CstTopBanner) v).getLayout()).getChildAt(1);
        }
        // The instanceof test in the loop condition means a leaf view runs no iterations and falls
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = right(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static View right(Activity a) {
        return right(a.getWindow().getDecorView());
    }

    /** The banner page shown at the position (pages sit side by side, a pager's width apart). */
    private static View bannerPage(Host host, Activity a, int position) {
        final ViewPager pager = (ViewPager) ((HotelAutoSlideView) a.findViewById(R.id.hotel_auto_slide_view)).getChildAt(0);
        // setCurrentItem clamps to the last page, so without this wait a short banner list would
        // give the wrong page.
        host.until(() -> pager.getAdapter().getCount() > position);
        // false turns off smooth scrolling, so the page is placed at once.
        pager.setCurrentItem(position, false);
        return host.until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Page i is laid out i pager widths from the left, so for position 2 in a
                // 1080-pixel-wide pager the child whose left is 2160 is the one wanted.
                if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test
    public void eachPageLoadsItsUrlWithItsTitle() {
        RuntimeEnvironment.getApplication().onCreate(); // a later start: the home screen
        Host host = new Host();
        host.launch();
        FckNewMainActivity home = host.await(FckNewMainActivity.class);
        home.findViewById(R.id.fck_new_main_fragment_hotel_layout).performClick();
        MainActivity main = host.await(MainActivity.class);

        // The third banner opens a web page with an empty title; the second, tapped next, opens a
        // hotel detail instead.
        page(host, bannerPage(host, main, 2), "http://www.hotelapp.example/activity/member.html", "");
        bannerPage(host, main, 1).performClick();
        SpecificHotelActivity hotel = host.await(SpecificHotelActivity.class);
        page(host, hotel.findViewById(R.id.specific_hotel_header_hotel_facilities_layout),
                "http://api.hotelapp.example/api/v1/front/about?hotel=H3001", "酒店信息");
        hotel.onBackPressed();
        host.await(MainActivity.class);

        main.findViewById(R.id.main_tab_mine).performClick();
        // The mine tab needs a short run before its entries are shown.
        host.run(200);
        page(host, main.findViewById(R.id.mine_fragment_help), UrlAddress.HELP, "帮助反馈");
        main.findViewById(R.id.mine_fragment_phone).performClick();
        // The login screen's right title button leads to registration.
        right(host.await(LoginActivity.class)).performClick();
        page(host, host.await(RegisterActivity.class).findViewById(R.id.register_fragment_agreement),
                UrlAddress.USERAGREEMENT, "用户使用协议");

        host.signIn("13900000000"); // staff
        host.current().onBackPressed();
        host.await(LoginActivity.class).onBackPressed();
        // Looked up again with await rather than reusing the earlier reference to the main screen.
        main = host.await(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        host.run(200);
        // The achievement entry is expected to be shown only after this sign-in.
        assertTrue(main.findViewById(R.id.mine_fragment_achievement).isShown());
        main.findViewById(R.id.mine_fragment_achievement).performClick();
        page(host, right(host.await(MyAchievementActivity.class)), UrlAddress.STAFF_ACHIEVEMENT_HELP, "常见问题-我的业绩");
        host.current().onBackPressed();
        main = host.await(MainActivity.class);
        main.findViewById(R.id.main_tab_qpay).performClick();
        // The quick-pay tab brings its own title bar; right(main) takes the first one shown, so it
        // must run after the tab is displayed.
        host.run(500);
        page(host, right(main), UrlAddress.PAY_HELP, "手机支付问题");

        main.onBackPressed();
        // Backing out of the main screen returns to the home screen, whose recommend entry opens
        // the recommend screen.
        host.await(FckNewMainActivity.class).findViewById(R.id.fck_new_main_fragment_rcd_layout).performClick();
        page(host, right(host.await(MyRecommendActivity.class)), UrlAddress.RECOMMEND_QUESTION, "常见问题-推荐好友");
    }
}
