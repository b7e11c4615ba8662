/*
 * Builds the server addresses for the app's remote calls. One fixed choice, mDomain, picks either
 * a test set or an online set of four base hosts: API, pay, count and share. The four get*Domain
 * methods map that choice to a host. Each public URL field is one host plus a fixed path, computed
 * once when the class initializes. Most fields keep %s slots for the caller to fill in order.
 * CITY_REGION_LIST instead splices in Constant.userTk as it stands at initialization, leaving only
 * citycode open.
 */
package com.dalvira.common.evn;

/**
 * Has only static members, so no instance is needed.
 */
public class UrlAddress {
	/**
	 * Names the two server sets. Only the value held by mDomain matters, and each get*Domain
	 * method switches on it.
	 */
	private enum Domain {
		TEST, ONLINE
	}

	/**
	 * Fixed to ONLINE, so every URL below resolves against the online hosts and isDebug is false.
	 * It must stay declared above the URL fields, because static fields initialize top to bottom.
	 * If a getter ran while mDomain was still null, its switch would throw a NullPointerException.
	 */
	private final static Domain mDomain = Domain.ONLINE;

	/**
	 * The two paging modes. PAGE_ACTION holds the active mode, and that mode decides
	 * isWaterfallPage.
	 */
	public static final int PAGE_ACTION0 = 0;
	public static final int PAGE_ACTION1 = 1;

	public static final int PAGE_SIZE = 20;

	/**
	 * Mutable, but in this class it is read only once, by isWaterfallPage below. Changing it later
	 * does not change that flag.
	 */
	public static int PAGE_ACTION = PAGE_ACTION0;

	/**
	 * Final and evaluated at class initialization. It is true here because PAGE_ACTION starts as
	 * PAGE_ACTION0, and 0 == 0.
	 */
	public static final boolean isWaterfallPage = (PAGE_ACTION == PAGE_ACTION0);

	/**
	 * Derived from mDomain, so it is false with the ONLINE setting. It is not final, but changing
	 * it later does not move any URL, since the URLs depend only on mDomain.
	 */
	public static boolean isDebug = (mDomain == Domain.TEST);

	/**
	 * Test hosts, picked only when mDomain is TEST.
	 */
	private static final String API_TEST_DOMAIN = "http://api-test.hotelapp.example";
	private static final String PAY_TEST_DOMAIN = "http://pay-test.hotelapp.example";
	private static final String COUNT_TEST_DOMAIN = "http://count-test.hotelapp.example";
	private static final String SHARE_TEST_DOMAIN = "http://share-test.hotelapp.example";

	/**
	 * Online hosts. Besides the ONLINE case, they also back each getter's default branch.
	 */
	private static final String API_ONLINE_DOMAIN = "http://api.hotelapp.example";
	private static final String PAY_ONLINE_DOMAIN = "http://pay.hotelapp.example";
	private static final String COUNT_ONLINE_DOMAIN = "http://count.hotelapp.example";
	private static final String SHARE_ONLINE_DOMAIN = "http://www.hotelapp.example";

	/**
	 * Returns the API base host: TEST gives the test host, and ONLINE or any other value gives the
	 * online one. With the current setting it returns API_ONLINE_DOMAIN, and most URL fields below
	 * start with this value.
	 */
	public static String getApiDomain() {
		String url = "";
		switch (mDomain) {
		case TEST:
			url = API_TEST_DOMAIN;
			break;
		case ONLINE:
			url = API_ONLINE_DOMAIN;
			break;
		default:
			url = API_ONLINE_DOMAIN;
			break;
		}
		return url;
	}

	/**
	 * Same switch as getApiDomain, but for the pay host. PAY_PARAM, PAY_SUCESS_NOTIFY and
	 * PAY_SUCESSED are built on it. PAY_SUCESS_VOUCHER and PAY_INFO stay on the API host.
	 */
	public static String getPayDomain() {
		String url = "";
		switch (mDomain) {
		case TEST:
			url = PAY_TEST_DOMAIN;
			break;
		case ONLINE:
			url = PAY_ONLINE_DOMAIN;
			break;
		default:
			url = PAY_ONLINE_DOMAIN;
			break;
		}
		return url;
	}

	/**
	 * Same switch for the count host; in this class only REGISTER_SUCESS_COUNT is built on it.
	 */
	public static String getCountDomain() {
		String url = "";
		switch (mDomain) {
		case TEST:
			url = COUNT_TEST_DOMAIN;
			break;
		case ONLINE:
			url = COUNT_ONLINE_DOMAIN;
			break;
		default:
			url = COUNT_ONLINE_DOMAIN;
			break;
		}
		return url;
	}

