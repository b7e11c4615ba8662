/*
 * Shows the user's QR code image and invitation code from the shared Constant.baseUserInfo. A
 * non-empty cached QR code is shown at once. Otherwise the base user info is fetched, stored in
 * Constant.baseUserInfo, saved in preferences as Base64 of its JSON, passed through
 * InitUtils.initUserInfo, and then shown.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.utils.Base64Utils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.InitUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.utils.ToastUtils;

public class StaffRecommendCodeFragment extends BaseFragment {

    private ImageView img;
    private TextView code;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.staff_recommend_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null){
            img = (ImageView) view.findViewById(R.id.staff_recommend_fragment_img);
            code = (TextView) view.findViewById(R.id.staff_recommend_fragment_code);

            // Makes the image square, with a side equal to the screen width minus 40 dp converted
            // to pixels. This is set before the first layout pass, so it takes effect without a
            // requestLayout.
            img.getLayoutParams().height = img.getLayoutParams().width =
                    Constant.SCREEN_WIDTH - DisplayUtils.dip2px(40.0F);

            // TextUtils.isEmpty treats null and "" alike, so an empty cached QR code also triggers
            // a fresh fetch.
            if ((Constant.baseUserInfo != null) &&
                    !TextUtils.isEmpty(Constant.baseUserInfo.getUserQrCode())){
                onLoadImg();
            }else {
                onLoadBaseUserInfo();
            }
        }
    }

    private void onLoadImg(){
        // Removes the base-class loading view before any content is shown.
        reMoveCstLoadView();

        // The image loads only when a QR value exists; the invitation code text is set either way.
        if ((Constant.baseUserInfo != null) &&
                (Constant.baseUserInfo.getUserQrCode() != null)){
            LoadImgUtils.loadImage(img, Constant.baseUserInfo.getUserQrCode());
        }
        code.setText(Constant.baseUserInfo.getMyinvitationcode());
    }

    private void onLoadBaseUserInfo(){
        HttpUtils.onGetJsonObject(String.format(UrlAddress.BASE_USER_INFO,
                Constant.userTk), BaseUserInfo.class, new HttpListener<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                super.onSuccess(data);
                // The response replaces the shared user info, then is saved as Base64 of its Gson
                // JSON under user_info / key_base_user_info.
                Constant.baseUserInfo = data;
                PreferencesUtils.setPreferences("user_info", "key_base_user_info",
                        Base64Utils.encodeBase64(Constant.gson.toJson(Constant.baseUserInfo)));
                // Runs only after both the global value and the preferences are updated.
                InitUtils.initUserInfo();
                // An empty QR code still reaches onLoadImg, which then fills only the code text.
                if (TextUtils.isEmpty(Constant.baseUserInfo.getUserQrCode())){
                    ToastUtils.showWarningToast("获取数据失败");
                }
                onLoadImg();
            }
            @Override
            public void onFailure(Exception e) {
                // A failure shows only a warning toast; the loading view is not removed here.
                ToastUtils.showWarningToast("获取数据失败");
            }
        });
    }
}
