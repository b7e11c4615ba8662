/*
 * Shows a single-choice list of sort options in a filter popup and reports the chosen one as a
 * numeric sort code. The constructor picks one of two option arrays and a matching row-to-code
 * table, depending on whether the nearby variant is wanted. initView builds the list and adapter,
 * and each row's click handler updates the selected index, fills the shared SortResult and calls
 * the result listener before dismissing.
 */
package com.dalvira.hotel.hotellist.filterview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortView extends FilterBaseView{

    /**
     * Built only in initView, so it stays null until the base class has asked for the content
     * view.
     */
    private ListView listView;
    /**
     * Selected row position; starts at 0, so the first option is highlighted before any tap.
     */
    private int index;
    private List<String> list = new ArrayList<>();
    private MAdapter adapter;
    private String[] array;
    /**
     * One instance reused for every selection, so each callback receives the same object with new
     * values written into it.
     */
    private SortResult sortResult = new SortResult();
    /**
     * Maps a row position to the order code sent in SortResult, e.g. in the non-nearby variant row
     * 1 maps to 4 and row 2 to 8. Its keys must cover every row of the chosen string array, or
     * getOrder unboxing a null would fail.
     */
    private Map<Integer,Integer> sortCodeMap = new HashMap<>();
    public SortView(Context context, OnResultListener onResultListener, int topMargin, int tag,boolean isNearby) {
        super(context, onResultListener, topMargin, tag);
        if (isNearby) {
            array = context.getResources().getStringArray(R.array.hotel_list_filter_sort_nearby);
        }else{
            array = context.getResources().getStringArray(R.array.hotel_list_filter_sort);
        }
        // The nearby table has one more entry (row 1 maps to 1), matching the longer nearby array;
        // row 0 maps to 0 in both, which SortResult.isDefault treats as the default.
        if (isNearby) {
            sortCodeMap.put(0,0);
            sortCodeMap.put(1,1);
            sortCodeMap.put(2,4);
            sortCodeMap.put(3,8);
        }else{
            sortCodeMap.put(0,0);
            sortCodeMap.put(1,4);
            sortCodeMap.put(2,8);
        }
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }

        // Pushes the list into an adapter only if one already exists; otherwise initView later
        // builds the adapter from the already filled list.
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    @Override
    protected View getContentView() {
        return View.inflate(context,R.layout.hotel_list_sort_view,null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            listView = (ListView) view.findViewById(R.id.hotel_list_dialog_listview);
            ((LinearLayout.LayoutParams)listView.getLayoutParams()).topMargin = topMargin;
            adapter = new MAdapter(context, list);
            listView.setAdapter(adapter);
        }
    }

    private class MAdapter extends BaseListAdapter<String> {

        public MAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new ViewHolder();
        }

        @Override
        protected void setItem(BaseViewHolder holder, final int i) {
            if (holder != null) {
                final String item = getItem(i);
                ViewHolder viewHolder = (ViewHolder) holder;
                setTextView(viewHolder.getTitle(),item+"");
                if (index == i) {
                    setTextColorById(viewHolder.getTitle(), R.color.app_main);
                    setInvisible(viewHolder.getSelected(),true);
                } else {
                    setTextColorById(viewHolder.getTitle(), R.color.gray5);
                    setInvisible(viewHolder.getSelected(),false);
                }

                setOnClickListener(viewHolder.getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already selected skips the callback and only
                        // closes the popup.
                        if (index != i) {
                            index = i;
                            adapter.notifyDataSetChanged();
                            if (onResultListener != null) {
                                sortResult.setName(item);
                                // Uses the row position, not the label, to look up the code, so
                                // reordering the string array without changing sortCodeMap would
                                // send wrong codes.
                                sortResult.setOrder(sortCodeMap.get(i));
                                onResultListener.onResult(tag, i, sortResult);
                            }
                        }
                        dismiss();
                    }
                });
            }
        }

        private class ViewHolder extends BaseViewHolder{
            private ImageView selected;
            private TextView title;

            @Override
            public View getView() {
                if (view == null && context != null) {
                    view = View.inflate(context, R.layout.hotel_list_sort_view_item, null);
                }
                return view;
            }

            public ImageView getSelected() {
                // Returns null until getView has inflated the row view; the child lookup is cached
                // after the first success.
                if (selected == null && view != null) {
                    selected = (ImageView) view.findViewById(R.id.hotel_list_sort_view_item_selected);
                }
                return selected;
            }

            public TextView getTitle() {
                if (title == null && view != null) {
                    title = (TextView) view.findViewById(R.id.hotel_list_sort_view_item_title);
                }
                return title;
            }
        }
    }

    public class SortResult extends FilterBaseView.FilterResult{
        private int order;
        private String name;

        public SortResult(){}
        public SortResult(int order, String name) {
            this.order = order;
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equal(FilterResult obj) {
            // Compares by order code and label text together, so two results with equal codes but
            // different labels are not equal.
            return obj != null && obj instanceof SortResult && order == ((SortResult) obj).getOrder() && isEqaul(name, ((SortResult) obj).getName());
        }

        @Override
        public FilterResult clone() {
            return new SortResult(order,name);
        }

        @Override
        public boolean isDefault() {
            return order == 0;
        }

        @Override
        public String toString() {
            return "SortResult{" +
                    "order=" + order +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
