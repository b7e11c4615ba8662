/*
 * Runs the app's startup setup and restores the logged-in session into Constant fields.
 * initAppParams records whether this is the first launch and copies screen, version, package and
 * channel values into Constant. It then opens the database and session, calls initUserInfo, and
 * finally starts loading three configuration files. initUserInfo can also be called on its own to
 * refresh the login fields from the Base64-encoded user_info preferences.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalvira.HubsApplication;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.FileName;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.model.login.UserInfo;
import com.dalvira.common.orm.DaoMaster;

/**
 * 应用启动时的初始化，以及从 preferences 恢复登录用户的信息
 */
public class InitUtils {

    /**
     * 由 HubsApplication.onCreate 调用
     */
    public static void initAppParams() {
        Context context = HubsApplication.getInstance();

        // 是否安装后第一次启动：第一次启动时写入标记，以后启动都读到标记
        String opened = PreferencesUtils.getPreference(FileName.PREFERENCE_OPENDED_APP, FileName.PREFERENCE_OPENDED_APP_KEY, null);
        // The marker is written right after the first read, so only the first launch after
        // install, or after the app data is cleared, sees isFirstOpen true. Only the marker's
        // presence is checked; its stored value "1" is never compared.
        Constant.isFirstOpen = opened == null;
        if (Constant.isFirstOpen) {
            PreferencesUtils.setPreferences(FileName.PREFERENCE_OPENDED_APP, FileName.PREFERENCE_OPENDED_APP_KEY, "1");
        }

        // 屏幕参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Constant.SCREEN_WIDTH = dm.widthPixels;
        Constant.SCREEN_HEIGHT = dm.heightPixels;
        Constant.SCREEN_DENSITY = dm.density;
        Constant.SCREEN_DENSITY_DPI = dm.densityDpi;
        // The platform's status_bar_height resource is looked up by name. If it is not found, the
        // id is 0 and STATUSBAR_HEIGHT keeps its earlier value.
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            Constant.STATUSBAR_HEIGHT = context.getResources().getDimensionPixelSize(statusBarId);
        }

        // 版本、包名、渠道
        Constant.VERSION_CODE = AppUtils.getVersionCode();
        Constant.VERSION_NAME = AppUtils.getVersionName();
        Constant.PACKAGE_NAME = context.getPackageName();
        // Null when the manifest has no meta-data entry under Constant.CHANNEL_KEY.
        Constant.INSTALL_CHANNEL = getChannel(context);

        // 数据库
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, Constant.DATABASE_NAME, null).getWritableDatabase();
        // One DaoMaster and one session are created here and shared through Constant. Opening the
        // writable database creates the file if needed and runs on the calling thread.
        Constant.daoMaster = new DaoMaster(db);
        Constant.daoSession = Constant.daoMaster.newSession();

        // 用户信息
        initUserInfo();

        // 下载城市、热门城市、酒店设施的配置，保存到本地
        InternalConfigUtils.loadDataSaveToLocal(UrlAddress.CITY_LIST, FileName.CITY_LIST);
        InternalConfigUtils.loadDataSaveToLocal(UrlAddress.HOT_CITY_LIST, FileName.HOT_CITY_LIST);
        InternalConfigUtils.loadDataSaveToLocal(UrlAddress.HOTEL_FACILITIES_LIST, FileName.HOTEL_FACILITIES_LIST);
    }

    /**
     * 从 preferences（user_info）读取登录会话与用户信息；没有 token 时为未登录，userTk 为 "0"
     */
    public static void initUserInfo() {
        // Each key is read and decoded separately, so a missing key makes only that value null.
        String token = readUserInfoPreference(FileName.KEY_USER_TOKEN);
        String userInfoJson = readUserInfoPreference(FileName.KEY_USER_INFO);
        String baseUserInfoJson = readUserInfoPreference(FileName.KEY_BASE_USER_INFO);

        UserInfo userInfo = null;
        BaseUserInfo baseUserInfo = null;
        // Both parses share one try block. If the UserInfo JSON is malformed, baseUserInfo is
        // never parsed and stays null, even when its own JSON is valid.
        try {
            if (!TextUtils.isEmpty(userInfoJson)) {
                userInfo = Constant.gson.fromJson(userInfoJson, UserInfo.class);
            }
            if (!TextUtils.isEmpty(baseUserInfoJson)) {
                baseUserInfo = Constant.gson.fromJson(baseUserInfoJson, BaseUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Login depends on the token alone. Stored user data without a token counts as logged out,
        // and a token without user data counts as logged in with a null userInfo.
        Constant.isLogin = !TextUtils.isEmpty(token);
        Constant.userTk = Constant.isLogin ? token : "0";
        Constant.userInfo = userInfo;
        Constant.baseUserInfo = baseUserInfo;

        // 员工：以最新的 BaseUserInfo 为准，没有时看 UserInfo
        if (baseUserInfo != null) {
            Constant.isStaff = baseUserInfo.isStaff();
        } else {
            Constant.isStaff = userInfo != null && userInfo.isStaff();
        }
        // PHONE_NUM is null without a UserInfo, and the nickname is "" without a BaseUserInfo or
        // its user name.
        Constant.PHONE_NUM = userInfo != null ? userInfo.getMobile() : null;
        Constant.userNickName = baseUserInfo != null && baseUserInfo.getUserName() != null ? baseUserInfo.getUserName() : "";
    }

    /**
     * 读出 user_info 中 key 对应的值（保存时做了 Base64），没有时返回 null
     */
    private static String readUserInfoPreference(String key) {
        // A missing key and an empty stored value both give null, so decodeBase64 is called only
        // for non-empty values.
        String value = PreferencesUtils.getPreference(FileName.USER_INFO, key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return Base64Utils.decodeBase64(value);
    }

    /**
     * 清单文件 meta-data 中的渠道号
     */
    private static String getChannel(Context context) {
        try {
            // The meta-data value is converted with toString, so a numeric channel such as 1001 in
            // the manifest comes back as "1001".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(Constant.CHANNEL_KEY);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
