/*
 * Runs the top bar and filter panels of a hotel list screen and holds every search parameter the
 * list request needs. The constructor inflates the header, reads the launch mode and starting
 * values from the saved bundle, then measures the header height. It builds the filter panels only
 * once that height is known, which happens after the first layout pass in immersive mode. Each
 * panel reports through onResultListener, which copies the result into the fields and, when it
 * differs from the last committed result, asks the host to reload. The host must then call
 * onChangeSuccessed or onChangeFailured. getHttpParam packs the current fields into a HotelParam
 * and serializes it into the request body.
 */
package com.dalvira.hotel.hotellist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.city.Region;
import com.dalvira.common.model.hotel.HotelParam;
import com.dalvira.common.utils.DevUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.pull.PullListView;
import com.dalvira.hotel.hotellist.filterview.FilterBaseView;
import com.dalvira.hotel.hotellist.filterview.FilterBtn;
import com.dalvira.hotel.hotellist.filterview.OtherView;
import com.dalvira.hotel.hotellist.filterview.SortView;
import com.dalvira.hotel.hotellist.filterview.StarPriceView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Single owner of both view state and query state for one list screen; it does nothing at all if
 * the constructor rejected a null argument.
 */
public class HotelListHelper {
    public final static String VOUCHERS = "显示代金券";
    public final static String NO_VOUCHERS = "不显示代金券";
    /**
     * The three tag values double as indexes into filterBtnList, because initFilterView adds the
     * buttons in exactly this order; onShow, onDismiss and initFilter all index the list by tag.
     */
    private final int TAG_SORT = 0; // 排序标签
    private final int TAG_STAR = 1; // 星级价格标签
    private final int TAG_OTHER = 2; // 其它标签
    private FragmentActivity activity;
    private HotelListAdapter adapter;
    private PullListView listView;
    private RelativeLayout topLayout; // 顶部布局
    private RelativeLayout filterLayout; // 过滤控件（所有filterView在这个控件下显示）
    /**
     * Measured header height, used as the top margin of the location bar and load view and handed
     * to every filter panel so each opens just below the header.
     */
    private int filterTopHeight; // 标签过滤控件高度
    private TextView title; // 标题（用于寻找附近）
    private TextView location; // 当前位置（用于搜索附近）

    /**
     * Set to a clone of the new result just before onChangeUrlListener.onChange, so
     * onChangeSuccessed can promote it to lastResult.
     */
    private FilterBaseView.FilterResult currentResult; // 当前临时过滤结果（只有提交之后成功和当前这个一样才这样才会最为最终过滤结果）
    /**
     * Committed result that new panel results are compared against; null until the first
     * successful change and cleared again on failure.
     */
    private FilterBaseView.FilterResult lastResult; // 最后的过滤结果

    private View searchLayout; // 顶部搜索布局
    private ImageView sortImg; // 排序图标
    private TextView sortTv; // 排序文字
    private ImageView priceImg; // 价格图标
    private TextView priceTv; // 价格文字
    private ImageView vouchersImg; // 代金券图标
    private TextView vouchersTv; // 代金券文字
    private ImageView otherImg; // 其他图标
    private TextView otherTv; // 其他文字
    private CstLoadView loadView;

    /**
     * Stays null until initFilterView runs, which in immersive mode is after the first layout, so
     * every method that walks it checks for null first.
     */
    private List<FilterBtn> filterBtnList;

    private FilterBaseView sortView;
    private FilterBaseView starPriceView;
    private FilterBaseView otherView; // 筛选其它地方

    /**
     * True only when the bundle's mode equals JumpUtils.FROM_FIND; it makes getSearchSource return
     * 2.
     */
    private boolean isFind; // 是否发现跳过来
    /**
     * Nearby mode hides the search box, shows the date title and location bar, reads coordinates
     * from the live location and skips the immersive-mode auto load.
     */
    private boolean isNearby; // 是否附近跳过

    /**
     * Toggled by onClickVouchers and always changed together with favorable ("Y" when true, null
     * when false).
     */
    private boolean canUseCoupon; // 是否使用优惠券

    /**
     * setChange tells expand from collapse by comparing the passed animation object by identity
     * with these two fields.
     */
    private Animation upAnim; // 箭头动画开始箭头向下，点击展开箭头向上
    private Animation downAnim; // 箭头动画开始箭头向上，点击展开箭头向下

