/*
 * Inflates the registration layout and hands the view to a RegisterHelper, which does all input
 * handling; onReceived relays SMS codes to that helper.
 */
package com.dalvira.mine.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

/**
 * <p>注册</p>
 */
public class RegisterFragment extends BaseFragment {

    private RegisterHelper helper ;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity() , R.layout.register_fragment , null);
    }

    @Override
    protected void initView(View view) {
        reMoveCstLoadView();
        // A null bundle leaves the Class null; otherwise "key-other" is cast to Class<?>.
        helper = new RegisterHelper(getActivity() , view , bundle != null ? (Class<?> )bundle.getSerializable("key-other"): null);
    }

    public void onReceived(String code){
        // Codes arriving before initView are dropped.
        if(helper != null){
            helper.onReceived(code);
        }
    }
}