	/**
	 * Same switch for the share host, which backs SHARE_URL and APP_ICON. SHARE_MSG and
	 * REGISTER_POLICY use the API host instead.
	 */
	public static String getShareDomain() {
		String url = "";
		switch (mDomain) {
		case TEST:
			url = SHARE_TEST_DOMAIN;
			break;
		case ONLINE:
			url = SHARE_ONLINE_DOMAIN;
			break;
		default:
			url = SHARE_ONLINE_DOMAIN;
			break;
		}
		return url;
	}

	/**
	 * 首页图片
	 */
	public static String NEW_MAIN_IMGS = getApiDomain()
			+ "/api/v1/app/open/getHomePicAddress";

	/**
	 * Has no %s slot and is used as is. NEW_MAIN_IMGS above points to a different path on the same
	 * host.
	 */
	public static String MAIN_IMGS = getApiDomain()
			+ "/api/v1/app/open/getIndexPicAddress";

	// *********************************************sprcify hotel
	/**
	 * 获取城市区域名称列表
	 */
	public static String CITY_REGION_LIST = getApiDomain()
			+ "/api/v1/app/open/hotel/getDistrictList.json?token="
			+ Constant.userTk + "&citycode=%s";
	/**
	 * 获取酒店详情 hotelcode, checkin, checkout, token
	 */
	public static String HOTEL_DETAIL = getApiDomain()
			+ "/api/v1/app/open/hotel/getHotelDetail.json?hotelcode=%s&checkin=%s&checkout=%s&token=%s";

	/**
	 * 获取某个酒店的图片列表
	 */
	public static String HOTEL_IMGS = getApiDomain()
			+ "/api/v1/app/open/hotel/getHotelPic.json?hotelcode=%s";

	//*********************************************search hotel
	/**
	 * 搜索酒店列表
	 */
	public static String HOTEL_LIST = getApiDomain()
			+ "/api/v1/app/open/hotel/searchHotel.json?token=%s";

	/**
	 * 搜索酒店
	 */
	public static String SEARCH_HOTEL = getApiDomain()
			+ "/api/v1/app/open/hotel/matchHotel.json";

	/**
	 * 根据城市名称获取城市
	 */
	public static String GET_CITY = getApiDomain()
			+ "/api/v1/app/open/hotel/getCityByNameZh.json?nameZh=%s";
	//*********************************************common
	/**
	 * 获取酒店基本信息
	 */
	public static String HOTEL_BASE_MSG = getApiDomain()
			+ "/api/v1/app/open/hotel/getHotelAbout.json?hotelcode=%s";

	/**
	 * 获取热门城市列表
	 */
	public static String HOT_CITY_LIST = getApiDomain()
			+ "/api/v1/app/open/hotel/listHotCity.json";

	/**
	 * 获取城市列表
	 */
	public static String CITY_LIST = getApiDomain()
			+ "/api/v1/app/open/hotel/listChinaCity.json";

	/**
	 * 所有节假日的动态获取列表
	 */
	public static String HOLIDAY_DATA = getApiDomain()
			+ "/api/v1/app/open/holidays";

	// *********************************************Book Room
	/**
	 * 查询某酒店优惠内容，参数可为hotelcode, 或者lng,lat
	 */
	public static String QUICK_PAY_MSG2 = getApiDomain()
			+ "/api/v1/app/order/queryFavorableInfo.json?token=%s&mylng=%s&mylat=%s";

	/**
	 * The second variant of the favorable-info query. QUICK_PAY_MSG2 takes token, longitude and
	 * latitude, while this one takes token and hotel code, each in that slot order. SEARCH_HOTEL
	 * and SEARCH_NEAR_HOTEL likewise share one path.
	 */
	public static String QUICK_PAY_MSG1 = getApiDomain()
			+ "/api/v1/app/order/queryFavorableInfo.json?token=%s&hotelcode=%s";

	/**
	 * 闪惠
	 */
	public static String QUICK_BOOK = getApiDomain()
			+ "/api/v1/app/order/bookFavorable.json?token=%s";

	/**
	 * 酒店搜索
	 */
	public static String SEARCH_NEAR_HOTEL = getApiDomain()
			+ "/api/v1/app/open/hotel/matchHotel.json";

	/**
	 * 获取订单列表
	 */
	public static String ORDER_LIST = getApiDomain()
			+ "/api/v1/app/order/query?token=%s&status=%s";

	/**
	 * 订单详情，参数id
	 */
	public static String SPRCIFIC_ORDER = getApiDomain()
			+ "/api/v1/app/order/detail?token=%s&id=%s";

	/**
	 * 获取酒店介绍
	 */
	public static String HOTEL_INTRODUCE_MSG = getApiDomain()
			+ "/api/v1/front/about?hotel=%s";

	/**
	 * 酒店预定信息
	 */
	public static String HOTEL_BOOK = getApiDomain()
			+ "/api/v1/app/order/getBookInfo.json?token=%s";

