/*
 * Backs a sectioned city list with a pinned section header. list holds rows that are either a
 * single City, shown as a name, or a List of City, shown as a grid. sections holds the titles, and
 * positions holds the row where each section starts, matched index by index. getView,
 * getPinnedHeaderState and configurePinnedHeader all map rows to sections through these two lists.
 * As scroll listener, the adapter forwards scroll state and tells PinnedHeaderListView where to
 * draw its header; grid taps reach onClickHotItemListener with the tapped City.
 */
package com.dalvira.hotel.city;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.city.City;
import com.dalvira.common.widget.CstGridView;
import com.dalvira.common.widget.pinnedheader.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Set by the list through setHeaderViewCount; onScroll subtracts it so positions index list
     * rather than counting header views.
     */
    private int headerViewCount;
    private List<Object> list;
    private List<String> sections;
    /**
     * Must be ascending, because getSectionForPosition binary-searches it.
     */
    private List<Integer> positions;

    private CityHelper.OnClickHotItemListener onClickHotItemListener;
    private OnScrollStateChangedListener onScrollStateChangedListener;

    public CityAdapter(List<Object> list, List<String> sections, List<Integer> positions,
                       CityHelper.OnClickHotItemListener onClickHotItemListener, OnScrollStateChangedListener onScrollStateChangedListener) {
        this.list = list;
        this.sections = sections;
        this.positions = positions;
        this.onClickHotItemListener = onClickHotItemListener;
        this.onScrollStateChangedListener = onScrollStateChangedListener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Create the view holder
            viewHolder = new ViewHolder();
            // Get the view
            convertView = viewHolder.getView();
            // Cache the viewHolder
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 分组title
        if (getPositionForSection(section) == position) {
            viewHolder.getSection().setVisibility(View.VISIBLE);
            String str = sections.get(section);
            if(CityHelper.HOT.equals(str)) {
                str = CityHelper.HOT_CITY;
            }
            viewHolder.getSection().setText(str);
        } else {
            viewHolder.getSection().setVisibility(View.GONE);
        }

        // 分隔符
        if (position + 1 < getCount() && getPositionForSection(getSectionForPosition(position + 1)) == position + 1) {
            viewHolder.getDivider().setVisibility(View.GONE);
        } else {
            viewHolder.getDivider().setVisibility(View.VISIBLE);
        }

        // 列表内容
        Object item = getItem(position);
        if (item != null) {
            if (item instanceof City) {
                viewHolder.getName().setVisibility(View.VISIBLE);
                // getGridView must run before notifyDataSetChanged, since it lazily creates the
                // grid adapter that notifyDataSetChanged needs.
                viewHolder.getGridView().setVisibility(View.GONE);
                viewHolder.getName().setText("" + ((City) item).getNameZh());
                // Clears the grid data left over when a recycled view last showed a hot-city row.
                viewHolder.notifyDataSetChanged(null);
            } else if (item instanceof List) {
                viewHolder.getName().setVisibility(View.GONE);
                viewHolder.getGridView().setVisibility(View.VISIBLE);
                viewHolder.notifyDataSetChanged((List<City>) item);
            }
        }

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (onScrollStateChangedListener != null) {
            onScrollStateChangedListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 先判断滚动的视图是否为带有分组标题的列表
        if (absListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) absListView).configureHeaderView(firstVisibleItem
                    - headerViewCount);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: 隐藏, 1: 显示, 2: 被推上
        if (position < 0) {
            return 0;
        } else {
            int section = getSectionForPosition(position);
            int nextSectionPosition = getPositionForSection(section + 1);
            if (nextSectionPosition != -1
                    && position == nextSectionPosition - 1) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // The header shows the title of the section holding the given position; alpha is not used.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        if(CityHelper.HOT.equals(title)) {
            title = CityHelper.HOT_CITY;
        }
        ((TextView) headerView.findViewById(R.id.city_header_section)).setText(title);
    }

    @Override
    public void setHeaderViewCount(int count) {
        headerViewCount = count;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The -1 for an out-of-range index is how getPinnedHeaderState detects the last section.
        if (sectionIndex < 0 || sectionIndex >= sections.size()) {
            return -1;
        }

        return positions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // An exact match is a section start. Otherwise binarySearch returns -(insertion point)-1,
        // so -index-2 is the section that started just before. With positions [0,3,8] and row 5,
        // the insertion point is 2, the result is -3, and the section is 1.
        int index = Arrays.binarySearch(positions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * Inflates city_item on the first getView call and looks up each child lazily. The other
     * getters return null until getView has run.
     */
    private class ViewHolder extends BaseViewHolder {
        private TextView section;
        private TextView name;
        private View divider;
        private CstGridView gridView;
        private CityHeaderAdapter adapter;

        @Override
        public View getView() {
            if (view == null) {
                view = View.inflate(HubsApplication.getInstance(), R.layout.city_item, null);
            }
            return view;
        }

        public TextView getSection() {
            if (section == null && view != null) {
                section = (TextView) view.findViewById(R.id.city_item_section);
            }
            return section;
        }

        public TextView getName() {
            if (name == null && view != null) {
                name = (TextView) view.findViewById(R.id.city_item_name);
            }
            return name;
        }

        public CstGridView getGridView() {
            if (gridView == null && view != null) {
                gridView = (CstGridView) view.findViewById(R.id.city_item_hot_grid);
                // One grid adapter per holder; it starts with no data and is filled through
                // notifyDataSetChanged.
                adapter = new CityHeaderAdapter(HubsApplication.getInstance(), null);
                gridView.setAdapter(adapter);
            }
            return gridView;
        }

        /**
         * Replaces the click listener on every bind so taps index this row's list, not a list from
         * an earlier bind of the recycled view.
         */
        private void notifyDataSetChanged(final List<City> list) {
            if (adapter != null) {
                adapter.setListContent(list);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int pos = (int) id;
                        // The item id is used as an index into list and bounds-checked; a null
                        // list, as after clearing, ignores taps.
                        if (onClickHotItemListener != null && pos > -1 && list != null && list.size() > pos) {
                            onClickHotItemListener.onClick(list.get(pos));
                        }
                    }
                });
            }
        }

        public View getDivider() {
            if (divider == null && view != null) {
                divider = view.findViewById(R.id.city_item_divider);
            }
            return divider;
        }
    }

    /**
     * Lets the owner of the list react to scroll-state changes that the adapter receives as
     * listener.
     */
    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
