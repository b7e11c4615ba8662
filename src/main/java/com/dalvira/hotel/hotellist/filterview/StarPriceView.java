/*
 * Lets the user pick one price band and one or more star levels in a filter popup, then reports
 * them together when the confirm button is tapped. The constructor fills two tables that turn grid
 * positions into a price range and into comma-separated star codes. initView loads the labels into
 * two grids sharing one adapter class; taps go to onClickItem, which updates priceIndex or
 * starIndexs and redraws. The confirm handler reads that state, fills the shared starPriceResult,
 * calls the listener with position 0 and dismisses.
 */
package com.dalvira.hotel.hotellist.filterview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.widget.CstGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarPriceView extends FilterBaseView {
    private CstGridView starGrid;
    private CstGridView priceGrid;

    private List<Integer> starIndexs;
    private int priceIndex;

    private MAdapter starAdapter;
    private MAdapter priceAdapter;

    private List<String> priceList;
    private List<String> starLis;

    /**
     * Price position to range; a null bound means no bound on that side, so position 0 gives no
     * limit and position 5 has only a minimum of 60100.
     */
    private Map<Integer,Price> priceCodeMap = new HashMap<>();
    /**
     * Star position to codes; position 0 maps to null, which the confirm handler skips, so
     * choosing it alone yields no star filter.
     */
    private Map<Integer,String> starCodeMap = new HashMap<>();
    public StarPriceView(Context context, OnResultListener onResultListener, int topMargin, int tag) {
        super(context, onResultListener, topMargin, tag);
        priceCodeMap.put(0,new Price(null,null));
        priceCodeMap.put(1,new Price(0,15000));
        priceCodeMap.put(2,new Price(15100,30000));
        priceCodeMap.put(3,new Price(30100,45000));
        priceCodeMap.put(4,new Price(45100,60000));
        priceCodeMap.put(5,new Price(60100,null));

        starCodeMap.put(0,null);
        starCodeMap.put(1,"0,1,5");
        starCodeMap.put(2,"2,6");
        starCodeMap.put(3,"3,7");
        starCodeMap.put(4,"4,8");

    }

    @Override
    protected View getContentView() {
        return View.inflate(context,R.layout.hotel_list_star_price_view,null);
    }

    @Override
    protected void initView(View view) {

        if (view != null) {
            ((LinearLayout.LayoutParams)view.findViewById(R.id.hotel_list_star_price_price_tv).getLayoutParams()).topMargin = topMargin;

            // Starts with position 0 selected; onClickItem keeps the list from ever becoming
            // empty, so at least one position is always present.
            starIndexs = new ArrayList<>();
            starIndexs.add(0);
            String[] arryPrice = context.getResources().getStringArray(R.array.hotel_list_filter_price);
            String[] arryStar = context.getResources().getStringArray(R.array.hotel_list_filter_star);
            // Fixed-size lists backed by the resource arrays; they are only read, never resized.
            priceList = Arrays.asList(arryPrice);
            starLis = Arrays.asList(arryStar);

            starGrid = (CstGridView) view.findViewById(R.id.hotel_list_star_price_star_grid);
            priceGrid = (CstGridView) view.findViewById(R.id.hotel_list_star_price_price_grid);
            priceAdapter = new MAdapter(context, priceList,false);
            starAdapter = new MAdapter(context, starLis,true);
            priceGrid.setAdapter(priceAdapter);
            starGrid.setAdapter(starAdapter);
            // The item listener does nothing; selection is handled by the per-item click listeners
            // set in MAdapter.setItem.
            priceGrid.setOnItemClickListener(onItemClickListener);
            starGrid.setOnItemClickListener(onItemClickListener);
            view.findViewById(R.id.hotel_list_star_price_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onResultListener != null) {
                        Price price = priceCodeMap.get(priceIndex);
                        if (price != null) {
                            starPriceResult.setMin(price.getMin());
                            starPriceResult.setMax(price.getMax());
                        }else{
                            starPriceResult.setMin(null);
                            starPriceResult.setMax(null);
                        }

                        // Joins the codes of each selected position in selection order, e.g.
                        // starIndexs [2, 4] gives "2,6,4,8" after the trailing comma is cut. If
                        // only position 0 is selected, star stays null rather than becoming an
                        // empty string.
                        String star = null;
                        for (int i = 0; i < starIndexs.size(); i++) {
                            if (starIndexs.get(i) != null && starCodeMap.get(starIndexs.get(i)) != null) {
                                if (star == null) star = "";
                                star += starCodeMap.get(starIndexs.get(i)) + ",";
                            }
                        }

                        if (star != null && star.endsWith(",")) {
                            star = star.substring(0,star.length() - 1);
                        }

                        starPriceResult.setStar(star);
                        // The range check keeps a priceIndex outside the label list from throwing;
                        // in that case the previous priceContent is left in place.
                        if (priceList.size() > priceIndex && priceIndex > -1) {
                            starPriceResult.setPriceContent(priceList.get(priceIndex));
                        }
                        // starContent receives the same code string as star, not the grid label
                        // text.
                        starPriceResult.setStarContent(star);
                        onResultListener.onResult(tag, 0, starPriceResult);
                        dismiss();
                    }
                }
            });
        }

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        }
    };

    /**
     * Star selection works as a multi-select with position 0 as an exclusive "no choice" entry.
     * Trace from [0]: tap 2 removes 0 and adds 2 to give [2]; tap 3 gives [2, 3]; tap 2 again
     * gives [3]; tap 3 empties the list, so 0 is re-added to give [0]; tap 0 while [2, 3] is
     * selected clears the list and gives [0]. Tapping 0 while it is already the only entry removes
     * it and re-adds it, leaving [0].
     */
    private void onClickItem(int position,MAdapter adapter){
        if (position > -1) {
            if (adapter == priceAdapter) {
                priceIndex = position;
                priceAdapter.notifyDataSetChanged();
            }else{
                boolean isRemove = false;
                if (starIndexs.contains(position)) {
                    // The cast to Integer selects remove(Object), removing the value rather than
                    // the element at that index.
                    starIndexs.remove((Integer) position);
                    isRemove = true;
                }

                if (starIndexs.isEmpty()) {
                    starIndexs.add(0);
                }else if (!isRemove){
                    if (position == 0) {
                        starIndexs.clear();
                    }
                    else if (starIndexs.contains(0)) {
                        starIndexs.remove((Integer) 0);
                    }
                    starIndexs.add(position);
                }
                starAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * One class serves both grids; isStar decides whether highlighting follows starIndexs or
     * priceIndex, and onClickItem tells the grids apart by comparing the adapter instance with
     * priceAdapter.
     */
    private class MAdapter extends BaseListAdapter<String> {

        /**
         * Computed once per adapter; doubled, it gives the 10dp gap used in getName.
         */
        private int dp2Px5 = DisplayUtils.dip2px(5);
        private boolean isStar;
        public MAdapter(Context context, List<String> list,boolean isStar) {
            this(context,list);
            this.isStar = isStar;
        }

        public MAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new ViewHolder();
        }

        /**
         * Items with null text are hidden.
         */
        @Override
        protected void setItem(BaseViewHolder holder, final int position) {
            if (holder != null) {
                ViewHolder viewHolder = (ViewHolder) holder;
                final String item = getItem(position);
                if (item != null) {
                    setItemVisible(viewHolder.getView());
                    setTextView(viewHolder.getName(position),item+"");

                    if (isStar) {
                        if (starIndexs.contains(position)) {
                            setBackground(viewHolder.getName(position),R.drawable.btn_5_appmain_dark_bg);
                            setTextColorById(viewHolder.getName(position),R.color.white);
                        } else {
                            setBackground(viewHolder.getName(position),R.drawable.btn_5_white_gray_frame_bg);
                            setTextColorById(viewHolder.getName(position),R.color.gray5);
                        }

                    }else {
                        if (position == priceIndex) {
                            setBackground(viewHolder.getName(position),R.drawable.btn_5_appmain_dark_bg);
                            setTextColorById(viewHolder.getName(position),R.color.white);
                        } else {
                            setBackground(viewHolder.getName(position),R.drawable.btn_5_white_gray_frame_bg);
                            setTextColorById(viewHolder.getName(position),R.color.gray5);
                        }

                    }
                    setOnClickListener(viewHolder.getView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickItem(position,MAdapter.this);
                        }
                    });
                }else{
                    setItemGone(viewHolder.getView());
                }
            }
        }

        private class ViewHolder extends BaseViewHolder{
            private TextView name;

            @Override
            public View getView() {
                if (view == null && context != null) {
                    view = View.inflate(context, R.layout.city_header_item, null);
                }
                return view;
            }

            /**
             * Besides the lazy lookup, it sets the right margin on every call because the view may
             * be recycled for another position: positions 2, 5, 8 and so on get 0, and all others
             * get 10dp.
             */
            public TextView getName(int position) {
                if (name == null && view != null) {
                    name = (TextView) view.findViewById(R.id.city_header_name);
                }
                if (name != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name.getLayoutParams();
                    if (position%3 == 2) {
                        lp.rightMargin = 0;
                    }else{
                        lp.rightMargin = dp2Px5 * 2;
                    }
                }
                return name;
            }

        }
    }

    /**
     * Bounds are boxed Integers so that null can mean the side is open.
     */
    private class Price{
        private Integer min;
        private Integer max;

        private Price(Integer min, Integer max) {
            this.min = min;
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }
    }

    /**
     * Shared result object, updated on each confirm and passed to the listener as the same
     * instance each time.
     */
    private StarPriceResult starPriceResult = new StarPriceResult();
    public class StarPriceResult extends FilterBaseView.FilterResult{
        private Integer min;
        private Integer max;
        private String star;
        private String priceContent;
        private String starContent;
        public StarPriceResult() {
        }

        public StarPriceResult(Integer min, Integer max, String star, String priceContent, String starContent) {
            this.min = min;
            this.max = max;
            this.star = star;
            this.priceContent = priceContent;
            this.starContent = starContent;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getPriceContent() {
            return priceContent;
        }

        public void setPriceContent(String priceContent) {
            this.priceContent = priceContent;
        }

        public String getStarContent() {
            return starContent;
        }

        public void setStarContent(String starContent) {
            this.starContent = starContent;
        }

        @Override
        public boolean isDefault() {
            // Requires priceContent to equal one fixed label, so a result whose priceContent is
            // still null, as after the no-argument constructor, does not count as default.
            return min == null && max == null && star == null && "不限".equals(priceContent) && starContent == null;
        }

        @Override
        public boolean equal(FilterResult obj) {
            // min and max are compared null-safely with equals, since they are boxed and may be
            // null; the strings use the base class isEqaul helper.
            return obj != null && obj instanceof StarPriceResult
                    && (min == null ? ((StarPriceResult) obj).getMin() == null : min.equals(((StarPriceResult) obj).getMin()))
                    && (max == null ? ((StarPriceResult) obj).getMax() == null : max.equals(((StarPriceResult) obj).getMax()))
                    && isEqaul(star, ((StarPriceResult) obj).getStar())
                    && isEqaul(priceContent, ((StarPriceResult) obj).getPriceContent())
                    && isEqaul(starContent, ((StarPriceResult) obj).getStarContent());
        }

        @Override
        public FilterResult clone() {
            // Copies the fields into a new object, so a caller can keep a snapshot while the
            // shared starPriceResult changes on later confirms.
            return new StarPriceResult(min,max,star,priceContent,starContent);
        }

        @Override
        public String toString() {
            return "StarPriceResult{" +
                    "min=" + min +
                    ", max=" + max +
                    ", star='" + star + '\'' +
                    ", priceContent='" + priceContent + '\'' +
                    ", starContent='" + starContent + '\'' +
                    '}';
        }
    }
}
