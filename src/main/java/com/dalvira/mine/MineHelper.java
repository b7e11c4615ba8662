/*
 * Drives the "mine" page: it binds the profile, staff, order-count and menu views, sends each tap
 * to a navigation target, and shows counts as badges. initViewState reads the global login, staff
 * and user-info state in Constant. From that it sets the name text, the staff sections and the
 * badges. When the user is logged in it also calls onLoadNum, which fires independent HTTP
 * requests. Each request callback updates only its own badge or the staff money through setMsgNum
 * or setStaffMoney, so the order in which responses arrive does not matter. initViewState and the
 * loaders are public so the hosting fragment can refresh the page on resume, after activity
 * results and on pull-down.
 */
package com.dalvira.mine;

import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.member.MemberCardData;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.model.staff.StaffAchievement;
import com.dalvira.common.model.voucher.VoucherNum;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.imageview.PolygonImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MineHelper {
   private TextView waitCheckInMsgTv;
   private TextView waitPayMsgTv;
   private TextView vipCardMsgTv;
   private TextView vouchersMsgTv;
   private TextView staffRcdCode;
   private TextView staffMoney;
   private ImageView avaterBg;
   private PolygonImageView avater;
   private TextView name;
   private View divider1;
   private View divider2;
   private View divider;
   private View orderDot;
   private View achievementDot;
   private View achievementLayout;
   private View walletDot;
   private View rcdDot;
   private View collectDot;
   private View helpDot;
   private View addrDot;
    private FragmentActivity activity;
   private Scroller scroller;
   /**
    * Set to 180 dp converted to pixels in initview. maxHeight is derived from it.
    */
   private int avaterHeight;
   private View staffLayout;
   private View waitCheckInLayout;
   private View waitPayayout;
   private View vipLayout;
   private View vouchersLayout;
   private int maxHeight;

    /**
     * With a null activity or view this returns before initview, leaving every view field null.
     */
    public MineHelper(FragmentActivity activity, View view) {
        if(activity == null || view == null) {
           return;
        }
        this.activity = activity;
        initview(view);
    }

    private void initview(View view) {
        avaterBg = (ImageView) view.findViewById(R.id.mine_fragment_avater_bg);
        avater = (PolygonImageView) view.findViewById(R.id.mine_fragment_avater);
        name = (TextView) view.findViewById(R.id.mine_fragment_phone);
        avater.setOnClickListener(onClickListener);
        name.setOnClickListener(onClickListener);
        staffLayout = view.findViewById(R.id.mine_fragment_staff_layout);
        staffRcdCode = (TextView) view.findViewById(R.id.mine_fragment_staff_code);
        staffMoney = (TextView) view.findViewById(R.id.mine_fragment_staff_money);
        divider1 = view.findViewById(R.id.mine_fragment_divider1);
        divider2 = view.findViewById(R.id.mine_fragment_divider2);
        view.findViewById(R.id.mine_fragment_staff_code_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_staff_recommened_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_staff_money_layout).setOnClickListener(onClickListener);
        waitCheckInMsgTv = (TextView) view.findViewById(R.id.mine_fragment_wait_checkin_msg);
        waitPayMsgTv = (TextView) view.findViewById(R.id.mine_fragment_wait_pay_msg);
        vipCardMsgTv = (TextView) view.findViewById(R.id.mine_fragment_vip_msg);
        vouchersMsgTv = (TextView) view.findViewById(R.id.mine_fragment_vouchers_msg);
        waitCheckInLayout = view.findViewById(R.id.mine_fragment_wait_checkin_msg_layout);
        waitPayayout = view.findViewById(R.id.mine_fragment_wait_pay_msg_layout);
        vipLayout = view.findViewById(R.id.mine_fragment_vip_msg_layout);
        vouchersLayout = view.findViewById(R.id.mine_fragment_vouchers_msg_layout);
        // Each of the four badge containers is made square before any count is shown.
        initDotLayout(waitCheckInLayout);
        initDotLayout(waitPayayout);
        initDotLayout(vipLayout);
        initDotLayout(vouchersLayout);
        view.findViewById(R.id.mine_fragment_wait_checkin).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_wait_pay).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_vip).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_vouchers).setOnClickListener(onClickListener);
        orderDot = view.findViewById(R.id.mine_fragment_order_img_dot);
        walletDot = view.findViewById(R.id.mine_fragment_wallet_dot);
        rcdDot = view.findViewById(R.id.mine_fragment_rcd_dot);
        achievementDot = view.findViewById(R.id.mine_fragment_achievement_dot);
        divider = view.findViewById(R.id.mine_fragment_divider);
        collectDot = view.findViewById(R.id.mine_fragment_collect_dot);
        helpDot = view.findViewById(R.id.mine_fragment_help_dot);
        addrDot = view.findViewById(R.id.mine_fragment_user_addr_dot);
        achievementLayout = view.findViewById(R.id.mine_fragment_achievement);
        view.findViewById(R.id.mine_fragment_order).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_wallet).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_achievement).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_rcd).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_collect).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_help).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_user_addr).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fragment_back).setOnClickListener(onClickListener);
        // For example, if dip2px(180) gives 360 px, maxHeight becomes (int)(1.5*360) = 540.
        avaterHeight = DisplayUtils.dip2px(180);
        maxHeight = (int) (1.5 * avaterHeight);
        initViewState();
    }

    //初始化各种控件的显示情况
    public void initViewState() {
       // Logged-in state reads Constant.isLogin, Constant.isStaff and Constant.userInfo at call
       // time, so calling this again picks up any change made elsewhere.
       if(Constant.isLogin) {
          //已登录，显示用户的基本信息
          onLoadNum(); //加载各项数量
          // The staff card, its two dividers, the achievement entry and its divider are shown or
          // hidden together.
          if(Constant.isStaff) {
              staffLayout.setVisibility(View.VISIBLE);
              divider1.setVisibility(View.VISIBLE);
              divider2.setVisibility(View.VISIBLE);
              achievementLayout.setVisibility(View.VISIBLE);
              divider.setVisibility(View.VISIBLE);
          } else {
              staffLayout.setVisibility(View.GONE);
              divider1.setVisibility(View.GONE);
              divider2.setVisibility(View.GONE);
              achievementLayout.setVisibility(View.GONE);
              divider.setVisibility(View.GONE);
          }
           // Being logged in but having no local user info still falls back to the register/login
           // text and button look.
           if(Constant.userInfo != null) {
               staffRcdCode.setText("" + Constant.userInfo.getMyinvitationcode());
               setStaffMoney(null); //初始清空钱的数据,加载完以后会重新加载
               // An empty or null name falls back to the mobile number.
               String userName = Constant.userInfo.getName();
               if(TextUtils.isEmpty(userName)) {
                   userName = Constant.userInfo.getMobile();
               }
               name.setText("" + userName);
               // Resource 0 removes the button background, so the name shows as plain text. The
               // logged-out branches set the white button background instead.
               name.setBackgroundResource(0);
           } else {
               name.setText("注册登录");
               name.setBackgroundResource(R.drawable.btn_5_white_no_frame_bg);
           }

       } else {
          //未登录，显示默认数据即可
          name.setText("注册登录");
          name.setBackgroundResource(R.drawable.btn_5_white_no_frame_bg);
           staffLayout.setVisibility(View.GONE);
           divider1.setVisibility(View.GONE);
           divider2.setVisibility(View.GONE);
           // Passing 0 hides each badge container, so no counts from an earlier login remain
           // visible.
           setMsgNum(waitCheckInLayout, waitCheckInMsgTv, 0);
           setMsgNum(waitPayayout, waitPayMsgTv, 0);
           setMsgNum(vipLayout, vipCardMsgTv, 0);
           setMsgNum(vouchersLayout, vouchersMsgTv, 0);
          staffLayout.setVisibility(View.GONE);
          divider1.setVisibility(View.GONE);
          divider2.setVisibility(View.GONE);
          achievementLayout.setVisibility(View.GONE);
          divider.setVisibility(View.GONE);
       }
    }

    /*******************************监听事件**********************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(R.id.mine_fragment_avater == id) {
               onClickAvater();
            } else if(R.id.mine_fragment_phone == id) {
               onClickName();
            } else if(R.id.mine_fragment_staff_code_layout == id) {
              onClickStaffCode();
            } else if(R.id.mine_fragment_staff_recommened_layout == id) {
              onClickStaffRcd();
            } else if(R.id.mine_fragment_staff_money_layout == id) {
              onClickStaffMoney();
            } else if(R.id.mine_fragment_wait_checkin == id) {
              onClickWaitCheckIn();
            } else if(R.id.mine_fragment_wait_pay == id) {
              onClickWaitPay();
            } else if(R.id.mine_fragment_vip == id) {
              onClickVip();
            } else if(R.id.mine_fragment_vouchers == id) {
              onClickVouchers();
            } else if(R.id.mine_fragment_order == id) {
              onClickMyOrder();
            } else if(R.id.mine_fragment_wallet == id) {
              onClickWallet();
            } else if(R.id.mine_fragment_achievement  == id) {
              onClickAchievement();
            } else if(R.id.mine_fragment_rcd == id) {
              onClickRcd();
            } else if(R.id.mine_fragment_collect == id) {
              onClickCollect();
            } else if(R.id.mine_fragment_help == id) {
              onClickHelp();
            } else if(R.id.mine_fragment_user_addr == id) {
              onClickUserAddr();
            } else if(R.id.mine_fragment_back == id) {
               onClickBack();
            }
        }
    };

    //单击返回
    private void onClickBack() {
       // Guards against the case where the constructor returned early and activity stayed null.
       if(activity != null) {
          activity.onBackPressed();
       }
    }

    //单击头像（跳转到个人信息界面）
    private void onClickAvater() {
        // When logged out, tapping the avatar does nothing. Tapping the name opens the login
        // screen instead.
        if(Constant.isLogin) {
          //已经登陆，查看或修改个人信息
           JumpUtils.toUserInfoActivity(activity);
       }
    }

    //单击用户名
    private void onClickName() {
       // Both login and local user info are required. Otherwise the login screen opens with the
       // current activity's class, or null when there is no activity.
       if(Constant.isLogin && Constant.userInfo != null) {
          //已登录，并且本地有用户信息才跳转到个人信息页面，否则都是去登录页面
          JumpUtils.toUserInfoActivity(activity);
       } else {
          JumpUtils.toLoginActivity(activity, activity != null ? activity.getClass() : null);
       }
    }

    private void onClickStaffCode() {
       JumpUtils.toStaffRecommendCodeActivity(activity);
    }

    private void onClickStaffRcd() {
       JumpUtils.toMyRecommendActivity(activity);
    }

    private void onClickStaffMoney() {
       JumpUtils.toMyAchievementActivity(activity);
    }

    private void onClickWaitCheckIn() {
       JumpUtils.toWaitCheckInActivity(activity);
    }

    private void onClickWaitPay() {
       JumpUtils.toWaitPayActivity(activity);
        // Also records a tap event with MobclickAgent under a fixed event key.
        MobclickAgent.onEvent(activity, "BTN_TOBEPAID");
    }

    private void onClickVip() {
        //优惠券和会员卡需要注册登录才能查看
        if(Constant.isLogin) {
           JumpUtils.toMyMemberCardActivity(activity);
       } else {
            JumpUtils.toLoginActivity(activity, activity != null ? activity.getClass() : null);
        }
    }

    private void onClickVouchers() {
        //优惠券和会员卡需要注册登录才能查看
        if(Constant.isLogin) {
           JumpUtils.toMyVoucherActivity(activity, false);
       } else {
            JumpUtils.toLoginActivity(activity, activity != null ? activity.getClass() : null);
        }
    }

    private void onClickWallet() {
       JumpUtils.toMyWalletActivity(activity);
    }

    private void onClickMyOrder() {
       JumpUtils.toMyOrderActivity(activity);
    }

    private void onClickAchievement() {
       JumpUtils.toMyAchievementActivity(activity);
    }

    private void onClickRcd() {
       JumpUtils.toMyRecommendActivity(activity);
    }

    private void onClickCollect() {
       JumpUtils.toMyCollectActivity(activity);
    }

    private void onClickHelp() {
       JumpUtils.toWebViewActivity(activity, UrlAddress.HELP, "帮助反馈");
    }

    private void onClickUserAddr() {
       JumpUtils.toMyContactActivity(activity);
    }

    //加载数字
    public void onLoadNum() {
       onLoadWaitCheckInNum(); //获取待入住数量
       onLoadWaitPayNum(); //获取待支付数量
       onLoadMemberCardNum(); //获取会员卡数量
       onLoadVouchersNum(); //获取优惠券数量
       onLoadStaffMoney(); //获取员工的个人提成
    }

    //获取待入住数量
    public void onLoadWaitCheckInNum() {
        // Uses the order-list URL filled with the user token and a numeric filter that differs
        // from onLoadWaitPayNum's. The badge count is the length of the returned list, and an
        // empty list hides the badge.
        HttpUtils.onGetJsonArray(String.format(UrlAddress.ORDER_LIST, Constant.userTk,4),Order.class,new HttpListener<Order>() {
            @Override
            public void onSuccess(List<Order> list) {
                super.onSuccess(list);
                if(list != null) {
                   setMsgNum(waitCheckInLayout, waitCheckInMsgTv, list.size());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //获取待支付数量
    public void onLoadWaitPayNum() {
        // Same URL pattern as the wait-check-in loader, with its own numeric filter. A null list
        // leaves the badge as it was.
        HttpUtils.onGetJsonArray(String.format(UrlAddress.ORDER_LIST, Constant.userTk,5),Order.class,new HttpListener<Order>() {
            @Override
            public void onSuccess(List<Order> list) {
                super.onSuccess(list);
                if(list != null) {
                   setMsgNum(waitPayayout, waitPayMsgTv, list.size());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //获取会员卡的数量
    public void onLoadMemberCardNum() {
        HttpParam httpParam = new HttpParam();
        // The POST body is the JSON form of PostParam(1), made with the shared Gson instance. The
        // count comes from the response's total size, not from a list length.
        httpParam.getBody().putStringParams(Constant.gson.toJson(new PostParam(1)));
        HttpUtils.onPost(String.format(UrlAddress.MEMBER_CARD, Constant.userTk), httpParam, MemberCardData.class, new HttpListener<MemberCardData>() {
            @Override
            public void onSuccess(MemberCardData data) {
                super.onSuccess(data);
                if(data != null) {
                    setMsgNum(vipLayout, vipCardMsgTv, data.getTotalSize());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //获取优惠券的数量
    public void onLoadVouchersNum() {
        HttpUtils.onGetJsonObject(String.format(UrlAddress.VOUCHERS_NUM, Constant.userTk), VoucherNum.class, new HttpListener<VoucherNum>() {
            @Override
            public void onSuccess(VoucherNum data) {
                super.onSuccess(data);
                // The coupon count arrives as a string and is checked with NumberUtils.isNumber
                // before parsing.
                if(data != null && NumberUtils.isNumber(data.getCouponNum())) {
                    // The catch still matters: a string that passes the check but does not parse
                    // as an int only prints a stack trace and leaves the badge unchanged.
                    try {
                        setMsgNum(vouchersLayout, vouchersMsgTv, Integer.valueOf(data.getCouponNum()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //获取员工的佣金
    private void onLoadStaffMoney() {
       // For non-staff users no request is sent, and the money text keeps whatever initViewState
       // set.
       if(Constant.isStaff) {
           HttpUtils.onGetJsonObject(String.format(UrlAddress.STAFF_ACHIEVEMENT, Constant.userTk), StaffAchievement.class, new HttpListener<StaffAchievement>() {
               @Override
               public void onSuccess(StaffAchievement data) {
                   super.onSuccess(data);
                   if (data != null) {
                       setStaffMoney(data.getTodayMoney());
                   }
               }

               @Override
               public void onFailure(Exception e) {

               }
           });
       }
    }
    //设置员工金钱
    private void setStaffMoney(String money) {
        // A null amount is shown as "0", which is how initViewState clears the value before the
        // request returns.
        if(money == null) {
           money = "0";
        }
        SpannableString spanString = new SpannableString("￥" + money);// 初始化一个SpannableString
        // The span from 0 to 1 covers only the leading "￥" at 12 sp, and the rest of the text uses
        // 18 sp. For example, "12.5" becomes "￥12.5" of length 5, so characters 1 to 5 are large.
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(18)),1,spanString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        staffMoney.setText(spanString);
    }

    //设置数字
    private void setMsgNum(View v, TextView t, int num) {
        if(t == null || v == null) {
           return;
        }
        // Counts above 99 display as "99": 150 shows "99" and 7 shows "7". Zero or negative counts
        // hide the container, and the old text is left in place while it is hidden.
        if(num > 0) {
           t.setText("" + (num > 99 ? 99 : num));
           v.setVisibility(View.VISIBLE);
        } else {
           v.setVisibility(View.GONE);
        }
    }

    //初始化控件为红点的样式
    private void initDotLayout(View v) {
       if(v == null) {
          return;
       }
        // Makes the badge square by setting both sides to the larger measured side. For example,
        // height 30 and width 20 give 30 by 30. Equal sides are left unchanged, and missing layout
        // params skip the resize.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if(lp != null) {
          int h = GetViewParamsUtils.getViewWidthOrHeight(v, false);
          int w = GetViewParamsUtils.getViewWidthOrHeight(v, true);
          if(h > w) {
            lp.height = h;
            lp.width = h;
          } else if(h < w) {
            lp.width = w;
            lp.height = w;
          }
       }
    }
}
