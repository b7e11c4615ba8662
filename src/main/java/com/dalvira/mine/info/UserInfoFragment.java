/*
 * Shows the signed-in user's profile and offers editing and logout. After the views are bound, the
 * profile is fetched from BASE_USER_INFO with Constant.userTk. A successful fetch replaces the
 * shared Constant.baseUserInfo, fills the views, stores a Base64 JSON copy in preferences and
 * calls InitUtils.initUserInfo. A failed fetch redisplays whatever the cache already holds. The
 * edit icon opens the edit screen, and result 1002 from it triggers a redisplay from the cache.
 * Logout posts to LOGIN_OUT, clears the "user_info" preferences, and finishes the activity with
 * result 1001 after one second.
 */
package com.dalvira.mine.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.Base64Utils;
import com.dalvira.common.utils.InitUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.imageview.PolygonImageView;

/**
 * @描 述 我的信息页面
 */

public class UserInfoFragment extends BaseFragment {

    private CstTopBanner topBanner;
    private ImageView avaterBg;
    private ImageView avater;
    private TextView phoneNum;
    private TextView name;
    private TextView nickName;
    private TextView birthday;
    private TextView city;
    private View loginOut;


    /**
     * Wait dialog shared by the logout request's progress, success and failure states.
     */
    private CstWaitDialog dialog;


    @Nullable
    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.userinfo_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            dialog = new CstWaitDialog(getActivity());
            topBanner = (CstTopBanner) view.findViewById(R.id.userinfo_fragment_topbanner);
            avaterBg = (ImageView) view.findViewById(R.id.userinfo_fragment_avater_bg);
            avater = (PolygonImageView) view.findViewById(R.id.userinfo_fragment_avater);
            phoneNum = (TextView) view.findViewById(R.id.userinfo_fragment_phone);
            name = (TextView) view.findViewById(R.id.userinfo_fragment_name);
            nickName = (TextView) view.findViewById(R.id.userinfo_fragment_nickname);
            birthday = (TextView) view.findViewById(R.id.userinfo_fragment_birthday);
            city = (TextView) view.findViewById(R.id.userinfo_fragment_city);
            loginOut = view.findViewById(R.id.userinfo_fragment_login_out);
            topBanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getActivity().onBackPressed();
                }
            });
            topBanner.setBgColor(getResources().getColor(R.color.full_transparent));
            topBanner.setCentre(null, "我的信息", null);
            topBanner.setCentreTextColor(getResources().getColor(R.color.white));
            // Opens the edit screen. A successful save there sets result 1002, which
            // onActivityResult below handles.
            topBanner.setRight(R.drawable.edit, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toEditUserInfoActivity(getActivity());
                }
            });
            loginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginOut();
                }
            });
            // The load runs last so the callbacks find every view already bound.
            onLoad();
        }
    }

    private void onLoad() {
        // The loading view stays up until one of the two callbacks removes it.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.BASE_USER_INFO, Constant.userTk), BaseUserInfo.class, new HttpListener<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                super.onSuccess(data);
                // The fetched object replaces the shared cache as is. A null result clears it, and
                // init then leaves the views untouched.
                Constant.baseUserInfo = data;
                init();
                // Persisted under the same preference file and key that the edit screen writes
                // after a save.
                PreferencesUtils.setPreferences("user_info", "key_base_user_info", Base64Utils.encodeBase64(Constant.gson.toJson(Constant.baseUserInfo)));
                InitUtils.initUserInfo();
                reMoveCstLoadView();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure, the views fall back to whatever profile was already cached, possibly
                // none.
                init();
                reMoveCstLoadView();
            }
        });
    }

    /**
     * Copies the cached profile into the read-only views. The phone line reads Constant.userInfo
     * rather than the profile cache.
     */
    private void init() {
        if (Constant.baseUserInfo != null) {
            setTextView(name, Constant.baseUserInfo.getRealName());
            setTextView(nickName, Constant.baseUserInfo.getUserName());
            setTextView(birthday, Constant.baseUserInfo.getBirthDay());
            setTextView(city, Constant.baseUserInfo.getCzCity());
            phoneNum.setText("注册手机  " + Constant.userInfo.getMobile());
        }
    }


    private void loginOut() {
        // Shown before the request so the user sees progress while the logout call runs.
        dialog.show("正在退出...", true, null);
        HttpParam httpParam = new HttpParam();
        HttpUtils.onPost(String.format(UrlAddress.LOGIN_OUT, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                super.onSuccess(data);
                if (data != null) {
                    if (data.isSuccess()) {
                        dialog.show("已退出", false, R.drawable.cst_wait_dialog_success);
                        // Clears the whole "user_info" preference file, including the stored
                        // profile copy, before InitUtils.initUserInfo runs.
                        PreferencesUtils.clearPreference("user_info");
                        InitUtils.initUserInfo();
                        // The one-second delay matches delayCancel(1000), so the "已退出" message
                        // stays visible before the screen closes. The null check covers a fragment
                        // detached during the wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivity() != null){
                                    // Result code 1001 reports a logout to the activity that
                                    // opened this screen.
                                    getActivity().setResult(1001);
                                    getActivity().onBackPressed();
                                }
                            }
                        }, 1000);
                    } else {
                        dialog.show("退出失败，请重试", false, R.drawable.cst_wait_dialog_failure);
                    }
                } else {
                    dialog.show("退出失败，请重试", false, R.drawable.cst_wait_dialog_failure);
                }
                // Runs on all success-callback branches, including after a successful logout has
                // scheduled the delayed exit.
                dialog.delayCancel(1000);
            }

            @Override
            public void onFailure(Exception e) {
                // Only the failure path cancels the progress state before showing the failure
                // message.
                dialog.cancel();
                dialog.show("退出失败，请重试", false, R.drawable.cst_wait_dialog_failure);
                dialog.delayCancel(1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1002 triggers a redisplay, which rereads the cache without contacting the server.
        // requestCode is not checked.
        if(resultCode == 1002){
            init();
        }
    }
}
