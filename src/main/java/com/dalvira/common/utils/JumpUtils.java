/*
 * Centralizes screen navigation. Each static to…Activity method packs its arguments into a Bundle
 * under a small shared set of string keys. It then hands off to toActivity or toActivityForResult,
 * which start the target screen and apply the right_in/left_out slide animation. Methods that
 * expect an answer pass one of the TO_* request codes, so the caller's onActivityResult can tell
 * which screen returned. Several account screens first read the static Constant.isLogin flag and
 * open the login screen instead when it is false. The same key can carry different types for
 * different targets, so sender and receiver must agree screen by screen.
 */
package com.dalvira.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalvira.R;
import com.dalvira.common.base.WebViewActivity;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.contact.Contact;
import com.dalvira.common.model.hotel.Check;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelParam;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.model.hotel.book.BookResult;
import com.dalvira.common.model.member.MemberCard;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.widget.calendar.SimpleMonthAdapter;
import com.dalvira.common.widget.photos.PhotosActivity;
import com.dalvira.hotel.calendar.CalendarActivity;
import com.dalvira.hotel.city.CityActivity;
import com.dalvira.hotel.hotellist.HotelListActivity;
import com.dalvira.hotel.img.HotelImgActivity;
import com.dalvira.hotel.map.MapActivity;
import com.dalvira.hotel.search.SearchActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;
import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.main.newmain.FckNewMainActivity;
import com.dalvira.mine.info.EditUserInfoActivity;
import com.dalvira.mine.info.UserInfoActivity;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.mine.member.MemberCardLoginActivity;
import com.dalvira.mine.member.MemberCardOptimizeActivity;
import com.dalvira.mine.member.MemberCardRegisterActivity;
import com.dalvira.mine.member.MyMemberCardActivity;
import com.dalvira.mine.member.SpecificMemberCardActivity;
import com.dalvira.mine.other.AddContactActivity;
import com.dalvira.mine.other.MyAchievementActivity;
import com.dalvira.mine.other.MyCollectActivity;
import com.dalvira.mine.other.MyCommentActivity;
import com.dalvira.mine.other.MyContactActivity;
import com.dalvira.mine.other.MyOrderActivity;
import com.dalvira.mine.other.MyRecommendActivity;
import com.dalvira.mine.other.MyVoucherActivity;
import com.dalvira.mine.other.MyWalletActivity;
import com.dalvira.mine.other.StaffRecommendCodeActivity;
import com.dalvira.mine.other.WaitCheckInActivity;
import com.dalvira.mine.other.WaitPayActivity;
import com.dalvira.mine.register.RegisterActivity;
import com.dalvira.order.pay.BookActivity;
import com.dalvira.order.pay.BookSucessActivity;
import com.dalvira.order.pay.BookSucessCountDownActivity;
import com.dalvira.order.pay.PayActivty;
import com.dalvira.order.pay.PayAginActivity;
import com.dalvira.order.pay.PaySucessActivity;
import com.dalvira.order.pay.QuickPayActivity;
import com.dalvira.order.specific.SpecificOrderActivity;
import com.dalvira.quickpay.SearchNearHotelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 包括Activity跳转传参都在这里完成
 */
public class JumpUtils {
    /**
     * These values start at 1000, clear of the 1 to 19 range of the TO_* request codes declared
     * below, so an int holding one of these never equals one of those.
     */
    public static final int LOGIN_SUCESS = 1000;
    public static final int LOGIN_OUT_SUCCESS = 1001;
    public static final int EDIT_USER_INFO = 1002;

