/*
 * Drives SMS code login: it prefills the phone field from the device number and requests a code,
 * starting a countdown. Login then runs a chain of requests: it POSTs phone and code, fetches user
 * info by phone, stores the token and that info Base64-encoded in preferences, and fetches base
 * user info by token. The constructor chosen decides how the chain ends: with a listener callback
 * or with the isNewMain navigation. The shared wait dialog shows progress, then each failure for
 * 1000 ms.
 */
package com.dalvira.mine.login;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.model.login.IdentifyCodeSms;
import com.dalvira.common.model.login.LoginParam;
import com.dalvira.common.model.login.LoginRegisterResult;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.model.login.UserInfo;
import com.dalvira.common.utils.Base64Utils;
import com.dalvira.common.utils.DevUtils;
import com.dalvira.common.utils.InitUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstCountDownTextView;
import com.dalvira.common.widget.dialog.CstWaitDialog;

/**
 * 登录辅助类主要用于登录逻辑业务处理
 * 供同时公用登录逻辑的情况下，减少重复代码的编写
 */
public class LoginHelper {

	// 提示对话框
	private CstWaitDialog dialog;

	// 清空
	private View cancel;

	// 获取验证码
	private CstCountDownTextView getCode;

	// 登录
	private View login;

	// 手机号码
	private EditText phoneNum;
	/**
	 * Minimum length only, since the checks use <: 10 digits gives "手机号码错误", 11 or more pass.
	 */
	private final int PHONE_NUM = 11;

	// 验证码
	private EditText identifyingCode;

	// 依附的容器
	private FragmentActivity activity;// 依附的容器

	// 新版本首页
	private boolean isNewMain;

	// 登录监听器
	private OnLoginListener onLoginListener;

	/**
	 * If any argument is null nothing is initialised, and every view field stays null.
	 */
	public LoginHelper(FragmentActivity activity, View view, OnLoginListener onLoginListener){
		if(activity != null && view != null && onLoginListener != null){
			this.activity = activity;
			this.onLoginListener = onLoginListener;
			initView(view);
		}
	}

	/**
	 * With no listener, the end of a successful login is decided by isNewMain.
	 */
	public LoginHelper(FragmentActivity activity, View view, boolean isNewMain){
		if(activity != null && view != null){
			this.activity = activity;
			this.isNewMain = isNewMain;
			initView(view);
		}
	}

	private void initView(View view) {
		phoneNum = (EditText) view.findViewById(R.id.login_fragment_phone_num);
		identifyingCode = (EditText) view.findViewById(R.id.login_fragment_intput_identifying_code);
		getCode = (CstCountDownTextView) view.findViewById(R.id.login_fragment_get_identifying_code);

		login = view.findViewById(R.id.login_fragment_login);

		cancel = view.findViewById(R.id.login_fragment_phone_cancel);

		dialog = new CstWaitDialog(activity);

		// 获取用户手机号码
		String num = DevUtils.getLine1Number();
		if(!TextUtils.isEmpty(num)){
			// The country prefix is removed before display, e.g. "+8613800000000" becomes the
			// 11-digit "13800000000"; the cursor is then put at the end.
			num = num.replace("+86","").replace("+086", "");
			phoneNum.setText(num);
			phoneNum.setSelection(num.length());
		}

		// The dialog cannot be dismissed by the user; each outcome closes it through delayCancel.
		dialog.setCancelable(false);

		cancel.setOnClickListener(onClickListener);
		getCode.setOnClickListener(onClickListener);
		login.setOnClickListener(onClickListener);

		phoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the phone field has text.
				if(!TextUtils.isEmpty(s)){
					cancel.setVisibility(View.VISIBLE);
				}else{
					cancel.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Instance field initialisers run before the constructor body, so this listener already exists
	 * when initView attaches it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views are matched by identity, so only the three views found in initView are
			// handled.
			if(cancel == v){
				onClickCancel();
			}else if(getCode == v){
				onClickGetCode();
			}else if(login == v){
				onClickLogin();
			}
		}
	};

	/**
	 * 点击清空
	 */
	private void onClickCancel() {
		phoneNum.setText("");
		cancel.setVisibility(View.GONE);
	}

	/**
	 * 点击获取验证码
	 */
	private void onClickGetCode() {
		Editable num = phoneNum.getText();
		if(TextUtils.isEmpty(num)) {
			ToastUtils.showWarningToast("请输入手机号码");
		}else if(num.length() < PHONE_NUM) {
			ToastUtils.showWarningToast("手机号码错误");
		}else{
			// The countdown starts before the request and is stopped only by a server-side failure
			// or a network failure; a successful or null response leaves it running.
			getCode.onStartCountDown();
			String url = String.format(UrlAddress.LOGIN_IDENTIFY_CODE, phoneNum.getText());
			HttpUtils.onGetJsonObject(url, IdentifyCodeSms.class, new HttpListener<IdentifyCodeSms>() {
				@Override
				public void onSuccess(IdentifyCodeSms data) {
					super.onSuccess(data);
					if(data != null) {
						if(!data.isSuccess()) {
							getCode.onStopCountDown();
							ToastUtils.showWarningToast("" + data.getErrorMsg());
						}
					}
				}
				@Override
				public void onFailure(Exception e) {
					getCode.onStopCountDown();
					ToastUtils.showWarningToast("获取短信验证码失败，请重试");
				}
			});
		}
	}

