/*
 * Drives the registration form: it validates the phone number, SMS code and agreement checkbox,
 * requests an SMS code, and runs registration as a chain of HTTP callbacks. A successful register
 * POST yields a token; loadUserInfo then fetches the user by phone, onLoginSucess stores the token
 * and user info in preferences and fetches base user info, onLoadPolicy looks up a gift amount,
 * and onSucess shows the result, reports the registration through onCount and opens the main
 * screen's mine tab after one second. A failure before onLoginSucess shows a failure icon in the
 * shared wait dialog and closes it after 1000 ms; from onLoginSucess on, failures still lead to
 * the success screen.
 */
package com.dalvira.mine.register;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.model.login.IdentifyCodeSms;
import com.dalvira.common.model.login.LoginRegisterResult;
import com.dalvira.common.model.login.RegisterCountParams;
import com.dalvira.common.model.login.RegisterParam;
import com.dalvira.common.model.login.RegisterPolicy;
import com.dalvira.common.model.login.RegisterPolicyData;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.model.login.UserInfo;
import com.dalvira.common.utils.Base64Utils;
import com.dalvira.common.utils.DevUtils;
import com.dalvira.common.utils.InitUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstCountDownTextView;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.main.main.MainHelper;

public class RegisterHelper {

    private FragmentActivity activity ;
    private Class<?> cls ;

    private EditText phoneNum ;
    /**
     * Minimum phone length: input shorter than 11 characters is rejected before any request is
     * sent.
     */
    private final int PHONE_NUM = 11 ;
    private View cancel ;
    private EditText identifyingCode ;
    private CstCountDownTextView getCode ;
    private EditText rcdCode ;
    private CheckedTextView agree  ;
    private View userAgr ;
    private View register ;
    /**
     * One dialog is shared by every step: it shows progress while registering, then the failure or
     * success message.
     */
    private CstWaitDialog dialog ;


    public  RegisterHelper(FragmentActivity activity , View view , Class<?> cls){
        // With a null activity or view, no view is bound and no listener is set.
        if (activity == null ||  view == null){
            return ;
        }
        this.activity = activity ;
        this.cls = cls ;
        initView(view);
    }

    /**
     * Looks up every view in register_fragment, prefills the phone number, and attaches the shared
     * click listener plus a watcher on the phone field.
     */
    private void initView(View view){
        phoneNum = (EditText) view.findViewById(R.id.register_fragment_phone_num);
        identifyingCode = (EditText) view.findViewById(R.id.register_fragment_intput_identifying_code) ;
        getCode = (CstCountDownTextView) view.findViewById(R.id.register_fragment_get_identifying_code);
        register = view.findViewById(R.id.register_fragment_register);
        cancel = view.findViewById(R.id.register_fragment_phone_cancel) ;
        rcdCode = (EditText) view.findViewById(R.id.register_fragment_rcd_code);
        agree = (CheckedTextView) view.findViewById(R.id.register_fragment_agree);
        userAgr = view.findViewById(R.id.register_fragment_agreement);

        dialog = new CstWaitDialog(activity);

        // Prefill with the device's own number, stripped of the country code
        String num = DevUtils.getLine1Number() ;
        if(!TextUtils.isEmpty(num)){
            num = num.replace("+86","").replace("+086","");
            phoneNum.setText(num);
            // Places the cursor after the prefilled number.
            phoneNum.setSelection(num.length());
        }

        dialog.setCancelable(false);
        cancel.setOnClickListener(onClickListener);
        getCode.setOnClickListener(onClickListener);
        register.setOnClickListener(onClickListener);
        agree.setOnClickListener(onClickListener);
        userAgr.setOnClickListener(onClickListener);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the phone field holds text; onClickCancel
                // hides it again when it empties the field.
                if(!TextUtils.isEmpty(editable) ){
                    cancel.setVisibility(View.VISIBLE);
                }else{
                    cancel.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all five views and dispatches on view identity.
            if(cancel == view){
                onClickCancel();
            }else if(getCode == view ){
                onClickGetCode();
            }else if(register == view){
                onClickRegister();
            }else if(agree == view){
                onClickAgree();
            }else if(userAgr == view){
                onClickUserAgr();
            }
        }
    };

    private void onClickCancel(){
        phoneNum.setText("");
        cancel.setVisibility(View.GONE);
    }

