/*
 * Wraps AMap one-shot positioning, reverse geocoding and an HTTP city lookup, and keeps the last
 * fix in the static location field and the current city in Constant.city. startLocation reports
 * the raw fix, while startLocationWithCity also derives a city name and fetches a City through the
 * private onLoadCityCode, which stores it with today's check-in date and one night. Most failure
 * paths call initCityMsg, which resets Constant.city to the Shanghai defaults. Each positioning
 * call builds its own client and destroys it after the first callback. getErrorString turns AMap
 * numeric codes into messages for the failure callbacks.
 */
package com.dalvira.common.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalvira.HubsApplication;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationUtils {

	/**
	 * The last non-null fix from either start method, including fixes with a nonzero error code;
	 * it stays null until the first callback.
	 */
	private static AMapLocation location;

	/**
	 * AMap error codes, each matched to a message in getErrorString; a code not listed here falls
	 * to the default unknown-error text.
	 */
	private static final int URL_FALURE = 26, //
			IO_FALURE = 21, //
			TIME_OUT = 23, //
			CONNECTION_FALURE = 22, //
			UNAVAIABLE_PARAMS = 24, //
			NULL_POINT = 25, //
			SEVER_FALURE = 31, //
			IP_EXCESS = 35, //
			NO_ID = 2001, //
			NO_NEWRBY = 16, // 
			SERVER_MAINTENANCE = 34, //
			SERVER_RESULT_FAILURE = 33, //
			KEY_FAILURE = 32, //
			REQUEST_PARAMS_ERROR = 36, //
			HTTP_FAILURE = 30, //
			SHAR_FAILURE = 1901, //
			SIGN_FAILURE = 1001, //
			NO_HOST = 27, //
			SEVER_CONNECT_FALURE = 28, //
			TRANSMIT_FALURE = 29, //
			NO_TABLEID = 2000, //
			NU_USEID = 13;//

	/**
	 * Also matched in getErrorString, but public, unlike the other codes.
	 */
	public static final int ROUTE_NO_RESULT = 1124;

	/**
	 * Defaults that initCityMsg uses to build the fallback City.
	 */
	public static final String CITY_NAME = "上海";//定位失败时的默认城市名
	public static final String CITY_ID = "Shanghai"; //默认城市ID
	
	public static final String LONGITUDE = "121.47370400"; //默认经度
	public static final String LATITUDE = "31.23039300";  //默认纬度
	
	/**
	 * Error code 0 means success; the callbacks below compare against the literal 0.
	 */
	public static final int SUCESS = 0;
	
	/**
	 * From startLocation the city argument is always null; from startLocationWithCity it is the
	 * server's City, which can be null, and in that case onFailure follows as well.
	 */
	public interface OnLocationListener {
		public void onLocation(AMapLocation aMapLocation, City city);

		public void onFailure(String error);
	}

	public static void startLocation(final OnLocationListener l) {
		final AMapLocationClient mlocationClient = new AMapLocationClient(HubsApplication.getInstance());
		final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		// Once-only mode makes the listener fire a single time, after which the callback stops and
		// destroys this call's client.
		mLocationOption.setOnceLocation(true);
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				if (aMapLocation != null) {
					location = aMapLocation;
					// A failed fix is still stored in location, but the city is reset to the
					// defaults before onFailure is reported.
					if (aMapLocation.getErrorCode() != 0) {
						initCityMsg();
					}
					if (l != null) {
						if (aMapLocation.getErrorCode() == 0) {
							l.onLocation(aMapLocation, null);
						} else {
							l.onFailure(getErrorString(aMapLocation.getErrorCode()));
						}
					}
				} else {
					initCityMsg();
					if (l != null) {
						l.onFailure("未知错误");
					}
				}
				// Runs after every outcome; the client is local to this call, so nothing reuses
				// it.
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
		});
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.startLocation();
	}

	public static void startLocationWithCity(final OnLocationListener l) {
		// Gives Constant.city a value before the asynchronous fix arrives, so readers never see
		// null while waiting.
		if(Constant.city == null)
			initCityMsg();
		
		final AMapLocationClient mlocationClient = new AMapLocationClient(HubsApplication.getInstance());
		final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		mLocationOption.setOnceLocation(true);
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				if (aMapLocation != null) {
					location = aMapLocation;
					if (aMapLocation.getErrorCode() == 0) {
						// Falls back to the province when the city is empty, then strips "市" so
						// the server gets the bare name, e.g. "上海市" becomes "上海"; replace removes
						// every "市", not only the last.
						String city = aMapLocation.getCity();
						if (TextUtils.isEmpty(city)) {
							city = aMapLocation.getProvince();
						}
						if (city != null && city.endsWith("市")) {
							city = city.replace("市", "");
						}
						onLoadCityCode(city, aMapLocation, null, l);
					} else {
						initCityMsg();
						String error = getErrorString(aMapLocation.getErrorCode());
						if (l != null) {
							l.onFailure(error);
						}
					}
				} else {
					initCityMsg();
					if (l != null) {
						l.onFailure("未知错误");
					}
				}
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
		});
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.startLocation();
	}

     /**
      * 异步获取城市信息
      */
	private static void onLoadCityCode(String nameZh, final AMapLocation aMapLocation, final OnLoadCityListener loadCityListener, final OnLocationListener locationListener) {
		// Requests UrlAddress.GET_CITY formatted with the name; the success handler passes the
		// data to the location listener first and only then checks it for null.
		LogUtils.i("zxj", "获取城市信息:" + String.format(UrlAddress.GET_CITY, nameZh));
		HttpUtils.onGetJsonObject(String.format(UrlAddress.GET_CITY, nameZh), City.class,
										new HttpListener<City>() {
											@Override
											public void onSuccess(City data) {
												super.onSuccess(data);
												if (aMapLocation != null && locationListener != null) {
													locationListener.onLocation(aMapLocation, data);
												}
												// On null data both listeners get onFailure, so the
												// location listener may already have had
												// onLocation(fix, null), and Constant.city keeps its
												// previous value.
												if (data != null) { // 这里有可能为null
													Constant.city = data;
													
													// Check-in is today's date as year-month-day, and
													// the stay defaults to one night.
													SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
													Constant.city.setCheckIn(sdf.format(new Date()));
													Constant.city.setNight(1);
													
													if (loadCityListener != null)
														loadCityListener.onSucess(data);
												} else {
													if (loadCityListener != null)
														loadCityListener.onFailure("获取城市信息为null");
													if (locationListener != null)
														locationListener.onFailure("获取城市信息失败，所以也让定位信息失败");
												}
											}

											@Override
											public void onFailure(Exception e) {
												if (loadCityListener != null)
													loadCityListener.onFailure(e + "");
												if (locationListener != null)
													locationListener.onFailure("获取城市信息失败，所以也让定位信息失败");
												// An HTTP failure restores the default city after
												// both listeners are told.
												initCityMsg();
											}
										});
	}

	public interface OnRegeocodeListener {
		public void onSucess(RegeocodeAddress regeocodeAddress);

		public void onFailure(String error);
	}

	/**
	 * Reverse-geocodes latLng asynchronously with radius 200 and the AMAP coordinate type; only
	 * rCode 0 with a non-null address reaches onSucess, and every other result reaches onFailure.
	 */
	public static void onRegeocode(LatLng latLng, final OnRegeocodeListener l) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(HubsApplication.getInstance());
		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
				if (rCode == 0) {
					if (l != null) {
						if (regeocodeResult != null) {
							RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
							if (regeocodeAddress != null) {
								l.onSucess(regeocodeAddress);
								// Returning here keeps the shared failure call below from firing
								// after a success.
								return;
							}
						}
						l.onFailure("逆向地理编码失败");
					}
				} else {
					if (l != null) {
						l.onFailure(getErrorString(rCode));
					}
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

			}
		});
		geocoderSearch.getFromLocationAsyn(query);
	}

	public interface OnLoadCityListener {
		public void onSucess(City city);

		public void onFailure(String error);
	}

	/**
	 * Unlike the private overload, this one passes the result through as is, including null, and
	 * never writes Constant.city.
	 */
	public static void onLoadCityCode(String nameZh, final OnLoadCityListener l) {
		HttpUtils.onGetJsonObject(String.format(UrlAddress.GET_CITY, nameZh), City.class,
										new HttpListener<City>() {
											@Override
											public void onSuccess(City data) {
												super.onSuccess(data);
												if (l != null)
													l.onSucess(data);
											}

											@Override
											public void onFailure(Exception e) {
												if (l != null)
												l.onFailure("获取城市信息失败:" + e);
											}
										});
	}

	/**
	 * Replaces Constant.city with a new default object rather than editing the current one.
	 */
	private static void initCityMsg() {
		Constant.city = new City(CITY_ID, CITY_NAME, LONGITUDE, LATITUDE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Constant.city.setCheckIn(sdf.format(new Date()));
		Constant.city.setNight(1);
	}

	public static AMapLocation getLocation() {
		return location;
	}

	/**
	 * Codes without a case, including the success code 0, return the unknown-error text.
	 */
	public static String getErrorString(int errorCode) {
		String error;
		switch (errorCode) {
		case URL_FALURE:
			error = "url 异常";
			break;
		case IO_FALURE:
			error = "IO 操作异常";
			break;
		case TIME_OUT:
			error = "连接超时";
			break;
		case CONNECTION_FALURE:
			error = "连接存在异常，请检查网络是否通畅";
			break;
		case UNAVAIABLE_PARAMS:
			error = "无效的参数";
			break;
		case NULL_POINT:
			error = "空指针异常";
			break;
		case SEVER_FALURE:
			error = "服务器异常";
			break;
		case IP_EXCESS:
			error = "当前IP请求次数超过配额";
			break;
		case NO_ID:
			error = "检索的id不存在，请检查输入是否正确";
			break;
		case NO_TABLEID:
			error = "检索的tableid不存在，请检查是否配置";
			break;
		case NO_NEWRBY:
			error = "App key未开通“附近”功能，请注册附近KEY";
			break;
		case SIGN_FAILURE:
			error = "签名错误";
			break;
		case ROUTE_NO_RESULT:
			error = "抱歉，未找到合适路线";
			break;
		case SERVER_MAINTENANCE:
			error = "服务维护中，请稍候";
			break;
		case SERVER_RESULT_FAILURE:
			error = "服务返回信息失败";
			break;
		case KEY_FAILURE:
			error = "key 鉴权验证失败，请检查key绑定的sha1值、packageName与apk是否对应";
			break;
		case REQUEST_PARAMS_ERROR:
			error = "请求参数有误，请参考开发指南调整参数";
			break;
		case HTTP_FAILURE:
			error = "http 连接失败";
			break;
		case SHAR_FAILURE:
			error = "短串分享认证失败";
			break;
		case NO_HOST:
			error = "未知的主机";
			break;
		case SEVER_CONNECT_FALURE:
			error = "连接服务器失败";
			break;
		case TRANSMIT_FALURE:
			error = "通信协议解析错误";
			break;
		case NU_USEID:
			error = "找不到对应的useid信息,请检查您提供的useid是否存在";
			break;
		default:
			error = "未知错误";
			break;
		}
		return error;
	}

}
