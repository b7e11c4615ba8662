/*
 * A paged list of nearby hotels with pull-down refresh and pull-up loading, fetched by POST from
 * SEARCH_NEAR_HOTEL, with a keyword-search bar and overlay supplied by SearchNearHotelHelper. The
 * automatic first load is turned off. Instead, the helper finds the location and then calls
 * startLoad, which triggers onLoad, or loadFailure. The request body comes from the helper, which
 * fills in the city code and coordinates. Picking a hotel returns it under "key-bean" with
 * RESULT_OK, then goes through the activity's back press.
 */
package com.dalvira.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.search.SearchNearHotelData;
import com.dalvira.common.utils.DisplayUtils;

public class SearchNearHotelFragment extends BasePullListFragment<SearchNearHotelData, HotelBase> {

    private SearchNearHotelHelper helper;


    @Override
    protected void init() {
        // Cleared before super.init, so the first request waits for the helper's location callback
        // rather than firing during setup.
        isFirstLoad = false;
        super.init();
    }


    @Override
    protected void afterInitView() {
        super.afterInitView();

        if (loadView != null) {
            // -1 is MATCH_PARENT; the 50.5 dp top margin keeps the load view clear of the 50 dp
            // search bar that the helper adds.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.topMargin = DisplayUtils.dip2px(50.5f);
            loadView.setLayoutParams(params);
        }

        // The constructor adds the search bar and overlay and starts the location lookup at once.
        helper = new SearchNearHotelHelper(getActivity(), topLayout, allLayout, onLoadListener);
    }


    private SearchNearHotelHelper.OnLoadListener onLoadListener = new SearchNearHotelHelper.OnLoadListener() {
        @Override
        public void startLoad() {
            onLoad();
        }

        @Override
        public void loadFailure() {
            setCstLoadViewVisible(false, true, false);
        }
    };


    @Override
    protected void afterOnSuccessed() {
        super.afterOnSuccessed();

        // The footer is only updated when the loaded list has entries.
        if (list != null && !list.isEmpty()) {
            setFooterStatus(2);
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new SearchNearHotelAdapter(getActivity(), list);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row id rather than the position, so it relies on the adapter's ids
                // matching list indexes; header and footer rows report -1 and are ignored.
                int index = (int) id;
                if (index > -1 && list != null && list.size() > index) {
                    Intent intent = new Intent();
                    // The cast requires each HotelBase to be Parcelable.
                    intent.putExtra("key-bean", (Parcelable) list.get(index));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // Goes through the activity's onBackPressed, so the activity finishes only
                    // when isCanBackPress returns true.
                    getActivity().onBackPressed();
                }
            }
        };
    }

    @Override
    protected String getUrl() {
        return UrlAddress.SEARCH_NEAR_HOTEL;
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
        return SearchNearHotelFragment.class.getName();
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected HttpParam getHttpParam() {
        // Returns null before afterInitView has created the helper.
        return helper != null ? helper.getHttpParam() : null;
    }

    @Override
    protected Class<SearchNearHotelData> getBeanClass() {
        return SearchNearHotelData.class;
    }

    public boolean isCanBackPress() {
        // Not a pure query: while search results are showing it closes them and returns false.
        return helper != null && helper.isCanBackPress();
    }

}
