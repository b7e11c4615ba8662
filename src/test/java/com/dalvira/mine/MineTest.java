/*
 * Robolectric tests of the mine tab: its logged-out prompt, the figures and rows it shows once a
 * user is signed in, the order-count badges checked against the lists they open, and viewing,
 * editing and logging out of the user's details. Each test signs in through host.signIn and opens
 * MainActivity via mineTab(), which lets 300 ms run after the start. Navigation is checked the
 * same way throughout: tap a view, await the expected activity class, press back, and wait until
 * MainActivity is current again before the next tap.
 */
package com.dalvira.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.base.WebViewActivity;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.wheelview.WheelView;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.info.EditUserInfoActivity;
import com.dalvira.mine.info.UserInfoActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.member.MyMemberCardActivity;
import com.dalvira.mine.other.MyAchievementActivity;
import com.dalvira.mine.other.MyCollectActivity;
import com.dalvira.mine.other.MyContactActivity;
import com.dalvira.mine.other.MyOrderActivity;
import com.dalvira.mine.other.MyRecommendActivity;
import com.dalvira.mine.other.MyVoucherActivity;
import com.dalvira.mine.other.MyWalletActivity;
import com.dalvira.mine.other.StaffRecommendCodeActivity;
import com.dalvira.mine.other.WaitCheckInActivity;
import com.dalvira.mine.other.WaitPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own Host.
     */
    private final Host host = new Host();

    /**
     * Opens MainActivity with key-int 3; call host.signIn first when the tab should open logged
     * in.
     */
    private Activity mineTab() {
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3), -1, null);
        host.run(300);
        return main;
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabAsksToLogInThenShowsTheStaffUserAndOpensEachRow() {
        Activity main = mineTab();
        assertEquals("注册登录", text(main, R.id.mine_fragment_phone));
        // Logged out, a row that needs an account opens LoginActivity instead of its own screen;
        // backing out returns to main.
        main.findViewById(R.id.mine_fragment_vouchers).performClick();
        host.await(LoginActivity.class).onBackPressed();
        host.until(() -> host.current() == main);

        // Signing in while the tab is already showing: the wait covers both the card count and the
        // voucher count arriving, after which the name, avatar and staff block with its code are
        // shown.
        host.signIn("13900000000");
        host.until(() -> "1".equals(text(main, R.id.mine_fragment_vip_msg)) && "3".equals(text(main, R.id.mine_fragment_vouchers_msg)));
        assertEquals("周敏", text(main, R.id.mine_fragment_phone));
        assertTrue(main.findViewById(R.id.mine_fragment_avater).isShown());
        assertTrue(main.findViewById(R.id.mine_fragment_staff_layout).isShown());
        assertEquals("S1001", text(main, R.id.mine_fragment_staff_code));
        // today's commission from the server (the seed gives the staff user a red envelope today)
        host.until(() -> !"￥0".equals(text(main, R.id.mine_fragment_staff_money)));

        // Each pair maps a tapped view id to the activity it must open; two rows can share a
        // target, as staff-money and achievement both open MyAchievementActivity.
        Object[][] rows = {
                {R.id.mine_fragment_avater, UserInfoActivity.class}, {R.id.mine_fragment_phone, UserInfoActivity.class},
                {R.id.mine_fragment_staff_code_layout, StaffRecommendCodeActivity.class},
                {R.id.mine_fragment_staff_recommened_layout, MyRecommendActivity.class},
                {R.id.mine_fragment_staff_money_layout, MyAchievementActivity.class},
                {R.id.mine_fragment_wait_checkin, WaitCheckInActivity.class}, {R.id.mine_fragment_wait_pay, WaitPayActivity.class},
                {R.id.mine_fragment_vip, MyMemberCardActivity.class}, {R.id.mine_fragment_vouchers, MyVoucherActivity.class},
                {R.id.mine_fragment_order, MyOrderActivity.class}, {R.id.mine_fragment_wallet, MyWalletActivity.class},
                {R.id.mine_fragment_achievement, MyAchievementActivity.class}, {R.id.mine_fragment_rcd, MyRecommendActivity.class},
                {R.id.mine_fragment_collect, MyCollectActivity.class}, {R.id.mine_fragment_help, WebViewActivity.class},
                {R.id.mine_fragment_user_addr, MyContactActivity.class}};
        for (Object[] row : rows) {
            // Waiting until main is current before the next tap makes each click land on main's
            // views rather than on a closing activity.
            main.findViewById((Integer) row[0]).performClick();
            // Unchecked cast, since row[1] holds a Class from the table above.
            host.await((Class<? extends Activity>) row[1]).onBackPressed();
            host.until(() -> host.current() == main);
        }
    }

    @Test
    public void userWithOrdersSeesNoStaffBlockAndOrderCountsMatchTheirLists() {
        // Signed in before the tab opens, so it starts with this user's data; waiting for the
        // check-in badge layout lets the order counts load.
        host.signIn("13800000000");
        Activity main = mineTab();
        host.until(() -> main.findViewById(R.id.mine_fragment_wait_checkin_msg_layout).isShown());
        assertEquals("林晓", text(main, R.id.mine_fragment_phone));
        // This user is not staff, so the staff block and the achievement row are hidden.
        assertFalse(main.findViewById(R.id.mine_fragment_staff_layout).isShown());
        assertFalse(main.findViewById(R.id.mine_fragment_achievement).isShown());
        // Each badge must equal the number of orders its list shows, with a hidden badge counting
        // as zero.
        assertEquals(badge(main, R.id.mine_fragment_wait_checkin_msg), orders(main, R.id.mine_fragment_wait_checkin, WaitCheckInActivity.class));
        assertEquals(badge(main, R.id.mine_fragment_wait_pay_msg), orders(main, R.id.mine_fragment_wait_pay, WaitPayActivity.class));
    }

    /** The badge's number, 0 when it is hidden. */
    private static int badge(Activity main, int id) {
        // A hidden badge gives 0 without parsing; a shown badge must hold a plain integer, or a
        // NumberFormatException is thrown.
        return main.findViewById(id).isShown() ? Integer.parseInt(text(main, id)) : 0;
    }

    /** Opens the row's order list and counts the orders it shows. */
    private int orders(Activity main, int row, Class<? extends Activity> cls) {
        main.findViewById(row).performClick();
        Activity list = host.await(cls);
        // The lambda yields the list only once the end-of-list text or the empty-list text is
        // shown, so counting waits for loading to finish.
        ListView view = host.until(() -> {
            ListView v = LoginTest.find(list.getWindow().getDecorView(), ListView.class);
            return Host.texts(list).contains("没有更多了") || Host.texts(list).contains("暂无相关订单") ? v : null;
        });
        // The empty-list text means zero. Otherwise the count is adapter entries minus header and
        // footer views, so 7 entries with one header and one footer give 5 orders.
        int n = Host.texts(list).contains("暂无相关订单") ? 0
                : view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
        // Returns to main before answering, so the next orders() call starts from the mine tab.
        list.onBackPressed();
        host.until(() -> host.current() == main);
        return n;
    }

    @Test
    public void userInfoShowsServerDetailsAndLogOutLeavesMineTabLoggedOut() {
        host.signIn("13800000000");
        Activity main = mineTab();
        main.findViewById(R.id.mine_fragment_avater).performClick();
        UserInfoActivity info = host.await(UserInfoActivity.class);
        // Details come from the server after the screen opens, so the nickname is awaited first.
        // The phone line has two spaces between the label and the number.
        host.until(() -> "小林".equals(text(info, R.id.userinfo_fragment_nickname)));
        assertEquals("林晓", text(info, R.id.userinfo_fragment_name));
        assertEquals("1990-5-20", text(info, R.id.userinfo_fragment_birthday));
        assertEquals("上海", text(info, R.id.userinfo_fragment_city));
        assertEquals("注册手机  13800000000", text(info, R.id.userinfo_fragment_phone));

        // Logging out clears state everywhere: the server drops the token, the user_info
        // preferences are emptied, the tab returns to the prompt, and isLogin is false.
        info.findViewById(R.id.userinfo_fragment_login_out).performClick();
        host.until(() -> host.current() == main);
        assertNull(Host.server().tokenOf("13800000000"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getAll().isEmpty());
        assertEquals("注册登录", text(main, R.id.mine_fragment_phone));
        assertFalse(Constant.isLogin);
    }

    @Test
    public void editUserInfoSavesOnTheServerAndUserInfoShowsIt() {
        // A newly signed-in number with no name set, so the edit form opens with an empty name
        // field.
        host.signIn("13712340003");
        Activity main = mineTab();
        main.findViewById(R.id.mine_fragment_phone).performClick();
        UserInfoActivity info = host.await(UserInfoActivity.class);
        // the banner's right block (index 1 in CstTopBanner's row): the edit icon
        ((ViewGroup) ((CstTopBanner) info.findViewById(R.id.userinfo_fragment_topbanner)).getLayout()).getChildAt(1).performClick();
        EditUserInfoActivity edit = host.await(EditUserInfoActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.edit_userinfo_fragment_name);
        EditText nickName = (EditText) edit.findViewById(R.id.edit_userinfo_fragment_nickname);
        assertEquals("", name.getText().toString());
        // Posting with the nickname blanked keeps the edit screen open and shows the fill-in
        // toast.
        nickName.setText("");
        edit.findViewById(R.id.edit_userinfo_fragment_post).performClick();
        assertEquals("请填写信息后提交", LoginTest.toast());
        assertSame(edit, host.current());

        name.setText("李明");
        nickName.setText("阿明");
        ((EditText) edit.findViewById(R.id.edit_userinfo_fragment_city)).setText("杭州");
        // the birthday wheels: 29 February 2024, then the year turned to 2023
        edit.findViewById(R.id.edit_userinfo_fragment_birthday).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The birthday field opens its date dialog on a touch-down rather than a click; the latest
        // dialog is that picker.
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time.isShowing());
        WheelView year = (WheelView) time.findViewById(R.id.year_wheel);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Relies on the year wheel starting on this year with one year per item: moving back
        // (thisYear - 2024) items lands on 2024, so a gap of 2 years means two items back.
        year.setCurrentItem(year.getCurrentItem() - (thisYear - 2024));
        ((WheelView) time.findViewById(R.id.month_wheel)).setCurrentItem(1);
        ((WheelView) time.findViewById(R.id.day_wheel)).setCurrentItem(28);
        // Month item 1 and day item 28 are zero-based, giving February 29th, which exists in 2024.
        assertEquals("2024年2月29日", ((TextView) time.findViewById(R.id.specific_time)).getText().toString());
        // One year back to 2023, which has no February 29th; confirming writes 2023-2-28, so the
        // picker pulls the day back to the month's last day.
        year.setCurrentItem(year.getCurrentItem() - 1);
        time.findViewById(R.id.date_dialog_confirm).performClick();
        assertEquals("2023-2-28", text(edit, R.id.edit_userinfo_fragment_birthday));

        // Posting returns to the user-info screen with the new name.
        edit.findViewById(R.id.edit_userinfo_fragment_post).performClick();
        host.until(() -> host.current() == info);
        assertEquals("李明", text(info, R.id.userinfo_fragment_name));
        info.onBackPressed();
        host.until(() -> host.current() == main);
        // A new UserInfoActivity loads its data again, so all four saved fields must come from the
        // server rather than from the edited screen.
        main.findViewById(R.id.mine_fragment_avater).performClick();
        UserInfoActivity again = host.await(UserInfoActivity.class);
        host.until(() -> "阿明".equals(text(again, R.id.userinfo_fragment_nickname)));
        assertEquals("李明", text(again, R.id.userinfo_fragment_name));
        assertEquals("2023-2-28", text(again, R.id.userinfo_fragment_birthday));
        assertEquals("杭州", text(again, R.id.userinfo_fragment_city));
    }
}
