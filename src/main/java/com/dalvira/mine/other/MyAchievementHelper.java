/*
 * Drives the achievement screen: loads a StaffAchievement for the user token, shows today's amount
 * and three labelled totals, and lists member bonus rows in a collapsible panel under the main
 * layout. Each unclaimed row has a claim button. A successful claim marks the row received,
 * redraws just that row and recomputes the withdrawable total from toatlMoney. The panel's top
 * margin is set from the main layout's height before onLoad runs. Clicks on the member header
 * toggle the panel with paired arrow and slide animations.
 */
package com.dalvira.mine.other;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.model.staff.DevelopmentVipBonus;
import com.dalvira.common.model.staff.StaffAchievement;
import com.dalvira.common.model.staff.StaffGetMemberList;
import com.dalvira.common.utils.DevUtils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstListView;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.math.BigDecimal;
import java.util.List;

public class MyAchievementHelper {

    private FragmentActivity activity;
    private CstLoadView loadView;

    private ImageView arrow;
    private View listViewLyout;
    private TextView money;
    private View memberLayout;
    private TextView left;
    private TextView centre;
    private TextView right;
    private CstListView listView;
    private MAdapter adapter;

    private CstWaitDialog waitDialog;

    private Animation arrowDownAnim;
    private Animation arrowUpAnim;

    private Animation listViewInAnim;
    private Animation listViewOutAnim;

    private Handler handler = new Handler();

    /**
     * Last known withdrawable total as text. It starts at "0.0", is replaced on load and is
     * reduced by each successful claim.
     */
    private String toatlMoney = "0.0";

    /**
     * When any argument is null the helper leaves its fields unset and never calls init. Nothing
     * loads and the loading view is not hidden.
     */
    public MyAchievementHelper(FragmentActivity activity,View view,CstLoadView loadView){
        if(activity != null && view != null && loadView != null){
            this.activity = activity;
            this.loadView = loadView;
            init(view);
        }
    }