	/**
	 * 登录请求
	 */
	private void onClickLogin(){

		Editable num = phoneNum.getText();
		if(TextUtils.isEmpty(num)) {
			ToastUtils.showWarningToast("请输入手机号码");
		}else if(num.length() < PHONE_NUM) {
			ToastUtils.showWarningToast("手机号码错误");
		}else if(TextUtils.isEmpty(identifyingCode.getText())) {
			ToastUtils.showWarningToast("请输入验证码");
		}else {
			dialog.show("正在登录...", true, null);
			final HttpParam httpParam = new HttpParam();
			// The body is the JSON of LoginParam; appending "" turns each Editable into a String.
			String jsonHttpParams = Constant.gson.toJson(new LoginParam(phoneNum.getText() + "", identifyingCode.getText() + ""));
			httpParam.getBody().putStringParams(jsonHttpParams);
			HttpUtils.onPost(UrlAddress.LOGIN, httpParam, LoginRegisterResult.class, new HttpListener<LoginRegisterResult>() {
				@Override
				public void onSuccess(LoginRegisterResult data) {
					super.onSuccess(data);
					if(data != null){
						Result result = data.getResult();
						if(result != null){
							// Only a non-null response with a non-null successful Result
							// continues; every other case shows the failure text for 1000 ms.
							if(result.isSuccess()){// 登录成功
								// The token from the login response is carried through both later
								// requests.
								loadUserInfo(data.getToken());
							}else{
								dialog.show(result.getErrormsg() + "", false, R.drawable.cst_wait_dialog_failure);
								dialog.delayCancel(1000);
							}
						}else{
							dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
							dialog.delayCancel(1000);
						}
					}else{
						dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
						dialog.delayCancel(1000);
					}
				}
				@Override
				public void onFailure(Exception e) {
					dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
					dialog.delayCancel(1000);
				}
			});
		}

	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(final String token){
		// User info is looked up by the phone number currently in the field.
		String url = String.format(UrlAddress.USER_INFO, phoneNum.getText());
		HttpUtils.onGetJsonObject(url, UserInfo.class, new HttpListener<UserInfo>() {
			@Override
			public void onSuccess(UserInfo data) {
				super.onSuccess(data);
				if(data != null){
					onLoginSucess(data, token);
				}else{
					dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
					dialog.delayCancel(1000);
				}
			}
			@Override
			public void onFailure(Exception e) {
				dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
				dialog.delayCancel(1000);
			}
		});
	}

	/**
	 * 登录成功
	 */
	private void onLoginSucess(UserInfo userInfo, String token){
		// 保存登录会话信息
		PreferencesUtils.setPreferences("user_info", "key_user_token", Base64Utils.encodeBase64(token));
		// 保存用户信息
		PreferencesUtils.setPreferences("user_info", "key_user_info", Base64Utils.encodeBase64(Constant.gson.toJson(userInfo)));

		// The token and user info are saved before this request, so they stay stored even if the
		// base user info fetch fails.
		String url = String.format(UrlAddress.BASE_USER_INFO, token);
		HttpUtils.onGetJsonObject(url, BaseUserInfo.class, new HttpListener<BaseUserInfo>() {
			@Override
			public void onSuccess(BaseUserInfo data) {
				super.onSuccess(data);
				// The base user info goes into the shared Constant.baseUserInfo and is persisted
				// under "key_base_user_info".
				Constant.baseUserInfo = data;
				PreferencesUtils.setPreferences("user_info", "key_base_user_info", Base64Utils.encodeBase64(Constant.gson.toJson(Constant.baseUserInfo)));
				dialog.show("登录成功", false, R.drawable.cst_wait_dialog_success);
				dialog.delayCancel(1000);
				InitUtils.initUserInfo();
				// A listener takes precedence; isNewMain is consulted only when none was given.
				if(onLoginListener != null){
					onLoginListener.onSucess();
				}else {
					if(isNewMain){// 新首页
						JumpUtils.toMyRecommendActivity(activity);
						activity.finish();
					}else{// 老首页
						// When hosted by LoginActivity, onBackPressed applies that activity's
						// extras-based navigation after result code 1000 is set.
						activity.setResult(1000);
						activity.onBackPressed();
					}
				}
			}

			@Override
			public void onFailure(Exception e) {
				dialog.show("登录失败", false, R.drawable.cst_wait_dialog_failure);
				dialog.delayCancel(1000);
			}
		});
	}

	/**
	 * A null code is ignored; otherwise it fills the code field, moves the cursor to its end and
	 * resets the countdown view through initState.
	 */
	public void onReceived(String code) {
		if(code != null){
			identifyingCode.setText(code);
			identifyingCode.setFocusable(true);
			identifyingCode.setSelection(code.length());
			getCode.initState();
		}
	}

	/**
	 * 登录监听器
	 */
	public interface OnLoginListener{
		/**
		 * Called once the whole chain has succeeded, after the success dialog is shown.
		 */
		void onSucess();
	}

}
