/*
 * Robolectric tests of vouchers, the wallet and member cards, driven through the screens a user
 * taps. Each test signs in its own phone number. The list, text, toast and sign-in helpers come
 * from ContactTest. bind and register here carry out the card add, login and registration forms,
 * while row and click find and tap list rows by their text.
 */
package com.dalvira.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.member.MemberCardLoginActivity;
import com.dalvira.mine.member.MemberCardOptimizeActivity;
import com.dalvira.mine.member.MemberCardRegisterActivity;
import com.dalvira.mine.member.MyMemberCardActivity;
import com.dalvira.mine.member.SpecificMemberCardActivity;
import com.dalvira.mine.other.MyVoucherActivity;
import com.dalvira.mine.other.MyWalletActivity;
import com.dalvira.order.pay.QuickPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import static com.dalvira.mine.ContactTest.find;
import static com.dalvira.mine.ContactTest.list;
import static com.dalvira.mine.ContactTest.mine;
import static com.dalvira.mine.ContactTest.texts;
import static com.dalvira.mine.ContactTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vouchers, the wallet and member cards, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void payScreenShowsVouchersAndTakesThePickedOne() {
        // The pay flow runs from hotel detail through its discount header to QuickPayActivity;
        // after 500 is entered, the saving row opens MyVoucherActivity for picking.
        Host host = new Host();
        host.signIn("13655550011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class);
        intent.putExtra("key-id", "H1001");
        Activity hotel = host.start(intent, -1, null);
        host.until(() -> Host.texts(hotel).contains("云栖外滩精品酒店"));
        hotel.findViewById(R.id.specific_hotel_header_hotel_discount_layout).performClick();
        QuickPayActivity pay = host.await(QuickPayActivity.class);
        host.until(() -> Host.texts(pay).contains("云栖外滩精品酒店"));
        ((EditText) pay.findViewById(R.id.quick_pay_fragment_pay_price)).setText("500");
        pay.findViewById(R.id.quick_pay_fragment_sheng_layout).performClick();

        MyVoucherActivity vouchers = host.await(MyVoucherActivity.class);
        // Waits until the list holds more than four rows before any row is looked up.
        ListView list = host.until(() -> list(vouchers).getCount() > 4 ? list(vouchers) : null);
        // Builds the expected validity line for a 30-day voucher from today in the Asia/Shanghai
        // zone, independent of the JVM's default zone; LocalDate prints as yyyy-MM-dd.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        String d30 = today + "至" + today.plusDays(30) + " 有效\n在线支付立减";
        assertTrue(texts(row(list, "30")).contains(d30));
        assertTrue(texts(row(list, "20")).contains(d30));
        // a brand (J) voucher is not for paying: the list stays
        click(list, row(list, "品牌代金券"));
        // After 300 ms the voucher list must still be current, since that tap did not hand a
        // voucher back.
        host.run(300);
        assertTrue(host.current() == vouchers);
        // Picking the 30 voucher returns to the same QuickPayActivity, which then shows the saving
        // as -￥30.00.
        click(list, row(list, "30"));
        host.await(QuickPayActivity.class);
        assertEquals("-￥30.00", ((android.widget.TextView) pay.findViewById(R.id.quick_pay_fragment_sheng_price)).getText().toString());
    }

    @Test
    public void walletCountsVouchersAndOpensThem() {
        Host host = new Host();
        // The wallet row opens MyWalletActivity, which must report three vouchers.
        mine(host, "13655550012").findViewById(R.id.mine_fragment_wallet).performClick();
        MyWalletActivity wallet = host.await(MyWalletActivity.class);
        host.until(() -> Host.texts(wallet).contains("3张"));
        wallet.findViewById(R.id.my_wallet_fragment_voucher_layout).performClick();
        MyVoucherActivity vouchers = host.await(MyVoucherActivity.class);
        // Unwraps the HeaderViewListAdapter so only voucher rows are counted, matching the
        // wallet's count of 3.
        host.until(() -> ((HeaderViewListAdapter) list(vouchers).getAdapter()).getWrappedAdapter().getCount() == 3);
    }

    @Test
    public void boundCardOpensItsDetailAndDeleteRemovesIt() {
        Host host = new Host();
        MainActivity main = mine(host, "13655550013");
        main.findViewById(R.id.mine_fragment_vip).performClick();
        MyMemberCardActivity cards = host.await(MyMemberCardActivity.class);
        // Binds a card by number and password, then waits for the card image that replaces the add
        // button.
        bind(host, cards, "8800004", "123456");
        host.until(() -> cards.findViewById(R.id.my_member_card_fragment_img).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.my_member_card_fragment_img).performClick();
        SpecificMemberCardActivity card = host.await(SpecificMemberCardActivity.class);
        assertTrue(Host.texts(card).contains("锦江礼享-黑金卡"));
        // Deleting returns to the cards screen with the add button back; reopening from main must
        // also show it, so the delete reached the server.
        card.findViewById(R.id.specific_member_card_fragment_del).performClick();
        host.await(MyMemberCardActivity.class);
        assertTrue(cards.findViewById(R.id.my_member_card_fragment_add).isShown());
        cards.onBackPressed();
        host.await(MainActivity.class).findViewById(R.id.mine_fragment_vip).performClick();
        Activity again = host.await(MyMemberCardActivity.class);
        host.until(() -> again.findViewById(R.id.my_member_card_fragment_add).isShown());
    }

    @Test
    public void cardLoginShowsServerErrorAndRegisterAddsACard() {
        Host host = new Host();
        mine(host, "13655550014").findViewById(R.id.mine_fragment_vip).performClick();
        MyMemberCardActivity cards = host.await(MyMemberCardActivity.class);
        // These credentials are refused: the latest dialog shows the server's
        // wrong-account-or-password message, and the login screen stays current.
        MemberCardLoginActivity login = bind(host, cards, "8800002", "654321");
        host.until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("会员账号或密码错误"));
        assertTrue(host.current() == login);
        // register() starts from this login screen, since it is current.
        Activity card = register(host, "13655550014");
        assertTrue(Host.texts(card).contains("锦江礼享-银卡"));
    }

    @Test
    public void optimizeSavesNameIdTypeAndNumberForTheCard() {
        Host host = new Host();
        mine(host, "13655550015").findViewById(R.id.mine_fragment_vip).performClick();
        host.await(MyMemberCardActivity.class);
        SpecificMemberCardActivity card = register(host, "13655550015");
        card.findViewById(R.id.specific_member_card_fragment_score).performClick();
        MemberCardOptimizeActivity optimize = host.await(MemberCardOptimizeActivity.class);
        // The post is refused with the fill-in toast both when nothing is entered and when only
        // name and number are, so the ID type is required too.
        optimize.findViewById(R.id.member_card_optimize_fragment_post).performClick();
        assertEquals("请输入/选择页面信息", toast());
        ((EditText) optimize.findViewById(R.id.member_card_optimize_fragment_name)).setText("李四");
        ((EditText) optimize.findViewById(R.id.member_card_optimize_fragment_num)).setText("A123456(7)");
        optimize.findViewById(R.id.member_card_optimize_fragment_post).performClick();
        assertEquals("请输入/选择页面信息", toast());
        // The type picker is the latest dialog, and tapping the Taiwan permit entry fills the type
        // field.
        optimize.findViewById(R.id.member_card_optimize_fragment_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        find(types.getWindow().getDecorView(), "台胞证").performClick();
        assertTrue(Host.texts(optimize).contains("台胞证"));
        optimize.findViewById(R.id.member_card_optimize_fragment_post).performClick();
        // Saving returns to the card detail, which hides the completion row; the server stores
        // name, type and number joined by slashes.
        host.await(SpecificMemberCardActivity.class);
        assertTrue(!card.findViewById(R.id.specific_member_card_fragment_score).isShown());
        assertEquals("李四/Taiwan/A123456(7)", Host.server().memberInfo("13655550015"));
    }

    // ------------------------------------------------------------------ as a user does

    /** From the cards screen: "添加会员卡", then the card login with number and password. */
    private static MemberCardLoginActivity bind(Host host, Activity cards, String number, String password) {
        host.until(() -> cards.findViewById(R.id.my_member_card_fragment_add).isShown());
        cards.findViewById(R.id.my_member_card_fragment_add).performClick();
        MemberCardLoginActivity login = host.await(MemberCardLoginActivity.class);
        ((EditText) login.findViewById(R.id.member_login_fragment_phone)).setText(number);
        ((EditText) login.findViewById(R.id.member_login_fragment_password)).setText(password);
        // Returns as soon as login is tapped, without waiting for the outcome; callers wait for
        // the card image or the error dialog themselves.
        login.findViewById(R.id.member_login_fragment_login).performClick();
        return login;
    }

    /** From the card login screen: registers a card for the phone, then opens the card shown. */
    private static SpecificMemberCardActivity register(Host host, String phone) {
        // Works from either screen: if the current activity is not the card login, it must be the
        // cards screen, whose add button opens it.
        Activity login = host.current();
        if (!(login instanceof MemberCardLoginActivity)) {
            View add = login.findViewById(R.id.my_member_card_fragment_add);
            host.until(add::isShown);
            add.performClick();
            login = host.await(MemberCardLoginActivity.class);
        }
        login.findViewById(R.id.member_login_fragment_register).performClick();
        MemberCardRegisterActivity reg = host.await(MemberCardRegisterActivity.class);
        ((EditText) reg.findViewById(R.id.member_register_fragment_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.member_register_fragment_password)).setText("abc123");
        ((EditText) reg.findViewById(R.id.member_register_fragment_password_agin)).setText("abc123");
        reg.findViewById(R.id.member_register_fragment_register).performClick();
        // The lambda yields the cards screen only once it is current and its card image is shown,
        // that is, once the new card is listed.
        MyMemberCardActivity cards = host.until(() -> host.current() instanceof MyMemberCardActivity
                && host.current().findViewById(R.id.my_member_card_fragment_img).isShown() ? (MyMemberCardActivity) host.current() : null);
        cards.findViewById(R.id.my_member_card_fragment_img).performClick();
        return host.await(SpecificMemberCardActivity.class);
    }

    /** The list row showing this text. */
    private static View row(ListView list, String text) {
        // Only rows laid out on screen are searched, since getChildAt indexes visible children; an
        // AssertionError is thrown when none has the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void click(ListView list, View row) {
        // getPositionForView maps the row to its adapter position, headers included, and the id
        // comes from that same position, as a real tap would report.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