    /**
     * 日历界面
     */
    public static final int TO_CALENDAR = 1;
    /**
     * 城市选择界面
     */
    public static final int TO_CITY = 2;
    /**
     * 登录界面
     */
    public static final int TO_LOGIN = 3;
    /**
     * 注册界面
     */
    public static final int TO_REGISTER = 4;
    /**
     * 个人信息界面
     */
    public static final int TO_USER_INFO = 5;
    /**
     * 编辑个人信息界面
     */
    public static final int TO_EDIT_USER_INFO = 6;
    /**
     * 所有订单详情界面
     */
    public static final int TO_SPECIFIC_ORDER = 7;
    /**
     * 我的订单界面
     */
    public static final int TO_MY_ORDER = 8;
    /**
     * 入住人注册界面
     */
    public static final int TO_MEMBER_REGISTER = 9;
    /**
     * 银联支付界面
     */
    public static final int TO_UNIPONPAY = 10;
    /**
     * 我的代金劵界面
     */
    public static final int TO_MY_VOUCHER = 11;
    /**
     * 常用联系人界面
     */
    public static final int TO_MY_CONTACT = 12;
    /**
     * 新建联系人界面
     */
    public static final int TO_ADD_CONTACT = 13;
    /**
     * 跳转到从专属房源详情界面(收藏列表界面)
     */
    public static final int TO_SPECIFIC_HOTEL_FROM_COLLECT = 14;
    /**
     * 会员卡详情界面
     */
    public static final int TO_SPECIFIC_MEMBER_CARD = 15;
    /**
     * 入住人登录界面
     */
    public static final int TO_MEMBER_CARD_LOGIN = 16;
    /**
     * 会员卡升级界面
     */
    public static final int TO_OPTIMIZE_MEMBER = 17;
    /**
     * 就近搜索酒店，附近酒店界面
     */
    public static final int TO_SEARCH_NEAR_HOTEL = 18;
    /**
     * 生成订单
     */
    public static final int TO_BOOK = 19;

    /**
     * FROM_SEARCH and FROM_FIND both hold 1 and FROM_NEARBAY holds 2, so a comparison against
     * either of the first two matches both.
     */
    public static final int FROM_SEARCH = 1;
    public static final int FROM_FIND = 1;
    public static final int FROM_NEARBAY = 2;

    /**
     * Starts the guide screen and then finishes the caller, so pressing back from the guide does
     * not return to it. The start comes first because the caller is the Context the Intent is
     * built from. A null caller does nothing.
     */
    public static void toGuidActivity(Activity mActivity) {
        if (mActivity != null) {
            toActivity(mActivity, new Intent(mActivity, GuideActivity.class));
            mActivity.finish();
        }
    }

    /**
     * Same start-then-finish pattern as toGuidActivity, so the caller leaves the back stack once
     * the new main screen is launched.
     */
    public static void toNewMainActivity(Activity mActivity) {
        if (mActivity != null) {
            toActivity(mActivity, new Intent(mActivity, FckNewMainActivity.class));
            mActivity.finish();
        }
    }

    /**
     * Unlike the two methods above, this does not finish the caller, so it stays underneath the
     * main screen. openIndex travels under key-int.
     */
    public static void toMainActivity(Activity mActivity, int openIndex) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key-int", openIndex);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * The selected-days object goes in as a Serializable under key-bean. TO_CALENDAR tags the
     * request so the caller's onActivityResult can recognise the calendar's reply.
     */
    public static void toCalendarActivity(Activity mActivity, SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days) {
        if (mActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key-bean", days);
            JumpUtils.toActivityForResult(mActivity, CalendarActivity.class, bundle, TO_CALENDAR);
        }
    }