    private void init(View view){
        waitDialog = new CstWaitDialog(activity);
        listView = (CstListView)view.findViewById(R.id.my_achievement_fragment_listview);
        listViewLyout = view.findViewById(R.id.my_achievement_fragment_listview_layout);
        money = (TextView) view.findViewById(R.id.my_achievement_fragment_money);
        left = (TextView) view.findViewById(R.id.my_achievement_fragment_detail_left);
        centre = (TextView) view.findViewById(R.id.my_achievement_fragment_detail_centre);
        right = (TextView) view.findViewById(R.id.my_achievement_fragment_detail_right);
        memberLayout = view.findViewById(R.id.my_achievement_fragment_member_layout);
        arrow = (ImageView)view.findViewById(R.id.my_achievement_fragment_member_arrow);

        // The adapter starts with a null list and is filled later by onSucessed.
        adapter = new MAdapter(activity,null);

        listView.setAdapter(adapter);

        // The up turn goes from 0 to 180 degrees and the down turn from 180 to 360, so together
        // they make one full turn. setFillAfter keeps the arrow at its end angle between clicks.
        arrowUpAnim = new RotateAnimation(0,180, Animation.RESTART,0.5f, Animation.RESTART,0.5f);
        arrowDownAnim = new RotateAnimation(180,360, Animation.RESTART,0.5f, Animation.RESTART,0.5f);
        arrowUpAnim.setFillAfter(true);
        arrowUpAnim.setDuration(300);
        arrowDownAnim.setFillAfter(true);
        arrowDownAnim.setDuration(300);

        listViewInAnim = AnimationUtils.loadAnimation(activity,R.anim.top_in);
        listViewOutAnim = AnimationUtils.loadAnimation(activity,R.anim.top_out);
        memberLayout.setOnClickListener(onClickListener);

        final View mainLayout = view.findViewById(R.id.my_achievement_fragment_main_layout);
        // When DevUtils.isSmEdge() is true, the height is read after the first layout pass, and
        // the listener removes itself so the margin and load happen once. Otherwise
        // GetViewParamsUtils supplies it directly. Either way, onLoad runs only after the panel's
        // top margin equals the main layout's height, which places the panel just below it.
        if(DevUtils.isSmEdge()){
            ViewTreeObserver vto = mainLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ((RelativeLayout.LayoutParams) listViewLyout.getLayoutParams()).topMargin = mainLayout.getHeight();
                    onLoad();
                }
            });
        }else{
            ((RelativeLayout.LayoutParams) listViewLyout.getLayoutParams()).topMargin = GetViewParamsUtils.getViewWidthOrHeight(mainLayout,false);
            onLoad();
        }
    }
    private void onLoad(){
        HttpUtils.onGetJsonObject(String.format(UrlAddress.STAFF_ACHIEVEMENT, Constant.userTk), StaffAchievement.class, new HttpListener<StaffAchievement>() {
            @Override
            public void onSuccess(StaffAchievement data) {
                super.onSuccess(data);
                if (data != null) {
                    onSucessed(data);
                } else {
                    ToastUtils.showWarningToast("获取数据失败");
                }
                // The loading view is hidden on success and failure alike, so a null body leaves
                // default values on screen.
                loadView.setVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception e) {
                // A network check picks between the no-network toast and the generic failure
                // toast.
                if (!NetworkUtils.isNetwork(activity)) {
                    ToastUtils.showNoNetworkToast();
                } else {
                    ToastUtils.showWarningToast("获取数据失败");
                }
                loadView.setVisible(false, false, false);
            }
        });
    }

    private void onSucessed(StaffAchievement achievement){
        money.setText(achievement.getTodayMoney());
        // The withdrawable amount is also kept in toatlMoney, so later claims can recompute it
        // without reloading.
        setMoney(left,"总计未提现(￥)",toatlMoney = achievement.getUntxMoney());
        setMoney(centre,"本月奖金(￥)",achievement.getByBonus());
        setMoney(right,"累计奖金(￥)",achievement.getTotalBonus());
        DevelopmentVipBonus developmentVipBonus = achievement.getDevelopmentVipBonus();
        if(developmentVipBonus != null){
            List<StaffGetMemberList> temp = developmentVipBonus.getLists();
            // A missing bonus block or list leaves the adapter's current rows untouched.
            if(temp != null){
                adapter.setList(temp);
            }
        }
    }

    /**
     * Builds "label\nvalue" with colour and size spans: the label in the light colour at 14sp, and
     * everything from the newline on in red-orange at 16sp. For label "本月奖金(￥)" (7 characters) and
     * value "3.50", the text has 12 characters, so the spans cover 0-7 and 7-12. A null value is
     * appended as the text "null".
     */
    private void setMoney(TextView textView,String label,String value){
        String all = label + "\n" + value;
        int labelLength = label.length();
        int length = all.length();
        SpannableString spanString = new SpannableString(all);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tv_light)),0,labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_orange)),labelLength,length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)),0,labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),labelLength,length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding starts the out animation while the panel is still visible and removes it 300
            // ms later through runnable. Showing makes the panel visible at once so the in
            // animation is seen. A click within those 300 ms still finds the panel visible and
            // starts the hide again.
            if(listViewLyout.getVisibility() == View.VISIBLE){
                arrow.startAnimation(arrowUpAnim);
                listViewLyout.startAnimation(listViewOutAnim);
                handler.postDelayed(runnable,300);
            }else{
                arrow.startAnimation(arrowDownAnim);
                listViewLyout.startAnimation(listViewInAnim);
                listViewLyout.setVisibility(View.VISIBLE);
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listViewLyout.setVisibility(View.GONE);
        }
    };

    /**
     * Adapter for member bonus rows; each row view comes from the lazily inflating ViewHolder
     * below.
     */
    private class MAdapter extends BaseListAdapter<StaffGetMemberList>{

        public MAdapter(Context context, List<StaffGetMemberList> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new ViewHolder();
        }

        @Override
        protected void setItem(BaseViewHolder holder, final int position) {
            if(holder != null){
                ViewHolder viewHolder = (ViewHolder)holder;
                final StaffGetMemberList item = getItem(position);
                if(item != null){
                    // Rows are recycled, so both branches reset money colour, button background,
                    // text, text colour and click listener. A received row gets a null listener so
                    // a recycled view cannot claim again.
                    setItemVisible(viewHolder.getView());
                    setTextView(viewHolder.getTime(),item.getGettimeStr());
                    setTextView(viewHolder.getPhone(),item.getDevelopmentmobileStr());
                    setTextView(viewHolder.getMoney(),"￥"+item.getAmountrmb());
                    if(item.isReceived()) {
                        setTextColorById(viewHolder.getMoney(), R.color.tv_light);
                        setBackground(viewHolder.getState(),0);
                        setTextView(viewHolder.getState(),"已领取");
                        setTextColorById(viewHolder.getState(), R.color.tv_light);
                        setOnClickListener(viewHolder.getState(), null);
                    }else{
                        setTextColorById(viewHolder.getMoney(), R.color.red_orange);
                        setBackground(viewHolder.getState(),R.drawable.btn_5_appmain_dark_bg);
                        setTextView(viewHolder.getState(),"领取");
                        setTextColorById(viewHolder.getState(), R.color.white);
                        setOnClickListener(viewHolder.getState(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onGetMoney(position,item);
                            }
                        });
                    }
                }else{
                    // A null item hides the row instead of showing stale content from a recycled
                    // view.
                    setItemGone(viewHolder.getView());
                }
            }
        }

        class ViewHolder extends BaseViewHolder{
            private TextView time;
            private TextView phone;
            private TextView money;
            private TextView state;
            /**
             * Each getter inflates or looks up its view once and caches it. The TextView getters
             * return null until getView has inflated the row.
             */
            @Override
            public View getView() {
                if(view == null && context != null){
                    view = View.inflate(context,R.layout.staff_achievement_get_member_item,null);
                }
                return view;
            }

            public TextView getTime() {
                if(time == null && view != null){
                    time = (TextView)view.findViewById(R.id.staff_achievement_get_member_item_time);
                }
                return time;
            }

            public TextView getPhone() {
                if(phone == null && view != null){
                    phone = (TextView)view.findViewById(R.id.staff_achievement_get_member_item_phone);
                }
                return phone;
            }

            public TextView getMoney() {
                if(money == null && view != null){
                    money = (TextView)view.findViewById(R.id.staff_achievement_get_member_item_money);
                }
                return money;
            }

            public TextView getState() {
                if(state == null && view != null){
                    state = (TextView)view.findViewById(R.id.staff_achievement_get_member_item_state);
                }
                return state;
            }
        }
    }

    private void onGetMoney(final int position,final StaffGetMemberList item){
        if(item != null) {
            // The claim URL is formatted with the red envelope id first and the user token second.
            HttpUtils.onGetJsonObject(String.format(UrlAddress.STAFF_GET_MONEY, item.getRedEnvelopeId(),Constant.userTk), Result.class, new HttpListener<Result>() {
                @Override
                public void onSuccess(Result data) {
                    super.onSuccess(data);
                    if (data != null) {
                        if (data.isSuccess()) {
                            waitDialog.show("领取成功", false, R.drawable.cst_wait_dialog_success);
                            // On success the stored total is reduced by the claimed amount and
                            // redrawn, and the item is marked "Y". Only its row is rebound, not
                            // the whole list.
                            setMoney(left, "总计未提现(￥)", toatlMoney = getMoney(toatlMoney,item.getAmountrmb()));
                            item.setIsreceived("Y");
                            updateSingleRow(position);
                            waitDialog.delayCancel(1000);
                        }else{
                            // The server's error text is shown as is, with a 3000 delay instead of
                            // the 1000 used for the other outcomes.
                            waitDialog.show(""+data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                            waitDialog.delayCancel(3000);
                        }
                    } else {
                        waitDialog.show("领取失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    waitDialog.show("领取失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            });
        }
    }

    /**
     * Subtracts moneyNow from totalMoney through BigDecimal.valueOf, which takes each double's
     * shortest decimal form, so "0.3" minus "0.1" gives "0.2". A value that NumberUtils.isNumber
     * rejects counts as 0. For example, "12.5" and "2.5" give "10.0", and a non-numeric total with
     * "2.5" gives "-2.5".
     */
    private String getMoney(String totalMoney,String moneyNow){
        BigDecimal total = BigDecimal.valueOf(0.0);
        BigDecimal now = BigDecimal.valueOf(0.0);
        if(NumberUtils.isNumber(totalMoney)){
            total = BigDecimal.valueOf(Double.valueOf(totalMoney));
        }
        if(NumberUtils.isNumber(moneyNow)){
            now = BigDecimal.valueOf(Double.valueOf(moneyNow));
        }
        return total.subtract(now).toPlainString();
    }

    /**
     * Maps the adapter position to a list child using header count + position - first visible
     * position. With 1 header, position 5 and first visible 3, child 3 is rebound. For an
     * off-screen row the index falls outside the children, getChildAt returns null and nothing is
     * redrawn; the changed item shows when that row is next bound.
     */
    private void updateSingleRow(int position) {
        if(adapter != null && listView != null) {
            int count = listView.getCount();
            int index = listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition();
            if (count>index && listView.getChildAt(index) != null) {
                //得到要更新的item的view
                View view = listView.getChildAt(index);
                //调用adapter更新界面
                adapter.getView(position, view, listView);
            }
        }
    }
}
