/*
 * Exercises the mine tab's contact list and hotel collections through the screens. Each test signs
 * in with mine, then drives clicks, typing, swipes and long presses. Buttons and labels are
 * located by their text through views, find and texts, which walk a window's view tree, and each
 * opened screen is taken from host.await. Each test signs in with a different phone number, so one
 * test's contacts and collections stay out of another's lists. Lists fill asynchronously, so
 * checks on them run inside host.until.
 */
package com.dalvira.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.mine.other.AddContactActivity;
import com.dalvira.mine.other.MyCollectActivity;
import com.dalvira.mine.other.MyContactActivity;
import com.dalvira.order.pay.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contacts and collected hotels, from the "mine" tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** The phone's zone, as the server counts days (else booking dates differ from 16:00 UTC on). */
    @Test
    public void contactIsAddedEditedAndSwipeDeleted() {
        Host host = new Host();
        mine(host, "13655550001").findViewById(R.id.mine_fragment_user_addr).performClick();
        MyContactActivity contacts = host.await(MyContactActivity.class);
        addContact(host, contacts, "张三", "13611112222");
        // Passing the texts as the message prints the whole screen if the contact is missing.
        assertTrue(Host.texts(contacts).toString(), Host.texts(contacts).contains("姓名:张三"));

        ListView list = list(contacts);
        // The swipe reveals the row's 编辑 (edit) and 删除 (delete) buttons; find matches only shown
        // views, so the swipe has to come first.
        swipeLeft(list, list.getChildAt(1));
        find(contacts, "编辑").performClick();
        AddContactActivity edit = host.await(AddContactActivity.class);
        // Reopened for an existing contact, the add screen is titled 修改常用信息.
        assertTrue(Host.texts(edit).contains("修改常用信息"));
        ((EditText) edit.findViewById(R.id.add_contact_fragment_phone)).setText("13611113333");
        edit.findViewById(R.id.add_contact_fragment_save).performClick();
        host.await(MyContactActivity.class);
        host.until(() -> Host.texts(contacts).contains("联系电话:13611113333"));

        // The row is swiped again to reveal 删除.
        swipeLeft(list, list.getChildAt(1));
        find(contacts, "删除").performClick();
        host.until(() -> !Host.texts(contacts).contains("姓名:张三"));
        contacts.onBackPressed();
        host.run(300);
        host.current().findViewById(R.id.mine_fragment_user_addr).performClick();
        Activity again = host.await(MyContactActivity.class);
        // A freshly opened contact list must show the empty prompt, so the deletion holds beyond
        // the old list.
        host.until(() -> Host.texts(again).contains("您还有没有常用信息，快来添加！"));
    }

    @Test
    public void addContactWantsNameAndElevenDigitPhone() {
        Host host = new Host();
        mine(host, "13655550002").findViewById(R.id.mine_fragment_user_addr).performClick();
        find(host.await(MyContactActivity.class), "添加").performClick();
        AddContactActivity add = host.await(AddContactActivity.class);
        EditText name = (EditText) add.findViewById(R.id.add_contact_fragment_nam);
        EditText phone = (EditText) add.findViewById(R.id.add_contact_fragment_phone);
        add.findViewById(R.id.add_contact_fragment_save).performClick();
        // Trace: with nothing typed, the toast asks for both fields; with a phone only, it asks
        // for the name; a ten-digit phone (1361111222) is rejected as not a valid mobile number.
        assertEquals("请输入姓名和手机", toast());
        phone.setText("13611112222");
        add.findViewById(R.id.add_contact_fragment_save).performClick();
        assertEquals("请输入姓名", toast());
        name.setText("李四");
        phone.setText("1361111222");
        add.findViewById(R.id.add_contact_fragment_save).performClick();
        assertEquals("请输入正确的手机号码", toast());
        host.run(300);
        // No save succeeded, so the add screen is still the current one.
        assertTrue(host.current() == add);
    }

    @Test
    public void bookingTakesThePickedContact() {
        Host host = new Host();
        mine(host, "13655550003").findViewById(R.id.mine_fragment_user_addr).performClick();
        MyContactActivity contacts = host.await(MyContactActivity.class);
        addContact(host, contacts, "王五", "13622220001");
        // Contacts are added in order, and booking later prefills 赵六, the second one.
        addContact(host, contacts, "赵六", "13622220002");
        contacts.onBackPressed();

        // Opens hotel H1001 directly as the signed-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class);
        intent.putExtra("key-id", "H1001");
        Activity hotel = host.start(intent, -1, null);
        // Searches the window for the room list once it has groups; the lambda answers null until
        // then.
        ExpandableListView rooms = host.until(() -> {
            for (View v : views(hotel.getWindow().getDecorView())) {
                if (v instanceof ExpandableListView && ((ExpandableListView) v).getExpandableListAdapter().getGroupCount() > 0) {
                    return (ExpandableListView) v;
                }
            }
            return null;
        });
        // Builds the first room's first child row from the adapter and clicks its book button
        // without the list laying it out.
        rooms.getExpandableListAdapter().getChildView(0, 0, false, null, rooms)
                .findViewById(R.id.specific_hotel_child_item_book).performClick();
        BookActivity book = host.await(BookActivity.class);
        EditText name = (EditText) book.findViewById(R.id.book_fragment_user_name);
        host.until(() -> "赵六".contentEquals(name.getText()));
        book.findViewById(R.id.book_fragment_change_contact).performClick();
        MyContactActivity picker = host.await(MyContactActivity.class);
        // Opened from booking, the contact list is in pick mode and offers no 添加.
        assertFalse(Host.texts(picker).contains("添加"));
        // Waits for more than three rows; position 2 is then the row that fills in 王五 and
        // 13622220001, as the asserts below check.
        ListView list = host.until(() -> list(picker).getCount() > 3 ? list(picker) : null);
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        host.await(BookActivity.class);
        assertEquals("王五", name.getText().toString());
        assertEquals("13622220001", ((TextView) book.findViewById(R.id.book_fragment_user_phone)).getText().toString());
    }

    @Test
    public void collectedHotelIsDeletedByALongPressInMyCollections() {
        Host host = new Host();
        Activity main = mine(host, "13655550004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificHotelActivity.class);
        intent.putExtra("key-id", "H1002");
        Activity hotel = host.start(intent, -1, null);
        host.until(() -> Host.texts(hotel).contains("悦途人民广场酒店"));
        hotel.findViewById(R.id.specific_hotel_header_collect).performClick();
        // Collects the hotel, then gives the request 500 ms before leaving.
        host.run(500);
        hotel.onBackPressed();
        host.await(MainActivity.class);

        main.findViewById(R.id.mine_fragment_collect).performClick();
        MyCollectActivity collect = host.await(MyCollectActivity.class);
        host.until(() -> Host.texts(collect).contains("悦途人民广场酒店"));
        ListView list = list(collect);
        // Calls the long-click listener directly with row 1 and its id, as a long press would,
        // which raises the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认删除该条收藏？"));
        // Confirms with the dialog's 确定 button.
        find(confirm.getWindow().getDecorView(), "确定").performClick();
        host.until(() -> !Host.texts(collect).contains("悦途人民广场酒店"));
        collect.onBackPressed();
        host.await(MainActivity.class).findViewById(R.id.mine_fragment_collect).performClick();
        Activity again = host.await(MyCollectActivity.class);
        host.until(() -> Host.texts(again).contains("您还没有收藏过酒店哦！"));
    }

    // ------------------------------------------------------------------ as a user does

    /** Signs in with the phone and opens the "mine" tab. */
    static MainActivity mine(Host host, String phone) {
        // Signs in first so the tab opens on the account; extra 3 selects the mine tab, and the
        // 300 ms run lets it load.
        host.signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("key-int", 3);
        host.start(intent, -1, null);
        MainActivity main = host.await(MainActivity.class);
        host.run(300);
        return main;
    }

    /** Adds a contact through the list's "添加" and waits for the list to show it. */
    static void addContact(Host host, MyContactActivity contacts, String name, String phone) {
        find(contacts, "添加").performClick();
        AddContactActivity add = host.await(AddContactActivity.class);
        ((EditText) add.findViewById(R.id.add_contact_fragment_nam)).setText(name);
        ((EditText) add.findViewById(R.id.add_contact_fragment_phone)).setText(phone);
        add.findViewById(R.id.add_contact_fragment_save).performClick();
        host.await(MyContactActivity.class);
        // Returns only once the list shows the new name, so calls can be chained.
        host.until(() -> Host.texts(contacts).contains("姓名:" + name));
    }

    /** Drags the row to the left with the finger, as a swipe. */
    static void swipeLeft(ListView list, View row) {
        // The touch starts 20 px in from the list's right edge, at the row's mid-height.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 25 px each, 10 ms apart, then the up event at 120 ms and 250 px left of the
        // start, which makes a 250 px leftward drag.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
    }

    /**
     * Returns the first shown ListView in the pre-order of views, or null when none is shown.
     */
    static ListView list(Activity activity) {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof ListView && v.isShown()) {
                return (ListView) v;
            }
        }
        return null;
    }

    /** The shown view with this text. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Matches shown TextViews by whole text and returns the first in tree order; a miss fails with
     * every text under root in the message.
     */
    static View find(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        // Joins the toast view's texts with no separator between them.
        return String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    /**
     * Collects the non-empty text of every TextView under root, whether shown or hidden.
     */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Pre-order list of root and all its descendants, with root first.
     */
    static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
