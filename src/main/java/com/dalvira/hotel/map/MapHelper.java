/*
 * Runs a hotel map screen in one of two modes, chosen from the launch Bundle. In list mode, a
 * HotelParam search is posted and each result becomes a price marker. A long press re-runs the
 * search around the pressed point: the point is reverse-geocoded to a city name, then to a city
 * id, then to a fresh list load. In single-hotel mode, a HotelBase (from the Bundle or fetched by
 * hotel code) gets a marker whose info window offers navigation, calling and copying; the route
 * buttons take a location fix and draw a bus, driving or walking overlay from RouteSearch. isBack
 * lets the host unwind a drawn route or the open route panel before leaving, and a fading status
 * line reports progress throughout.
 */
package com.dalvira.hotel.map;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.Check;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelListData;
import com.dalvira.common.model.hotel.HotelMapData;
import com.dalvira.common.model.hotel.HotelParam;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Owns no lifecycle of its own: the host builds it from a root view and Bundle, and routes back
 * presses through isBack. All state lives in the fields below and is changed only from UI and
 * network callbacks.
 */
public class MapHelper {

    private FragmentActivity activity;
    private Bundle bundle;
    /**
     * Built once by initTitle and written into the top banner by init.
     */
    private String title;// 标题

    private CstTopBanner topBanner;
    private MapView mapView;
    private View mapLocation;
    private TextView mapText;
    private Animation mapTextInAnim;
    private Animation mapTextOutAnim;
    private AMap aMap;
    private View hotelLocation;
    private View routeLayout;
    private TextView myPosition;
    private TextView terminalPosition;
    private Animation routeLayoutInAnim;
    private Animation routeLayoutOutAnim;
    /**
     * Created only in single-hotel mode; onRoute and the result handlers depend on it being set.
     */
    private RouteSearch routeSearch;
    /**
     * Created in init with no position; it is placed, and replaced, only after a location fix
     * arrives.
     */
    private Marker locationMarker;// 定位图标
    /**
     * Created only in list mode; the long-press listener does nothing while it is null.
     */
    private Marker longClickMarker;// 长按地址的标识

    /**
     * Also created only in single-hotel mode, together with routeSearch, since only route searches
     * show it.
     */
    private CstWaitDialog waitDialog;
    private CstDialog telDialog;
    private MapMarkerItemDialog markerItemDialog;

    private WalkRouteResult walkRouteResult;// 步行路线
    private DriveRouteResult driveRouteResult;// 驾车路线
    private BusRouteResult busRouteResult;// 公交路线

    /**
     * These three values are passed as the mode argument of the bus, driving and walking queries
     * built in onRoute.
     */
    private final int BUS_MODE = 0;// 公交默认
    private final int DRIVING_MODE = 0;// 驾车默认
    private final int WALK_MODE = 0;// 步行默认

    /**
     * Set only by onTransfePoint from the hotel's coordinates; it is the hotel end of every route
     * query.
     */
    private LatLonPoint hotelPoint;// 酒店经纬度
    /**
     * Set only by onRoute from the fix taken for a route; onMoveLocation pans to it.
     */
    private LatLonPoint locationPoint;// 当前位置经纬度

    private String hotelCode;// 酒店id
    private boolean isNearby;// 是否直接跳转至我的附近

    private HotelBase hotelBase;
    private HotelParam hotelParam;

    /**
     * Set true by any of the three result handlers once an overlay is drawn. While true, the
     * location button only pans, the hotel button only pans, and isBack clears the route before
     * anything else.
     */
    private boolean isRouteSucess;// 路线是否生成成功
    /**
     * Flipped on each swap tap; onRoute reads it to decide whether the hotel is the start or the
     * end point.
     */
    private boolean isChanged;// 起止点相互转换标识

    /**
     * Lets the automatic nearby search run once: it is cleared before onLocation is called, so the
     * list reload that onLocation triggers does not call onLocation again.
     */
    private boolean isFirst = true;// 第一次加载
    /**
     * Holds the current results in reversed server order; each successful load replaces the whole
     * content.
     */
    private List<HotelList> list = new ArrayList<>();
    /**
     * Tracks only the price markers, so clearMark can drop them without touching the location or
     * long-press markers.
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * sdf1 reads and writes the yyyy-MM-dd dates from the Bundle; sdf2 renders them as
     * month-and-day for the title.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");

    /**
     * Reused for every list request; onLoadList puts the JSON of hotelParam into its body before
     * each post.
     */
    private HttpParam httpParam = new HttpParam();


    //----------------------------- init -----------------------------

    public MapHelper(FragmentActivity activity, View root, Bundle bundle) {
        // With a null activity or root, no field is set and no view is wired. initTitle must run
        // before init, because init writes title into the banner.
        if (activity != null && root != null) {
            this.activity = activity;
            this.bundle = bundle;

            initTitle();
            init(root);
        }
    }

