/*
 * Builds a hotel-list filter panel with a category column on the left and, on the right, one of
 * three lists: regions loaded over HTTP for the current city, brands from a string array, and
 * facilities from HotelFacilityData. The outer fields leftIndex, regionIndex, brandIndex and
 * facilitiesIndex hold the selections, and the adapters read them when binding rows and write them
 * when a row is clicked. A click on a right-hand row goes through onClickItem, which updates one
 * shared OtherResult, passes it to onResultListener and dismisses the panel; a delayed runnable
 * then resets the left column. Region requests are keyed by cityid, so a reply for an earlier city
 * is dropped.
 */
package com.dalvira.hotel.hotellist.filterview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.city.Region;
import com.dalvira.common.model.hotel.HotelFacility;
import com.dalvira.common.model.hotel.HotelFacilityData;
import com.dalvira.common.widget.CstLoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields context, topMargin, tag and onResultListener used below come from FilterBaseView.
 */
public class OtherView extends FilterBaseView {

    /**
     * Kept as a field because dismissR must redraw the left column after resetting leftIndex.
     */
    private MStringAdapter leftAdapter;
    private ListView leftListView;
    private ListView regionListView;
    private ListView brandListView;
    private ListView facilitiesListView;

    private CstLoadView loadView;
    private View regionLayout;

    /**
     * leftIndex picks the right-hand view through onChange (0 region, 1 brand, 2 facilities); the
     * other three are row positions in their lists, starting at 0.
     */
    private int leftIndex;
    private int regionIndex;
    private int brandIndex;
    private int facilitiesIndex;

    /**
     * A single instance that every click changes and every report passes on, so region, brand and
     * facility choices build up across clicks instead of replacing one another.
     */
    private OtherResult otherResult = new OtherResult();
    /**
     * Replaced by the list from each successful response; onClickItem reads it by position, so it
     * must be the very list the region adapter shows, including the leading row that
     * setListContent inserts.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * Set in initView and shared with the facilities adapter, so row positions and onClickItem
     * lookups agree.
     */
    private List<HotelFacility> facilitiesList;

    private MRegionAdapter regionAdapter;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this view; used for the 300 ms delays on reload and after dismiss.
     */
    private Handler handler = new Handler();

    /**
     * Serves string lists, with the row type chosen by tag: 0 for the left category column with
     * icons, 1 for brands, 2 for facility rows; any other tag gives no holder.
     */
    private class MStringAdapter extends BaseListAdapter<String> {

        /**
         * Indexed by row position; the length checks in setLeftItem skip the icon for any row past
         * the third.
         */
        private int[] leftSelected = {R.drawable.region_focus, R.drawable.brand_focus, R.drawable.facilities_focus};
        private int[] leftDefault = {R.drawable.region_default, R.drawable.brand_default, R.drawable.facilities_default};

        /**
         * Leaves tag at its default 0, so an adapter built this way binds rows as the left column.
         */
        public MStringAdapter(Context context, List<String> list) {
            super(context, list);
        }

        private int tag;

        public MStringAdapter(Context context, List<String> list, int tag) {
            super(context, list);
            this.tag = tag;
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            // The holder type must match the cast in setItem for the same tag, or binding throws
            // ClassCastException.
            if (tag == 0)
                return new LeftViewHolder();
            else if (1 == tag)
                return new BrandViewHolder();
            else if (2 == tag)
                return new FacilitiesViewHolder();
            else
                return null;
        }

        @Override
        protected void setItem(BaseViewHolder holder, int position) {
            // With a tag outside 0 to 2 the holder is null and nothing is bound.
            if (holder != null) {
                if (tag == 0)
                    setLeftItem((LeftViewHolder) holder, getItem(position), position);
                else if (1 == tag)
                    setBrandItem((BrandViewHolder) holder, getItem(position), position);
                else if (2 == tag)
                    setFacilitiesItem((FacilitiesViewHolder) holder, getItem(position), position);
            }
        }