	/**
	 * 预定
	 */
	public static String BOOK_ROOM = getApiDomain()
			+ "/api/v1/app/order/bookRoom.json?token=%s";

	/**
	 * 取消订单
	 */
	public static String CANCEL_ORDER = getApiDomain()
			+ "/api/v1/app/order/cancelBookRoom.json?orderid=%s&token=%s";

	/**
	 * 删除订单
	 */
	public static String DELETE_ORDER = getApiDomain()
			+ "/api/v1/app/order/deleteBookRoom.json?orderid=%s&token=%s";

	
	/**
	 * Slot order here is token, then orderid. That is the reverse of CANCEL_ORDER and
	 * DELETE_ORDER, which take orderid first, so arguments must follow each template's own order.
	 */
	public static String BOOK_SUCESS_DETAIL = getApiDomain()
			+ "/api/v1/app/order/queryOrderRoom.json?token=%s&orderid=%s";

	/**
	 * 支付帮助
	 */
	public static String PAY_HELP = getApiDomain() + "/api/v1/front/payBeforeFaq";

	// *********************************************collect hotel
	/**
	 * 收藏
	 */
	public static String COLLECT_HOTEL = getApiDomain()
			+ "/api/v1/app/protect/addusercollect?token=%s";

	/**
	 * 取消收藏
	 */
	public static String CANCELL_COLLECT_HOTEL = getApiDomain()
			+ "/api/v1/app/protect/cancelCollectByHotelcode?hotelcode=%s&token=%s";

	/**
	 * 判断酒店是否被收藏
	 */
	public static String HOTEL_IS_COLLECT = getApiDomain()
			+ "/api/v1/app/protect/getusercollect?hotelcode=%s&token=%s";
	
	/**
	 * 收藏列表
	 */
	public static String COLLECT_HOTEL_LIST = getApiDomain()
			+ "/api/v1/app/protect/queryusercollect?token=%s";

	// *********************************************pay
	/**
	 * 支付宝、微信支付接口
	 */
	public static String PAY_PARAM = getPayDomain()
			+ "/app/toPayChannelList.do";

	/**
	 * 支付成功后返回信息一致性
	 */
	public static String PAY_SUCESS_NOTIFY = getPayDomain()
			+ "/alipay_notify.do";

	/**
	 * 支付成功后红包页面
	 */
	public static String PAY_SUCESS_VOUCHER = getApiDomain()
			+ "/api/v1/app/order/getOrderPayPolicy.json?token=%s";
	// *********************************************share
	/**
	 * 分享
	 */
	public static String SHARE_MSG = getApiDomain()
			+ "/api/v1/app/open/getinviteinfo/";

	/**
	 * Takes token, then orderid. For example, token abc and order 7 give
	 * .../getPayInfo.json?token=abc&orderid=7.
	 */
	public static String PAY_INFO = getApiDomain()
			+ "/api/v1/app/order/getPayInfo.json?token=%s&orderid=%s";
	
	// *********************************************login and register
	/**
	 * 获取验证码（手机号）验证码
	 */
	public static String LOGIN_IDENTIFY_CODE = getApiDomain()
			+ "/api/v1/app/open/getlogincode/%s";

	/**
	 * 登陆
	 */
	public static String LOGIN = getApiDomain() + "/api/v1/app/open/login";

	/**
	 * 用户协议
	 */
	public static String USERAGREEMENT =  getApiDomain() + "/api/v1/front/userAgreement";

	/**
	 * 获取验证码（手机号）注册
	 */
	public static String REGISTER_IDENTIFY_CODE = getApiDomain()
			+ "/api/v1/app/open/getregistercode/%s";

	/**
	 * 注册
	 */
	public static String REGISTER = getApiDomain() + "/api/v1/app/open/register";

	/**
	 * 获取用户信息
	 */
	public static String USER_INFO = getApiDomain()
			+ "/api/v1/app/open/getusebaseinfo/%s";

	/**
	 * 获取用户默认信息
	 */
	public static String BASE_USER_INFO = getApiDomain()
			+ "/api/v1/app/protect/getuserbaseinfo?token=%s";

	/**
	 * 注销
	 */
	public static String LOGIN_OUT = getApiDomain()
			+ "/api/v1/app/open/loginout?token=%s";

	/**
	 * 修改用户信息
	 */
	public static String MODIFY_USER_INFO = getApiDomain()
			+ "/api/v1/app/protect/updateuserinfo?token=%s";

	// *********************************************myvouchers
	/**
	 * 理由推荐页
	 */
	public static String RECOMMEND_QUESTION = getApiDomain()
			+ "/api/v1/front/recommendationFaq";

