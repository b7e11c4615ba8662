/*
 * Builds the quick-pay screen from its layout and hands the view to a LoginHelper and a
 * QuickPayHelper. Resume, pause and activity results from the host go to QuickPayHelper, and
 * received data goes to LoginHelper. Both the initial view setup and a successful login call
 * onChangeResume, so the pay helper refreshes. Each forward does nothing until initView has
 * created the helpers.
 */
package com.dalvira.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.mine.login.LoginHelper;

public class QuickPayViewFragment extends BaseFragment {


    private QuickPayHelper helper;
    private LoginHelper loginHelper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return View.inflate(getActivity(), R.layout.quick_pay_fragment, null);
    }

    @Override
    protected void initView(View contentView) {
        loginHelper = new LoginHelper(getActivity(), contentView, onLoginListener);
        // loadView and bundle come from BaseFragment.
        helper = new QuickPayHelper(getActivity(), contentView, loadView, bundle);
        // Triggers the first refresh as soon as the helper exists, because a resume sent by the
        // host earlier was dropped by the null check.
        onChangeResume();
    }

    private LoginHelper.OnLoginListener onLoginListener = new LoginHelper.OnLoginListener() {
        @Override
        public void onSucess() {
            // After login succeeds the pay helper is refreshed.
            onChangeResume();
        }
    };

    public void onReceived(String data) {
        if (loginHelper != null) {
            loginHelper.onReceived(data);
        }
    }


    public void onChangeResume() {
        if (helper != null) {
            helper.onChangeResume();
        }
    }

    public void onChangePause() {
        if (helper != null) {
            helper.onChangePause();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
