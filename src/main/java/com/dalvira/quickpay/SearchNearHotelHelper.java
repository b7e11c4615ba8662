/*
 * Adds a keyword-search bar above the nearby-hotel list and a result overlay below it, and owns
 * the request parameters that both use. The constructor inflates both views and starts a location
 * lookup. The lookup writes the city code and coordinates into param, then tells the owner to
 * load. Typing sends a separate POST to the same URL with the keyword, whose results appear in the
 * overlay's own list and load view; clearing the text hides them. getHttpParam reuses the same
 * param and httpParam with the keyword removed, and isCanBackPress lets a back press close the
 * overlay before leaving the screen.
 */
package com.dalvira.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.search.SearchNearHotelData;
import com.dalvira.common.model.search.SearchNearHotelParam;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.SoftInputUtils;
import com.dalvira.common.widget.CstLoadView;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class SearchNearHotelHelper {


    /**
     * No-data text for an empty search; onClickCancel swaps in SEARCH_HINT instead.
     */
    private final String SEARCH_NO_DATA = "木有结果，快换个词试试吧~";
    private final String SEARCH_HINT = "快输入您想搜索的关键字吧~";

    private FragmentActivity activity;

    private ListView searchListView;
    private CstLoadView searchLoadView;
    private List<HotelBase> searchList;
    private SearchNearHotelAdapter searchAdapter;
    /**
     * The last keyword requested, used to skip repeats and to retry on reload; it is null after a
     * cancel.
     */
    private String lastKey;

    private View back;
    private TextView searchCancel;
    private EditText edittext;
    private View cancel;
    /**
     * A single httpParam and a single param are reused for every request, so each request
     * overwrites the body left by the one before.
     */
    private HttpParam httpParam;
    private SearchNearHotelParam param;

    private OnLoadListener onLoadListener;

    public SearchNearHotelHelper(FragmentActivity ac, RelativeLayout topLayout, RelativeLayout allLayout, OnLoadListener
            onLoadListener) {
        // Created before the null check, so getHttpParam works even when no views are built.
        httpParam = new HttpParam();
        param = new SearchNearHotelParam();
        searchList = new ArrayList<>();

        // If either argument is null, no views are built and no location is requested;
        // isCanBackPress then returns true because searchListView is null.
        if (ac != null && onLoadListener != null) {
            this.activity = ac;
            this.onLoadListener = onLoadListener;
            init(topLayout, allLayout);
        }
    }

    @SuppressWarnings("deprecation")
    private void init(RelativeLayout topLayout, RelativeLayout allLayout) {
        if (topLayout == null || allLayout == null) return;

        View view = View.inflate(activity, R.layout.search_top, null);
        // The bar is 50 dp high and pinned to the top, which is why the fragment offsets its load
        // view by 50.5 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dip2px(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.addView(view, params);
        back = view.findViewById(R.id.search_top_back);
        searchCancel = (TextView) view.findViewById(R.id.search_top_cancel);
        edittext = (EditText) view.findViewById(R.id.search);
        cancel = view.findViewById(R.id.search_cancel);

        cancel.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        searchCancel.setOnClickListener(onClickListener);

        edittext.addTextChangedListener(textWatcher);


        View view1 = View.inflate(activity, R.layout.search_near_hotel_search_layout, null);
        searchListView = (ListView) view1.findViewById(R.id.search_near_hotel_search_listview);
        searchLoadView = (CstLoadView) view1.findViewById(R.id.search_near_hotel_search_loadview);

        searchLoadView.setNoDataContent(SEARCH_NO_DATA);

        searchAdapter = new SearchNearHotelAdapter(activity, searchList);

        searchListView.setAdapter(searchAdapter);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
        // The top margin equals the search bar's size as measured by GetViewParamsUtils, so the
        // overlay starts just beneath the bar.
        params1.topMargin = GetViewParamsUtils.getViewWidthOrHeight(view, false);
        allLayout.addView(view1, params1);
        allLayout.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
        // The overlay list starts hidden; its visibility is what isCanBackPress checks.
        searchListView.setVisibility(View.GONE);
        searchLoadView.setVisible(false, false, false);

        searchListView.setOnItemClickListener(onItemClickListener);
        searchLoadView.setOnReLoadListener(new CstLoadView.OnReloadListener() {
            @Override
            public void reLoad() {
                // Retry repeats the last keyword, which is null after a cancel.
                onSearch(lastKey);
            }
        });

        onLoad();
    }

    /**
     * With both a location and a city, stores the city id and the coordinates as strings (a
     * longitude of 121.47 becomes "121.47") and calls startLoad; if either is null it calls
     * loadFailure.
     */
    public void onLoad() {
        LocationUtils.startLocationWithCity(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation, City city) {
                if (onLoadListener != null) {
                    if (aMapLocation != null && city != null) {
                        param.setCitycode(city.getCityId());
                        param.setMylng(String.valueOf(aMapLocation.getLongitude()));
                        param.setMylat(String.valueOf(aMapLocation.getLatitude()));
                        onLoadListener.startLoad();
                    } else {
                        onLoadListener.loadFailure();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (onLoadListener != null) {
                    onLoadListener.startLoad();
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (back == v) {
                onClickBack();
            } else if (searchCancel == v) {
                onClickCancel();
            } else if (cancel == v) {
                onClickCancel();
            }
        }
    };

    /**
     * Clearing the text fires the watcher with an empty key, which hides the list and load view;
     * forgetting lastKey lets the same word be searched again.
     */
    private void onClickCancel() {
        edittext.setText("");
        cancel.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        searchLoadView.setNoDataContent(SEARCH_HINT);
        lastKey = null;
        SoftInputUtils.closedSoftInput(activity);
    }

    private void onClickBack() {
        activity.onBackPressed();
    }

    /**
     * Each text change searches at once, with no delay between keystrokes.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onClickSearch();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                cancel.setVisibility(View.VISIBLE);
            } else {
                cancel.setVisibility(View.GONE);
            }
        }
    };

    private void onClickSearch() {
        // Concatenation turns the Editable into a String.
        String key = "" + edittext.getText();
        if (!TextUtils.isEmpty(key)) {
            searchListView.setVisibility(View.VISIBLE);

            // Keys are compared trimmed: "inn " after "inn" sends no request. Current results and
            // any pending request are kept.
            if (lastKey != null && lastKey.trim().equals(key.trim())) {//上次搜索的关键字与要搜索的为同一关键字
                // Nothing to do for the same keyword.
            } else {
                // Old results are cleared first so they do not show while the new ones load.
                searchList.clear();
                searchAdapter.notifyDataSetChanged();
                searchLoadView.setVisible(true, false, false);
                // Cancels Ion requests grouped under this activity before sending the new one.
                Ion.getDefault(activity).cancelAll(activity);
                onSearch(key);
                lastKey = key;
            }
        } else {
            searchListView.setVisibility(View.GONE);
            searchLoadView.setVisible(false, false, false);
        }
    }


    /**
     * 搜索请求
     */
    private void onSearch(String key) {
        // The loading state is set here too, so a retry from reLoad also shows it.
        searchLoadView.setVisible(true, false, false);
        param.setKeyword(key);
        // The whole param is serialised to JSON as the body; the keyword stays set in the shared
        // param until getHttpParam clears it.
        httpParam.getBody().putStringParams(Constant.gson.toJson(param));
        HttpUtils.onPost(UrlAddress.SEARCH_NEAR_HOTEL, httpParam, SearchNearHotelData.class, new HttpListener<SearchNearHotelData>() {
            @Override
            public void onSuccess(SearchNearHotelData data) {
                super.onSuccess(data);
                if (data != null) {
                    // A null response is shown as a server error, while a null list is handled
                    // inside onSearchSucess.
                    onSearchSucess(data.getList());
                } else {//服务器异常
                    searchLoadView.setVisible(false, false, true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                onSearchFailure();
            }
        });
    }


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int index = (int) id;
            if (activity != null && index > -1 && searchList != null && searchList.size() > index) {
                Intent intent = new Intent();
                intent.putExtra("key-bean", (Parcelable) searchList.get(index));
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishes directly with a slide animation instead of going through the back
                // press, which would only close the overlay.
                activity.finish();
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    };

    /**
     * 搜索成功
     */
    public void onSearchSucess(List<HotelBase> list) {
        // The list is cleared before the null check, so a failed search also drops the old
        // results.
        searchList.clear();
        if (list != null) {
            searchList.addAll(list);
            // For example, three hotels hide the load view and show the list; zero hotels show the
            // no-data state.
            if (list.size() > 0) {
                searchLoadView.setVisible(false, false, false);
                searchListView.setVisibility(View.VISIBLE);
            } else {
                searchLoadView.setVisible(false, false, true);
            }
            searchAdapter.notifyDataSetChanged();
        } else {
            // With a null list, the shown state depends on connectivity: the third flag when the
            // network is up, the second when it is down.
            if (NetworkUtils.isNetwork(activity)) {//网络正常，服务器异常
                searchLoadView.setVisible(false, false, true);
            } else {//网络异常
                searchLoadView.setVisible(false, true, false);
            }
        }
    }

    /**
     * 搜索失败
     */
    public void onSearchFailure() {
        // A failure shares the null-list path, so the message reflects the connectivity at that
        // moment.
        onSearchSucess(null);
    }


    public boolean isCanBackPress() {
        boolean isCan;
        // When the overlay list is showing, onClickCancel closes it and false keeps the activity
        // open.
        if (searchListView == null || searchListView.getVisibility() == View.GONE) {
            isCan = true;
        } else {
            onClickCancel();
            isCan = false;
        }
        return isCan;
    }

    public HttpParam getHttpParam() {
        // Clears the keyword so the main list request is not filtered by the last typed word; this
        // changes the param shared with keyword searches.
        param.setKeyword(null);
        httpParam.getBody().putStringParams(Constant.gson.toJson(param));
        return httpParam;
    }

    /**
     * 监听
     */
    public interface OnLoadListener {

        void startLoad();

        void loadFailure();


    }

}