    /**
     * Sends no extras, so a receiver that reads key-boolean here gets false and key-id is absent.
     */
    public static void toSearchActivity(Activity mActivity) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, SearchActivity.class);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Same target as the no-argument overload, but this one adds the city name under key-id and
     * sets key-boolean to true.
     */
    public static void toSearchActivity(Activity mActivity, String cityName) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, SearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", cityName);
            bundle.putBoolean("key-boolean", true);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * There is no null check here because toActivityForResult already ignores a null caller. No
     * bundle is sent, so the city screen gets an Intent without extras.
     */
    public static void toCityActivity(Activity mActivity) {
        JumpUtils.toActivityForResult(mActivity, CityActivity.class, null, TO_CITY);
    }

    /**
     * fromKey goes under key-int and the City under key-bean. One of the FROM_* values is
     * expected, for example FROM_NEARBAY gives 2.
     */
    public static void toHotelListActivity(Activity mActivity, City localCity, int fromKey) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, HotelListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key-int", fromKey);
            bundle.putParcelable("key-bean", localCity);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Puts a HotelParam under the same key-bean that the City overload uses, so the list screen
     * must tell the two types apart. No key-int is set, so a getInt read on the receiving side
     * returns 0, a value none of the FROM_* constants use.
     */
    public static void toHotelListActivity(Activity mActivity, HotelParam hotelParam) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, HotelListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", hotelParam);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Passes the whole list item under key-bean and starts without a result request.
     */
    public static void toSpecificHotelActivity(Activity mActivity, HotelList item) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, SpecificHotelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", item);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Passes only a code under key-id and opens for result with TO_SPECIFIC_HOTEL_FROM_COLLECT,
     * unlike the item overload above. The caller's onActivityResult therefore hears back only from
     * this entry path.
     */
    public static void toSpecificHotelActivity(Activity mActivity, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("key-id", code);
        JumpUtils.toActivityForResult(mActivity, SpecificHotelActivity.class, bundle, TO_SPECIFIC_HOTEL_FROM_COLLECT);
    }

    public static void toHotelImgActivity(Activity mActivity, String code) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, HotelImgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", code);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * imgs must be an ArrayList at run time, because the cast throws ClassCastException for any
     * other List. A list from Arrays.asList is one such case, since it is not a
     * java.util.ArrayList. selectPos goes under key-int, the same key other screens use for
     * unrelated ints.
     */
    public static void toPhotosActivity(Activity mActivity, List<HotelImg> imgs, int selectPos) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PhotosActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key-list", (ArrayList<? extends Parcelable>) imgs);
            bundle.putInt("key-int", selectPos);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * targetClass is stored as a Serializable Class under key-other. Login always opens for result
     * with TO_LOGIN, so the caller learns when it closes.
     */
    public static void toLoginActivity(Activity mActivity, Class<? extends Activity> targetClass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-other", targetClass);
        toActivityForResult(mActivity, LoginActivity.class, bundle, TO_LOGIN);
    }

    /**
     * Same as the overload above, plus needFilter under key-boolean. Without this overload
     * key-boolean is absent and reads as false.
     */
    public static void toLoginActivity(Activity mActivity, Class<? extends Activity> targetClass, boolean needFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-other", targetClass);
        bundle.putBoolean("key-boolean", needFilter);
        toActivityForResult(mActivity, LoginActivity.class, bundle, TO_LOGIN);
    }

    /**
     * Mirrors toLoginActivity: targetClass goes under key-other and the request code is
     * TO_REGISTER.
     */
    public static void toRegisterActivity(Activity mActivity, Class<? extends Activity> targetClass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-other", targetClass);
        toActivityForResult(mActivity, RegisterActivity.class, bundle, TO_REGISTER);
    }

    /**
     * The first of three entries into order details, all using TO_SPECIFIC_ORDER. The request code
     * alone cannot tell the caller which overload opened the screen. This one sends the full Order
     * under key-bean.
     */
    public static void toSpecificOrderActivity(Activity mActivity, Order order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key-bean", order);
        JumpUtils.toActivityForResult(mActivity, SpecificOrderActivity.class, bundle, TO_SPECIFIC_ORDER);
    }

    /**
     * Sends only the order code under key-id, leaving key-bean and key-boolean unset.
     */
    public static void toSpecificOrderActivity(Activity mActivity, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("key-id", code);
        JumpUtils.toActivityForResult(mActivity, SpecificOrderActivity.class, bundle, TO_SPECIFIC_ORDER);
    }

    /**
     * Identical to the code overload except that key-boolean is set to true. That flag is the only
     * thing that distinguishes this entry for the detail screen.
     */
    public static void toSpecificOrderActivityFromBookSucess(Activity mActivity, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("key-id", code);
        bundle.putBoolean("key-boolean", true);
        JumpUtils.toActivityForResult(mActivity, SpecificOrderActivity.class, bundle, TO_SPECIFIC_ORDER);
    }

    /**
     * Both url and title travel as plain strings, so either one may be null.
     */
    public static void toWebViewActivity(Activity mActivity, String url, String title) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-url", url);
            bundle.putString("key-title", title);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Opens for result with TO_USER_INFO and no extras. The null check is left to
     * toActivityForResult.
     */
    public static void toUserInfoActivity(Activity mActivity) {
        toActivityForResult(mActivity, UserInfoActivity.class, null, TO_USER_INFO);
    }

    /**
     * Opens for result with TO_EDIT_USER_INFO and no extras, like toUserInfoActivity.
     */
    public static void toEditUserInfoActivity(Activity mActivity) {
        toActivityForResult(mActivity, EditUserInfoActivity.class, null, TO_EDIT_USER_INFO);
    }

    /**
     * When Constant.isLogin is true, the order list opens for result with key-boolean set to true.
     * Otherwise login opens with the caller's own class as the target. The null test sits only on
     * the logged-out branch, because toActivityForResult handles it on the other.
     */
    public static void toMyOrderActivity(Activity mActivity) {
        if (Constant.isLogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key-boolean", true);
            toActivityForResult(mActivity, MyOrderActivity.class, bundle, TO_MY_ORDER);
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Uses the same login gate as toMyOrderActivity, but the screen opens through toActivity with
     * no extras and no request code.
     */
    public static void toMyRecommendActivity(Activity mActivity) {
        if (Constant.isLogin) {
            toActivity(mActivity, new Intent(mActivity, MyRecommendActivity.class));
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Same login gate and plain start as toMyRecommendActivity, pointed at the wait-check-in
     * screen.
     */
    public static void toWaitCheckInActivity(Activity mActivity) {
        if (Constant.isLogin) {
            toActivity(mActivity, new Intent(mActivity, WaitCheckInActivity.class));
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Same login gate and plain start as toMyRecommendActivity, pointed at the wait-pay screen.
     */
    public static void toWaitPayActivity(Activity mActivity) {
        if (Constant.isLogin) {
            toActivity(mActivity, new Intent(mActivity, WaitPayActivity.class));
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Unlike the neighbouring account screens, this one has no login gate.
     */
    public static void toStaffRecommendCodeActivity(Activity mActivity) {
        toActivity(mActivity, new Intent(mActivity, StaffRecommendCodeActivity.class));
    }

    /**
     * The null check wraps the login test, so a null caller reaches neither branch. When logged
     * in, the booking parameters go under key-bean and targetClass under key-other, and the screen
     * opens for result with TO_BOOK. When logged out, login opens with the caller's class rather
     * than targetClass.
     */
    public static void toBookActivity(Activity mActivity, BookDetailParam param, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            if (Constant.isLogin) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("key-bean", param);
                bundle.putSerializable("key-other", targetClass);
                toActivityForResult(mActivity, BookActivity.class, bundle, TO_BOOK);
            } else {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Carries the booking result under key-bean, the hotel base data under key-content and
     * targetClass under key-other. It starts without a result request.
     */
    public static void toBookSucessActivity(Activity mActivity, BookResult result, HotelBase hotelBase, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, BookSucessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", result);
            bundle.putParcelable("key-content", hotelBase);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * This overload and the next share the pay screen as their target. This one sends only the
     * order id under key-id, so the receiver must check which key is present.
     */
    public static void toPayActivity(Activity mActivity, String orderId, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PayActivty.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", orderId);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Sends the full SpecificOrder under key-bean instead of an id, with the same key-other target
     * as the id overload.
     */
    public static void toPayActivity(Activity mActivity, SpecificOrder order, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PayActivty.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", order);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Adds a title string under key-title next to the order id and targetClass.
     */
    public static void toBookSucessCountDownActivity(Activity mActivity, String title, String orderId, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, BookSucessCountDownActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", orderId);
            bundle.putString("key-title", title);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * The repeat-payment screen takes the same two argument forms as the pay screen. This one
     * sends the full order under key-bean.
     */
    public static void toPayAginActivity(Activity mActivity, SpecificOrder order, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PayAginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", order);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Sends the order id under key-id instead of a SpecificOrder.
     */
    public static void toPayAginActivity(Activity mActivity, String orderId, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PayAginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", orderId);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * needBack goes under key-boolean next to the order and targetClass.
     */
    public static void toPaySucessActivity(Activity mActivity, SpecificOrder order, boolean needBack, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PaySucessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", order);
            bundle.putBoolean("key-boolean", needBack);
            bundle.putSerializable("key-other", targetClass);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Opens for result with TO_MEMBER_CARD_LOGIN, keeping targetClass under key-other as the other
     * login flows do.
     */
    public static void toMemberCardLoginActivity(Activity mActivity, Class<? extends Activity> targetClass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-other", targetClass);
        toActivityForResult(mActivity, MemberCardLoginActivity.class, bundle, TO_MEMBER_CARD_LOGIN);
    }

    /**
     * A null bundle is swapped for an empty one, so whatever keys the caller filled are forwarded
     * unchanged. The screen opens for result with TO_MEMBER_REGISTER.
     */
    public static void toMemberCardRegisterActivity(Activity mActivity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        toActivityForResult(mActivity, MemberCardRegisterActivity.class, bundle, TO_MEMBER_REGISTER);
    }

    /**
     * Three map overloads share key-bean but put different types in it: HotelParam here, HotelBase
     * in the next. needFilter goes under key-boolean.
     */
    public static void toMapActivity(Activity mActivity, HotelParam param, boolean needFilter) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", param);
            bundle.putBoolean("key-boolean", needFilter);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Here key-other holds a Check Parcelable, not a Class as in the login and payment methods.
     */
    public static void toMapActivity(Activity mActivity, HotelBase hotelBase, Check check) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key-bean", hotelBase);
            bundle.putParcelable("key-other", check);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Sends an id string under key-id in place of a bean, together with the same Check under
     * key-other.
     */
    public static void toMapActivity(Activity mActivity, String id, Check check) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", id);
            bundle.putParcelable("key-other", check);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Always opens for result with TO_MY_VOUCHER, even when needResult is false. needResult
     * travels only as key-boolean, and key-other is fixed to a boolean true rather than a Class.
     */
    public static void toMyVoucherActivity(Activity mActivity, boolean needResult) {
        if (mActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key-boolean", needResult);
            bundle.putBoolean("key-other", true);
            toActivityForResult(mActivity, MyVoucherActivity.class, bundle, TO_MY_VOUCHER);
        }
    }

    /**
     * Puts -1 under key-int, the key that the other overload fills with selectPosition. This
     * overload sits behind the login gate and opens without a result request.
     */
    public static void toMyContactActivity(Activity mActivity) {
        if (mActivity != null) {
            if (Constant.isLogin) {
                Intent intent = new Intent(mActivity, MyContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key-int", -1);
                intent.putExtras(bundle);
                toActivity(mActivity, intent);
            } else {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Has no login gate. It opens for result with TO_MY_CONTACT and passes the caller's
     * selectPosition under key-int.
     */
    public static void toMyContactActivity(Activity mActivity, int selectPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("key-int", selectPosition);
        toActivityForResult(mActivity, MyContactActivity.class, bundle, TO_MY_CONTACT);
    }

    /**
     * The contact goes under key-bean and the screen opens for result with TO_ADD_CONTACT.
     */
    public static void toAddContactActivity(Activity mActivity, Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key-bean", contact);
        toActivityForResult(mActivity, AddContactActivity.class, bundle, TO_ADD_CONTACT);
    }

    /**
     * Login-gated in the same way as toMyRecommendActivity, pointed at the collection screen.
     */
    public static void toMyCollectActivity(Activity mActivity) {
        if (Constant.isLogin) {
            toActivity(mActivity, new Intent(mActivity, MyCollectActivity.class));
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Here the null check wraps the login test, as in toBookActivity, so a null caller reaches
     * neither branch.
     */
    public static void toMyWalletActivity(Activity mActivity) {
        if (mActivity != null) {
            if (Constant.isLogin) {
                toActivity(mActivity, new Intent(mActivity, MyWalletActivity.class));
            } else {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Login-gated in the same way as toMyRecommendActivity, pointed at the achievement screen.
     */
    public static void toMyAchievementActivity(Activity mActivity) {
        if (Constant.isLogin) {
            toActivity(mActivity, new Intent(mActivity, MyAchievementActivity.class));
        } else {
            if (mActivity != null) {
                toLoginActivity(mActivity, mActivity.getClass());
            }
        }
    }

    /**
     * Has no login gate and sends no extras.
     */
    public static void toMyMemberCardActivity(Activity mActivity) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MyMemberCardActivity.class);
            toActivity(mActivity, intent);
        }
    }

    /**
     * The member card goes under key-bean and the screen opens for result with
     * TO_SPECIFIC_MEMBER_CARD.
     */
    public static void toSpecificMemberCardActivity(Activity mActivity, MemberCard item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key-bean", item);
        toActivityForResult(mActivity, SpecificMemberCardActivity.class, bundle, TO_SPECIFIC_MEMBER_CARD);
    }

    /**
     * Opens for result with TO_OPTIMIZE_MEMBER and no extras.
     */
    public static void toMemberCardOptimizeActivity(Activity mActivity) {
        toActivityForResult(mActivity, MemberCardOptimizeActivity.class, null, TO_OPTIMIZE_MEMBER);
    }

    /**
     * Passes the code under key-id and starts without a result request.
     */
    public static void toMyCommentActivity(Activity mActivity, String code) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, MyCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", code);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Opens for result with TO_SEARCH_NEAR_HOTEL and no extras.
     */
    public static void toSearchNearHotelActivity(Activity mActivity) {
        toActivityForResult(mActivity, SearchNearHotelActivity.class, null, TO_SEARCH_NEAR_HOTEL);
    }

    /**
     * Same layout as toPayActivity with an id, plus key-boolean fixed to true.
     */
    public static void toQuickPayActivity(Activity mActivity, String orderId, Class<? extends Activity> targetClass) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, QuickPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key-id", orderId);
            bundle.putSerializable("key-other", targetClass);
            bundle.putBoolean("key-boolean", true);
            intent.putExtras(bundle);
            toActivity(mActivity, intent);
        }
    }

    /**
     * Both arguments must be non-null, or nothing happens. overridePendingTransition follows
     * startActivity directly so that the right-in/left-out slide replaces the default animation
     * for this transition.
     */
    public static void toActivity(Activity mActivity, Intent intent) {
        if (mActivity != null && intent != null) {
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Builds the Intent from targetClass, copies the bundle into its extras only when one is
     * given, then starts for result with the same slide animation. Android delivers requestCode
     * back to the caller's onActivityResult only when it is 0 or greater, which holds for each
     * TO_* code from 1 to 19.
     */
    public static void toActivityForResult(Activity mActivity, Class<? extends Activity> targetClass, Bundle bundle, int requestCode) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            mActivity.startActivityForResult(intent, requestCode);
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
