/*
 * Pull-to-refresh, paged list of the user's contacts whose request body carries the page number,
 * with two modes chosen by the key-int argument. In pick mode a tap marks the row, returns its
 * index and contact to the caller as RESULT_OK, and goes back. In browse mode a tap opens or
 * closes a swipe menu whose buttons call onDelete or open the add-contact screen. onDelete removes
 * a row only after the server reports success, and onActivityResult reloads when a request-code-13
 * result flags a change.
 */
package com.dalvira.mine.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullSlideListFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.contact.Contact;
import com.dalvira.common.model.contact.ContactData;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.draglistview.ItemMainLayout;
import com.dalvira.common.widget.draglistview.Menu;
import com.dalvira.common.widget.draglistview.MenuItem;
import com.dalvira.common.widget.draglistview.SlideListView;

public class MyContactFragment extends BasePullSlideListFragment<ContactData, Contact> {

    private int selectPosition;
    private boolean isResult;

    private CstWaitDialog waitDialog;

    @Override
    protected void init() {
        super.init();
        // A null bundle leaves selectPosition at 0 and isResult false. A value of -1 selects
        // browse mode; 0 or more selects pick mode with that row marked.
        if (bundle != null) {
            selectPosition = bundle.getInt("key-int");
            isResult = selectPosition > -1;
        }

        waitDialog = new CstWaitDialog(getActivity());
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        setCstLoadViewMsg("您还有没有常用信息，快来添加！", R.drawable.no_favorites);
    }

    @Override
    protected BaseListAdapter<Contact> getAdapter() {
        // The adapter is given the same list instance that this fragment changes, so removals show
        // after notifyDataSetChanged.
        MyContactAdapter myContactAdapter = new MyContactAdapter(getActivity(), list);
        myContactAdapter.setResult(isResult);
        myContactAdapter.setSelectPosition(selectPosition);
        return myContactAdapter;
    }

    @Override
    protected SlideListView.OnListItemClickListener getOnListItemClickListener() {
        return new SlideListView.OnListItemClickListener() {

            @Override
            public void onListItemClick(View view, int position) {
                if (isResult) {
                    // The bounds check turns away any position outside the list, such as -1 or one
                    // equal to list.size().
                    if ((list != null) && (list.size() > position) && (position > -1)) {

                        if (adapter != null) {
                            ((MyContactAdapter) adapter).setSelectPosition(position);
                            notifyDataSetChanged();
                        }

                        Intent intent = new Intent();
                        intent.putExtra("key-int", position);
                        // The caller gets both the index and the contact.
                        intent.putExtra("key-bean", list.get(position));
                        // The result is set before onBackPressed, so the caller receives it when
                        // this activity closes.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().onBackPressed();
                    }
                } else {
                    // In browse mode a tap toggles the row's right-side menu rather than opening
                    // anything.
                    if ((view != null) && (view instanceof ItemMainLayout)) {
                        ItemMainLayout itemMainLayout = (ItemMainLayout) view;
                        if (itemMainLayout.isClosedRight()) {
                            itemMainLayout.openRight();
                        } else {
                            itemMainLayout.closeRight();
                        }
                    }
                }
            }
        };
    }

    @Override
    protected String getUrl() {
        return String.format(UrlAddress.CONTACT_LIST, Constant.userTk);
    }

    @Override
    protected HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        // Sends the list view's current page number as the JSON PostParam body, or page 1 before
        // the list view exists.
        httpParam.getBody().putStringParams(Constant.gson.toJson(new PostParam(listView != null ? listView.getPageNo() : 1)));
        return httpParam;
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected Menu getMenu() {
        // Pick mode returns null, so rows have no swipe menu. Browse mode adds delete at button
        // index 0 and edit at index 1, both 80 dp wide and on direction -1, and those indexes are
        // what the menu click listener switches on.
        Menu menu = null;
        if (!isResult) {
            menu = new Menu(true);
            menu.addItem(new MenuItem.Builder()
                    .setWidth(DisplayUtils.dip2px(80))
                    .setBackground(getResources().getDrawable(R.drawable.del_bg))
                    .setText("删除")
                    .setDirection(-1)
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .build());
            menu.addItem(new MenuItem.Builder()
                    .setWidth(DisplayUtils.dip2px(80))
                    .setBackground(getResources().getDrawable(R.drawable.edit_bg))
                    .setDirection(-1)
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .build());
        }
        return menu;
    }

    @Override
    protected SlideListView.OnSlideListener getOnSlideListener() {
        return null;
    }

    @Override
    protected SlideListView.OnMenuItemClickListener getOnMenuItemClickListener() {
        return new SlideListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(View v, final int itemPosition, final int buttonPosition, int direction) {
                // Actions wait 200 ms on the inherited handler, using the positions captured as
                // final at click time. Returning true marks the click as handled.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (buttonPosition == 0) {
                            onDelete(itemPosition);
                        } else if (1 == buttonPosition) {
                            // Edit passes the contact to the add-contact screen; an out-of-range
                            // index does nothing.
                            if ((list != null) && (list.size() > itemPosition) && (itemPosition > -1)) {
                                JumpUtils.toAddContactActivity(getActivity(), list.get(itemPosition));
                            }
                        }
                    }
                }, 200);
                return true;
            }
        };
    }

    /**
     * Deletes by the contact's id through a GET that carries the id and user token in the URL. A
     * null contact or an out-of-range index is skipped without showing a dialog.
     */
    private void onDelete(final int position) {
        if ((list != null) && (list.size() > position) && (position > -1)) {
            Contact contact = list.get(position);
            if (contact != null) {

                String id = contact.getId();

                waitDialog.show("正在删除...", true, null);

                HttpUtils.onGetJsonObject(String.format(UrlAddress.DEL_CONTACT, id, Constant.userTk), Result.class, new HttpListener<Result>() {

                    @Override
                    public void onSuccess(Result data) {
                        super.onSuccess(data);

                        if (data != null) {
                            // Only a successful response removes the row locally. Failures leave
                            // the list unchanged and show either the server message or a fixed
                            // text, and every path closes the dialog after 1000 ms.
                            if (data.isSuccess()) {
                                waitDialog.show("删除成功", false, R.drawable.cst_wait_dialog_success);
                                list.remove(position);
                                notifyDataSetChanged();
                            } else {
                                waitDialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                            }
                        } else {
                            waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                        }

                        waitDialog.delayCancel(1000);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                });

            }
        }
    }

    @Override
    protected String getPullDownTimeTag() {
        // The class name serves as a fixed key for the pull-down time tag.
        return MyContactFragment.class.getName();
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected Class<ContactData> getBeanClass() {
        return ContactData.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 13 when the returned key-boolean is true. Other results
        // and a null intent leave the list as is. While the empty-list view shows, a pull is
        // refused, so this refresh loads afresh in that case (the first contact added).
        if ((13 == requestCode) && (data != null)) {
            boolean isUpdate = data.getBooleanExtra("key-boolean", false);
            if (isUpdate) {
                onSmootTopAutoPullDownRefresh();
            }
        }
    }

}