    private void onClickGetCode(){
        Editable editable = phoneNum.getText() ;
        if(TextUtils.isEmpty(editable)){
            ToastUtils.showWarningToast("请输入手机号码");
            return ;
        }
        // For example, a 10-character entry shows the error, while 11 characters proceed to the
        // request.
        if(editable.length() < PHONE_NUM ){
            ToastUtils.showWarningToast("手机号码错误");
            return ;
        }
        // The countdown starts before the request. It is stopped only on a network failure or on a
        // reply whose isSuccess() is false, so a successful or null reply leaves it running.
        getCode.onStartCountDown() ;
        HttpUtils.onGetJsonObject(
                String.format(UrlAddress.REGISTER_IDENTIFY_CODE , phoneNum.getText()) ,
                IdentifyCodeSms.class ,
                new HttpListener<IdentifyCodeSms>() {
                    @Override
                    public void onSuccess(IdentifyCodeSms identifyCodeSms) {
                        super.onSuccess(identifyCodeSms);
                        if(identifyCodeSms != null  && !identifyCodeSms.isSuccess()){
                            getCode.onStopCountDown();
                            ToastUtils.showWarningToast("" + identifyCodeSms.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        getCode.onStopCountDown();
                        ToastUtils.showWarningToast("获取短信验证码失败，请重试");
                    }
                }) ;
    }

    private void onClickRegister(){
        Editable editable = phoneNum.getText() ;
        // These are the same phone checks as in onClickGetCode; then the code must be non-empty
        // and the agreement checked. Each failed check shows a toast and returns before the dialog
        // opens.
        if(TextUtils.isEmpty(editable)){
            ToastUtils.showWarningToast("请输入手机号码");
            return ;
        }
        if(editable.length() < PHONE_NUM ){
            ToastUtils.showWarningToast("手机号码错误");
            return ;
        }

        if(TextUtils.isEmpty(identifyingCode.getText())){
            ToastUtils.showWarningToast("请输入验证码");
            return ;
        }

        if(!agree.isChecked()){
            ToastUtils.showWarningToast("请查看并同意《用户使用协议》");
            return ;
        }

        // From here the dialog stays up until a result replaces it; setCancelable(false) in
        // initView keeps the user from dismissing it.
        dialog.show("正在注册..." ,  true ,  null);
        HttpParam httpParam = new HttpParam();
        // Appending "" turns each Editable into a String; an empty rcdCode field gives "".
        String s = Constant.gson.toJson(new RegisterParam( phoneNum.getText()+"" ,  identifyingCode.getText()+"" , rcdCode.getText()+"" , false )) ;
        httpParam.getBody().putStringParams(s);

        HttpUtils.onPost(UrlAddress.REGISTER ,  httpParam ,  LoginRegisterResult.class ,new HttpListener<LoginRegisterResult>() {
            @Override
            public void onSuccess(LoginRegisterResult loginRegisterResult) {
                // A null body, a null Result and a transport failure all end the same way: "注册失败"
                // with the failure icon, closed after 1000 ms. A Result that is not successful
                // shows its errormsg instead.
                if(loginRegisterResult != null) {
                    Result result = loginRegisterResult.getResult();
                    if(result != null){
                        if(result.isSuccess()){
                            // Only the token from this reply is carried forward; the user record
                            // is fetched separately by phone number.
                            loadUserInfo(loginRegisterResult.getToken());
                        }else{
                            dialog.show("" + result.getErrormsg() ,false ,  R.drawable.cst_wait_dialog_failure);
                            dialog.delayCancel(1000);
                        }
                    }else{
                        dialog.show("注册失败",false,  R.drawable.cst_wait_dialog_failure);
                        dialog.delayCancel(1000);
                    }
                }else{
                    dialog.show("注册失败",false,  R.drawable.cst_wait_dialog_failure);
                    dialog.delayCancel(1000);
                }
            }

            @Override
            public void onFailure(Exception e) {
                dialog.show("注册失败",false,  R.drawable.cst_wait_dialog_failure);
                dialog.delayCancel(1000);
            }
        });
    }

    private void loadUserInfo(final String token){
        // Queries by the phone field's current text, read when this request is built.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.USER_INFO, phoneNum.getText()), UserInfo.class,
                new HttpListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        LogUtils.d("reg", "注册 UserInfo ：" + userInfo);
                        super.onSuccess(userInfo);
                        if(userInfo != null){
                            // The token is captured as final so this callback can pass it on.
                            onLoginSucess(userInfo , token);
                        }else{
                            dialog.show("注册失败",false,  R.drawable.cst_wait_dialog_failure);
                            dialog.delayCancel(1000);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        dialog.show("注册失败",false,  R.drawable.cst_wait_dialog_failure);
                        dialog.delayCancel(1000);
                    }
                });
    }

