/*
 * Fragment that inflates login_fragment and hands all login behaviour to a LoginHelper. The
 * activity calls onReceived to pass an SMS code to the helper, and calls tRegisterActivity to open
 * registration with the "key-other" class from the fragment's bundle. A null bundle means false
 * and null respectively.
 */
package com.dalvira.mine.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.utils.JumpUtils;

public class LoginFragment extends BaseFragment {

	/** 登录帮助类 */
	private LoginHelper helper;

	@Override
	protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.login_fragment, null);
	}

	@Override
	protected void initView(View view) {
		reMoveCstLoadView();
		// The helper exists only after initView has run, so onReceived must not be called before
		// that.
		helper = new LoginHelper(getActivity(), view, bundle == null ? false : bundle.getBoolean("key-boolean"));
	}

	public void onReceived(String code){
		helper.onReceived(code);
	}

	public void tRegisterActivity(){
		JumpUtils.toRegisterActivity(getActivity(), bundle == null ? null : (Class) bundle.getSerializable("key-other"));
	}

}
