/*
 * Shows the user's invitation code in coloured text and offers share buttons, fetching a share
 * message from the server and caching it in shareMsg. initView wires the views, styles the
 * transparent banner, then calls onLoadShareMsg(-1), which fetches the message silently and fills
 * the hint with the reward amount. Each later tap calls onLoadShareMsg with a platform number: a
 * cached message is shared at once, otherwise it is fetched under a wait dialog and shared on
 * success. onPause cancels any dialog still showing.
 */
package com.dalvira.mine.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.pay.ShareMsg;
import com.dalvira.common.onekeyshare.ShareUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.imageview.PolygonImageView;

public class MyRecommendFragment extends BaseFragment{

    /**
     * Banner from this fragment's own layout, not the activity's.
     */
    private CstTopBanner topbanner;

    private ImageView avaterBg;
    private PolygonImageView avater;
    private TextView rcdCode;
    private TextView hint;
    private TextView fck;

    /**
     * Cached response from SHARE_MSG. It stays null until a fetch returns, and once set it lets
     * later taps skip the network.
     */
    private ShareMsg shareMsg;
    /**
     * Created in initView; onLoadShareMsg reads it for user-triggered shares, so initView must run
     * before any tap.
     */
    private CstWaitDialog waitDialog;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        return View.inflate(getActivity(), R.layout.my_recommend_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null){
            waitDialog = new CstWaitDialog(getActivity());
            avaterBg = (ImageView) view.findViewById(R.id.my_recommend_fragment_avater_bg);
            topbanner = (CstTopBanner) view.findViewById(R.id.my_recommend_fragment_topbanner);
            avater = (PolygonImageView) view.findViewById(R.id.my_recommend_fragment_avater);
            rcdCode = (TextView) view.findViewById(R.id.my_recommend_fragment_rcd_code);
            hint = (TextView) view.findViewById(R.id.my_recommend_fragment_hint);
            fck = (TextView) view.findViewById(R.id.my_recommend_fragment_fck);
            // The image and the text of each share option use one listener, which maps the view id
            // to a platform number.
            view.findViewById(R.id.my_recommend_fragment_moments_img).setOnClickListener(onClickListener);
            view.findViewById(R.id.my_recommend_fragment_moments_text).setOnClickListener(onClickListener);
            view.findViewById(R.id.my_recommend_fragment_wechat_img).setOnClickListener(onClickListener);
            view.findViewById(R.id.my_recommend_fragment_wechat_text).setOnClickListener(onClickListener);
            view.findViewById(R.id.my_recommend_fragment_qq_img).setOnClickListener(onClickListener);
            view.findViewById(R.id.my_recommend_fragment_qq_text).setOnClickListener(onClickListener);

            // Transparent background with a white title and white icons, so the banner sits over
            // the header artwork.
            topbanner.setBgColor(getResources().getColor(R.color.full_transparent));
            topbanner.setCentreTextColor(getResources().getColor(R.color.white));

            topbanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            topbanner.setCentre(null, "推荐好友", null);
            topbanner.setRight(R.drawable.question_white, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the RECOMMEND_QUESTION page in a web view with a help title.
                    JumpUtils.toWebViewActivity(getActivity(), UrlAddress.RECOMMEND_QUESTION, "常见问题-推荐好友");
                }
            });

            // Without userInfo, rcdCode and fck keep their layout defaults.
            if (Constant.userInfo != null){
                // Appending "" turns the value into a String; in Java a null code becomes the text
                // "null".
                rcdCode.setText(Constant.userInfo.getMyinvitationcode() + "");
                String sFck1 = "分享专属邀请码";
                String sFck2 = Constant.userInfo.getMyinvitationcode();
                String sFck3 = "或";
                // The lengths are cumulative end offsets. For example, the 7-character prefix and
                // a 6-character code give lenFck1 = 7, lenFck2 = 13 and lenFck3 = 14, so the spans
                // cover [0,7), [7,13) and [13,14).
                int lenFck1 = sFck1.length();
                int lenFck2 = (sFck2 == null ? 0 : sFck2.length()) + lenFck1;
                int lenFck3 = sFck3.length() + lenFck2;
                // lenFck2 > lenFck1 holds only for a non-null, non-empty code. lenFck3 > lenFck2
                // always holds because sFck3 has one character. Otherwise only the plain prefix is
                // shown.
                if ((lenFck2 > lenFck1) && (lenFck3 > lenFck2)){
                    SpannableString spannableStringFck = new SpannableString(sFck1 + sFck2 + sFck3);
                    // The prefix and the trailing "或" use tv_light and the code uses app_main. The
                    // exclusive flags keep each span from growing when text is inserted at its
                    // edges.
                    spannableStringFck.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_light)),
                            0, lenFck1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringFck.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main)),
                            lenFck1, lenFck2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringFck.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_light)),
                            lenFck2, lenFck3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fck.setText(spannableStringFck);
                }else {
                    fck.setText("分享专属邀请码");
                }
            }
        }
        // This call sits outside the view null check, so the prefetch runs on every initView. With
        // -1 no dialog is shown, and a successful fetch fills the hint instead of sharing.
        onLoadShareMsg(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog when the fragment pauses. A request still in flight can still call
        // back afterwards.
        if ((waitDialog != null) && waitDialog.isShowing()){
            waitDialog.cancel();
        }
    }

    /**
     * Taps on any other id do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            //朋友圈
            if ((R.id.my_recommend_fragment_moments_img == id) ||
                    (R.id.my_recommend_fragment_moments_text == id)){
                // Per the comments above each branch, moments buttons pass 2, WeChat passes 1 and
                // QQ passes 3.
                onLoadShareMsg(2);
            }else
            //微信好友
            if ((R.id.my_recommend_fragment_wechat_img == id) ||
                    (R.id.my_recommend_fragment_wechat_text == id)){
                onLoadShareMsg(1);
            }else
            //qq好友
            if ((R.id.my_recommend_fragment_qq_img == id) ||
                    (R.id.my_recommend_fragment_qq_text == id)){
                onLoadShareMsg(3);
            }
        }
    };

    /**
     * 加载分享消息
     * @param platform
     */
    private void onLoadShareMsg(final int platform){
        // -1 means a prefetch that only fills the hint, and any other value means share to that
        // platform. Once shareMsg is set, the else branch passes it straight to ShareUtils.share
        // with the given platform.
        if (shareMsg == null){
            if (-1 != platform){
                // The dialog appears only for user-triggered shares; the background prefetch stays
                // silent.
                waitDialog.show("加载中...", true, null);
            }
            // No request is tracked as in flight, so each call made while shareMsg is null issues
            // its own GET.
            HttpUtils.onGetJsonObject(UrlAddress.SHARE_MSG, ShareMsg.class, new HttpListener<ShareMsg>() {
                @Override
                public void onSuccess(ShareMsg data) {
                    super.onSuccess(data);
                    // The response is stored even if it is null, in which case the next call
                    // fetches again.
                    shareMsg = data;
                    if (-1 != platform){
                        // Shares the freshly fetched message, then closes the dialog only if it is
                        // still showing, since onPause may already have cancelled it.
                        ShareUtils.share(data, platform);
                        if (waitDialog.isShowing()){
                            waitDialog.cancel();
                        }
                    }else {
                        // For the prefetch, a null response leaves both the hint and the load view
                        // as they are.
                        if (shareMsg != null){
                            // Hides the base-class loading view once content is ready.
                            setCstLoadViewVisible(false, false, false);
                            String s1 = "送好友”住订”大礼包，你还赚";
                            String s2 = shareMsg.getDenomination2() + "元\n";
                            String s3 = "一起用订订，”住订付”会省钱!";
                            // Uses the same cumulative offsets as in initView. s1 has 14
                            // characters; if getDenomination2() gives "10", s2 is "10元\n" of
                            // length 4, so the amount covers [14,18) and the text before and after
                            // it is gray5.
                            int len1 = s1.length();
                            int len2 = s2.length() + len1;
                            int len3 = s3.length() + len2;
                            SpannableString spannableString = new SpannableString(s1 + s2 + s3);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray5)),
                                    0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main)),
                                    len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray5)),
                                    len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Bold covers the same range as the app_main colour, so only the
                            // amount and its unit stand out.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                                    len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            hint.setText(spannableString);
                        }
                    }
                }
                @Override
                public void onFailure(Exception e) {
                    // Only when the dialog is still up for a user-triggered share is its text
                    // swapped for the failure message, and the dialog then closes after 1000 ms.
                    if ((-1 != platform) && waitDialog.isShowing()){
                        waitDialog.show("加载失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                    // The loading view is hidden on failure too, for both prefetch and share
                    // calls.
                    setCstLoadViewVisible(false, false, false);
                }
            });
        }else {
            // Reuses the cached message with no network call and no dialog.
            ShareUtils.share(shareMsg, platform);
        }
    }
}
