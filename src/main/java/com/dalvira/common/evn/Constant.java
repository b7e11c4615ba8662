/*
 * Holds app-wide state in public static fields: login flags and token, the signed-in user and
 * current city, build and screen metrics, database session objects, one shared Gson, storage
 * paths, and string ids and labels for the search and order screens. Most fields are mutable and
 * keep their defaults (false, 0, empty string or null) until code elsewhere assigns them. The path
 * constants are fixed when the class loads.
 */
package com.dalvira.common.evn;

import android.os.Environment;

import com.dalvira.common.model.city.City;
import com.dalvira.common.model.login.BaseUserInfo;
import com.dalvira.common.model.login.UserInfo;
import com.dalvira.common.orm.DaoMaster;
import com.dalvira.common.orm.DaoSession;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;

public class Constant {
    public static final String APP_DEFAULT_ICON = "http://img.photohost.example/images/20150302/2a441f57c27f9d0b6410b94f83282116_2484_20150302231845_6894643_w108__h108.jpg";
    // 是否APP安装后第一次启动
    public static boolean isFirstOpen = false;
    // 是否有用户登录
    public static boolean isLogin = false;
    // 是否员工
    public static boolean isStaff = false;
    // token
    public static String userTk = "0";
    //用户口令
    public static String apiKey = "";

    /**
     * Both start as empty strings, while userTk starts as "0".
     */
    public static String userId = "";
    public static String userNickName = "";

    /**
     * Null until assigned; nothing in this class creates it.
     */
    public static Calendar calendar;

    /**
     * One Gson instance, created when the class loads and kept in this shared field.
     */
    public static Gson gson = new Gson();
    public static long MSG_TIME = 0;
    public static long NOTICE_TIME = 0;

    public static final String CHANNEL_KEY = "UMENG_CHANNEL";
    public static String INSTALL_CHANNEL;

    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static int STATUSBAR_HEIGHT;
    public static float SCREEN_DENSITY;
    public static float SCREEN_DENSITY_DPI;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static String PACKAGE_NAME;
    public static final String COMMON_NAME = "dalvira";
    /**
     * Fixed once, when the class loads, from the external storage root plus COMMON_NAME. For
     * example, a root of /storage/emulated/0 gives /storage/emulated/0/dalvira. IMAGE_PATH then
     * adds "image" and a trailing separator, so a file name can be appended directly.
     */
    public static final String SDCARD_NAME = Environment.getExternalStorageDirectory() + File.separator + COMMON_NAME;
    public static final String IMAGE_PATH = SDCARD_NAME + File.separator + "image" + File.separator;
    public static String MAC_ADDRESS = "";
    public static int MAIN_TAB_HEIGHT = 0;

    /**
     * Starts equal to COMMON_NAME but is not final, so it can be reassigned.
     */
    public static String DATABASE_NAME = COMMON_NAME;
    /**
     * Null until assigned elsewhere; this class only holds the references.
     */
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    /**
     * Each KEY_ label below shares its suffix with an ID_ constant in this group, for example
     * ID_SEARCH_STAR and KEY_SEARCH_STAR.
     */
    public static final String ID_SEARCH_KEYWORD = "SEARCH_KEYWORD";
    public static final String ID_SEARCH_PRICE = "SEARCH_SORT";
    public static final String ID_SEARCH_STAR = "SEARCH_SORT";
    public static final String ID_SEARCH_DISTRACT = "SEARCH_SORT";
    public static final String ID_SEARCH_BRAND = "SEARCH_SORT";
    public static final String ID_SEARCH_SORT = "SEARCH_SORT";
    public static final String ID_SEARCH_FAVORABLE = "SEARCH_SORT";
    public static final String ID_SEARCH_FACILITIES = "SEARCH_SORT";
    public static final String KEY_SEARCH_PRICE = "价格";
    public static final String KEY_SEARCH_STAR = "星级";
    public static final String KEY_SEARCH_DISTRACT = "行政区";
    public static final String KEY_SEARCH_BRAND = "品牌";
    public static final String KEY_SEARCH_SORT = "排序方式";
    public static final String KEY_SEARCH_FAVORABLE = "是否闪惠";
    public static final String KEY_SEARCH_FACILITIES = "服务设施";
    //提交订单界面
    public static final String ID_BTN_TOBEPAID ="BTN_TOBEPAID";
    public static final String ID_BTN_REDENVELOPE="BTN_REDENVELOPE";
    public static final String ID_BTN_COMMENT ="BTN_COMMENT";
    public static final String ID_BTN_PAYNOW ="BTN_PAYNOW";
    public static final String ID_BTN_PAYNOW_IN ="BTN_PAYNOW_IN";

    //电话号码
    public static String PHONE_NUM;
    //登录用户基本信息
    public static UserInfo userInfo;
    //登陆前的用户基本信息
    public static BaseUserInfo baseUserInfo;
    //当前的城市
    public static City city;
    //返回顶部
    public static final String ON_CALL_SMOOTH_LIST_TOP = "smooth_list_top";

    /**
     * Left false until assigned; nothing in this class sets it.
     */
    public static boolean appRunning;
}
