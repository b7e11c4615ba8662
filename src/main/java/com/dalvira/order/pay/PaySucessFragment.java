/*
 * Shows the screen after a payment. The order, a first-time flag and an activity class are read
 * from the fragment bundle. It then requests voucher info and, when the flag is true, member-card
 * info, and shows or hides the hint, rebook and member rows from the responses. Each request
 * callback hides the loading overlay through setCstLoadViewVisible(false, false, false). One
 * shared click listener sends the share icons and texts to onLoadShareMsg with a channel number,
 * and sends detail, rebook and member clicks to JumpUtils. The toVip flag is set when leaving for
 * the member-card screen and makes onResume reload member info on return.
 */
package com.dalvira.order.pay;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.model.member.MemberCardData;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.PayPolicy;
import com.dalvira.common.model.pay.PaySucessPolicy;
import com.dalvira.common.model.pay.ShareMsg;
import com.dalvira.common.onekeyshare.ShareUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class PaySucessFragment extends BaseFragment {

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout attributes on the XML root that need a parent are
        // not applied here.
        return View.inflate(getActivity(), R.layout.pay_sucess_fragment, null);
    }

    /**
     * Created in initView and shared by every share request, so onLoadShareMsg relies on initView
     * having run first.
     */
    private CstWaitDialog waitDialog;

    private SpecificOrder order;
    private View          hint;
    private TextView      desp;
    private View          rebookLayout;
    private View          vipDivider;
    private View          vipLayout;

    /**
     * The activity class is taken from the bundle and passed unchanged to the rebook jump. It
     * stays null when there is no bundle or no value under the key.
     */
    private Class<? extends Activity> cls;

    @Override
    protected void initView(View view) {
        if (view != null) {
            waitDialog = new CstWaitDialog(getActivity());
            // Without a bundle this stays true, so member info is loaded and the rebook row is
            // shown. With a bundle that lacks the key, getBoolean returns false instead.
            boolean isFirst = true;
            if (bundle != null) {
                order = bundle.getParcelable("key-bean");
                isFirst = bundle.getBoolean("key-boolean");
                cls = (Class<? extends Activity>) bundle.getSerializable("key-other");
            }

            hint = view.findViewById(R.id.pay_sucess_fragment_hint);
            desp = (TextView) view.findViewById(R.id.pay_sucess_fragment_desp);
            rebookLayout = view.findViewById(R.id.pay_sucess_fragment_rebook_layout);
            vipDivider = view.findViewById(R.id.pay_sucess_fragment_member_points_divider);
            vipLayout = view.findViewById(R.id.pay_sucess_fragment_member_points);
            vipLayout.setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_detail).setOnClickListener(onClickListener);
            //分享
            view.findViewById(R.id.pay_sucess_fragment_moments_img)
                    .setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_moments_text)
                    .setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_wechat_img)
                    .setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_wechat_text)
                    .setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_qq_img).setOnClickListener(onClickListener);
            view.findViewById(R.id.pay_sucess_fragment_qq_text).setOnClickListener(onClickListener);
            // Member info is loaded and rebooking is offered only when the flag is true. The
            // rebook button gets its listener only in this branch.
            if (isFirst) {
                onLoadVip();
                rebookLayout.setVisibility(View.VISIBLE);
                view.findViewById(R.id.pay_sucess_fragment_rebook).setOnClickListener(onClickListener);
            } else {
                rebookLayout.setVisibility(View.GONE);
            }
            // The voucher request runs in both cases, and its callback hides the loading overlay
            // on its own.
            onLoad();
        }
    }

    /**
     * 加载代金券
     */
    private void onLoad() {
        // The user token fills the URL template.
        String url = String.format(UrlAddress.PAY_SUCESS_VOUCHER, Constant.userTk);
        HttpUtils.onGetJsonObject(url, PaySucessPolicy.class, new HttpListener<PaySucessPolicy>() {
            @Override
            public void onSuccess(PaySucessPolicy data) {
                super.onSuccess(data);
                if (data != null) {
                    PayPolicy payPolicy = data.getPayPolicy();
                    // Hint and description keep their layout visibility unless a policy exists and
                    // isUse() is true.
                    if (payPolicy != null && payPolicy.isUse()) {
                        hint.setVisibility(View.VISIBLE);
                        desp.setVisibility(View.VISIBLE);
                        String s1 = "已奉上";
                        String s2 = NumberUtils.getPrice(payPolicy.getDenomination()) + "元";
                        String s3 = "订订代金券和\"住订\"红包\n快让小伙伴们一起\"住订\"省钱吧";
                        // Span bounds are cumulative lengths. For example, if getPrice returns
                        // "10", s1 is 3 chars and s2 "10元" is 3 chars, so one=3 and two=6. The
                        // result is [0,3) gray, [3,6) red, and [6,three) gray.
                        int one = s1.length();
                        int two = (s1 + s2).length();
                        int three = (s1 + s2 + s3).length();

                        SpannableString ss = new SpannableString(s1 + s2 + s3);
                        ss.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.gray5)),
                                0, one, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.red)),
                                one,
                                two, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.gray5)),
                                two, three, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        desp.setText(ss);
                    }
                }
                // Runs for null data and for an unusable policy too, so the overlay is hidden
                // whatever is shown.
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception exception) {
                setCstLoadViewVisible(false, false, false);
            }
        });
    }

    /**
     * 加载VIP
     */
    private void onLoadVip() {
        HttpParam httpParam = new HttpParam();
        httpParam.getBody().putStringParams(Constant.gson.toJson(new PostParam(1)));
        String url = String.format(UrlAddress.MEMBER_CARD, Constant.userTk);
        HttpUtils.onPost(url, httpParam, MemberCardData.class, new HttpListener<MemberCardData>() {
            @Override
            public void onSuccess(MemberCardData data) {
                super.onSuccess(data);
                // The member row and divider are hidden when there is no param, when the member
                // type is missing, or when isIndividual() is true. They are shown only for a
                // typed, non-individual member.
                if (data.getParam() == null || data.getParam().getMemberType() == null) {
                    vipLayout.setVisibility(View.GONE);
                    vipDivider.setVisibility(View.GONE);
                } else {
                    if (!data.getParam().isIndividual()) {
                        vipLayout.setVisibility(View.VISIBLE);
                        vipDivider.setVisibility(View.VISIBLE);
                    } else {
                        vipLayout.setVisibility(View.GONE);
                        vipDivider.setVisibility(View.GONE);
                    }
                }
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception exception) {
                setCstLoadViewVisible(false, false, false);
            }
        });
    }

    /**
     * One listener serves every clickable view. The branches compare the view id in order, so at
     * most one action runs per click. Share clicks pass channel 2, 1 or 3 to onLoadShareMsg.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.pay_sucess_fragment_moments_img == id
                    || R.id.pay_sucess_fragment_moments_text == id) {
                onLoadShareMsg(2);
            }
            else if (R.id.pay_sucess_fragment_wechat_img == id
                    || R.id.pay_sucess_fragment_wechat_text == id) {
                onLoadShareMsg(1);
            }
            else if (R.id.pay_sucess_fragment_qq_img == id
                    || R.id.pay_sucess_fragment_qq_text == id) {
                onLoadShareMsg(3);
            }
            else
                //详情
                if (R.id.pay_sucess_fragment_detail == id) {
                // Without an order, detail and rebook clicks do nothing.
                if (order != null) {
                    JumpUtils.toSpecificOrderActivity(getActivity(), order.getOrderId());
                }
            }
            else
                //再订一单
                if (R.id.pay_sucess_fragment_rebook == id) {
                if (order != null) {
                    // Booking parameters are rebuilt from the paid order's hotel code, check-in
                    // and check-out dates, room code and rate code, and cls is passed along with
                    // them.
                    JumpUtils.toBookActivity(getActivity(), new BookDetailParam(
                                    order.getHotelcode(), order.getCheckIn(), order.getCheckOut(),
                                    order.getRoomcode(), order.getRatecode()), cls);
                }
            }
            else
                //买房卡
                if (R.id.pay_sucess_fragment_member_points == id) {
                // Set before leaving so that onResume reloads member info when the user comes
                // back.
                toVip = true;
                JumpUtils.toMemberCardOptimizeActivity(getActivity());
            }
        }
    };

    private void onLoadShareMsg(final int type) {
        // The wait dialog stays up until the share message arrives or the request fails, and each
        // tap starts a new request.
        waitDialog.show("加载中...", true, null);
        HttpUtils.onGetJsonObject(UrlAddress.SHARE_MSG, ShareMsg.class, new HttpListener<ShareMsg>() {
            @Override
            public void onSuccess(ShareMsg data) {
                super.onSuccess(data);
                // The fetched message and the channel number go straight to ShareUtils, and then
                // the dialog closes.
                ShareUtils.share(data, type);
                waitDialog.cancel();
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure the same dialog switches to a failure text and icon, then cancels
                // itself after a delay of 1000.
                waitDialog.show("加载失败", false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        });
    }

    /**
     * Set by the member-row click and consumed once in onResume.
     */
    private boolean toVip;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so later resumes don't repeat the reload. The loading overlay
        // is then shown and is hidden again by the member callback.
        if (toVip) {
            toVip = false;
            onLoadVip();
            setCstLoadViewVisible(true, false, false);
        }
    }
}