        /**
         * The row at leftIndex gets white text and its focus icon, and the others get gray text
         * and default icons. A click on another row moves leftIndex, redraws so the old row loses
         * its highlight, and calls onChange to swap the right-hand view. A click on the row
         * already selected does nothing.
         */
        private void setLeftItem(LeftViewHolder holder, String item, final int position) {
            if (item != null) {
                setItemVisible(holder.getView());
                setTextView(holder.getTitle(), item + "");
                if (leftIndex == position) {
                    setTextColorById(holder.getTitle(), R.color.white);
                    if (position < leftSelected.length)
                        setImageResource(holder.getImg(), leftSelected[position]);
                } else {
                    setTextColorById(holder.getTitle(), R.color.gray3);
                    if (position < leftDefault.length)
                        setImageResource(holder.getImg(), leftDefault[position]);
                }

                // The listener is set again on every bind because rows are recycled and each
                // closure captures its own final position.
                setOnClickListener(holder.getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftIndex != position) {
                            leftIndex = position;
                            notifyDataSetChanged();
                            onChange(position);
                        }
                    }
                });
            } else {
                setItemGone(holder.getView());
            }
        }

        /**
         * Example: with brandIndex 0, tapping row 3 sets brandIndex to 3 and redraws, so row 3
         * gets app_main text and its marker. It then calls onClickItem(3, 1), which stores brand
         * 3.
         */
        private void setBrandItem(BrandViewHolder holder, String item, final int position) {
            if (item != null) {
                setItemVisible(holder.getView());
                setTextView(holder.getTitle(), item + "");
                setOnClickListener(holder.getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (brandIndex != position) {
                            brandIndex = position;
                            notifyDataSetChanged();
                            onClickItem(position, 1);
                        }
                    }
                });
                // The marker and text colour follow the selection on every bind, so a recycled row
                // never keeps an old highlight.
                if (brandIndex == position) {
                    setTextColorById(holder.getTitle(), R.color.app_main);
                    setInvisible(holder.getSelected(), true);
                } else {
                    setTextColorById(holder.getTitle(), R.color.gray5);
                    setInvisible(holder.getSelected(), false);
                }
            } else {
                setItemGone(holder.getView());
            }
        }

        /**
         * Works like setBrandItem for plain strings but reports listIndex 2, which onClickItem
         * resolves against facilitiesList rather than these strings.
         */
        private void setFacilitiesItem(FacilitiesViewHolder holder, String item, final int position) {
            if (item != null) {
                setItemVisible(holder.getView());
                setTextView(holder.getTitle(), item + "");
                setOnClickListener(holder.getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (facilitiesIndex != position) {
                            facilitiesIndex = position;
                            notifyDataSetChanged();
                            onClickItem(position, 2);
                        }
                    }
                });
                if (facilitiesIndex == position) {
                    setTextColorById(holder.getTitle(), R.color.app_main);
                    setInvisible(holder.getSelected(), true);
                } else {
                    setTextColorById(holder.getTitle(), R.color.gray5);
                    setInvisible(holder.getSelected(), false);
                }
            } else {
                setItemGone(holder.getView());
            }
        }

        /**
         * Inflates its layout on the first getView and caches child lookups; getImg and getTitle
         * return null until getView has run, which is why setLeftItem calls holder.getView()
         * first.
         */
        private class LeftViewHolder extends BaseViewHolder {
            private ImageView img;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null)
                    view = View.inflate(context, R.layout.hotel_list_other_left_item, null);
                return view;
            }

            public ImageView getImg() {
                if (img == null && view != null)
                    img = (ImageView) view.findViewById(R.id.hotel_list_other_left_item_img);
                return img;
            }

            public TextView getTitle() {
                if (title == null && view != null)
                    title = (TextView) view.findViewById(R.id.hotel_list_other_left_item_title);
                return title;
            }

        }

        /**
         * Uses the same row layout and ids as the region and facility rows.
         */
        private class BrandViewHolder extends BaseViewHolder {
            private ImageView selected;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null)
                    view = View.inflate(context, R.layout.hotel_list_other_right_item, null);
                return view;
            }

            public ImageView getSelected() {
                if (selected == null && view != null)
                    selected = (ImageView) view.findViewById(R.id.hotel_list_other_view_item_selected);
                return selected;
            }

            public TextView getTitle() {
                if (title == null && view != null)
                    title = (TextView) view.findViewById(R.id.hotel_list_other_view_item_title);
                return title;
            }

        }

        private class FacilitiesViewHolder extends BaseViewHolder {
            private ImageView selected;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null)
                    view = View.inflate(context, R.layout.hotel_list_other_right_item, null);
                return view;
            }

            public ImageView getSelected() {
                if (selected == null && view != null)
                    selected = (ImageView) view.findViewById(R.id.hotel_list_other_view_item_selected);
                return selected;
            }

            public TextView getTitle() {
                if (title == null && view != null)
                    title = (TextView) view.findViewById(R.id.hotel_list_other_view_item_title);
                return title;
            }

        }

    }

    /**
     * Shows each HotelFacility by getValue() and keeps the selection in facilitiesIndex. A click
     * reports listIndex 2, and onClickItem turns it into the style of
     * facilitiesList.get(position).
     */
    private class MFacilotiesAdapter extends BaseListAdapter<HotelFacility> {

        public MFacilotiesAdapter(Context context, List<HotelFacility> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new FacilitiesViewHolder();
        }

        @Override
        protected void setItem(BaseViewHolder holder, final int position) {
            if (holder != null) {
                FacilitiesViewHolder viewHolder = (FacilitiesViewHolder) holder;
                final HotelFacility item = getItem(position);
                if (item != null) {
                    setItemVisible(viewHolder.getView());
                    setTextView(viewHolder.getTitle(), item.getValue() + "");
                    setOnClickListener(viewHolder.getView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (facilitiesIndex != position) {
                                facilitiesIndex = position;
                                notifyDataSetChanged();
                                onClickItem(position, 2);
                            }
                        }
                    });
                    // Restyles on every bind, since a recycled view may still show the highlight
                    // of a row it showed before.
                    if (facilitiesIndex == position) {
                        setTextColorById(viewHolder.getTitle(), R.color.app_main);
                        setInvisible(viewHolder.getSelected(), true);
                    } else {
                        setTextColorById(viewHolder.getTitle(), R.color.gray5);
                        setInvisible(viewHolder.getSelected(), false);
                    }
                } else {
                    // A null entry collapses its row but still takes up a position, so later
                    // positions still line up with facilitiesList.
                    setItemGone(holder.getView());
                }
            }
        }

        private class FacilitiesViewHolder extends BaseViewHolder {
            private ImageView selected;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null)
                    view = View.inflate(context, R.layout.hotel_list_other_right_item, null);
                return view;
            }

            public ImageView getSelected() {
                if (selected == null && view != null)
                    selected = (ImageView) view.findViewById(R.id.hotel_list_other_view_item_selected);
                return selected;
            }

            public TextView getTitle() {
                if (title == null && view != null)
                    title = (TextView) view.findViewById(R.id.hotel_list_other_view_item_title);
                return title;
            }

        }

    }

    /**
     * Shows each Region by getNameZh(), keeps the selection in regionIndex, and reports clicks
     * with listIndex 0.
     */
    private class MRegionAdapter extends BaseListAdapter<Region> {

        public MRegionAdapter(Context context, List<Region> list) {
            super(context, list);
        }

        /**
         * A null or empty list puts loadView in the state that shows the no-data text set in
         * initView. Otherwise a catch-all Region is inserted at index 0 of the passed list, which
         * is regionList itself, so positions stay aligned with onClickItem. Example: three regions
         * from the server become four rows, and tapping the second server region reports position
         * 2.
         */
        @Override
        public void setListContent(List<Region> list) {
            if (list == null || list.isEmpty()) {
                loadView.setVisible(false, false, true);
            } else {
                // This insert changes the caller's list in place, so the list passed in must be
                // mutable.
                list.add(0, new Region("不限"));
                loadView.setVisible(false, false, false);
            }
            super.setListContent(list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new ViewHolder();
        }

        @Override
        protected void setItem(BaseViewHolder holder, final int position) {
            if (holder != null) {
                ViewHolder viewHolder = (ViewHolder) holder;
                final Region item = getItem(position);
                if (item != null) {
                    setItemVisible(viewHolder.getView());
                    setTextView(viewHolder.getTitle(), item.getNameZh() + "");
                    if (regionIndex == position) {
                        setTextColorById(viewHolder.getTitle(), R.color.app_main);
                        setInvisible(viewHolder.getSelected(), true);
                    } else {
                        setTextColorById(viewHolder.getTitle(), R.color.gray5);
                        setInvisible(viewHolder.getSelected(), false);
                    }

                    setOnClickListener(viewHolder.getView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repeated taps on the selected region neither redraw nor report
                            // again.
                            if (regionIndex != position) {
                                regionIndex = position;
                                notifyDataSetChanged();
                                onClickItem(position, 0);
                            }
                        }
                    });

                } else {
                    setItemGone(viewHolder.getView());
                }
            }
        }

        private class ViewHolder extends BaseViewHolder {
            private ImageView selected;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null)
                    view = View.inflate(context, R.layout.hotel_list_other_right_item, null);
                return view;
            }

            public ImageView getSelected() {
                if (selected == null && view != null)
                    selected = (ImageView) view.findViewById(R.id.hotel_list_other_view_item_selected);
                return selected;
            }

            public TextView getTitle() {
                if (title == null && view != null)
                    title = (TextView) view.findViewById(R.id.hotel_list_other_view_item_title);
                return title;
            }

        }
    }

    /**
     * city is the city to show regions for; cityid holds the id of the last request sent, and it
     * is cleared on failure so the next load asks again.
     */
    private City city;
    private String cityid;

    public OtherView(Context context, OnResultListener onResultListener, int topMargin, int tag) {
        super(context, onResultListener, topMargin, tag);
    }

    /**
     * Starts a region load straight away, without the reload delay.
     */
    public OtherView(Context context, OnResultListener onResultListener, int topMargin, int tag, City city) {
        super(context, onResultListener, topMargin, tag);
        this.city = city;
        loadRegion(false);
    }


    /**
     * load() skips the request when the new city's id equals cityid, so setting the same city
     * again only refreshes loadView.
     */
    public void setCity(City city) {
        this.city = city;
        loadRegion(false);
    }

    @Override
    protected View getContentView() {
        return View.inflate(context, R.layout.hotel_list_other_view, null);
    }

    /**
     * Gives the left column 2/5 and the right side 3/5 of Constant.SCREEN_WIDTH, both pushed down
     * by topMargin. For a 1080 px screen that is 432 and 648 px.
     */
    @Override
    protected void initView(View view) {
        if (view != null) {
            leftListView = (ListView) view.findViewById(R.id.hotel_list_other_left_listview);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftListView.getLayoutParams();
            lp.topMargin = topMargin;
            // The multiply comes before the divide so integer division truncates only once; 1079 *
            // 2 / 5 gives 431.
            lp.width = Constant.SCREEN_WIDTH * 2 / 5;

            LinearLayout.LayoutParams rLp = (LinearLayout.LayoutParams) view.findViewById(R.id.hotel_list_other_right_layout)
                    .getLayoutParams();
            rLp.topMargin = topMargin;
            rLp.width = Constant.SCREEN_WIDTH * 3 / 5;

            regionListView = (ListView) view.findViewById(R.id.hotel_list_other_region_listview);
            brandListView = (ListView) view.findViewById(R.id.hotel_list_other_brand_listview);
            facilitiesListView = (ListView) view.findViewById(R.id.hotel_list_other_facilities_listview);

            regionLayout = view.findViewById(R.id.hotel_list_other_region_layout);
            loadView = (CstLoadView) view
                    .findViewById(R.id.hotel_list_other_region_loadview);
            loadView.setNoDataContent("暂无数据");
            // A retry goes through loadRegion(true), which adds the 300 ms delay.
            loadView.setOnReLoadListener(new CstLoadView.OnReloadListener() {
                @Override
                public void reLoad() {
                    loadRegion(true);
                }
            });

            // The order of this array must match the 0 region, 1 brand, 2 facilities mapping used
            // by onChange and the icon arrays.
            String[] leftArray = context.getResources().getStringArray(R.array.hotel_list_filter_type);
            leftAdapter = new MStringAdapter(context, Arrays.asList(leftArray), 0);
            leftListView.setAdapter(leftAdapter);

            // Brand rows are reported by position, and position 0 clears the brand filter.
            String[] brandArray = context.getResources().getStringArray(R.array.hotel_list_filter_brand);
            MStringAdapter brandAdapter = new MStringAdapter(context, Arrays.asList(brandArray), 1);
            brandListView.setAdapter(brandAdapter);

            // Assigned inline so the adapter and onClickItem work on the same list object.
            MFacilotiesAdapter facilitiesAdapter = new MFacilotiesAdapter(context, facilitiesList = HotelFacilityData.getList());
            facilitiesListView.setAdapter(facilitiesAdapter);

            // Starts empty; load() fills it later through setListContent.
            regionAdapter = new MRegionAdapter(context, regionList);
            regionListView.setAdapter(regionAdapter);
        }
    }


    /**
     * Shows the loading state, then loads at once, or after 300 ms on the handler when isReload is
     * true.
     */
    private void loadRegion(boolean isReload) {
        loadView.setVisible(true, false, false);
        if (isReload)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 300);
        else
            load();


    }

    /**
     * With no cityid yet, a load is always needed. Otherwise one is needed only when city is
     * non-null and its id differs. Example: cityid "A" and a city with id "B" sends a request; the
     * same "A", or a null city, skips it and only updates loadView from regionList.
     */
    private void load() {
        // only request when no city was loaded yet or the city has changed
        boolean needsLoad = true;
        if (!TextUtils.isEmpty(cityid)) {
            needsLoad = city != null && !cityid.equals(city.getCityId());
        }

        if (needsLoad) {
            // With no city, loadView shows the failed state.
            if (city == null)
                loadView.setVisible(false, true, false);
            else if (!TextUtils.isEmpty(cityid = city.getCityId())) {
                // Each reply is checked against the current cityid, so only the latest request
                // updates the view. Example: after switching from A to B, a late reply for A finds
                // cityid is B and is ignored.
                final String requestId = cityid;
                HttpUtils.onGetJsonArray(String.format(UrlAddress.CITY_REGION_LIST, cityid), Region.class, new HttpListener<Region>() {

                    @Override
                    public void onSuccess(List<Region> list) {
                        if (!requestId.equals(cityid))
                            return;
                        // Assigned first so regionList and the adapter share the list object that
                        // receives the leading row.
                        regionAdapter.setListContent(regionList = (list));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!requestId.equals(cityid))
                            return;
                        // Clearing cityid makes the next load request again, even for the same
                        // city.
                        cityid = null;
                        loadView.setVisible(false, true, false);
                    }
                });
            } else
                loadView.setVisible(false, true, false);
        } else
            loadView.setVisible(false, false, regionList == null || regionList.isEmpty());
    }


    /**
     * regionLayout holds both the region list and loadView, so both are hidden together. A tag
     * outside 0 to 2 leaves visibility as it is.
     */
    private void onChange(int tag) {
        if (tag == 0) {
            regionLayout.setVisibility(View.VISIBLE);
            brandListView.setVisibility(View.GONE);
            facilitiesListView.setVisibility(View.GONE);
        } else if (1 == tag) {
            regionLayout.setVisibility(View.GONE);
            brandListView.setVisibility(View.VISIBLE);
            facilitiesListView.setVisibility(View.GONE);
        } else if (2 == tag) {
            regionLayout.setVisibility(View.GONE);
            brandListView.setVisibility(View.GONE);
            facilitiesListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * listIndex says which right-hand list was clicked: 0 region, 1 brand, 2 facilities. Position
     * 0 in each list clears that filter.
     */
    private void onClickItem(int position, int listIndex) {
        // Without a listener, neither otherResult nor the panel changes.
        if (onResultListener != null) {
            if (listIndex == 0) {
                // The bounds check keeps a stale position from reaching get() if regionList
                // changed after binding.
                if (regionList.size() > position && position > -1) {
                    Region region = regionList.get(position);
                    // Row 0 is stored as a new Region built from nulls and a zero instead of the
                    // catch-all row's own Region; isDefault then sees the region as unset if that
                    // Region's getNameZh() returns null.
                    if (position == 0) {
                        if (region != null)
                            region = new Region(null, null, null, null, null, 0);
                    }
                    otherResult.setRegion(region);
                }
            } else if (1 == listIndex) {
                // Brand is stored as the row position, not a name.
                if (position == 0)
                    otherResult.setBrand(null);
                else
                    otherResult.setBrand(position);

            } else if (2 == listIndex) {
                // A null facility entry leaves the earlier facility in place.
                if (facilitiesList.size() > position && position > -1) {
                    if (position == 0)
                        otherResult.setFacility(null);
                    else {
                        HotelFacility facility = facilitiesList.get(position);
                        if (facility != null)
                            otherResult.setFacility(facility.getStyle());
                    }
                }
            }
            // Reports this view's tag, the clicked position and the shared otherResult. A receiver
            // that keeps the object across clicks will see later changes unless it uses clone().
            onResultListener.onResult(tag, position, otherResult);
            dismiss();
        }
    }

    /**
     * The reset runs 300 ms after the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.postDelayed(dismissR, 300);
    }

    /**
     * Returns the left column to the region category and scrolls each right list to its top.
     * regionIndex, brandIndex and facilitiesIndex are kept, so the same rows stay highlighted the
     * next time the panel opens.
     */
    private Runnable dismissR = new Runnable() {
        @Override
        public void run() {
            leftIndex = 0;
            leftAdapter.notifyDataSetChanged();
            onChange(leftIndex);
            regionListView.setSelection(0);
            brandListView.setSelection(0);
            facilitiesListView.setSelection(0);
        }
    };

    /**
     * Holds the region, brand position and facility style chosen in this panel.
     */
    public class OtherResult extends FilterResult {

        private Region region;
        /**
         * The brand row position, or null once row 0 has been picked.
         */
        private Integer brand;
        /**
         * The style of the chosen HotelFacility, or null once row 0 has been picked.
         */
        private String facility;

        public OtherResult() {
        }

        public OtherResult(Region region, Integer brand, String facility) {
            this.region = region;
            this.brand = brand;
            this.facility = facility;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public Integer getBrand() {
            return brand;
        }

        public void setBrand(Integer brand) {
            this.brand = brand;
        }

        public String getFacility() {
            return facility;
        }

        public void setFacility(String facility) {
            this.facility = facility;
        }

        @Override
        public boolean equal(FilterResult result) {
            if (result != null && result instanceof OtherResult) {
                if (this.region != null)
                    return (this.region.equal(((OtherResult) result).getRegion())
                            && this.brand == ((OtherResult) result).getBrand() && isEqaul(this.facility, ((OtherResult) result).getFacility()));
                else {
                    Region region = ((OtherResult) result).getRegion();
                    if (region == null)
                        return (this.brand == ((OtherResult) result).getBrand() && isEqaul(this.facility, ((OtherResult) result).getFacility()));
                }
            }
            return false;
        }

        @Override
        public FilterResult clone() {
            return new OtherResult(this.region, this.brand, this.facility);
        }

        @Override
        public boolean isDefault() {
            String district = null;
            if (region != null)
                district = region.getNameZh();
            return (district == null && brand == null && facility == null);
        }

        @Override
        public String toString() {
            return "OtherResult{" +
                    "region=" + region +
                    ", brand=" + brand +
                    ", facility='" + facility + '\'' +
                    '}';
        }
    }
}
