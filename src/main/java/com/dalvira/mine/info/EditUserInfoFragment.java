/*
 * Lets the user edit real name, nickname, birthday and city, and submit them. initView binds the
 * views, builds the birthday picker and the wait dialog, and pre-fills the fields from the shared
 * Constant.baseUserInfo cache. Touching the birthday opens TimeDialog, whose confirm callback
 * writes the picked date back into the field. Submitting posts the four values as JSON to
 * MODIFY_USER_INFO with Constant.userTk. On success the shared cache and its Base64 copy in
 * preferences are updated, and the activity finishes with result 1002, which UserInfoFragment uses
 * to redisplay the cache.
 */
package com.dalvira.mine.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dalvira.common.model.login.ModifyUserInfo;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.Base64Utils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.imageview.PolygonImageView;

/**
 * @描 述 编辑我的信息页面
 */

public class EditUserInfoFragment extends BaseFragment {

    private CstTopBanner topBanner;
    private ImageView avaterBg;
    private ImageView avater;
    private TextView phoneNum;
    private EditText name;
    private EditText nickName;
    private TextView birthday;
    private EditText city;
    private View post;

    /**
     * Wait dialog reused for the submitting, success and failure states of a single post.
     */
    private CstWaitDialog dialog;
    /**
     * Birthday picker built once per view and shown again on each touch, so the last picked wheel
     * positions persist between openings.
     */
    private TimeDialog timeDialog;

