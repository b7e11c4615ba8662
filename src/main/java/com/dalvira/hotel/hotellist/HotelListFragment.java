/*
 * Shows a paged, pull-to-refresh hotel list that POSTs to the hotel list URL with parameters
 * supplied by HotelListHelper, parsing responses as HotelListData. The helper is built in initView
 * and calls back through three listeners: filter changes, relocation success, and a deferred
 * start-load signal. A filter change snapshots the paging state and resets it to page 1. A success
 * then replaces the list rather than appending, and a failure restores the snapshot. In nearby
 * mode, or on devices where DevUtils.isSmEdge is true, the first load is held back until a
 * location or the helper's start signal arrives.
 */
package com.dalvira.hotel.hotellist;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelListData;
import com.dalvira.common.utils.DevUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.hotel.hotellist.filterview.FilterBaseView;

public class HotelListFragment extends HotelListPullSaveFragment<HotelListData, HotelList> {
    /**
     * True from onChange until that request succeeds or fails; while set, the next success clears
     * the old rows.
     */
    private boolean isChange;
    /**
     * Paging state copied in onChange and written back only if the change request fails.
     */
    private boolean currentIsFinsh;
    private int currentTotalSize;
    private int currentPageNo;
    private int currentPageSize;
    private String params = "";
    private HotelListHelper helper;
    private HotelListHelper.OnChangeUrlListener onChangeUrlListener = new HotelListHelper.OnChangeUrlListener() {
        @Override
        public void onChange(FilterBaseView.FilterResult result) {
            HotelListFragment.this.onChange();
        }

    };

    /**
     * When no earlier exception is recorded, the list is scrolled to the top and an animated
     * pull-down refresh is started. Otherwise the page is reset to 1 and loaded directly.
     * Exceptions are printed and swallowed.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            try {
                if (!isAnyException()) {
                    listView.setSelection(0);
                    onAutoPullDownRefresh();
                } else {
                    listView.setPageNo(1);
                    onLoad();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private HotelListHelper.OnReLocationListener onReLocationListener = new HotelListHelper
            .OnReLocationListener() {
        @Override
        public void onSucess() {
            try {
                listView.setSelection(0);
                onAutoPullDownRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private HotelListHelper.OnSmEdgeListener onSmEdgeListener = new HotelListHelper.OnSmEdgeListener() {
        @Override
        public void onStartLoad() {
            HotelListFragment.this.onLoad();
        }
    };

    private boolean isNoLoad;

    /**
     * isFirstLoad is cleared before super.init. isNoLoad is fixed here because initView reads it
     * to decide whether to load at once.
     */
    @Override
    protected void init() {
        isFirstLoad = false;
        boolean isNearby = false;
        if (bundle != null) {
            // Nearby mode is chosen when the bundle's "key-int" equals JumpUtils.FROM_NEARBAY;
            // location lookup starts immediately.
            isNearby = bundle.getInt("key-int") == JumpUtils.FROM_NEARBAY;
            if (isNearby) {
                LocationUtils.startLocationWithCity(new LocationUtils.OnLocationListener() {
                    @Override
                    public void onLocation(AMapLocation location, City city) {
                        // Only a non-null location loads data; a failure or null location leaves
                        // the list unloaded. helper can still be null if the callback comes before
                        // initView.
                        if (location != null) {
                            if (helper != null) {
                                helper.onLocationSucess(location.getAddress(), city);
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onFailure(String errCode) {
                    }
                });
            }
        }
        isNoLoad = isNearby || DevUtils.isSmEdge();
        super.init();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Must follow super.initView, which creates loadView and the layouts handed to the helper.
        // The cast relies on getAdapter returning a HotelListAdapter.
        helper = new HotelListHelper(getActivity(), getArguments(), listView, (HotelListAdapter)
                adapter, topLayout, allLayout, loadView);
        helper.setOnChangeUrlListener(onChangeUrlListener);
        helper.setOnReLocationListener(onReLocationListener);
        helper.setOnSmEdgeListener(onSmEdgeListener);
        if (!isNoLoad) {
            onLoad();
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new HotelListAdapter(getActivity(), list);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as the list index; ids outside the list are
                // ignored.
                int pos = (int) id;
                if (list != null && list.size() > pos && pos > -1) {
                    HotelList hotelList = (HotelList) list.get(pos);
                    if (hotelList != null) {
                        // The item carries the helper's current check-in and night count into the
                        // hotel detail screen.
                        hotelList.setCheckin(helper.getCheckin());
                        hotelList.setNights(helper.getNights());
                        JumpUtils.toSpecificHotelActivity(getActivity(), hotelList);
                    }
                }
            }
        };
    }

    @Override
    protected String getUrl() {
        return String.format(UrlAddress.HOTEL_LIST, Constant.userTk);
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected String getPullDownTimeTag() {
        return HotelListFragment.class.getName();
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected HttpParam getHttpParam() {
        return helper != null ? helper.getHttpParam() : null;
    }

    @Override
    protected Class getBeanClass() {
        return HotelListData.class;
    }

    public boolean isCanBack() {
        return helper == null ? true : helper.isCanBack();
    }

    @Override
    protected void beforeOnSuccessedAddList() {
        super.beforeOnSuccessedAddList();
        // After a filter change, the new first page replaces the old rows instead of being
        // appended to them.
        if (isChange) {
            setClearList(true);
        }
    }

    @Override
    protected void afterOnSuccessed() {
        super.afterOnSuccessed();
        isChange = false;
        helper.onChangeSuccessed();
    }

    @Override
    protected void afterOnFailured() {
        super.afterOnFailured();
        // Only failures of a filter-change request roll back. Total, page size, page number and
        // the finish flag return to their values before onChange.
        if (isChange) {
            isChange = false;
            totalSize = currentTotalSize;
            limit = currentPageSize;
            currentpage = currentPageNo;
            isFinsh = currentIsFinsh;
            helper.onChangeFailured();
        }
    }

    /**
     * Example: on page 3 with total 60 and finished, the snapshot saves 3, 60 and true, and the
     * live state becomes page 1, total 0, not finished. limit is saved but not changed.
     */
    private void onChange() {
        isChange = true;
        currentTotalSize = totalSize;
        currentPageSize = limit;
        currentPageNo = currentpage;
        currentIsFinsh = isFinsh;
        totalSize = 0;
        currentpage = 1;
        isFinsh = false;

        // The two voucher parameter values refresh at once; any other value waits 400 ms on the
        // handler.
        if (HotelListHelper.VOUCHERS.equals(params) || HotelListHelper.NO_VOUCHERS.equals(params)) {
            try {
                listView.setSelection(0);
                onAutoPullDownRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            handler.postDelayed(runnable, 400L);
        }
    }
}
