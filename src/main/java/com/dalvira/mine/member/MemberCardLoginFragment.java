/*
 * Runs the member login form: it reads the account and password, checks that neither is empty and
 * posts them as JSON to the member-login URL built from Constant.userTk. A shared wait dialog
 * shows progress and then the outcome. On success, about a second later, the host activity gets
 * RESULT_OK with key-boolean true and backs out. A result for request code 9 that carries a
 * MemberParam fills in both fields and starts the same login by simulating a tap on the login
 * button.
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
import com.dalvira.common.model.member.MemberParam;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class MemberCardLoginFragment extends BaseFragment {
    /**
     * One wait dialog is reused for the progress, success and failure states of each login
     * attempt.
     */
    private CstWaitDialog waitDialog;
    private CstDialog dialog;

    private EditText number;
    private TextView forget;
    private EditText password;
    private TextView login;
    private TextView register;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.member_login_fragment, null);
    }

    @Override
    protected void initView(View view) {
        reMoveCstLoadView();
        if (view != null) {
            waitDialog = new CstWaitDialog(getActivity());
            dialog = new CstDialog(getActivity());
            // The forgot-password dialog only shows information: the cancel button is hidden and
            // both callbacks below are empty, so tapping sure starts no further action here.
            dialog.setCancelGone();
            dialog.setSure("知道了");
            dialog.setTitleImitateIos("", "找回密码，请拨打客服热线1000-0000。");
            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                @Override
                public void onClickSure() {

                }

                @Override
                public void onClickCancel() {

                }
            });

            number = (EditText) view.findViewById(R.id.member_login_fragment_phone);
            forget = (TextView) view.findViewById(R.id.member_login_fragment_forget);
            password = (EditText) view.findViewById(R.id.member_login_fragment_password);
            login = (TextView) view.findViewById(R.id.member_login_fragment_login);
            register = (TextView) view.findViewById(R.id.member_login_fragment_register);

            forget.setOnClickListener(onClickListener);
            login.setOnClickListener(onClickListener);
            register.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three text views share this listener and are told apart by identity. Any other
            // view falls through and does nothing.
            if (v == forget) {
                //忘记密码
                dialog.show();
            } else if (v == login) {
                //登录
                onClickLogin();
            } else if (v == register) {
                //注册
                onClickRegister();
            }
        }
    };

    /**
     * 登录
     */
    private void onClickLogin() {
        String numberStr = getString(number);
        String passwordStr = getString(password);
        // The checks run in this order so the warning names what is missing. Both empty gives the
        // combined prompt; otherwise the first empty field is named. For example, an account with
        // no password reaches the third branch.
        if (TextUtils.isEmpty(numberStr) && TextUtils.isEmpty(passwordStr)) {
            ToastUtils.showWarningToast("请输入注册手机/用户名/会员卡号和登录密码");
        } else if (TextUtils.isEmpty(numberStr)) {
            ToastUtils.showWarningToast("请输入注册手机/用户名/会员卡号");
        } else if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.showWarningToast("请输入登录密码");
        } else {
            // No request is sent until every check passes, so the wait dialog only appears for a
            // real attempt.
            waitDialog.show("正在登录...", true, null);
            MemberParam param = new MemberParam(numberStr, passwordStr);
            HttpParam httpParam = new HttpParam();
            // The credentials are serialized with the shared Gson instance and placed in the
            // request body as one string.
            httpParam.getBody().putStringParams(Constant.gson.toJson(param));
            // String.format puts Constant.userTk into the login URL template.
            HttpUtils.onPost(String.format(UrlAddress.MEMBER_LOGIN, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
                @Override
                public void onSuccess(Result data) {
                    super.onSuccess(data);
                    if (data != null) {
                        if (data.isSuccess()) {
                            waitDialog.show("登录成功", false, R.drawable.cst_wait_dialog_success);
                            // The success icon stays up for about a second before the screen
                            // closes. The delayed task fetches getActivity again because the
                            // fragment may have been detached during that second.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = getActivity();
                                    if (activity == null) return;
                                    Intent intent = new Intent();
                                    // RESULT_OK with key-boolean true tells the caller that login
                                    // succeeded, and onBackPressed then leaves the host activity.
                                    intent.putExtra("key-boolean", true);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.onBackPressed();
                                }
                            }, 1000);
                        } else {
                            // A server-side rejection shows the server's error message in place of
                            // the generic failure text.
                            waitDialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                        }
                    } else {
                        waitDialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
                    }
                    // This runs for every outcome of a response, so the wait dialog is dismissed
                    // about a second later whether the login succeeded, was rejected or came back
                    // with no body.
                    waitDialog.delayCancel(1000);
                }

                @Override
                public void onFailure(Exception e) {
                    // Any exception that HttpUtils reports gets the same generic failure text as
                    // an empty response.
                    waitDialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            });
        }
    }

    /**
     * 注册
     */
    private void onClickRegister() {
        JumpUtils.toMemberCardRegisterActivity(getActivity(), bundle);
    }

    /**
     * This returns null only when the view is missing. TextUtils.isEmpty treats null like empty
     * input, so the checks still reject it.
     */
    private String getString(EditText editText) {
        return editText != null ? String.valueOf(editText.getText()) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 with non-null data is handled. The MemberParam stored under key-bean
        // supplies both fields.
        if (requestCode == 9 && data != null) {
            MemberParam param = data.getParcelableExtra("key-bean");
            if (param != null) {
                setTextView(number, param.getUsername());
                setTextView(password, param.getPassword());
                // performClick goes through onClickListener, so the checks, the wait dialog and
                // the result handling all apply just as for a manual tap.
                if (login != null) login.performClick();
            }
        }
    }
}