    @Nullable
    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.edit_userinfo_fragment, null);
    }

    @Override
    protected void initView(View view) {
        // The base fragment's loading view is removed at once because this page fills its fields
        // from the in-memory cache and makes no load request.
        reMoveCstLoadView();
        if (view != null) {
            timeDialog = new TimeDialog(getActivity());
            // The confirm listener is attached before the birthday field gets its touch listener,
            // so the first picked date always reaches the field.
            timeDialog.setOnConfirmListener(onConfirmListener);
            dialog = new CstWaitDialog(getActivity());
            topBanner = (CstTopBanner) view.findViewById(R.id.edit_userinfo_fragment_topbanner);
            avaterBg = (ImageView) view.findViewById(R.id.edit_userinfo_fragment_avater_bg);
            avater = (PolygonImageView) view.findViewById(R.id.edit_userinfo_fragment_avater);
            phoneNum = (TextView) view.findViewById(R.id.edit_userinfo_fragment_phone);
            name = (EditText) view.findViewById(R.id.edit_userinfo_fragment_name);
            nickName = (EditText) view.findViewById(R.id.edit_userinfo_fragment_nickname);
            birthday = (TextView) view.findViewById(R.id.edit_userinfo_fragment_birthday);
            city = (EditText) view.findViewById(R.id.edit_userinfo_fragment_city);
            post = view.findViewById(R.id.edit_userinfo_fragment_post);
            topBanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            topBanner.setBgColor(getResources().getColor(R.color.full_transparent));
            topBanner.setCentre(null, "编辑我的信息", null);
            topBanner.setCentreTextColor(getResources().getColor(R.color.white));

            post.setOnClickListener(onClickListener);
            // The birthday is a plain TextView that opens the picker on touch instead of taking
            // typed input.
            birthday.setOnTouchListener(onTouchListener);

            init();
        }
    }

    /**
     * Copies the cached profile into the four fields. If the cache is null, the fields keep their
     * layout defaults and the phone line is not set.
     */
    private void init() {
        if (Constant.baseUserInfo != null) {
            setTextView(name, Constant.baseUserInfo.getRealName());
            setTextView(nickName, Constant.baseUserInfo.getUserName());
            setTextView(birthday, Constant.baseUserInfo.getBirthDay());
            setTextView(city, Constant.baseUserInfo.getCzCity());
            // The phone number comes from Constant.userInfo, a different object from the profile
            // cache checked above.
            phoneNum.setText("注册手机  " + Constant.userInfo.getMobile());
        }
    }

    /**
     * Returns true only for ACTION_DOWN, consuming that event and opening the picker once per
     * press; other actions return false and fall through to the view's normal handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isDo = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                timeDialog.show();
                isDo = true;
            }
            return isDo;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == post) {
                onClickPost();
            }
        }
    };

    /**
     * The received string has no zero padding, for example "1990-3-7". The null check covers a
     * callback arriving before the fields are bound.
     */
    private TimeDialog.OnConfirmListener onConfirmListener = new TimeDialog.OnConfirmListener() {
        @Override
        public void onClick(String time) {
            // The picked date replaces whatever cached birthday text was shown, and is what
            // onClickPost later reads.
            if (birthday != null ) birthday.setText(""+time);
        }
    };

    /**
     * Reads the four fields, sends them, and on success mirrors them into the shared cache.
     */
    private void onClickPost() {
        // String concatenation turns each CharSequence into an immutable String. The values are
        // final so the callback below caches exactly what was sent, even if the user edits the
        // fields meanwhile.
        final String nameStr = "" + name.getText();
        final String nickNameStr = "" + nickName.getText();
        final String birthdayStr = "" + birthday.getText();
        final String cityStr = "" + city.getText();
        // Submission is refused only when all four fields are empty. If any one field is filled,
        // the request goes out and the empty fields are sent as empty strings.
        if (TextUtils.isEmpty(nameStr) && TextUtils.isEmpty(nickNameStr) && TextUtils.isEmpty(birthdayStr) && TextUtils.isEmpty(cityStr)) {
            ToastUtils.showWarningToast("请填写信息后提交");
            return;
        }

        dialog.show("正在提交...", true, null);
        ModifyUserInfo info = new ModifyUserInfo(nameStr, nickNameStr, birthdayStr, cityStr);
        HttpParam httpParam = new HttpParam();
        // The request body is the Gson serialization of ModifyUserInfo built from the four
        // strings.
        httpParam.getBody().putStringParams(Constant.gson.toJson(info));
        // The endpoint template takes the current user token through String.format. The callback
        // closes over the final strings captured above.
        HttpUtils.onPost(String.format(UrlAddress.MODIFY_USER_INFO, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                super.onSuccess(data);
                if (data != null) {
                    if (data.isSuccess()) {
                        dialog.show("提交成功", false, R.drawable.cst_wait_dialog_success);
                        // The cache is updated only after the server reports success. The whole
                        // object is then re-serialized to JSON, Base64-encoded and stored under
                        // the same preference file and key that UserInfoFragment writes after
                        // loading.
                        if (Constant.baseUserInfo != null) {
                            Constant.baseUserInfo.setBirthDay(birthdayStr);
                            Constant.baseUserInfo.setCzCity(cityStr);
                            Constant.baseUserInfo.setUserName(nickNameStr);
                            Constant.baseUserInfo.setRealName(nameStr);
                            PreferencesUtils.setPreferences("user_info", "key_base_user_info", Base64Utils.encodeBase64(Constant.gson.toJson(Constant.baseUserInfo)));
                        }
                        if (getActivity() != null) {
                            // Result code 1002 is the value UserInfoFragment.onActivityResult
                            // checks to redisplay the updated cache. The null check covers a
                            // fragment that was detached while the request ran.
                            getActivity().setResult(1002);
                            getActivity().onBackPressed();
                        }
                    } else {
                        // Shows the server's error message. The leading empty string makes a null
                        // message display as the text "null" instead of failing.
                        dialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                    }
                } else {
                    dialog.show("提交失败", false, R.drawable.cst_wait_dialog_failure);
                }
                // Runs after every branch of the success callback, including after the activity
                // has been backed out on success.
                dialog.delayCancel(1000);
            }

            // On a network failure, a failure message is shown and the dialog is dismissed after 1000 ms.
            @Override
            public void onFailure(Exception e) {
                dialog.show("提交失败", false, R.drawable.cst_wait_dialog_failure);
                dialog.delayCancel(1000);
            }
        });
    }

}