    private void onLoginSucess(UserInfo userInfo ,String token ){
        // Token and user info are stored Base64-encoded in the "user_info" preferences; the user
        // info is first serialized with Constant.gson.
        PreferencesUtils.setPreferences("user_info" , "key_user_token" , Base64Utils.encodeBase64(token));
        PreferencesUtils.setPreferences("user_info" ,  "key_user_info" ,Base64Utils.encodeBase64(Constant.gson.toJson(userInfo)));

        HttpUtils.onGetJsonObject(String.format(UrlAddress.BASE_USER_INFO, token), BaseUserInfo.class, new HttpListener<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo baseUserInfo) {
                super.onSuccess(baseUserInfo);
                LogUtils.d("reg", "注册 BaseUserInfo ：" + baseUserInfo);
                // Both the static Constant.baseUserInfo and its stored copy are updated before the
                // policy lookup.
                Constant.baseUserInfo = baseUserInfo ;
                PreferencesUtils.setPreferences("user_info" ,  "key_base_user_info" ,Base64Utils.encodeBase64(Constant.gson.toJson(Constant.baseUserInfo)));
                onLoadPolicy();
            }

            @Override
            public void onFailure(Exception e) {
                // A failed base-info request still continues to the policy lookup and the success
                // screen.
                onLoadPolicy();
            }
        });
    }

    // Fetches the registration gift amount; 0 when none is offered
    private void onLoadPolicy(){
        // A gift counts only when the reply is successful and its denomination is above zero. For
        // example, 20 gives onSucess(20), while 0, a negative value, a null reply or a failed
        // request all give onSucess(0).
        HttpUtils.onGetJsonObject(UrlAddress.REGISTER_POLICY, RegisterPolicyData.class, new HttpListener<RegisterPolicyData>() {
            @Override
            public void onSuccess(RegisterPolicyData registerPolicyData) {
                super.onSuccess(registerPolicyData);
                if(registerPolicyData != null && registerPolicyData.isSuccess()){
                    RegisterPolicy registerPolicy = registerPolicyData.getT() ;
                    if(registerPolicy != null && registerPolicy.getDenomination() > 0){
                        onSucess(registerPolicy.getDenomination());
                        return ;
                    }
                }
                onSucess(0);
            }

            @Override
            public void onFailure(Exception e) {
                onSucess(0);
            }
        });
    }

    private void onSucess(int money){
        // Dismisses the "正在注册..." progress before the result message is shown in the same dialog.
        dialog.cancel();
        // For money 20 the message begins "￥20礼包"; zero shows the plain "注册成功".
        if(money > 0){
            dialog.show("￥" + money + "礼包“住订”属于你，还不快来订" , false ,  R.drawable.cst_wait_dialog_success);
        }else{
            dialog.show("注册成功",false,  R.drawable.cst_wait_dialog_success);
        }
        dialog.delayCancel(1000);

        // InitUtils.initUserInfo() runs before onCount, which reads Constant.userInfo.
        InitUtils.initUserInfo();
        onCount();
        // The jump waits 1000 ms, the same delay as delayCancel, so the message is shown before
        // the main screen opens at MainHelper.MAIN_MINE_INDEX.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JumpUtils.toMainActivity(activity, MainHelper.MAIN_MINE_INDEX);
            }
        }, 1000);
    }


    // Reports the successful registration, with the location when available
    private void onCount(){
        // param and httpParam are final so both location callbacks can fill and post them.
        final RegisterCountParams param = new RegisterCountParams() ;
        final HttpParam httpParam = new HttpParam() ;
        // Without Constant.userInfo, the mobile and username stay unset.
        if(Constant.userInfo != null){
            param.setMobile(Constant.userInfo.getMobile());
            param.setUsername(Constant.userInfo.getName());
        }
        LocationUtils.startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation, City city) {
                // Coordinates are sent as strings; a null location posts the report without them.
                if (aMapLocation != null){
                    param.setLattitude(aMapLocation.getLatitude() + "");
                    param.setLongitude(aMapLocation.getLongitude()+"");
                }
                httpParam.getBody().putStringParams(Constant.gson.toJson(param));
                // The report's outcome is ignored, and failures do nothing.
                HttpUtils.onPost(UrlAddress.REGISTER_SUCESS_COUNT , httpParam , new HttpListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                // A location failure still sends the report, just without coordinates.
                httpParam.getBody().putStringParams(Constant.gson.toJson(param));
                HttpUtils.onPost(UrlAddress.REGISTER_SUCESS_COUNT, httpParam, new HttpListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }
        });
    }

    private void onClickAgree(){
        // Flips the checked state by hand on each tap; onClickRegister requires it to be checked.
        if(agree.isChecked()){
            agree.setChecked(false);
        }else{
            agree.setChecked(true);
        }
    }

    private void onClickUserAgr(){
        JumpUtils.toWebViewActivity(activity ,  UrlAddress.USERAGREEMENT ,  "用户使用协议");
    }

    public void onReceived(String code){
        // A null code is ignored. Otherwise the code fills the code field with the cursor at its
        // end, and getCode.initState() is called on the countdown view.
        if(code != null){
            identifyingCode.setText(code);
            identifyingCode.setFocusable(true);
            identifyingCode.setSelection(code.length());
            getCode.initState();
        }
    }
}