    /**
     * In nearby mode it is read for dates and then cleared, so the map button does nothing until
     * onLocationSucess supplies a city.
     */
    private City city; // 定位城市实体类
    private String citycode;
    private String checkin; // 入住日期，格式：yyyy-MM-dd
    private int nights; // 晚数
    private String mylng;// 我的位置经度，地图定位的经度
    private String mylat;// 我的位置纬度，地图定位的纬度
    private int order; // 排序字段
    private String stars; // 星级范围
    private Integer minPrice; // 最低价
    private Integer maxPrice; // 最高价

    private boolean canBooking; // 是否可定
    private int distance; // 搜索半径

    // 区域参数
    private String district; // 行政区县名称
    private Integer brandId; // 品牌ID

    private String serviceFacility; // 服务设施
    private String keyword; // 主题或关键字

    /**
     * Only reported when a banner parameter was supplied; see getSearchSource.
     */
    private int searchSource; // 搜索源
    /**
     * Sent as the quickpay value: "Y" restricts results to hotels that accept the coupon, null
     * means no restriction.
     */
    private String favorable; // 是否有优惠

    /**
     * One instance is reused and mutated on each coupon toggle; onResultListener stores a clone,
     * so later toggles do not change currentResult.
     */
    private VoucherResult voucherResult = new VoucherResult(); // 代金券筛选结果

    private HotelParam bannerHotelParam; // BannerHeader参数

    private OnReLocationListener onReLocationListener; // 重新定位监听器

    private OnSmEdgeListener onSmEdgeListener; // 沉浸式监听器
    private OnChangeUrlListener onChangeUrlListener; // 切换URL监听器

    private List<String> brandList = new ArrayList<>(); // 品牌列表

    /**
     * Parses and formats the stored yyyy-MM-dd dates; sdf2 turns them into the month/day form
     * shown in the nearby title.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
    /**
     * Reused for every request; getHttpParam overwrites its body each time it is called.
     */
    private HttpParam httpParam = new HttpParam();

    /**
     * One listener is shared by every clickable header view and the location bar, and it
     * dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.hotel_list_top_back == id) {
                onClickBack();
            } else if (R.id.search == id) {
                onClickSearch();
            } else if (R.id.hotel_list_top_map == id) {
                onClickMap();
            } else if (R.id.hotel_list_top_sort_layout == id) {
                onClickSort();
            } else if (R.id.hotel_list_top_price_layout == id) {
                onClickPrice();
            } else if (R.id.hotel_list_top_filter_layout == id) {
                onClickFilter();
            } else if (R.id.hotel_list_top_vouchers_layout == id) {
                onClickVouchers();
            } else if (R.id.hotel_list_top_location == id) {
                onClickLocation();
            }
        }
    };

    /**
     * Receives results from LocationUtils.startLocationWithCity, which onClickLocation starts.
     */
    private LocationUtils.OnLocationListener onLocationListener = new LocationUtils.OnLocationListener() {

        @Override
        public void onLocation(AMapLocation l, City c) {
            if (l != null) {
                // Only a non-null location updates the address text and the city.
                onLocationSucess(l.getAddress(), c);
            }
            // The re-location callback fires even when l is null; location is non-null only in
            // nearby mode, so list and banner screens never trigger it.
            if (location != null && onReLocationListener != null) { // 仅限于附近列表
                onReLocationListener.onSucess();
            }
        }

        @Override
        public void onFailure(String msg) {
            // The failure text invites a tap, and the tap runs onClickLocation again.
            setText(location, "定位失败，点击重试");
        }
    };

    /**
     * Shared by all filter panels and by onClickVouchers, which sends a VoucherResult with tag 3.
     */
    private FilterBaseView.OnResultListener onResultListener = new FilterBaseView.OnResultListener() {

        @Override
        public void onResult(int tag, int position, FilterBaseView.FilterResult result) {
            if (result != null) {
                // Fields are updated before the change check, so getHttpParam already sees the new
                // values when the host reloads inside onChange.
                initFilter(tag, result);

                // A result equal to the committed one causes no reload; with no
                // OnChangeUrlListener set, currentResult is also left unchanged.
                if (!result.equals(lastResult)) {
                    if (onChangeUrlListener != null) {
                        currentResult = result.clone();
                        onChangeUrlListener.onChange(result);
                    }
                }

                // Analytics run for every non-null result, whether or not it triggered a reload.
                onEvent(tag, result);
            }
        }

        @Override
        public void onShow(int tag) {
            HotelListHelper.this.onShow(tag);
        }

        @Override
        public void onDismiss(int tag) {
            HotelListHelper.this.onDismiss(tag);
        }
    };

