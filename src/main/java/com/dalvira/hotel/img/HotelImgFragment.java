/*
 * Shows a hotel's pictures in four tabbed pages, one per picture category, all fed by a single
 * request. The pager adapter creates each page lazily and stores it by position in a shared list
 * that starts as four nulls. Once the pager has laid out, one request fetches every category and
 * hands each list to the page at the matching index. A reload tap on any page sets every created
 * page back to loading and repeats that same request.
 */
package com.dalvira.hotel.img;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.model.hotel.HotelPics;
import com.dalvira.common.widget.indicator.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HotelImgFragment extends BaseFragment {

    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    /**
     * Indexed like TITLES; an entry stays null until getItem creates that page, and the load
     * helpers skip null entries.
     */
    private List<HotelImgItemFragment> fragments;
    private String hotelCode;
    private String[] TITLES = {"大堂/外观", "客房图片", "餐饮娱乐", "其他图片"};

    /**
     * Any page's reload control lands here: all four pages return to loading before the one shared
     * request is sent again.
     */
    private HotelImgItemFragment.OnClickItemReloadListener onClickItemReloadListener = new HotelImgItemFragment.OnClickItemReloadListener() {
        @Override
        public void onClick() {
            startLoadItem(fragments.get(0));
            startLoadItem(fragments.get(1));
            startLoadItem(fragments.get(2));
            startLoadItem(fragments.get(3));
            onLoad();
        }
    };

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.hotel_img_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            reMoveCstLoadView();
            indicator = (PagerSlidingTabStrip) view.findViewById(R.id.hotel_img_fragment_indicator);
            viewPager = (ViewPager) view.findViewById(R.id.hotel_img_fragment_viewpager);
            viewPager.setAdapter(new MPagerAdapter(getChildFragmentManager()));
            indicator.setViewPager(viewPager);
            // With four pages, a limit of three keeps every page within reach of the current one,
            // so all four are created at first layout and stay alive to receive results.
            viewPager.setOffscreenPageLimit(3);
            if (bundle != null)
                hotelCode = bundle.getString("key-id");
            // setData and setFaliure skip pages not created yet, so the request waits until the
            // pager has laid out its pages.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            });
        }
    }

    /**
     * Indices 0 to 3 receive getLobbyList, getHskpDeptList, getCateringList and getOtherList in
     * that order, so TITLES must stay in step with these calls. A null response reaches every page
     * as null, which the page shows as empty; a failure marks every page failed.
     */
    private void onLoad() {
        HttpUtils.onGetJsonObject(String.format(UrlAddress.HOTEL_IMGS, hotelCode), HotelPics.class, new HttpListener<HotelPics>() {
            @Override
            public void onSuccess(HotelPics data) {
                super.onSuccess(data);
                if (data != null) {
                    setData(fragments.get(0), data.getLobbyList());
                    setData(fragments.get(1), data.getHskpDeptList());
                    setData(fragments.get(2), data.getCateringList());
                    setData(fragments.get(3), data.getOtherList());
                } else {
                    setData(fragments.get(0), null);
                    setData(fragments.get(1), null);
                    setData(fragments.get(2), null);
                    setData(fragments.get(3), null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                setFaliure(fragments.get(0));
                setFaliure(fragments.get(1));
                setFaliure(fragments.get(2));
                setFaliure(fragments.get(3));
            }
        });
    }

    private void setData(HotelImgItemFragment fragment, List<HotelImg> list) {
        if (fragment != null) {
            fragment.loadSucess(list);
        }
    }

    private void setFaliure(HotelImgItemFragment fragment) {
        if (fragment != null) {
            fragment.loadFailure();
        }
    }


    /**
     * Puts one page back into its loading state; a page not created yet is skipped.
     */
    private void startLoadItem(HotelImgItemFragment f) {
        if (f != null)
            f.setCstLoadViewVisible(true, false, false);
    }

    private class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
            // Runs when initView sets the adapter, so fragments exists before onLoad or a reload
            // reads it; one null per title lets getItem store pages with set by position.
            fragments = new ArrayList<>();
            if (TITLES != null) {
                int length = TITLES.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        fragments.add(null);
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached page if there is one; the listener is set on every call, covering
            // both new and cached pages.
            HotelImgItemFragment f = fragments.get(position);
            if (f == null) {
                f = (HotelImgItemFragment) Fragment.instantiate(getActivity(), HotelImgItemFragment.class.getName());
                fragments.set(position, f);
            }
            f.setOnClickItemReloadListener(onClickItemReloadListener);
            return f;
        }

        @Override
        public int getCount() {
            return TITLES != null ? TITLES.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES != null ? TITLES[position] : "";
        }
    }
}
