/*
 * Registers a member account from a phone number and a password typed twice. The register button
 * calls onRegister, which checks the three fields in a fixed order and then shows a blocking wait
 * dialog. It then posts the MemberParam as JSON to the register URL, with the user token filled
 * in, and shows the outcome in that same dialog. After a successful registration it waits one
 * second, then relaunches the activity class stored under "key-other" in the fragment's bundle,
 * passing "key-boolean" true, and finishes the current activity.
 */
package com.dalvira.mine.member;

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
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class MemberRegisterFragment extends BaseFragment {
    /**
     * agin holds the confirmation field, whose text must equal the password text before any
     * request is sent.
     */
    private EditText phone, password, agin;
    private TextView register;
    private CstWaitDialog waitDialog;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.member_register_fragment, null);
    }

    @Override
    protected void initView(View view) {
        // The base loading view is removed because this screen loads nothing until the user taps
        // register.
        reMoveCstLoadView();
        if (view != null) {
            waitDialog = new CstWaitDialog(getActivity());
            phone = (EditText) view.findViewById(R.id.member_register_fragment_phone);
            password = (EditText) view.findViewById(R.id.member_register_fragment_password);
            agin = (EditText) view.findViewById(R.id.member_register_fragment_password_agin);
            register = (TextView) view.findViewById(R.id.member_register_fragment_register);
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRegister();
                }
            });
        }
    }

    /**
     * Checks run in order: all three empty gives one combined warning, otherwise the first empty
     * field wins, then a mismatch is reported; for example phone filled, password "a", confirm "b"
     * gives the mismatch warning. Text is not trimmed, so a field holding only spaces counts as
     * filled.
     */
    private void onRegister() {
        String name = getString(phone);
        String secret = getString(password);
        String aginSecret = getString(agin);
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(secret) && TextUtils.isEmpty(aginSecret))
            ToastUtils.showWarningToast("请输手机号、密码和确认密码");
        else if (TextUtils.isEmpty(name)) ToastUtils.showWarningToast("请输入手机号");
        else if (TextUtils.isEmpty(secret)) ToastUtils.showWarningToast("请输入密码");
        else if (TextUtils.isEmpty(aginSecret)) ToastUtils.showWarningToast("请输入确认密码");
        else if (!secret.equals(aginSecret)) ToastUtils.showWarningToast("两次输入密码不同，请重新输入");
        else {
            waitDialog.show("正在注册...", true, null);
            MemberParam param = new MemberParam(name, secret);
            HttpParam httpParam = new HttpParam();
            // The request body is the Gson JSON of MemberParam, sent as a single string body.
            httpParam.getBody().putStringParams(Constant.gson.toJson(param));
            LogUtils.d("member", "url : " + UrlAddress.MEMBER_REGISTER);
            // The URL template gets the current user token substituted; success and failure both
            // end in the same wait dialog.
            HttpUtils.onPost(String.format(UrlAddress.MEMBER_REGISTER, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
                @Override
                public void onSuccess(Result data) {
                    super.onSuccess(data);
                    if (data != null) {
                        if (data.isSuccess()) {
                            waitDialog.show("注册成功", false, R.drawable.cst_wait_dialog_success);
                            // The navigation delay of 1000 ms matches delayCancel below, so the
                            // success message stays visible until the screen changes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may be detached by then, so the activity and
                                    // bundle are checked; without a Class under "key-other" the
                                    // user just stays here after the dialog closes.
                                    if (getActivity() != null && bundle != null && bundle.getSerializable("key-other") != null) {
                                        Intent intent = new Intent(getActivity(), (Class<?>) bundle.getSerializable("key-other"));
                                        // CLEAR_TOP brings an existing instance of the target
                                        // activity forward and drops the activities above it, and
                                        // "key-boolean" true tells the target that registration
                                        // succeeded.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("key-boolean", true);
                                        getActivity().startActivity(intent);
                                        getActivity().finish();
                                        // This is called after finish so it sets the transition
                                        // animation used when leaving.
                                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                    }
                                }
                            }, 1000);

                        } else waitDialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                    } else waitDialog.show("注册失败", false, R.drawable.cst_wait_dialog_failure);
                    // Runs for every onSuccess outcome, closing the dialog one second after
                    // whichever message was shown.
                    waitDialog.delayCancel(1000);
                }

                @Override
                public void onFailure(Exception e) {
                    waitDialog.show("注册失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            });
        }

    }

    /**
     * Returns null only when the field was never found; an empty field yields an empty string,
     * which TextUtils.isEmpty treats like null.
     */
    private String getString(EditText editText) {
        return editText != null ? String.valueOf(editText.getText()) : null;
    }
}