    /**
     * If any argument is null the constructor returns early, leaving every field at its default,
     * and init is never called.
     */
    public HotelListHelper(FragmentActivity activity, Bundle savedInstanceState, PullListView listView,
                           HotelListAdapter adapter, RelativeLayout topLayout, RelativeLayout filterLayout, CstLoadView loadView) {
        if (activity == null || listView == null || adapter == null || topLayout == null || filterLayout == null || loadView == null) {
            return;
        }

        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.topLayout = topLayout;
        this.filterLayout = filterLayout;
        this.loadView = loadView;

        // Brand names in resource order; onEvent treats a brand value as an index into this list.
        String[] brandArray = activity.getResources().getStringArray(R.array.hotel_list_filter_brand);
        brandList = Arrays.asList(brandArray);
        init(savedInstanceState);
    }

    /**
     * 设置重新定位监听器
     */
    public void setOnReLocationListener(OnReLocationListener l) {
        this.onReLocationListener = l;
    }

    /**
     * 设置切换URL监听器
     */
    public void setOnChangeUrlListener(OnChangeUrlListener onChangeUrlListener) {
        this.onChangeUrlListener = onChangeUrlListener;
    }

    /**
     * Builds the header, applies the bundle parameters, then measures the header before any filter
     * panel exists, because the panels need its height.
     */
    private void init(Bundle savedInstanceState) {
        // 头部布局
        final ViewGroup header = (ViewGroup) View.inflate(activity, R.layout.hot_list_top, null);

        // 初始化资源
        title = (TextView) header.findViewById(R.id.hotel_list_top_title);
        sortTv = (TextView) header.findViewById(R.id.hotel_list_top_sort_tv);
        sortImg = (ImageView) header.findViewById(R.id.hotel_list_top_sort_img);
        priceTv = (TextView) header.findViewById(R.id.hotel_list_top_price_tv);
        priceImg = (ImageView) header.findViewById(R.id.hotel_list_top_price_img);
        vouchersTv = (TextView) header.findViewById(R.id.hotel_list_top_vouchers_tv);
        vouchersImg = (ImageView) header.findViewById(R.id.hotel_list_top_vouchers_img);
        otherTv = (TextView) header.findViewById(R.id.hotel_list_top_filter_tv);
        otherImg = (ImageView) header.findViewById(R.id.hotel_list_top_filter_img);
        searchLayout = header.findViewById(R.id.search_layout);
        ((EditText) searchLayout.findViewById(R.id.search)).setHint("请输入酒店");

        // The header must be attached before it can be laid out; in immersive mode its height is
        // only read in the layout callback below.
        topLayout.addView(header);

        initBeforeParam(savedInstanceState, header);

        // 沉浸模式下等布局完成后再取头部高度
        if (DevUtils.isSmEdge()) {
            ViewTreeObserver vto = header.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed at once so this setup runs a single time, even though later layout
                    // passes would fire the listener again.
                    header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    filterTopHeight = header.getHeight();

                    initAfterParam();

                    // The host must register OnSmEdgeListener before the first layout pass for
                    // this load to start; nearby screens are skipped here.
                    if (onSmEdgeListener != null && !isNearby) { // 附近不请求
                        onSmEdgeListener.onStartLoad();
                    }
                }
            });
        } else {
            // Outside immersive mode the header is measured on the spot and everything is set up
            // synchronously inside the constructor.
            filterTopHeight = GetViewParamsUtils.getViewWidthOrHeight(header, false);
            initAfterParam();
        }
    }

    /**
     * Reads the launch mode and starting search values from the bundle, then wires the header
     * clicks and builds the arrow animations; with a null bundle every search field keeps its
     * default.
     */
    private void initBeforeParam(Bundle savedInstanceState, View header) {
        // Not focusable, so a tap reaches onClickSearch and opens the search screen instead of the
        // keyboard.
        searchLayout.findViewById(R.id.search).setFocusable(false);
        if (savedInstanceState != null) {
            // "key-int" selects the mode: 1 means opened from find, 2
            // means nearby, and any other value means plain list or banner. "key-bean" may hold
            // either a HotelParam for a banner or a City.
            int state = savedInstanceState.getInt("key-int");
            isFind = state == JumpUtils.FROM_FIND;
            isNearby = state == JumpUtils.FROM_NEARBAY;

            adapter.setNearby(isNearby);

            // "key-bean" is read up to four times in this method, and each read is type-checked
            // before it is assigned.
            if (savedInstanceState.getParcelable("key-bean") != null
                    && savedInstanceState.getParcelable("key-bean") instanceof HotelParam) {
                bannerHotelParam = savedInstanceState.getParcelable("key-bean");
            }

            if (isNearby) { // 附近
                searchLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                if (savedInstanceState.getParcelable("key-bean") != null
                        && savedInstanceState.getParcelable("key-bean") instanceof City) {
                    city = savedInstanceState.getParcelable("key-bean");
                }
                // Fills in missing dates: with no checkin, checkin becomes today, checkout the
                // next day and nights 1; with checkin but no checkout, checkout becomes checkin
                // plus one day and nights 1. The title then reads checkin-checkout followed by the
                // night count.
                if (city != null) {
                    checkin = city.getCheckIn();
                    String checkout = city.getCheckOut();
                    nights = city.getNight();
                    Calendar cal = Calendar.getInstance();
                    try {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                        if (checkin == null) { // checkin没有默认当前获取到当前日期
                            nights = 1;

                            checkin = sdf1.format(new Date());
                            cal.setTime(sdf1.parse(checkin));
                            // Calendar.add on DAY_OF_YEAR rolls over month and year ends, so the
                            // last day of a month yields the first day of the next.
                            cal.add(Calendar.DAY_OF_YEAR, 1);
                            checkout = sdf1.format(cal.getTime());
                            title.setText(sdf2.format(sdf1.parse(checkin)) + "-" + sdf2.format(sdf1.parse(checkout))
                                    + " " + nights + "晚");
                        } else {
                            if (checkout != null) { // checkin，checkout，night自赋值
                                title.setText(sdf2.format(sdf1.parse(checkin)) + "-" + sdf2.format(sdf1.parse(checkout))
                                        + " " + nights + "晚");
                            } else { // 没有checkout获取到checkin明天
                                nights = 1;

                                cal.setTime(sdf1.parse(checkin));
                                cal.add(Calendar.DAY_OF_YEAR, 1);
                                checkout = sdf1.format(cal.getTime());
                                title.setText(sdf2.format(sdf1.parse(checkin)) + "-" + sdf2.format(sdf1.parse(checkout))
                                        + " " + nights + "晚");
                            }
                        }
                    } catch (ParseException e) {
                        title.setText("附近酒店");
                        e.printStackTrace();
                    }
                } else {
                    // With no city, the title keeps its layout text while the request still gets
                    // today and one night.
                    checkin = sdf1.format(new Date());
                    nights = 1;
                }
                // Cleared so coordinates come from the live location, and OtherView is built with
                // a null city until onLocationSucess provides one.
                city = null;

                location = (TextView) View.inflate(activity, R.layout.nearby_hotel_list_location, null);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: a full-width bar as tall as its
                // text.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
                filterLayout.addView(location, lp);
                location.setOnClickListener(onClickListener);
            } else { // 列表和Banner
                searchLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                if (bannerHotelParam == null) {
                    if (savedInstanceState.getParcelable("key-bean") != null
                            && savedInstanceState.getParcelable("key-bean") instanceof City) {
                        city = savedInstanceState.getParcelable("key-bean");
                    }
                    LogUtils.e("devtag", "city : " + city);

                    // Falls back to the shared Constant.city when the bundle carries no City.
                    if (city == null) {
                        city = Constant.city;
                    }
                    if (city != null) {
                        mylat = city.getLatitude();
                        mylng = city.getLongitude();
                        citycode = city.getCityId();
                        checkin = city.getCheckIn();
                        nights = city.getNight();
                    }
                } else { // 使用Banner传入的参数
                    // A banner launch copies every search field from the passed HotelParam,
                    // including filters that panels would normally set.
                    citycode = bannerHotelParam.getCitycode();
                    checkin = bannerHotelParam.getCheckin();
                    nights = bannerHotelParam.getNights();
                    mylng = bannerHotelParam.getMylng();
                    mylat = bannerHotelParam.getMylat();
                    order = bannerHotelParam.getOrder();
                    stars = bannerHotelParam.getStars();
                    minPrice = bannerHotelParam.getMinPrice();
                    maxPrice = bannerHotelParam.getMaxPrice();
                    canBooking = bannerHotelParam.isCanBooking();
                    brandId = bannerHotelParam.getBrandId();
                    district = bannerHotelParam.getDistrict();
                    serviceFacility = bannerHotelParam.getServiceFacility();
                    keyword = bannerHotelParam.getKeyword();
                    distance = bannerHotelParam.getDistance();
                    searchSource = bannerHotelParam.getSearchSource();
                    favorable = bannerHotelParam.getFavorable();
                }
            }
        }

        searchLayout.findViewById(R.id.search).setOnClickListener(onClickListener);
        header.findViewById(R.id.hotel_list_top_back).setOnClickListener(onClickListener); // 返回
        header.findViewById(R.id.hotel_list_top_map).setOnClickListener(onClickListener); // 地图
        header.findViewById(R.id.hotel_list_top_sort_layout).setOnClickListener(onClickListener); // 排序
        header.findViewById(R.id.hotel_list_top_price_layout).setOnClickListener(onClickListener); // 价格
        header.findViewById(R.id.hotel_list_top_filter_layout).setOnClickListener(onClickListener); // 筛选
        header.findViewById(R.id.hotel_list_top_vouchers_layout).setOnClickListener(onClickListener); // 代金券

        // upAnim turns the arrow 0 to 180 degrees and downAnim 180 to 360, both around the image
        // centre; fillAfter keeps the final angle after the 300 ms run.
        upAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnim.setFillAfter(true);
        upAnim.setDuration(300);
        downAnim.setFillAfter(true);
        downAnim.setDuration(300);
    }

    /**
     * 根据头部高度调整布局并初始化筛选控件
     */
    private void initAfterParam() {
        if (isNearby) {
            ((RelativeLayout.LayoutParams) location.getLayoutParams()).topMargin = filterTopHeight; // 把标签栏顶到沉侵式下面

            ((RelativeLayout.LayoutParams) listView.getLayoutParams()).topMargin = GetViewParamsUtils.getViewWidthOrHeight(location,
                    false);
        }

        // 加载
        ((RelativeLayout.LayoutParams) loadView.getLayoutParams()).topMargin = filterTopHeight; // 把加载布局顶到沉侵式下面
        loadView.setNoDataMsg("抱歉，没有搜到相关内容！", R.drawable.app_no_data);

        // 初始化每个选择布局
        initFilterView();
    }

    /**
     * Each panel is added full size to filterLayout after the location bar, so it draws over it;
     * the add order fixes each button's index to its tag.
     */
    private void initFilterView() {
        filterBtnList = new ArrayList<>();
        int tag;

        sortView = new SortView(activity, onResultListener, filterTopHeight, tag = TAG_SORT, isNearby);
        RelativeLayout.LayoutParams lpSort = new RelativeLayout.LayoutParams(-1, -1);
        filterLayout.addView(sortView.getView(), lpSort);
        // Every button starts in the default state; initFilter updates this flag from each later
        // result.
        FilterBtn sortBtn = new FilterBtn(tag, sortView, sortTv, sortImg, true);
        filterBtnList.add(sortBtn);

        starPriceView = new StarPriceView(activity, onResultListener, filterTopHeight, tag = TAG_STAR);
        RelativeLayout.LayoutParams lpStarPrice = new RelativeLayout.LayoutParams(-1, -1);
        filterLayout.addView(starPriceView.getView(), lpStarPrice);
        FilterBtn strPriceBtn = new FilterBtn(tag, starPriceView, priceTv, priceImg, true);
        filterBtnList.add(strPriceBtn);

        // In nearby mode city is null here; onLocationSucess passes the real city later through
        // setCity.
        otherView = new OtherView(activity, onResultListener, filterTopHeight, tag = TAG_OTHER, city);
        RelativeLayout.LayoutParams lpOther = new RelativeLayout.LayoutParams(-1, -1);
        filterLayout.addView(otherView.getView(), lpOther);
        FilterBtn otherBtn = new FilterBtn(tag, otherView, otherTv, otherImg, true);
        filterBtnList.add(otherBtn);
    }

    /**
     * 返回
     */
    private void onClickBack() {
        activity.onBackPressed();
    }

    /**
     * 搜索
     */
    private void onClickSearch() {
        JumpUtils.toSearchActivity(activity, citycode);
    }

    /**
     * 地图
     */
    private void onClickMap() {
        // Needs a city: list screens get one from the bundle or Constant.city, while nearby
        // screens must wait for a successful location.
        if (city != null) {
            JumpUtils.toMapActivity(activity, getHotelParam(), isNearby);
        }
    }

    /**
     * 排序
     */
    private void onClickSort() {
        onShowFliterView(TAG_SORT);
    }

    /**
     * 价格
     */
    private void onClickPrice() {
        onShowFliterView(TAG_STAR);
    }

    /**
     * 筛选
     */
    private void onClickFilter() {
        onShowFliterView(TAG_OTHER);
    }

    /**
     * 代金券
     */
    private void onClickVouchers() {
        // -1 matches no panel, so this only closes whichever panel is open and shows none.
        onShowFliterView(-1);

        // Toggles the coupon filter. For example, when it is off a tap sets canUseCoupon true and
        // favorable "Y" and sends tag 3. initFilter ignores tag 3, and a reload follows only if
        // the result differs from lastResult.
        if (canUseCoupon) { // 不显示代金券
            canUseCoupon = false; // 恢复默认是不使用优惠卷
            favorable = null; // favorable=null。
            vouchersImg.setImageResource(R.drawable.square_no_select);

            if (onResultListener != null) {
                voucherResult.setUseCoupon(canUseCoupon);
                onResultListener.onResult(3, 0, voucherResult); // 提交筛选结果给当前页面
            }

            // 点击是否闪惠友盟统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("是否闪惠", "否");
            MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
            vouchersTv.setTextColor(activity.getResources().getColor(R.color.tv_light));
        } else { // 显示代金券
            canUseCoupon = true;
            favorable = "Y"; // favorable=Y，只查可使用闪惠的酒店。
            voucherResult.setUseCoupon(canUseCoupon);
            vouchersImg.setImageResource(R.drawable.square_selected);

            if (onResultListener != null) {
                onResultListener.onResult(3, 0, voucherResult); // 提交筛选结果给当前页面
            }

            // 点击是否闪惠友盟统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("是否闪惠", "是");
            MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
            vouchersTv.setTextColor(activity.getResources().getColor(R.color.app_main));
        }
    }

    /**
     * 位置
     */
    private void onClickLocation() {
        setText(location, "正在定位...");
        LocationUtils.startLocationWithCity(onLocationListener);
    }

    /**
     * Toggles one panel: the first loop closes the first open panel and stops if it is the one
     * clicked. The second loop opens the clicked one. For example, with sort open, tapping price
     * dismisses sort (0 ≠ 1), breaks, then shows price; tapping sort again only dismisses it.
     */
    private void onShowFliterView(int position) {
        if (filterBtnList == null) {
            return;
        }
        int size = filterBtnList.size();
        if (size <= 0) {
            return;
        }

        // 把没点击的View关闭
        for (int i = 0; i < size; i++) {
            FilterBtn filterBtn = filterBtnList.get(i);
            if (filterBtn != null && filterBtn.isShowing()) {
                FilterBaseView filterView = filterBtn.getView();
                if (filterView != null) {
                    filterView.dismiss();
                    if (i == position) {
                        return;
                    } else {
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < size; i++) {
            if (i == position) {
                FilterBtn filterBtn = filterBtnList.get(i);
                // isShowing is set by the panel's onShow and onDismiss callbacks, not here, so
                // this check relies on those flags.
                if (filterBtn != null && !filterBtn.isShowing()) {
                    FilterBaseView filterView = filterBtn.getView();
                    if (filterView != null) {
                        filterView.show();
                    }
                }
            }
        }
    }

    /**
     * Called back by a panel as it opens: turns its arrow up, colours its label and marks the
     * button as showing.
     */
    private void onShow(int tag) {
        if (filterBtnList == null) {
            return;
        }
        int size = filterBtnList.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            if (i == tag) {
                FilterBtn filterBtn = filterBtnList.get(i);
                if (filterBtn != null) {
                    setChange(filterBtn.getTitle(), filterBtn.getArrow(), filterBtn.isDefault(), upAnim);
                    filterBtn.setShowing(true);
                    break;
                }
            }
        }
    }

    /**
     * Only acts when the button is marked showing, so a repeated dismiss never plays the collapse
     * animation twice.
     */
    private void onDismiss(int tag) {
        if (filterBtnList == null) {
            return;
        }
        int size = filterBtnList.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            if (i == tag) {
                FilterBtn filterBtn = filterBtnList.get(i);
                if (filterBtn != null && filterBtn.isShowing()) {
                    setChange(filterBtn.getTitle(), filterBtn.getArrow(), filterBtn.isDefault(), downAnim);
                    filterBtn.setShowing(false);
                    break;
                }
            }
        }
    }

    /**
     * Swaps the arrow image and label colour for expand or collapse, then plays the rotation; with
     * a null arrow nothing happens at all.
     */
    private void setChange(TextView t, ImageView img, boolean isDefault, Animation anim) {
        if (img == null) {
            return;
        }

        if (anim == upAnim) { // 展开
            img.setImageResource(R.drawable.arrow_appmain_down_small);
            if (t != null) { // 有文字时变成主色
                // A button holding a non-default selection keeps its current text colour when it
                // opens or closes.
                if (isDefault) { // 只有是默认才会改变
                    t.setTextColor(activity.getResources().getColor(R.color.app_main));
                }
            }
        } else if (anim == downAnim) { // 收起
            img.setImageResource(R.drawable.arrow_gray_down_small);
            if (t != null) {// 有文字时变成灰色
                if (isDefault) { // 只有是默认才会改变
                    t.setTextColor(activity.getResources().getColor(R.color.tv_light));
                }
            }
        }

        img.startAnimation(anim);
    }

    /**
     * 成功定位
     */
    public void onLocationSucess(String addr, City c) {
        setText(location, addr);
        city = c;
        if (city != null) {
            citycode = city.getCityId();
        }
        if (otherView != null) {
            ((OtherView) otherView).setCity(city);
        }
    }

    /**
     * 是否可以返回（有筛选控件显示时先关闭它）
     */
    public boolean isCanBack() {
        if (filterBtnList == null) {
            return true;
        }
        for (int i = 0; i < filterBtnList.size(); i++) {
            FilterBtn filterBtn = filterBtnList.get(i);
            if (filterBtn != null && filterBtn.isShowing()) {
                FilterBaseView filterView = filterBtn.getView();
                if (filterView != null) {
                    filterView.dismiss();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 友盟统计
     */
    private void onEvent(int tag, FilterBaseView.FilterResult result) {
        if (result == null) {
            return;
        }

        if (tag == TAG_SORT && result instanceof SortView.SortResult) { // 排序方式
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("排序方式", ((SortView.SortResult) result).getName());
            MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
        } else if (TAG_STAR == tag && result instanceof StarPriceView.StarPriceResult) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("价格", ((StarPriceView.StarPriceResult) result).getPriceContent());
            MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
            MobclickAgent.onEvent(activity, "SEARCH_SORT"); // 用于点击量统计
        } else if (TAG_OTHER == tag && result instanceof OtherView.OtherResult) {
            OtherView.OtherResult otherResult = ((OtherView.OtherResult) result);
            if (otherResult.getRegion() != null) {
                String region = otherResult.getRegion().getNameZh();
                if (region == null) {
                    region = "不限";
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("行政区", region);
                MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
            }
            String facility = otherResult.getFacility();
            if (facility == null) {
                facility = "不限";
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("服务设施", facility);
            MobclickAgent.onEvent(activity, "SEARCH_SORT", map);

            // The brand value is used as an index into brandList; null counts as 0, and an index
            // past the end sends no brand event.
            Integer position = otherResult.getBrand();
            if (position == null) {
                position = 0;
            }
            if (brandList != null && brandList.size() > position) {
                map = new HashMap<String, String>();
                map.put("品牌", brandList.get(position));
                MobclickAgent.onEvent(activity, "SEARCH_SORT", map);
            }
        }
    }

    /**
     * 切换失败
     */
    public void onChangeFailured() {
        if (lastResult != null) {
            currentResult = lastResult.clone();
            lastResult = null;
        }
    }

    /**
     * 切换成功
     */
    public void onChangeSuccessed() {
        if (currentResult != null) {
            lastResult = currentResult.clone();
        }
    }

    /**
     * 初始化条件
     */
    private void initFilter(int tag, FilterBaseView.FilterResult result) {
        if (tag == TAG_SORT && result instanceof SortView.SortResult) { // 排序方式
            order = ((SortView.SortResult) result).getOrder();
            if (sortTv != null) {
                sortTv.setText("" + ((SortView.SortResult) result).getName());
            }
        } else if (TAG_STAR == tag && result instanceof StarPriceView.StarPriceResult) { // 星级和价格
            minPrice = ((StarPriceView.StarPriceResult) result).getMin();
            maxPrice = ((StarPriceView.StarPriceResult) result).getMax();
            stars = ((StarPriceView.StarPriceResult) result).getStar();
        } else if (TAG_OTHER == tag && result instanceof OtherView.OtherResult) { // 其它
            Region r = ((OtherView.OtherResult) result).getRegion();
            if (r != null) {
                district = r.getNameZh();
            } else {
                district = null;
            }
            // 品牌，例如：如家
            brandId = ((OtherView.OtherResult) result).getBrand();
            // 服务设施,例如：行政楼层
            serviceFacility = ((OtherView.OtherResult) result).getFacility();
        }

        // 更新按钮的默认状态
        if (filterBtnList != null && filterBtnList.size() > tag) {
            FilterBtn filterBtn = filterBtnList.get(tag);
            if (filterBtn != null) {
                filterBtn.setDefault(result.isDefault());
            }
        }
    }

    public void setOnSmEdgeListener(OnSmEdgeListener l) {
        this.onSmEdgeListener = l;
    }

    /**
     * Must be called after the page number is set, because the body is rebuilt from getHotelParam
     * and listView.getPageNo() on every call.
     */
    public HttpParam getHttpParam() {
        httpParam.getBody().putStringParams(Constant.gson.toJson(getHotelParam()));
        LogUtils.i("devtag", "酒店详情 : " + httpParam.getBody().getStringParams());
        return httpParam;
    }

    // 得到当前使用的所有参数
    private HotelParam getHotelParam() {
        return new HotelParam(getCitycode(), getCheckin(), getNights(), // 基础参数
                getMylng(), getMylat(), // 定位参数
                getOrder(), getStars(), getMinPrice(), getMaxPrice(), // 排序
                getBrandId(), getDistrict(), getServiceFacility(), // 区域
                getKeyWord(), getSearchSource(),
                listView.getPageNo(), // 当前页码
                getQuickpay(), // 是否闪惠
                getDistance(), isCanBooking()); // 距离和是否可定
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCheckin() {
        return checkin;
    }

    public int getNights() {
        return nights;
    }

    /**
     * In nearby mode the live longitude overwrites the field, and elsewhere the city's does; if
     * neither source is there, the previous value is returned.
     */
    public String getMylng() {
        if (isNearby) {
            if (LocationUtils.getLocation() != null) {
                mylng = String.valueOf(LocationUtils.getLocation().getLongitude()); // 经度
            }
        } else {
            if (city != null) {
                mylng = city.getLongitude();
            }
        }
        return mylng;
    }

    /**
     * Same rule as getMylng, applied to latitude.
     */
    public String getMylat() {
        if (isNearby) {
            if (LocationUtils.getLocation() != null) {
                mylat = String.valueOf(LocationUtils.getLocation().getLatitude()); // 纬度
            }

        } else {
            if (city != null) {
                mylat = city.getLatitude();
            }
        }
        return mylat;
    }

    public int getOrder() {
        return order;
    }

    public String getStars() {
        return stars;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public boolean isCanBooking() {
        return canBooking;
    }

    public int getDistance() {
        return distance;
    }

    // 是否支持代金券
    public String getQuickpay() {
        return favorable;
    }

    /**
     * A brand of 0 is sent as null, and the field is reset so later calls return null as well.
     */
    public Integer getBrandId() {
        if (brandId != null && brandId == 0) {
            brandId = null;
        }
        return brandId;
    }

    public String getDistrict() {
        return district;
    }

    public String getServiceFacility() {
        return serviceFacility;
    }

    /**
     * 2 when opened from find, the banner's own value when a banner parameter exists, otherwise 1.
     */
    public int getSearchSource() {
        return isFind ? 2
                : bannerHotelParam != null ? searchSource : 1;
    }

    public String getKeyWord() {
        return keyword;
    }

    /**
     * Ignores a null view, which is the case outside nearby mode for location, and shows null text
     * as empty.
     */
    private void setText(TextView t, String s) {
        if (t != null) {
            t.setText(s == null ? "" : s);
        }
    }

    /**
     * Told after each location callback on nearby screens, so the host can reload with the new
     * coordinates.
     */
    public interface OnReLocationListener {
        public void onSucess();
    }

    /**
     * The host should reload in onChange and then call onChangeSuccessed or onChangeFailured so
     * the committed result stays in step.
     */
    public interface OnChangeUrlListener {
        public void onChange(FilterBaseView.FilterResult result);
    }

    /**
     * Result sent for the coupon toggle under tag 3; it carries only the on/off flag and always
     * reports itself as default.
     */
    private class VoucherResult extends FilterBaseView.FilterResult {
        private boolean isUseCoupon;

        private VoucherResult() {
        }

        private VoucherResult(boolean isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public void setUseCoupon(boolean isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public boolean isUseCoupon() {
            return isUseCoupon;
        }

        /**
         * Results are equal only when both are VoucherResult with the same flag, so any panel's
         * result differs from a voucher result.
         */
        @Override
        public boolean equal(FilterBaseView.FilterResult result) {
            return result != null
                    && result instanceof VoucherResult
                    && isUseCoupon == ((VoucherResult) result).isUseCoupon();
        }

        @Override
        public FilterBaseView.FilterResult clone() {
            return new VoucherResult(isUseCoupon);
        }

        @Override
        public boolean isDefault() {
            return true;
        }
    }

    /**
     * 沉浸式监听器
     */
    public interface OnSmEdgeListener {
        public void onStartLoad();
    }
}
