/*
 * Runs the form for completing member information: a name, a document type chosen through
 * MemberCardOptimizeDialog, and a document number. The dialog's callback stores the chosen id and
 * shows its label in the type field. Posting requires all three values; it sends them as JSON to
 * the URL built from Constant.userTk. On success, about a second later, the host activity gets
 * RESULT_OK with key-boolean true and backs out, unless it is gone or already finishing.
 */
package com.dalvira.mine.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.model.member.MemberOptimizeParam;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class MemberCardOptimizeFragment extends BaseFragment {
    private CstWaitDialog waitDialog;
    private EditText name;
    private TextView type;
    private EditText num;
    private View post;
    private MemberCardOptimizeDialog dialog;

    /**
     * The document-type id from the dialog. It stays null until the user picks an option, which
     * blocks submission.
     */
    private String id;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.member_card_optimize_fragment, null);
    }

    @Override
    protected void initView(View view) {
        reMoveCstLoadView();
        if (view != null) {
            waitDialog = new CstWaitDialog(getActivity());
            dialog = new MemberCardOptimizeDialog(getActivity());
            // The same dialog instance is created once here and reused on every tap of the type
            // field.
            dialog.setOnClickItemListener(onClickItemListener);

            name = (EditText) view.findViewById(R.id.member_card_optimize_fragment_name);
            type = (TextView) view.findViewById(R.id.member_card_optimize_fragment_type);
            num = (EditText) view.findViewById(R.id.member_card_optimize_fragment_num);
            post = view.findViewById(R.id.member_card_optimize_fragment_post);

            type.setOnClickListener(onClickListener);
            post.setOnClickListener(onClickListener);
        }
    }

    private MemberCardOptimizeDialog.OnClickItemListener onClickItemListener = new MemberCardOptimizeDialog.OnClickItemListener() {
        @Override
        public void onClick(String text, String id) {
            // The id is stored even when text is null, so a pick always counts toward validation.
            MemberCardOptimizeFragment.this.id = id;
            if (text != null && type != null) type.setText(text);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == type) {
                dialog.show();
            } else if (v == post) {
                onPost();
            }
        }
    };

    private void onPost() {
        String nameStr = getString(name);
        String numStr = getString(num);
        // Every branch shows the same generic prompt, so the order of checks does not change what
        // the user sees. An empty or null name, number or id all stop the request.
        if (TextUtils.isEmpty(nameStr) && TextUtils.isEmpty(numStr) && TextUtils.isEmpty(id)) {
            ToastUtils.showWarningToast("请输入/选择页面信息");
        } else if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showWarningToast("请输入/选择页面信息");
        } else if (TextUtils.isEmpty(numStr)) {
            ToastUtils.showWarningToast("请输入/选择页面信息");
        } else if (TextUtils.isEmpty(id)) {
            ToastUtils.showWarningToast("请输入/选择页面信息");
        } else {
            waitDialog.show("正在提交...", true, null);
            HttpParam httpParam = new HttpParam();
            // The constructor's argument order is name, id, then number, which differs from the
            // order of the fields on screen.
            httpParam.getBody().putStringParams(Constant.gson.toJson(new MemberOptimizeParam(nameStr, id, numStr)));
            // String.format puts Constant.userTk into the optimize URL template before the JSON
            // body is posted.
            HttpUtils.onPost(String.format(UrlAddress.OPTIMIZE_MEMBER, Constant.userTk),
                    httpParam, Result.class, new HttpListener<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            super.onSuccess(data);
                            if (data != null) {
                                if (data.isSuccess()) {
                                    waitDialog.show("提交成功", false, R.drawable.cst_wait_dialog_success);
                                    // The success state stays visible for about a second before
                                    // leaving.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Activity activity = getActivity();
                                            // The delayed task checks again for a detached
                                            // fragment or an activity that is already finishing,
                                            // so it does not set a result or back out of a screen
                                            // that is going away.
                                            if (activity == null || activity.isFinishing()) return;
                                            Intent intent = new Intent();
                                            intent.putExtra("key-boolean", true);
                                            activity.setResult(Activity.RESULT_OK, intent);
                                            activity.onBackPressed();
                                        }
                                    }, 1000);
                                } else {
                                    waitDialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                                }
                            } else {
                                waitDialog.show("提交失败", false, R.drawable.cst_wait_dialog_failure);
                            }
                            // This runs after every response outcome, so the wait dialog closes
                            // about a second after success, rejection or an empty body.
                            waitDialog.delayCancel(1000);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // An exception reported by HttpUtils gets the same failure text as an
                            // empty response.
                            waitDialog.show("提交失败", false, R.drawable.cst_wait_dialog_failure);
                            waitDialog.delayCancel(1000);
                        }
                    });
        }
    }

    /**
     * Returns null only for a missing view, and TextUtils.isEmpty rejects that in onPost.
     */
    private String getString(EditText editText) {
        return editText != null ? String.valueOf(editText.getText()) : null;
    }
}