    /**
     * Works out a check-in date, check-out date and night count from the Bundle, then formats the
     * title. Any missing piece or parse failure leads to the plain map title.
     */
    private void initTitle() {
        String inTime = null;
        String outTime = null;
        // The default used when the dates are present but neither branch sets a count.
        int nights = 1;
        if (bundle != null) {
            // A Check under key-other takes precedence over a HotelParam under key-bean. On the
            // Check path, nights is worked out from the two dates.
            if (bundle.getParcelable("key-other") instanceof Check) {
                Check check = bundle.getParcelable("key-other");
                if (check != null) {
                    inTime = check.getCheckIn();
                    outTime = check.getCheckOut();
                    if (!TextUtils.isEmpty(inTime) && !TextUtils.isEmpty(outTime)) {
                        try {
                            // The count is the date gap in days. For dates three days apart, diff
                            // is 259,200,000 ms; divided by 86,400,000 this gives 3.0. Math.round
                            // also absorbs a gap that is an hour short or long, so 23 hours (0.96
                            // days) still gives 1.
                            long diff = sdf1.parse(outTime).getTime() - sdf1.parse(inTime).getTime();
                            nights = (int) Math.round(diff / (24d * 60 * 60 * 1000));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Here, check-out is derived rather than read: check-in plus the param's night
                // count.
                if (bundle.getParcelable("key-bean") instanceof HotelParam) {
                    HotelParam param = bundle.getParcelable("key-bean");
                    if (param != null) {
                        inTime = param.getCheckin();
                        // Only null is skipped here; an empty or malformed date throws
                        // ParseException, which is caught, so outTime stays null and the title
                        // falls back.
                        if (inTime != null) {
                            Calendar calendar = Calendar.getInstance();
                            try {
                                calendar.setTime(sdf1.parse(inTime));
                                nights = param.getNights();
                                // Calendar.add carries across month and year ends, so adding 2
                                // nights to the last day of a month lands on the 2nd of the next
                                // month.
                                calendar.add(Calendar.DAY_OF_YEAR, nights);
                                outTime = sdf1.format(calendar.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // 离店入店
        if (!TextUtils.isEmpty(inTime) && !TextUtils.isEmpty(outTime)) {
            try {
                // 入住与离店相同时显示地图，否则显示入住-离店及晚数
                if (inTime.equals(outTime)) {
                    title = "地图";
                } else {
                    // Both dates are re-parsed and shown in sdf2 form, joined by a dash and
                    // followed by the night count, e.g. "<in>-<out> 2晚" for a two-night stay.
                    title = sdf2.format(sdf1.parse(inTime)) + "-" + sdf2.format(sdf1.parse(outTime)) + " " + nights + "晚";
                }
            } catch (ParseException e) {
                // On a parse failure here title is never assigned and stays null.
                e.printStackTrace();
            }
        } else {
            title = "地图";
        }
    }

    /**
     * Binds the views, configures the map, reads the Bundle, then starts one of three flows. The
     * priority is hotel code first, then a search param, then a ready HotelBase.
     */
    private void init(View root) {
        topBanner = (CstTopBanner) root.findViewById(R.id.map_fragment_topbanner);
        mapView = (MapView) root.findViewById(R.id.map_fragment_map);
        mapLocation = root.findViewById(R.id.map_fragment_location);
        hotelLocation = root.findViewById(R.id.map_fragment_hotel);
        mapText = (TextView) root.findViewById(R.id.map_fragment_text);
        routeLayout = root.findViewById(R.id.map_fragment_route_layout);
        myPosition = (TextView) root.findViewById(R.id.map_route_my_position);
        terminalPosition = (TextView) root.findViewById(R.id.map_route_terminal_position);

        // The four route-panel buttons share onClickListener, which dispatches on view id.
        root.findViewById(R.id.map_route_change).setOnClickListener(onClickListener);
        root.findViewById(R.id.map_route_bus).setOnClickListener(onClickListener);
        root.findViewById(R.id.map_route_driving).setOnClickListener(onClickListener);
        root.findViewById(R.id.map_route_walk).setOnClickListener(onClickListener);

        // Both dialogs are created once and reused for every phone tap and marker tap.
        telDialog = new CstDialog(activity);
        markerItemDialog = new MapMarkerItemDialog(activity);
        markerItemDialog.setOnClickItemListener(onClickItemListener);

        ((RelativeLayout.LayoutParams) mapView.getLayoutParams()).topMargin = DisplayUtils.dip2px(50.5f);
        ((RelativeLayout.LayoutParams) routeLayout.getLayoutParams()).topMargin = DisplayUtils.dip2px(50.5f);

        // 地图
        aMap = mapView.getMap();
        // Fixes the starting zoom level at 13. Later camera moves only change the centre, except
        // zoomToSpan after a route is drawn.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
        aMap.setOnMapClickListener(onMapClickListener);// 地图点击
        aMap.setOnMarkerClickListener(onMarkerClickListener);// 图标点击
        aMap.setOnMapLongClickListener(onMapLongClickListener);// 地图长按
        // 设置事件
        mapLocation.setOnClickListener(onClickListener);
        hotelLocation.setOnClickListener(onClickListener);
        routeLayout.setOnClickListener(onClickListener);

        // 定位标识
        locationMarker = aMap.addMarker(new MarkerOptions().title("").snippet("").
                icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.location3))));

        // These are loaded after the listeners are set but before any flow starts, since
        // onVisibleMapText and the route panel need them as soon as loading begins.
        mapTextInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        mapTextOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        routeLayoutInAnim = AnimationUtils.loadAnimation(activity, R.anim.top_in);
        routeLayoutOutAnim = AnimationUtils.loadAnimation(activity, R.anim.top_out);

        // The key-bean parcel is read as either a HotelBase or a HotelParam. key-boolean is read
        // only for a HotelParam, where it requests an automatic nearby search after the first
        // load.
        if (bundle != null) {
            hotelCode = bundle.getString("key-id");
            if (bundle.getParcelable("key-bean") != null) {
                if (bundle.getParcelable("key-bean") instanceof HotelBase) {
                    hotelBase = bundle.getParcelable("key-bean");
                } else if (bundle.getParcelable("key-bean") instanceof HotelParam) {
                    isNearby = bundle.getBoolean("key-boolean");
                    hotelParam = bundle.getParcelable("key-bean");
                    if (hotelParam != null) {
                        // A zero brand or price filter is replaced by null, so the request carries
                        // null rather than 0 for these fields.
                        hotelParam.setSearchSource(1);
                        if (hotelParam.getBrandId() == 0) {
                            hotelParam.setBrandId(null);
                        }
                        if (hotelParam.getMinPrice() == 0) {
                            hotelParam.setMinPrice(null);
                        }
                        if (hotelParam.getMaxPrice() == 0) {
                            hotelParam.setMaxPrice(null);
                        }
                    }
                }
            }
        }

        // List mode shows a list icon on the right; other modes show a back arrow on the left.
        // Both only forward to onBackPressed.
        if (hotelParam != null) {
            topBanner.setRight(R.drawable.map_list, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        } else {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
        View centre = topBanner.getCentreLayout();
        if (centre != null) {
            centre.setVisibility(View.VISIBLE);
            TextView top = topBanner.getCentreText();
            if (top != null) {
                // Only a date title gets the fixed 18sp size; the plain map title keeps the
                // banner's own size.
                if (!"地图".equals(title)) {
                    top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                top.setText(title);
            }
        }

        // A hotel code wins even if a HotelBase was also in the Bundle; the fetched record then
        // overwrites hotelBase.
        if (hotelCode != null) {
            onVisibleMapText("正在加载...", false);
            onLoadHotelBase();
        } else if (hotelParam != null) {
            // No later call in this class changes the page, so every load asks for the first 20
            // results.
            hotelParam.setPage(1);
            hotelParam.setPageSize(20);

            // The go-to-hotel button has no use in list mode, since there is no single hotel
            // point.
            hotelLocation.setVisibility(View.GONE);
            longClickMarker = aMap.addMarker(new MarkerOptions().title("").snippet("").
                    icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(activity.getResources(), R.drawable.location2))));
            onLoadList(null);
        } else if (hotelBase != null) {
            hotelLocation.setVisibility(View.VISIBLE);
            terminalPosition.setText("" + hotelBase.getAddress()); // 设置目的地
            waitDialog = new CstWaitDialog(activity);

            // Same setup as the fetched-hotel path in onLoadHotelBase, but run at once because the
            // HotelBase came with the Bundle.
            routeSearch = new RouteSearch(activity);
            routeSearch.setRouteSearchListener(onRouteSearchListener);
            aMap.setInfoWindowAdapter(infoWindowAdapter);
            onTransfePoint();
        }
    }

    /**
     * 加载hotelBase
     */
    private void onLoadHotelBase() {
        // Fetches the hotel record for hotelCode. Only on success does single-hotel mode start, so
        // the route and hotel buttons have nothing to act on if this fails.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.HOTEL_BASE_MSG, hotelCode), HotelMapData.class, new HttpListener<HotelMapData>() {
            @Override
            public void onSuccess(HotelMapData data) {
                super.onSuccess(data);
                // The assignment inside the condition stores the record in hotelBase while also
                // checking it for null.
                if (data != null && data.isSuccess() && (hotelBase = data.getT()) != null) {
                    hotelLocation.setVisibility(View.VISIBLE);
                    terminalPosition.setText(hotelBase.getAddress() + ""); // 设置目的地

                    // waitDialog and routeSearch must exist before a route button is tapped, so
                    // they are created here rather than in init.
                    waitDialog = new CstWaitDialog(activity);

                    routeSearch = new RouteSearch(activity);
                    routeSearch.setRouteSearchListener(onRouteSearchListener);
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                    onTransfePoint();
                    onVisibleMapText("加载成功", true);
                } else {
                    onVisibleMapText("加载失败", true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                onVisibleMapText("加载失败", true);
            }
        });
    }

    /**
     * 定位酒店
     * 此时hotelBase你已经加载出啦，直接使用
     */
    private void onTransfePoint() {
        // 判断经纬度是否合法
        if (hotelBase != null && NumberUtils.isNumber(hotelBase.getGoogleLat()) && NumberUtils.isNumber(hotelBase.getGoogleLon())) {
            // The map is only rebuilt when both coordinate strings are numeric. Clearing removes
            // every marker and overlay, including a drawn route and the location marker.
            aMap.clear();// 重新加载地图
            // 目标点标识
            Marker mark = aMap.addMarker(new MarkerOptions().title("").snippet("").
                    icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(activity.getResources(), R.drawable.mark))));
            // onDisplayMark places the marker and pans the camera to it.
            onDisplayMark(mark, Double.valueOf(hotelBase.getGoogleLat()), Double.valueOf(hotelBase.getGoogleLon()));
            aMap.setInfoWindowAdapter(infoWindowAdapter);
            // Opens the hotel info window at once, which holds the navigation, phone and copy
            // actions.
            mark.showInfoWindow();
            // Kept so route queries and onMoveHotel can reuse the hotel point without re-parsing
            // the strings.
            hotelPoint = new LatLonPoint(Double.valueOf(hotelBase.getGoogleLat()), Double.valueOf(hotelBase.getGoogleLon()));
        }
    }

    /**
     * 开始定位
     */
    private void onLocation() {
        // With a route on screen, this only pans to the point used for that route and takes no new
        // fix.
        if (isRouteSucess) {
            onMoveLocation();
        } else {
            onVisibleMapText("正在定位...", false);
            LocationUtils.startLocation(new LocationUtils.OnLocationListener() {
                @Override
                public void onLocation(AMapLocation location, City city) {
                    if (location != null) {
                        // In list mode the fix becomes the search centre and the list is reloaded.
                        // onLoadList then places the location marker and reports success.
                        if (hotelParam != null) {
                            hotelParam.setMylat(String.valueOf(location.getLatitude()));
                            hotelParam.setMylng(String.valueOf(location.getLongitude()));
                            onLoadList(location);
                        } else {
                            // In single-hotel mode the fix only moves the location marker;
                            // locationPoint is not updated here.
                            onVisibleMapText("定位成功", true);
                            locationMarker.remove();
                            locationMarker = aMap.addMarker(new MarkerOptions().title("").snippet("").
                                    icon(BitmapDescriptorFactory.fromBitmap(
                                            BitmapFactory.decodeResource(activity.getResources(), R.drawable.location3))));
                            onDisplayMark(locationMarker, location.getLatitude(), location.getLongitude());
                        }
                    } else {
                        onVisibleMapText("定位失败", true);
                    }
                }

                @Override
                public void onFailure(String address) {
                    onVisibleMapText("定位失败", true);
                }
            });
        }
    }

    /**
     * 显示所有酒店
     */
    private void onDisplayList() {
        // Builds one price marker per result with valid coordinates; entries with a null base or
        // non-numeric coordinates are skipped.
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(activity, R.layout.hotel_map_cst_marker, null);
            HotelList data = list.get(i);
            if (data != null) {
                HotelBase base = data.getBase();
                if (base != null && NumberUtils.isNumber(base.getGoogleLat()) && NumberUtils.isNumber(base.getGoogleLon())) {
                    // Label priority: discount, then spend-and-save, then the starting price. A
                    // zero price falls back to 闪付, or to 已售完 for a directly run hotel when there
                    // is no promotion.
                    TextView t = (TextView) view.findViewById(R.id.hotel_map_cst_marker_price);
                    HotelPromotion promotion = data.getPromotion();// 优惠
                    if (promotion != null) {
                        if (promotion.isDiscount()) {  // 打折
                            t.setText(NumberUtils.getDiscount(promotion.getDiscount()) + "折");
                        } else if (promotion.isFullSub()) { // 满减
                            t.setText("满" + NumberUtils.getPrice(promotion.getFull()) + "减" + NumberUtils.getPrice(promotion.getSubtract()));
                        } else {
                            if (base.getPrice() > 0) {
                                t.setText("￥" + NumberUtils.getPrice(base.getPrice()) + "起");
                            } else {
                                t.setText("闪付");
                            }
                        }
                    } else {
                        if (base.getPrice() > 0) {
                            t.setText("￥" + NumberUtils.getPrice(base.getPrice()) + "起");
                        } else {
                            if (base.isZhiYing()) {
                                t.setText("已售完");
                            } else {
                                t.setText("闪付");
                            }
                        }
                    }

                    // fromView takes a bitmap of the label view as it is now, so the text must be
                    // set before this call.
                    Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)));
                    // The marker click listener reads this object back to open the detail dialog.
                    marker.setObject(data);
                    // Each call pans the camera, so the view ends on the last marker added.
                    // Because the list was reversed, that is the first result the server returned.
                    onDisplayMark(marker, Double.valueOf(base.getGoogleLat()), Double.valueOf(base.getGoogleLon()));
                    markerList.add(marker);
                }
            }
        }
    }

    /**
     * 显示定位/目的地
     */
    private void onDisplayMark(Marker mark, double latitude, double longitude) {
        // Sets the position and pans to it without changing the zoom.
        LatLng latLng = new LatLng(latitude, longitude);
        mark.setPosition(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 清除marker，重新加载
     */
    private void clearMark() {
        // Only markers in markerList are removed, so the location and long-press markers stay.
        for (Marker marker : markerList) {
            if (marker != null) {
                marker.remove();
            }
        }
        markerList.clear();
    }

    /**
     * 加载数据
     */
    private void onLoadList(final AMapLocation location) {
        // 判断是否为定位
        if (location == null) {
            // A null location means a normal or user-started load. With a location, "正在定位..." is
            // already showing and stays until the result arrives.
            onVisibleMapText("正在加载...", false);
        }
        // hotelParam is serialized on every call, so any coordinate or city change made just
        // before takes effect in this request.
        httpParam.getBody().putStringParams(Constant.gson.toJson(hotelParam));
        LogUtils.i("MapHelper", "param : " + Constant.gson.toJson(hotelParam));
        LogUtils.i("MapHelper", "url : " + UrlAddress.HOTEL_LIST);
        HttpUtils.onPost(String.format(UrlAddress.HOTEL_LIST, Constant.userTk), httpParam, HotelListData.class, new HttpListener<HotelListData>() {
            @Override
            public void onSuccess(HotelListData data) {
                if (data != null && data.getSuccess()) {
                    List<HotelList> temp = data.getList();
                    if (temp != null) {
                        // Old markers are cleared only when a new list arrived, so a failed load
                        // leaves the previous markers in place.
                        clearMark();
                        Collections.reverse(temp);
                        list.clear();
                        list.addAll(temp);
                        onDisplayList();

                        // An empty result reports the search radius in km from hotelParam's
                        // distance; otherwise the message reflects whether this load came from a
                        // location fix.
                        if (temp.isEmpty() && hotelParam != null) {
                            // 附近暂无酒店
                            onVisibleMapText("周围" + (hotelParam.getDistance() / 1000) + "km范围内暂无酒店", true);
                        } else if (location == null) {
                            onVisibleMapText("已加载" + temp.size() + "条", true);
                        } else {
                            onVisibleMapText("定位成功", true);
                        }
                        // The location marker is placed after the price markers, so the camera
                        // ends on the user's position rather than on a hotel.
                        if (location != null) {
                            locationMarker.remove();
                            locationMarker = aMap.addMarker(new MarkerOptions().title("").snippet("").
                                    icon(BitmapDescriptorFactory.fromBitmap(
                                            BitmapFactory.decodeResource(activity.getResources(), R.drawable.location3))));
                            onDisplayMark(locationMarker, location.getLatitude(), location.getLongitude());
                        }

                        // 搜索附近
                        if (isFirst && isNearby) {
                            isFirst = false;
                            onLocation();
                        }
                        // Returning here keeps the failure message below from overwriting the
                        // success message.
                        return;
                    }
                }
                // Reached when the response is null, unsuccessful, or has no list.
                onVisibleMapText("加载失败", true);
                // 搜索附近
                if (isFirst && isNearby) {
                    isFirst = false;
                    onLocation();
                }
            }

            // A transport failure does not start the nearby search, unlike a bad response.
            @Override
            public void onFailure(Exception e) {
                onVisibleMapText("加载失败", true);
            }
        });
    }

    //----------------------------- 常用事件 -----------------------------

    /**
     * 显示路线布局
     */
    private void onClickNavigation() {
        // Showing is skipped when the panel is already visible, so repeated taps do not replay the
        // slide-in.
        if (routeLayout.getVisibility() == View.GONE && routeLayoutInAnim != null) {
            routeLayout.setVisibility(View.VISIBLE);
            routeLayout.startAnimation(routeLayoutInAnim);
        }
    }

    /**
     * 拨打电话
     */
    private void onClickTel(final String phoneNum) {
        // The listener is set after show; it reads phoneNum from the enclosing call, so each tap
        // dials its own number.
        telDialog.setTitleImitateIos("提示", "确定拨打：" + phoneNum);
        telDialog.show();
        telDialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
            @Override
            public void onClickSure() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                // The call starts only if CALL_PHONE is already granted; otherwise confirming does
                // nothing.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    /**
     * 点击复制文字
     */
    private void onClickCopy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("" + content); // 复制
        ToastUtils.show("已复制到剪切板");
    }

    /**
     * 转换地址
     */
    private void onRegeocode(LatLng latLng) {
        // Turns the pressed point into a city name, then hands it to onLoadCity. Any failure in
        // the chain ends with the failure message.
        onVisibleMapText("正在加载...", false);
        LocationUtils.onRegeocode(latLng, new LocationUtils.OnRegeocodeListener() {
            @Override
            public void onSucess(RegeocodeAddress regeocodeAddress) {
                if (regeocodeAddress != null) {
                    String cityName = regeocodeAddress.getCity();
                    // An empty city name falls back to the province name.
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = regeocodeAddress.getProvince();
                    }
                    // A trailing 市 is removed before the city lookup, e.g. 杭州市 becomes 杭州.
                    if (cityName != null && cityName.endsWith("市")) {
                        cityName = cityName.replace("市", "");
                    }
                    onLoadCity(cityName);
                } else {
                    onVisibleMapText("加载失败", true);
                }
            }

            @Override
            public void onFailure(String address) {
                onVisibleMapText("加载失败", true);
            }
        });
    }

    /**
     * 根据城市名加载城市id
     */
    private void onLoadCity(String cityName) {
        // Resolves the city name to an id and reloads the list for that city. The coordinates were
        // already set by the long-press listener, so the new search is centred on the pressed
        // point.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.GET_CITY, cityName), City.class, new HttpListener<City>() {

            @Override
            public void onSuccess(City data) {
                super.onSuccess(data);
                if (data != null && hotelParam != null) {
                    hotelParam.setCitycode(data.getCityId());
                    onLoadList(null);
                } else {
                    onVisibleMapText("加载失败", true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                onVisibleMapText("加载失败", true);
            }
        });
    }

    /**
     * 隐藏路线布局
     */
    private void onGoneRouteLayout() {
        // The fade-out starts on the view and the view is then hidden at once.
        if (routeLayout.getVisibility() == View.VISIBLE && routeLayoutOutAnim != null) {
            routeLayout.startAnimation(routeLayoutOutAnim);
            routeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 起点终点转换
     */
    private void onClickChange() {
        // Only the two labels and the flag change; no new search runs until a route button is
        // tapped. Two taps restore the original order.
        isChanged = !isChanged;
        String start = getTextString(myPosition);
        String end = getTextString(terminalPosition);
        setText(myPosition, end);
        setText(terminalPosition, start);
    }

    /**
     * 定位后计算路线：1 公交，2 驾车，3 步行
     */
    private void onRoute(final int routeType) {
        // routeType 1 is bus, 2 is driving, 3 is walking. Each tap takes a fresh fix with city
        // data, because a bus query needs a city name.
        onGoneRouteLayout();
        waitDialog.show("正在获取路线...", true, null);
        LocationUtils.startLocationWithCity(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location, City city) {
                if (location != null) {
                    // Stored so onMoveLocation can later pan back to where this route started.
                    locationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());

                    LatLonPoint startPoint;
                    LatLonPoint endPoint;
                    if (isChanged) {
                        startPoint = hotelPoint;
                        endPoint = locationPoint;
                    } else {
                        startPoint = locationPoint;
                        endPoint = hotelPoint;
                    }

                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

                    // 公交
                    if (1 == routeType) {
                        // A bus query needs the city name from the fix; without it the query is
                        // not sent.
                        if (city != null) {
                            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, BUS_MODE, city.getNameZh(), 0);
                            routeSearch.calculateBusRouteAsyn(query);
                        } else {
                            waitDialog.show("获取路线失败", false, R.drawable.cst_wait_dialog_failure);
                            waitDialog.delayCancel(1000);
                        }
                    }
                    // 驾车
                    else if (2 == routeType) {
                        // The two nulls and empty string leave the optional extra arguments of the
                        // driving query unset.
                        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, DRIVING_MODE, null, null, "");
                        routeSearch.calculateDriveRouteAsyn(query);
                    }
                    // 步行
                    else if (3 == routeType) {
                        // The result of each query arrives in onRouteSearchListener, which
                        // forwards to the matching handler that closes waitDialog.
                        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, WALK_MODE);
                        routeSearch.calculateWalkRouteAsyn(query);
                    }
                } else {
                    // A null location or a failed fix shows a failure icon for one second before
                    // the dialog closes.
                    waitDialog.show("获取路线失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            }

            @Override
            public void onFailure(String address) {
                waitDialog.show("获取路线失败", false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        });
    }

    /**
     * 公交路线结果
     */
    private void onBusResult(BusRouteResult result, int errorCode) {
        // Only errorCode 0 counts as success; any other code is turned into a message by
        // LocationUtils. A success with no paths shows the no-result message.
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                isRouteSucess = true;
                busRouteResult = result;
                // Only the first path returned is drawn.
                BusPath busPath = busRouteResult.getPaths().get(0);
                // Clearing also removes the hotel and location markers; isBack redraws the hotel
                // marker when the route is dismissed.
                aMap.clear();// 清理地图上的所有覆盖物

                BusRouteOverlay routeOverlay = new BusRouteOverlay(activity, aMap, busPath,
                        busRouteResult.getStartPos(),
                        busRouteResult.getTargetPos());
                // The overlay is removed before it is added, then zoomToSpan fits the camera to
                // the whole route.
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
                waitDialog.cancel();
            } else {
                waitDialog.show(LocationUtils.getErrorString(LocationUtils.ROUTE_NO_RESULT), false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        } else {
            waitDialog.show(LocationUtils.getErrorString(errorCode), false, R.drawable.cst_wait_dialog_failure);
            waitDialog.delayCancel(1000);
        }
    }

    /**
     * 驾车路线结果
     */
    private void onDrivingResult(DriveRouteResult result, int errorCode) {
        // Same flow as onBusResult: errorCode 0 with at least one path draws the first path and
        // closes the dialog.
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                isRouteSucess = true;
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                // Clearing also removes the hotel and location markers along with any earlier
                // route.
                aMap.clear();// 清理地图上的所有覆盖物

                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity, aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                waitDialog.cancel();
            } else {
                waitDialog.show(LocationUtils.getErrorString(LocationUtils.ROUTE_NO_RESULT), false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        } else {
            waitDialog.show(LocationUtils.getErrorString(errorCode), false, R.drawable.cst_wait_dialog_failure);
            waitDialog.delayCancel(1000);
        }
    }

    /**
     * 步行路线结果
     */
    private void onWalkResult(WalkRouteResult result, int errorCode) {
        // Same flow as onBusResult: errorCode 0 with at least one path draws the first path and
        // closes the dialog.
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                isRouteSucess = true;
                walkRouteResult = result;
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                // Clearing also removes the hotel and location markers along with any earlier
                // route.
                aMap.clear();// 清理地图上的所有覆盖物

                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(activity, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
                waitDialog.cancel();
            } else {
                waitDialog.show(LocationUtils.getErrorString(LocationUtils.ROUTE_NO_RESULT), false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        } else {
            waitDialog.show(LocationUtils.getErrorString(errorCode), false, R.drawable.cst_wait_dialog_failure);
            waitDialog.delayCancel(1000);
        }
    }

    //----------------------------- 其它 -----------------------------

    private Handler handler = new Handler();
    /**
     * Posted by delayHideMapText; onVisibleMapText cancels it, so a newer message is not hidden by
     * an older timer.
     */
    private Runnable hideMapTextRunnable = new Runnable() {
        @Override
        public void run() {
            mapText.startAnimation(mapTextOutAnim);
            mapText.setVisibility(View.GONE);
        }
    };

    /**
     * 显示地图状态
     */
    private void onVisibleMapText(String s, boolean isGone) {
        // Cancels any pending hide first. For example, "加载成功" schedules a hide, but "正在定位..."
        // shown within the second stays up.
        handler.removeCallbacks(hideMapTextRunnable);
        if (mapText != null && s != null) {
            // An already visible line just changes text, so the fade-in does not replay for each
            // message.
            if (mapText.getVisibility() == View.VISIBLE) {
                mapText.setText(s);
            } else {
                mapText.setText(s);
                mapText.setVisibility(View.VISIBLE);
                mapText.startAnimation(mapTextInAnim);
            }
            // Messages with isGone false stay until a later message schedules a hide.
            if (isGone) {
                delayHideMapText();
            }
        }
    }

    /**
     * 隐藏地图状态
     */
    private void onGoneMapText() {
        // isShown also requires the view's parents to be visible, so nothing animates on a hidden
        // screen.
        if (mapText != null && mapText.isShown()) {
            mapText.startAnimation(mapTextOutAnim);
            mapText.setVisibility(View.GONE);
        }
    }

    /**
     * 延时隐藏地图之上的状态显示
     */
    private void delayHideMapText() {
        // Hides the status line one second after the last message that asked for it.
        handler.postDelayed(hideMapTextRunnable, 1 * 1000);
    }

    /**
     * 距离转换
     */
    private String getDistance(int m) {
        // Values under 100 stay in metres; others become km with one decimal. For example, 99
        // gives "99m", 100 gives "0.1km" and 1234 gives "1.2km".
        if (m < 100) {
            return m + "m";
        } else {
            return String.format("%.1f", (float) m / 1000) + "km";
        }
    }

    /**
     * A null view is ignored; false hides the view with GONE, not INVISIBLE.
     */
    private void setVisible(View v, boolean b) {
        if (v != null) {
            if (b) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" for a null view, so onClickChange always has a string to swap.
     */
    private String getTextString(TextView t) {
        return t != null ? t.getText() + "" : "";
    }

    /**
     * A null string is shown as empty.
     */
    private void setText(TextView t, String s) {
        if (t != null) {
            t.setText(s != null ? s : "");
        }
    }

    /**
     * 返回是否放开
     */
    public boolean isBack() {
        // Returns true only when nothing is left to undo. A drawn route is cleared first and the
        // hotel marker redrawn; otherwise an open route panel is closed. Each of these returns
        // false so the host stays on the screen.
        if (isRouteSucess) {
            isRouteSucess = false;
            aMap.clear();
            // aMap.clear removed the route and every marker; only the hotel marker is put back.
            if (hotelBase != null && NumberUtils.isNumber(hotelBase.getGoogleLat()) && NumberUtils.isNumber(hotelBase.getGoogleLon())) {
                // 目标点标识
                Marker mark = aMap.addMarker(new MarkerOptions().title("").snippet("").
                        icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(activity.getResources(), R.drawable.mark))));
                onDisplayMark(mark, Double.valueOf(hotelBase.getGoogleLat()), Double.valueOf(hotelBase.getGoogleLon()));
                mark.showInfoWindow();
                aMap.setInfoWindowAdapter(infoWindowAdapter);
            }
            return false;
        } else if (routeLayout != null && routeLayout.getVisibility() == View.VISIBLE) {
            routeLayout.startAnimation(routeLayoutOutAnim);
            routeLayout.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 移动至我的位置
     */
    private void onMoveLocation() {
        // Reached only while isRouteSucess is true, after onRoute has set locationPoint.
        if (aMap != null && locationMarker != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude())));
        }
    }

    /**
     * 移动至酒店
     */
    private void onMoveHotel() {
        // hotelPoint is null until onTransfePoint has found valid coordinates, and nothing happens
        // until then.
        if (aMap != null && hotelPoint != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(hotelPoint.getLatitude(), hotelPoint.getLongitude())));
        }
    }

    //----------------------------- 事件监听 -----------------------------

    private AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }
    };

