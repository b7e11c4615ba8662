/*
 * Feeds an expandable list whose groups are HotelRoomPlans entries and whose children are the
 * plans each entry returns for the current card level name. Group rows show the room name, a
 * bed-type and area line, and a starting price. Child rows show the rate name, breakfast and
 * price, plus the 惠 and 省 marks. Only setList triggers a redraw, so setTags and setCarLevelName
 * take effect on the next one. Taps on a child's book button go to the OnClickPayListener, which
 * is chosen by the plan's silver-card flag and whether a level name is set.
 */
package com.dalvira.hotel.specific;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelRoomPlans;
import com.dalvira.common.model.hotel.HotelRoomPlansPlans;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.expandlistview.AnimatedExpandableListView;

import java.util.List;

/**
 * 酒店详情房型列表：组是房型，子项是该房型在当前会员等级下可订的价格计划
 */
public class SpecificHotelAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * 点击预订
     */
    public interface OnClickPayListener {
        /** 直接预订该价格计划 */
        void onClick(int parentPosition, int childPosition, HotelRoomPlansPlans item);

        /** 银卡价但用户没有会员卡 */
        void onClickNoSliver(int parentPosition, int childPosition, HotelRoomPlansPlans item);
    }

    private FragmentActivity activity;
    /**
     * May be null; every accessor checks for null and out-of-range positions, and then reports
     * zero groups or null items.
     */
    private List<HotelRoomPlans> list;
    private OnClickPayListener onClickPayListener;
    private List<String> tags;
    private String carLevelName;

    public SpecificHotelAdapter(FragmentActivity activity, List<HotelRoomPlans> list, OnClickPayListener onClickPayListener) {
        this.activity = activity;
        this.list = list;
        this.onClickPayListener = onClickPayListener;
    }

    /**
     * Stores the reference rather than a copy and redraws, so later changes to the same list show
     * on the next redraw.
     */
    public void setList(List<HotelRoomPlans> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The hotel's tags; "meet" and "economize" decide whether the 惠 and 省 marks may show.
     */
    public void setTags(List<String> tags) {
        // No redraw happens here; the marks change only when the list is next redrawn, for example
        // through setList.
        this.tags = tags;
    }

    /**
     * The user's card level name; it picks the price plans shown under each room.
     */
    public void setCarLevelName(String carLevelName) {
        // This changes both the child counts and which plan a tap receives, but the list is not
        // told until the next notifyDataSetChanged.
        this.carLevelName = carLevelName;
    }

    /**
     * getChildrenCount and getChild both use this, so they see the same plans for the same level
     * name; a missing group gives null, which counts as zero children.
     */
    private List<HotelRoomPlansPlans> getPlans(int groupPosition) {
        HotelRoomPlans room = getGroup(groupPosition);
        return room != null ? room.getPlansPlans(carLevelName) : null;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HotelRoomPlansPlans> plans = getPlans(groupPosition);
        return plans != null ? plans.size() : 0;
    }

    @Override
    public HotelRoomPlans getGroup(int groupPosition) {
        if (list != null && groupPosition >= 0 && groupPosition < list.size()) {
            return list.get(groupPosition);
        }
        return null;
    }

    @Override
    public HotelRoomPlansPlans getChild(int groupPosition, int childPosition) {
        List<HotelRoomPlansPlans> plans = getPlans(groupPosition);
        if (plans != null && childPosition >= 0 && childPosition < plans.size()) {
            return plans.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A tap on a plan row opens the room detail dialog.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Each inflated row has its views looked up once and kept in its tag, so recycled rows
            // skip findViewById.
            convertView = View.inflate(activity, R.layout.specific_hotel_group_item, null);
            holder = new GroupHolder();
            holder.name = (TextView) convertView.findViewById(R.id.specific_hotel_group_item_name);
            holder.desp = (TextView) convertView.findViewById(R.id.specific_hotel_group_item_desp);
            holder.price = (TextView) convertView.findViewById(R.id.specific_hotel_group_item_price);
            holder.arrow = (ImageView) convertView.findViewById(R.id.specific_hotel_group_item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        HotelRoomPlans room = getGroup(groupPosition);
        if (room != null) {
            setText(holder.name, room.getRoomName());
            // Joins bed type and area with two spaces: bed "King" and area "30m2" give "King
            // 30m2". If only one is present it stands alone, and with neither the line is hidden.
            String desp = "";
            if (!TextUtils.isEmpty(room.getBedType())) {
                desp = room.getBedType();
            }
            if (!TextUtils.isEmpty(room.getArea())) {
                desp = TextUtils.isEmpty(desp) ? room.getArea() : desp + "  " + room.getArea();
            }
            setText(holder.desp, desp);
            holder.desp.setVisibility(TextUtils.isEmpty(desp) ? View.GONE : View.VISIBLE);
            // The prefix is the full-width currency sign used in the child rows too, and the
            // suffix 起 marks the room's lowest price as a starting price.
            setText(holder.price, "\uffe5" + NumberUtils.getPrice(room.getLowerPrice()) + "起");
        } else {
            // A recycled row is blanked so an out-of-range group never shows an earlier room's
            // text.
            setText(holder.name, null);
            setText(holder.desp, null);
            setText(holder.price, null);
        }
        // The arrow points up while the room's plans are open.
        holder.arrow.setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.specific_hotel_child_item, null);
            holder = new ChildHolder();
            holder.name = (TextView) convertView.findViewById(R.id.specific_hotel_child_item_name);
            holder.breakfast = (TextView) convertView.findViewById(R.id.specific_hotel_child_item_breakfast);
            holder.hui = convertView.findViewById(R.id.specific_hotel_child_item_hui);
            holder.sheng = convertView.findViewById(R.id.specific_hotel_child_item_sheng);
            holder.price = (TextView) convertView.findViewById(R.id.specific_hotel_child_item_price);
            holder.book = convertView.findViewById(R.id.specific_hotel_child_item_book);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final HotelRoomPlansPlans item = getChild(groupPosition, childPosition);
        if (item != null) {
            setText(holder.name, item.getRateName());
            setText(holder.breakfast, item.getBreakfast());
            // Each mark needs both the hotel-level tag from setTags and the plan's own flag; while
            // tags are unset, neither mark shows.
            holder.hui.setVisibility(hasTag(HotelList.TAGS_MEET) && item.isMember() ? View.VISIBLE : View.GONE);
            holder.sheng.setVisibility(hasTag(HotelList.TAGS_ECONOMIZE) && item.isEconomize() ? View.VISIBLE : View.GONE);
            setText(holder.price, "\uffe5" + NumberUtils.getPrice(item.getPrice()));
        } else {
            // Blanking keeps a recycled row from showing the marks or price of the plan it held
            // before.
            setText(holder.name, null);
            setText(holder.breakfast, null);
            holder.hui.setVisibility(View.GONE);
            holder.sheng.setVisibility(View.GONE);
            setText(holder.price, null);
        }
        // A new listener is set on every bind, so a recycled row books the item it shows now, not
        // the one it first showed.
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPayListener == null) {
                    return;
                }
                // A silver-card price for a user without a card goes through the member dialog;
                // every other plan is booked as it is.
                if (item != null && item.isSilverCard() && TextUtils.isEmpty(carLevelName)) {
                    onClickPayListener.onClickNoSliver(groupPosition, childPosition, item);
                } else {
                    // When the row had no plan, item is null here and is passed on as null.
                    onClickPayListener.onClick(groupPosition, childPosition, item);
                }
            }
        });
        return convertView;
    }

    private boolean hasTag(String tag) {
        // Null tags count as having no tags.
        return tags != null && tags.contains(tag);
    }

    /**
     * Null text becomes an empty string so a reused view drops its old text; a missing view is
     * skipped.
     */
    private void setText(TextView t, String s) {
        if (t != null) {
            t.setText(s == null ? "" : s);
        }
    }

    /**
     * Holds the looked-up views of one group row, kept in the row's tag.
     */
    private static class GroupHolder {
        TextView name;
        TextView desp;
        TextView price;
        ImageView arrow;
    }

    /**
     * The hui and sheng views are only shown or hidden, so plain View is enough for them.
     */
    private static class ChildHolder {
        TextView name;
        TextView breakfast;
        View hui;
        View sheng;
        TextView price;
        View book;
    }
}