	/**
	 * 帮助
	 */
	public static String HELP =  getApiDomain()
			+"/api/v1/front/help";

	// *********************************************bution member
	/**
	 * 获取会员卡
	 */
	public static String MEMBER_CARD = getApiDomain()
			+ "/api/v1/app/protect/queryusercard?token=%s";

	/**
	 * One slot, the token. It sits under the order path, unlike the member and contact calls
	 * around it, which use the protect path.
	 */
	public static String USER_DEFAULT_ADDR = getApiDomain()
			+ "/api/v1/app/order/getUserDefaultAddress.json?token=%s";

	/**
	 * 会员登陆
	 */
	public static String MEMBER_LOGIN = getApiDomain()
			+ "/api/v1/app/protect/bindjjusercard?token=%s";

	/**
	 * 会员注册
	 */
	public static String MEMBER_REGISTER = getApiDomain()
			+ "/api/v1/app/protect/jjuserregist?token=%s";

	/**
	 * 删除会员卡
	 */
	public static String DEL_MEMBER_CARD = getApiDomain()
			+ "/api/v1/app/protect/deleteusercard/%s?token=%s";

	/**
	 * 完善会员信息
	 */
	public static String OPTIMIZE_MEMBER = getApiDomain()
			+ "/api/v1/app/protect/jjuserpefectinfo?token=%s";

	// *********************************************bution myvouchers
	/**
	 * 红包列表
	 */
	public static String VOUCHERS_LIST = getApiDomain()
			+ "/api/v1/app/protect/queryusercoupon?token=%s";

	// *********************************************contact
	/**
	 * 联系人列表
	 */
	public static String CONTACT_LIST = getApiDomain()
			+ "/api/v1/app/protect/queryuseraddress?token=%s";

	/**
	 * 添加联系人
	 */
	public static String ADD_CONTACT = getApiDomain()
			+ "/api/v1/app/protect/adduseraddress?token=%s";

	/**
	 * 删除联系人
	 */
	public static String DEL_CONTACT = getApiDomain()
			+ "/api/v1/app/protect/deleteuseraddress/%s?token=%s";

	/**
	 * 员工业绩
	 */
	public static String STAFF_ACHIEVEMENT = getApiDomain()
			+ "/api/v1/app/protect/getmyperformance?token=%s";

	/**
	 * 提现
	 */
	public static String STAFF_GET_MONEY = getApiDomain()
			+ "/api/v1/app/protect/getuserredenvelope?id=%s&token=%s";
	
	/**
	 * 优惠券的张数
	 */
	public static String VOUCHERS_NUM = getApiDomain()
			+ "/api/v1/app/protect/querypointoutnums?token=%s";
	// *********************************************comment
	/**
	 * 通过订单查询评论
	 */
	public static String SPECIFIC_COMMENT = getApiDomain()
			+ "/api/v1/app/order/comment?id=%s&token=%s";

	/**
	 * 保存评论
	 */
	public static String COMMENT = getApiDomain()
			+ "/api/v1/app/order/comment/save?token=%s";

	// *******************************app field*****************************
	/**
	 * 分享地址
	 */
	public static String SHARE_URL = getShareDomain()
			+ "/invite?myinvitationcode=%s&policyId=%s&money=%s";

	/**
	 * app 图标
	 */
	public static String APP_ICON = getShareDomain()
			+ "/webstatic/img/dd108.png";

	/**
	 * app版本更新
	 */
	public static String UPDATE = getApiDomain()
			+ "/api/v1/app/open/getVersionUpdateInfo";

	/**
	 * A plain address with no slots, on the count host.
	 */
	public static String REGISTER_SUCESS_COUNT = getCountDomain() + "/appregister";

	/**
	 * On the pay host, with no slots, like PAY_PARAM and PAY_SUCESS_NOTIFY.
	 */
	public static String PAY_SUCESSED = getPayDomain() + "/app/query.do";
	
	/**
	 * No slots; built on the API host like the other front FAQ pages such as PAY_HELP.
	 */
	public static String STAFF_ACHIEVEMENT_HELP =  getApiDomain()
			+"/api/v1/front/myperformanceFaq";
	
	/**
	 * One token slot, filled by the caller, whereas CITY_REGION_LIST reads the token from
	 * Constant.userTk at initialization.
	 */
	public static String TOKEN_VALID = getApiDomain() + "/api/v1/app/open/validateToken?token=%s";
	/**
	 * No slots. It shares the /open/hotel/ path prefix with the other hotel lookups.
	 */
	public static String HOTEL_FACILITIES_LIST= getApiDomain() + "/api/v1/app/open/hotel/getAllHotelFacs.json";
	/**
	 * 获取注册政策
	 */
	public static String REGISTER_POLICY = getApiDomain()
			+ "/api/v1/app/open/getregisterpolicy/";
}