    /**
     * Acts only in list mode, where longClickMarker and hotelParam both exist.
     */
    private AMap.OnMapLongClickListener onMapLongClickListener = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (longClickMarker != null && hotelParam != null) {
                longClickMarker.setPosition(latLng);
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

                // The coordinates go into hotelParam before the geocode, so the list loaded after
                // the city lookup is searched around this point.
                hotelParam.setMylat(String.valueOf(latLng.latitude));
                hotelParam.setMylng(String.valueOf(latLng.longitude));

                // 根据经纬度加载列表
                onRegeocode(latLng);
            }
        }
    };

    /**
     * Returning true for every marker, including the hotel and location markers, keeps the map's
     * default marker handling from running. Only price markers carrying a HotelList open the
     * dialog.
     */
    private AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker != null && (marker.getObject() instanceof HotelList)) {
                HotelList bean = (HotelList) marker.getObject();
                markerItemDialog.setHotelList(bean);
                markerItemDialog.show();
            }
            return true;
        }
    };

    /**
     * Tapping the dialog's item opens the detail screen for that hotel.
     */
    private MapMarkerItemDialog.OnClickItemListener onClickItemListener = new MapMarkerItemDialog.OnClickItemListener() {
        @Override
        public void onClick(HotelList bean) {
            JumpUtils.toSpecificHotelActivity(activity, bean);
        }
    };

    /**
     * getInfoWindow returns a complete custom view, so getInfoContents is not consulted. The view
     * is inflated on each call and filled from hotelBase.
     */
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            View root = View.inflate(activity, R.layout.hotel_map_info_window, null);

            TextView title = (TextView) root.findViewById(R.id.hotel_map_info_window_title);
            TextView addr = (TextView) root.findViewById(R.id.hotel_map_info_window_addr);
            TextView distance = (TextView) root.findViewById(R.id.hotel_map_info_window_distance);
            if (hotelBase != null) {
                title.setText("" + hotelBase.getHotelName());
                addr.setText("" + hotelBase.getAddress());
                // The distance row shows only for a positive distance, formatted by getDistance.
                if (hotelBase.getDistance() > 0) {
                    setVisible(distance, true);
                    distance.setText("" + getDistance(hotelBase.getDistance()));
                } else {
                    setVisible(distance, false);
                }

                // 点击事件
                root.findViewById(R.id.hotel_map_info_window1_navigation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickNavigation();
                    }
                });

                // The phone and copy buttons read hotelBase when tapped, so they use the record
                // current at that time.
                root.findViewById(R.id.hotel_map_info_window1_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTel(hotelBase.getPhone());
                    }
                });

                root.findViewById(R.id.hotel_map_info_window_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickCopy(hotelBase.getAddress() + "");
                    }
                });
            }
            return root;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Dispatches every button in this screen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.map_fragment_location == id) {
                onLocation();
            } else if (R.id.map_fragment_route_layout == id) {
                onGoneRouteLayout();
            } else if (R.id.map_route_change == id) {
                onClickChange();
            } else if (R.id.map_route_bus == id) {
                onRoute(1);
            } else if (R.id.map_route_driving == id) {
                onRoute(2);
            } else if (R.id.map_route_walk == id) {
                onRoute(3);
            } else if (R.id.map_fragment_hotel == id) {
                // 定位酒店
                if (isRouteSucess) {
                    onMoveHotel();
                } else {
                    onTransfePoint();
                }
            }
        }
    };

    /**
     * Forwards each RouteSearch result to the matching handler, which draws the route and closes
     * the wait dialog.
     */
    private RouteSearch.OnRouteSearchListener onRouteSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            onBusResult(busRouteResult, errorCode);
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            onDrivingResult(driveRouteResult, errorCode);
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            onWalkResult(walkRouteResult, errorCode);
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        }
    };
}
