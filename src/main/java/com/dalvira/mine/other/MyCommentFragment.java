/*
 * Lets the user write a review for one order. The order id from the inherited bundle drives a GET
 * whose result fills the hotel image, name and stay dates and is kept in specifiComment. Two
 * toggle views set star to 1 or 3, and the text watcher hides the hint view while there is text.
 * Publish checks the text length, then posts a JSON CommentParam built from specifiComment, so it
 * needs a successful load first. isBack lets the host ask before leaving: non-empty text raises a
 * confirm dialog whose sure button finishes the activity.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.comment.CommentParam;
import com.dalvira.common.model.comment.CommentResult;
import com.dalvira.common.model.comment.SpecifiComment;
import com.dalvira.common.model.comment.SpecificCommentData;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyCommentFragment extends BaseFragment {

    private ImageView img;
    private TextView hotelName;
    private TextView checkOut;
    private TextView checkIn;
    private View up;
    private View down;
    private EditText edittext;
    private TextView publish;
    private View hint;

    /**
     * Rating sent with the comment. Only 1 (set by up) or 3 (set by down) is ever assigned, and it
     * starts at 1.
     */
    private int star = 1;

    /**
     * Inclusive bounds on String.length(), which counts UTF-16 units, so each Chinese character
     * counts as one: 9 is refused, 10 and 1000 pass, and 1001 is refused.
     */
    private final int MIN_CONTENT = 10;
    private final int MAX_CONTENT = 1000;

    /**
     * Order data from the load. It stays null until a successful response with a body arrives, and
     * publish checks it before posting.
     */
    private SpecifiComment specifiComment;

    /**
     * Confirm-abandon dialog shown by isBack when the text box is not empty.
     */
    private CstDialog dialog;

    private CstWaitDialog waitDialog;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_comment_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {

            // The sure button finishes the host activity with the left-in/right-out transition;
            // cancel has no action of its own, so the draft stays.
            dialog = new CstDialog(getActivity());
            dialog.setTitleImitateIos("提示", "确认放弃评论？");
            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {

                @Override
                public void onClickSure() {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

                @Override
                public void onClickCancel() {
                }

            });

            waitDialog = new CstWaitDialog(getActivity());

            img = (ImageView) view.findViewById(R.id.my_comment_fragment_img);
            hotelName = (TextView) view.findViewById(R.id.my_comment_fragment_hotel_name);
            checkOut = (TextView) view.findViewById(R.id.my_comment_fragment_checkout);
            checkIn = (TextView) view.findViewById(R.id.my_comment_fragment_checkin);
            up = view.findViewById(R.id.my_comment_fragment_up);
            down = view.findViewById(R.id.my_comment_fragment_dowm);
            edittext = (EditText) view.findViewById(R.id.my_comment_fragment_edittext);
            publish = (TextView) view.findViewById(R.id.my_comment_fragment_publish);
            hint = view.findViewById(R.id.my_comment_fragment_edittext_hint);

            up.setOnClickListener(onClickListener);
            down.setOnClickListener(onClickListener);
            publish.setOnClickListener(onClickListener);
            edittext.addTextChangedListener(textWatcher);

            // Without a bundle no request is made, so specifiComment stays null and publish can
            // never post; the load view call matches the one every load callback ends with.
            if (bundle != null) {
                onLoad(bundle.getString("key-id"));
            } else {
                setCstLoadViewVisible(false, false, false);
            }

        }
    }

    /**
     * Fetches the order's comment data with the order id and user token in the URL. A successful
     * body fills the header views, and every outcome, including failure or an unsuccessful
     * response, ends with setCstLoadViewVisible(false, false, false).
     */
    private void onLoad(final String orderId) {
        HttpUtils.onGetJsonObject(String.format(UrlAddress.SPECIFIC_COMMENT, orderId, Constant.userTk), SpecificCommentData.class, new HttpListener<SpecificCommentData>() {

            @Override
            public void onSuccess(SpecificCommentData data) {
                super.onSuccess(data);

                if ((data != null) && data.isSuccess()) {

                    specifiComment = data.getT();

                    if (specifiComment != null) {

                        LogUtils.e("dbg", "body : " + specifiComment.getHotelcode() + "----" + specifiComment.getOrderId());

                        LoadImgUtils.loadImage(img, specifiComment.getHotelImg());

                        setTextView(hotelName, specifiComment.getHotelName());

                        // Both dates share one try, so a check-in value that fails to parse leaves
                        // both date views unset. A yyyy-MM-dd string is shown in MM月dd日 form,
                        // dropping the year, and a null date shows only its label.
                        try {
                            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat md = new SimpleDateFormat("MM月dd日");

                            if (specifiComment.getCheckIn() != null) {
                                setTextView(checkIn, "入住：" + md.format(ymd.parse(specifiComment.getCheckIn())));
                            } else {
                                setTextView(checkIn, "入住：");
                            }


                            if (specifiComment.getCheckOut() != null) {
                                setTextView(checkOut, "离店：" + md.format(ymd.parse(specifiComment.getCheckOut())));
                            } else {
                                setTextView(checkOut, "离店：");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }

                setCstLoadViewVisible(false, false, false);

            }

            @Override
            public void onFailure(Exception e) {

                // The network check only picks the toast text: a no-network toast or a generic
                // fetch-failure warning.
                if (!NetworkUtils.isNetwork(getActivity())) {
                    ToastUtils.showNoNetworkToast();
                } else {
                    ToastUtils.showWarningToast("获取数据失败");
                }
                setCstLoadViewVisible(false, false, false);

            }
        });
    }

    /**
     * One listener serves all three buttons, which it tells apart by reference.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == up) {
                onClickUp();
            } else if (v == down) {
                onClickDown();
            } else if (v == publish) {
                onClickPublish();
            }
        }
    };

    /**
     * Guarded on star == 3, so clicking the side already chosen does nothing; the two background
     * swaps mark up as the chosen one.
     */
    private void onClickUp() {
        if (star == 3) {
            up.setBackgroundResource(R.drawable.btn_5_appmain_bg);
            down.setBackgroundResource(R.drawable.btn_5_gray3_bg);
            star = 1;
        }
    }

    /**
     * Mirror of onClickUp: from 1 it switches to 3 and highlights down.
     */
    private void onClickDown() {
        if (star == 1) {
            up.setBackgroundResource(R.drawable.btn_5_gray3_bg);
            down.setBackgroundResource(R.drawable.btn_5_appmain_bg);
            star = 3;
        }
    }

    /**
     * Checks run in order: empty text, then fewer than MIN_CONTENT, then more than MAX_CONTENT,
     * each with a warning toast. Text that passes while specifiComment is null is dropped with no
     * message.
     */
    private void onClickPublish() {
        Editable editable = edittext.getText();
        if (TextUtils.isEmpty(editable)) {
            ToastUtils.showWarningToast("请输入分享内容");
        } else {
            String content = String.valueOf(editable);
            if (content.length() < MIN_CONTENT) {
                ToastUtils.showWarningToast("输入内容不能少于" + MIN_CONTENT + "字");
            } else if (content.length() > MAX_CONTENT) {
                ToastUtils.showWarningToast("输入内容不能超过" + MAX_CONTENT + "字");
            } else if (specifiComment != null) {

                CommentParam commentParam = new CommentParam();
                commentParam.setDescription(content);
                commentParam.setHotelcode(specifiComment.getHotelcode());
                commentParam.setOrderid(specifiComment.getOrderId());
                commentParam.setStar(star);

                // A cancelable wait dialog stays up while the request runs.
                waitDialog.show("正在发布...", true, null);

                HttpParam httpParam = new HttpParam();
                // The body is the Gson JSON of commentParam, holding description, hotel code,
                // order id and star.
                httpParam.getBody().putStringParams(Constant.gson.toJson(commentParam));

                HttpUtils.onPost(String.format(UrlAddress.COMMENT, Constant.userTk), httpParam, CommentResult.class, new HttpListener<CommentResult>() {

                    @Override
                    public void onSuccess(CommentResult data) {
                        super.onSuccess(data);

                        // Any response, including a null or unsuccessful one, shows its outcome
                        // and then finishes the activity after 1000 ms, so the draft is not kept.
                        if (data != null) {
                            if (data.isSuccess()) {
                                waitDialog.show("发布成功", false, R.drawable.cst_wait_dialog_success);
                            } else {
                                waitDialog.show("" + data.getErrorMsg(), false, R.drawable.cst_wait_dialog_failure);
                            }
                        } else {
                            waitDialog.show("发布失败", false, R.drawable.cst_wait_dialog_failure);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached during the delay, so a null
                                // activity ends the runnable.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                            }
                        }, 1000);

                        waitDialog.delayCancel(1000);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A transport failure only shows the message and closes the dialog; the
                        // fragment stays open with its text, so the user can publish again.
                        waitDialog.show("发布失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                });
            }
        }
    }

    /**
     * 监听返回
     */
    public boolean isBack() {
        // Returns true only for empty text; otherwise it shows the confirm dialog and returns
        // false, leaving the exit to the dialog's sure button.
        boolean isBack = false;
        Editable editable = edittext.getText();
        if (!TextUtils.isEmpty(editable)) {
            dialog.show();
        } else {
            isBack = true;
        }

        return isBack;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, so clearing the text brings the hint back.
            if (!TextUtils.isEmpty(s)) {
                hint.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
