/*
 * Starts the app from its launcher under Robolectric and checks the guide animation, the home
 * banner and tiles, the login-gated recommend tile, the back-to-exit toast and the update dialog.
 * The home helper reaches FckNewMainActivity. The tests then click tiles, await the next activity
 * and read results from views, toasts, shown dialogs and the DownloadManager shadow. The update
 * test publishes a newer release through Host.server() and withdraws it in a finally block, so the
 * release does not outlive the test.
 */
package com.dalvira.main;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.update.UpdateDialog;
import com.dalvira.common.utils.AppUtils;
import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.main.newmain.FckNewMainActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.other.MyRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A later start (the guide was seen): the launcher leads to the home screen. */
    private static FckNewMainActivity home(Host host) {
        RuntimeEnvironment.getApplication().onCreate();
        host.launch();
        return host.await(FckNewMainActivity.class);
    }

    /** The pages of the home banner (its first child is the pager). */
    private static int banners(FckNewMainActivity home) {
        ViewGroup slide = (ViewGroup) home.findViewById(R.id.fck_new_main_auto_slide_view);
        // The pager adapter's count is the number of banner pictures loaded.
        return ((ViewPager) slide.getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string. A TextView settles its
     * own branch, and a view that is neither a TextView nor a ViewGroup yields false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tab ids are CheckedTextViews, and the checked one is the tab MainActivity opened on.
     */
    private static boolean checked(MainActivity main, int tab) {
        return ((CheckedTextView) main.findViewById(tab)).isChecked();
    }

    @Test
    public void guidePictureSlidesInFromTheLeftEdgeOfTheScreen() {
        Host host = new Host();
        // A launch without home's extra onCreate call lands on the guide screen.
        host.launch();
        ViewPager pager = (ViewPager) host.await(GuideActivity.class).findViewById(R.id.guide_viewpager);
        View img = pager.getChildAt(0).findViewById(R.id.app_guid_item_anim_img);
        // The method reference answers null until the image has an animation, and until then hands
        // that animation back.
        Animation slide = host.until(img::getAnimation);
        // initialize must come before getTransformation so the animation resolves its values
        // against the image and pager sizes.
        slide.initialize(img.getWidth(), img.getHeight(), pager.getWidth(), pager.getHeight());
        Transformation start = new Transformation();
        slide.getTransformation(slide.getStartTime(), start);
        float[] m = new float[9];
        start.getMatrix().getValues(m);
        // At the start time, the x translation plus the image's left and width should be 0 within
        // 1 px, which puts the image's right edge on the screen's left edge.
        assertEquals(0f, img.getLeft() + m[Matrix.MTRANS_X] + img.getWidth(), 1f); // just out of sight
    }

    @Test
    public void homeShowsServerBannersTilesOpenTabsRecommendNeedsLoginBackToastsFirst() {
        final Host host = new Host();
        FckNewMainActivity home = home(host);
        host.until(() -> banners(home) == 3); // the server's home pictures

        home.findViewById(R.id.fck_new_main_fragment_qpay_layout).performClick();
        MainActivity main = host.await(MainActivity.class);
        host.run(200);
        // The qpay tile opens MainActivity with the qpay tab checked, and back returns to home.
        assertTrue(checked(main, R.id.main_tab_qpay));
        main.onBackPressed();
        host.await(FckNewMainActivity.class);

        home.findViewById(R.id.fck_new_main_fragment_mine_layout).performClick();
        main = host.await(MainActivity.class);
        host.run(200);
        assertTrue(checked(main, R.id.main_tab_mine));
        main.onBackPressed();
        host.await(FckNewMainActivity.class);

        // recommend: logged out it asks for the login, which leads back to the home
        home.findViewById(R.id.fck_new_main_fragment_rcd_layout).performClick();
        LoginActivity login = host.await(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_fragment_phone_num)).setText("13800000000");
        // This is the code last sent to this phone, or null; the wait below skips it so that an
        // older code is never typed.
        String used = Host.server().lastCode("13800000000"); // from an earlier login
        login.findViewById(R.id.login_fragment_get_identifying_code).performClick();
        // The lambda yields null until the last code differs from used (or until any code exists
        // when used was null), and until returns that code.
        String code = host.until(() -> used == null || !used.equals(Host.server().lastCode("13800000000"))
                ? Host.server().lastCode("13800000000") : null);
        ((EditText) login.findViewById(R.id.login_fragment_intput_identifying_code)).setText(code);
        login.findViewById(R.id.login_fragment_login).performClick();
        // Login ends on a new FckNewMainActivity, so the wait looks for one that is not the
        // original home.
        FckNewMainActivity back = host.until(() -> host.current() instanceof FckNewMainActivity
                && host.current() != home ? (FckNewMainActivity) host.current() : null);
        back.findViewById(R.id.fck_new_main_fragment_rcd_layout).performClick();
        host.await(MyRecommendActivity.class).onBackPressed();
        host.await(FckNewMainActivity.class);

        back.onBackPressed();
        // The first back only shows the press-again-to-exit toast and leaves the activity running.
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "再按一次退出程序"));
        assertFalse(back.isFinishing());

        // the server's newest release is the app's own version (the seed's): no update dialog
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof UpdateDialog);
        }
    }

    @Test
    public void newerForcedReleaseShowsDialogThatStaysAndDownloadsTheApk() {
        int version = AppUtils.getVersionCode(); // the manifest's
        // One above the installed version code makes the release newer, and true marks it forced.
        Host.server().publish(version + 1, "1.1", "修复了预订时的若干问题", true);
        try {
            Host host = new Host();
            home(host);
            UpdateDialog dialog = host.until(() -> (UpdateDialog) ShadowDialog.getLatestDialog());
            assertEquals("新版本：1.1", ((TextView) dialog.findViewById(R.id.update_dialog_version)).getText().toString());
            assertEquals("修复了预订时的若干问题", ((TextView) dialog.findViewById(R.id.update_dialog_content)).getText().toString());
            // Being forced means there is no cancel button, and a full back key press (down, then
            // up) leaves the dialog showing.
            assertEquals(View.GONE, dialog.findViewById(R.id.update_dialog_cancel).getVisibility());
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.update_dialog_sure).performClick();
            DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager downloads = shadowOf(dm);
            // Confirming must enqueue exactly one download, for the release's apk, and close the
            // dialog.
            host.until(() -> downloads.getRequestCount() == 1);
            assertEquals("http://www.hotelapp.example/download/dalvira-1.1.apk",
                    shadowOf(downloads.getRequest(0)).getUri().toString());
            assertFalse(dialog.isShowing());
        } finally {
            // Withdrawn even when an assert fails, so other tests are not offered this release.
            Host.server().withdraw(version + 1);
        }
    }
}
