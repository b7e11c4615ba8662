/*
 * Robolectric tests that drive SMS-code login from the mine tab, the inline login panel on the
 * orders tab, and registration, all through taps on the app's own views. Before each test the
 * nested SmsProvider is registered under the sms authority. sms() inserts a message into it, and
 * the change notification from that insert is what lets the app read the code and fill it in. The
 * static helpers toast, dialog, texts, click and find walk view trees depth-first; toast and find
 * are also used by MineTest. Host starts activities, waits, and exposes the server's issued codes
 * and tokens.
 */
package com.dalvira.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.base.WebViewActivity;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void phone() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    @Test
    public void loginScreenFromMineTabFillsTheSmsCodeAndReturnsLoggedIn() {
        Host host = new Host();
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3), -1, null);
        TextView name = (TextView) main.findViewById(R.id.mine_fragment_phone);
        assertEquals("注册登录", name.getText().toString());
        // Logged out, the name view shows the register/login prompt, and tapping it opens
        // LoginActivity.
        name.performClick();
        LoginActivity login = host.await(LoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.login_fragment_phone_num);
        EditText code = (EditText) login.findViewById(R.id.login_fragment_intput_identifying_code);
        TextView getCode = (TextView) login.findViewById(R.id.login_fragment_get_identifying_code);

        // A seven-digit number is rejected on the spot with the phone-number error toast.
        phone.setText("1380000");
        getCode.performClick();
        assertEquals("手机号码错误", toast());

        // With a full eleven-digit number, the button starts a 60-second countdown and disables
        // itself; the issued code is then read back from the server rather than guessed.
        phone.setText("13800000000");
        getCode.performClick();
        assertEquals("60秒后重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        String sent = host.until(() -> Host.server().lastCode("13800000000"));

        // Types a code that cannot match: if the server sent 000000 the test types 111111,
        // otherwise 000000 (for example, sent 482913 gives 000000), so the wrong-code dialog must
        // appear and isLogin stays false.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_fragment_login).performClick();
        host.until(() -> dialog().contains("验证码错误"));
        assertFalse(Constant.isLogin);

        // The code arrives inside a longer SMS body; the app must pick it out, fill the code field
        // and end the countdown early, restoring the get-code label and re-enabling the button.
        sms("【订订酒店】您的登录验证码是" + sent + "，5分钟内有效。");
        // Gives the observer's change notification time to be handled before the field is checked.
        host.run(200);
        assertEquals(sent, code.getText().toString());
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The correct code is now in the field, so login returns to the same MainActivity, and
        // after 300 ms the name view shows the user's name instead of the prompt.
        login.findViewById(R.id.login_fragment_login).performClick();
        host.until(() -> host.current() == main);
        host.run(300);
        assertEquals("林晓", name.getText().toString());
        assertEquals(1, shadowOf(main.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size());

        // a later start of the app's process is still logged in
        RuntimeEnvironment.getApplication().onCreate();
        // Re-running Application.onCreate acts as a fresh process start: isLogin and the server's
        // token for this number must come back, and a new Host's MainActivity shows the name
        // without logging in again.
        assertTrue(Constant.isLogin);
        assertEquals(Host.server().tokenOf("13800000000"), Constant.userTk);
        Activity later = new Host().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3), -1, null);
        assertEquals("林晓", ((TextView) later.findViewById(R.id.mine_fragment_phone)).getText().toString());
    }

    @Test
    public void inlinePanelInOrdersTabTakesTheSmsCodeAndLogsInInPlace() {
        Host host = new Host();
        // Started this way, the quick-pay login layout is shown while logged out; it is checked
        // again after login.
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 2), -1, null);
        View quickPayLogin = main.findViewById(R.id.login_layout);
        assertTrue(quickPayLogin.isShown());
        // The orders tab shows an inline login panel whose fields reuse the login screen's view
        // ids, so they are looked up inside the panel.
        main.findViewById(R.id.main_tab_order).performClick();
        host.run(200);
        View panel = main.findViewById(R.id.order_fragment_login);
        assertTrue(panel.isShown());
        ((EditText) panel.findViewById(R.id.login_fragment_phone_num)).setText("13712340001");
        panel.findViewById(R.id.login_fragment_get_identifying_code).performClick();
        String sent = host.until(() -> Host.server().lastCode("13712340001"));
        // A second SMS body shape, with the code after a colon, exercises the same auto-fill.
        sms("您的验证码：" + sent);
        host.run(200);
        assertEquals(sent, ((EditText) panel.findViewById(R.id.login_fragment_intput_identifying_code)).getText().toString());
        panel.findViewById(R.id.login_fragment_login).performClick();
        // Login completes in place: the panel hides, no other activity takes over, and the orders
        // tab shows its order content.
        host.until(() -> !panel.isShown());
        assertSame(main, host.current());
        assertTrue(Host.texts(main).contains("未出行"));

        // Login state reaches the other tab too: the quick-pay tab no longer shows its login
        // layout.
        main.findViewById(R.id.main_tab_qpay).performClick();
        host.run(200);
        assertFalse(quickPayLogin.isShown());
    }

    @Test
    public void registerFromLoginMakesTheAccountReportsItAndOpensMineTab() {
        Host host = new Host();
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key-int", 3), -1, null);
        main.findViewById(R.id.mine_fragment_phone).performClick();
        LoginActivity login = host.await(LoginActivity.class);
        // click() searches the login banner for a shown text view reading the register label.
        click(login.getTopBanner(), "注册");
        RegisterActivity register = host.await(RegisterActivity.class);
        EditText phone = (EditText) register.findViewById(R.id.register_fragment_phone_num);
        TextView getCode = (TextView) register.findViewById(R.id.register_fragment_get_identifying_code);

        // The agreement link opens a WebViewActivity that shows the agreement title and loads
        // UrlAddress.USERAGREEMENT; back returns to the register screen before the form is filled.
        register.findViewById(R.id.register_fragment_agreement).performClick();
        WebViewActivity agreement = host.await(WebViewActivity.class);
        assertTrue(Host.texts(agreement).contains("用户使用协议"));
        assertEquals(UrlAddress.USERAGREEMENT, shadowOf(find(agreement.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        agreement.onBackPressed();
        host.await(RegisterActivity.class);

        // An already registered number gets a toast telling the user to log in instead, and the
        // get-code button stays enabled because no countdown started.
        phone.setText("13800000000");
        getCode.performClick();
        host.until(() -> "该手机号已注册，请直接登录".equals(toast()));
        assertTrue(getCode.isEnabled());

        phone.setText("13712340002");
        getCode.performClick();
        String sent = host.until(() -> Host.server().lastCode("13712340002"));
        // A third SMS shape, with the code followed by a bracketed note.
        sms("验证码 " + sent + "（注册）");
        host.run(200);
        assertEquals(sent, ((EditText) register.findViewById(R.id.register_fragment_intput_identifying_code)).getText().toString());
        // After the first tap on the agree toggle, registration is refused with the please-agree
        // toast; after the second tap it goes through.
        register.findViewById(R.id.register_fragment_agree).performClick();
        register.findViewById(R.id.register_fragment_register).performClick();
        assertEquals("请查看并同意《用户使用协议》", toast());
        register.findViewById(R.id.register_fragment_agree).performClick();
        register.findViewById(R.id.register_fragment_register).performClick();

        // On success a gift dialog appears, then a new MainActivity comes to the front, distinct
        // from the one started above.
        host.until(() -> dialog().contains("￥60礼包“住订”属于你，还不快来订"));
        MainActivity mine = host.until(() -> host.current() instanceof MainActivity && host.current() != main ? (MainActivity) host.current() : null);
        host.run(300);
        // The new MainActivity opens with the mine tab checked and shows the phone masked to its
        // first three and last four digits: 13712340002 becomes 137****0002.
        assertTrue(((android.widget.CheckedTextView) mine.findViewById(R.id.main_tab_mine)).isChecked());
        assertEquals("137****0002", ((TextView) mine.findViewById(R.id.mine_fragment_phone)).getText().toString());
        // Registering also logs in, so the server holds a token and Constant.userTk equals it; the
        // register report is polled for rather than asserted at once.
        assertNotNull(Host.server().tokenOf("13712340002"));
        assertEquals(Host.server().tokenOf("13712340002"), Constant.userTk);
        host.until(() -> Host.server().registerReports().contains("13712340002"));
    }

    /**
     * Joins the visible texts of the latest toast's view into one string, or returns null when no
     * toast has been shown.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    /**
     * Visible texts of the latest dialog's window in tree order, or an empty list when no dialog
     * has been shown, so contains() can be polled before one appears.
     */
    static List<String> dialog() {
        return ShadowDialog.getLatestDialog() == null ? new ArrayList<>() : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Collects texts depth-first in pre-order from every TextView, EditTexts and buttons included,
     * whose own visibility is VISIBLE; a visible child under a hidden parent is still collected.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the shown text view with this text. */
    static void click(View v, String text) {
        // Every match is clicked, not just the first, because the search goes on through the
        // remaining siblings. Unlike texts(), isShown also requires the ancestors to be visible.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                click(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /**
     * Returns the first view of type cls in pre-order, the root itself included, or null when
     * there is none.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** An SMS arrives: the phone stores it unread in its inbox, which notifies content://sms observers. */
    static void sms(String body) {
        // Columns match the SmsProvider table; read set to 0 marks the message unread, and the
        // body carries the code.
        ContentValues values = new ContentValues();
        values.put("address", "10690000");
        values.put("body", body);
        values.put("read", 0);
        values.put("date", System.currentTimeMillis());
        // The inbox path only shapes the returned URI: SmsProvider stores every insert in its
        // single sms table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    /** The phone's SMS store (content://sms), as the telephony provider keeps it. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Set in onCreate and kept for the life of the provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so each new provider starts
            // with an empty sms table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, read INTEGER, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query reads the one sms table, passing the caller's
            // projection, selection and sort through unchanged.
            return db.query("sms", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = Uri.withAppendedPath(uri, String.valueOf(db.insert("sms", null, values)));
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        /**
         * Only query and insert are backed; the remaining operations report no type and no rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
