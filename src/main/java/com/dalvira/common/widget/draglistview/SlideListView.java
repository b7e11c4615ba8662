/*
 * A pull-to-refresh list whose rows can slide left to uncover menu buttons. setAdapter wraps the
 * caller's adapter so every row becomes an ItemMainLayout bound to the current Menu. Touch
 * handling records the touched row on each down, decides once per gesture between a vertical
 * scroll and a horizontal slide, then drives the row's offset and snaps it open or closed on
 * release. Item clicks are moved past header views and reported with data positions. Button clicks
 * come back through onMenuItemClick.
 */
package com.dalvira.common.widget.draglistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.dalvira.common.widget.pull.PullListView;

/**
 * 行可左滑露出菜单按钮的下拉刷新列表，分页同PullListView。
 * Each adapter row is wrapped in an ItemMainLayout. A horizontal drag slides the touched row;
 * on release it opens when dragged past half the menu width, else closes. A tap on a row goes to
 * OnListItemClickListener with the row's data position; a tap on a menu button goes to
 * OnMenuItemClickListener, and the row closes when it returns true.
 */
public class SlideListView<T> extends PullListView {

    private Menu menu;
    /**
     * The caller's own adapter, kept so item clicks can be checked against its count.
     */
    private ListAdapter rowAdapter;
    private OnListItemClickListener onListItemClickListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSlideListener onSlideListener;

    /**
     * The distance a finger must move before the gesture counts as a scroll or a slide.
     */
    private int touchSlop;
    private float downX, downY;
    /**
     * The touched row's offset when the slide started, so a drag on an open row continues from its
     * open position.
     */
    private float startOffset;
    /**
     * The ItemMainLayout under the last down, or null when the down hit a header, a footer or
     * empty space.
     */
    private ItemMainLayout touchRow;
    private boolean sliding;
    /**
     * Set once a gesture has been judged vertical, so the same gesture cannot turn into a slide
     * later.
     */
    private boolean vertical;

    public SlideListView(Context context) {
        super(context);
        init();
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The super listener is used here, and callers get OnListItemClickListener instead, so
        // they see data positions.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views. For example, with 2 headers a tap at list
                // position 5 is data position 3.
                int p = position - getHeaderViewsCount();
                // The range check drops taps on header and footer views, whose positions fall
                // outside the data.
                if (onListItemClickListener != null && rowAdapter != null && p > -1 && p < rowAdapter.getCount()) {
                    onListItemClickListener.onListItemClick(view, p);
                }
            }
        });
    }

    /**
     * Rows of the given adapter are shown inside ItemMainLayout rows carrying the menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        rowAdapter = adapter;
        // Wrapping with null is skipped, so clearing the adapter still works.
        super.setAdapter(adapter != null ? new SlideAdapter(adapter) : null);
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    void onMenuItemClick(ItemMainLayout row, View v, int buttonPosition, int direction) {
        // With no listener set, a button tap just closes its row.
        boolean close = true;
        if (onMenuItemClickListener != null) {
            close = onMenuItemClickListener.onMenuItemClick(v, row.position, buttonPosition, direction);
        }
        if (close) {
            row.closeRight();
        }
    }

    // ---------------------------触摸：左右滑动---------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here too, because when a row child consumes it the list's
        // onTouchEvent never sees it. When no child takes it, onTouchEvent records it again with
        // the same values.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSlide(ev)) {
            // Takes the gesture from a row child that got the down event.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (sliding || startSlide(ev)) {
                    // The row follows the finger from where it started. For example, an open row
                    // at -350 dragged 100px right goes to -250.
                    touchRow.setOffset(startOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // The row snaps to whichever state is nearer. With menuWidth 300, -160 is past
                    // -150 and opens, while -140 closes. A cancel snaps the same way as a release.
                    if (touchRow.getOffset() < -touchRow.getMenuWidth() / 2f) {
                        touchRow.openRight();
                    } else {
                        touchRow.closeRight();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // Every field is reset per gesture, so no state carries over from the previous touch.
        sliding = false;
        vertical = false;
        touchRow = null;
        // pointToPosition gives a list position, but getChildAt needs an index among the visible
        // children, hence the subtraction of the first visible position.
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            View v = getChildAt(position - getFirstVisiblePosition());
            if (v instanceof ItemMainLayout) {
                touchRow = (ItemMainLayout) v;
            }
        }
        // When the Menu asks for only one open row, a down anywhere closes every other visible
        // row.
        if (menu != null && menu.isOnlyOneOpen()) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != touchRow && v instanceof ItemMainLayout) {
                    ((ItemMainLayout) v).closeRight();
                }
            }
        }
    }

    /**
     * Decides once per gesture: a vertical move first leaves the gesture to the list (scroll or
     * pull), a horizontal move first slides the touched row.
     */
    private boolean startSlide(MotionEvent ev) {
        if (sliding) {
            return true;
        }
        // A row with no buttons, or a down that missed every row, never slides.
        if (vertical || touchRow == null || touchRow.getMenuWidth() <= 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A tie goes to vertical, so a diagonal move scrolls the list.
        if (dy > touchSlop && dy >= dx) {
            vertical = true;
            return false;
        }
        if (dx > touchSlop && dx > dy) {
            sliding = true;
            // downX moves to the point where the slide starts, so the row begins at startOffset
            // instead of jumping by the slop distance.
            downX = ev.getX();
            startOffset = touchRow.getOffset();
            if (getParent() != null) {
                // Keeps an outer scrolling parent from taking the gesture once the row slides.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The list stops its own tracking of this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // A copy of the event turned into a cancel is sent to the list's own handler, so it
            // drops any press or scroll it had begun; the copy is recycled right after.
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    /**
     * Passes everything to the given adapter and wraps each row in an ItemMainLayout.
     */
    private class SlideAdapter extends BaseAdapter {

        /**
         * Every method but getView passes straight through to this adapter.
         */
        private ListAdapter adapter;

        SlideAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go onto the wrapped adapter, so its notifyDataSetChanged reaches the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through unchanged. Every row the list recycles is an ItemMainLayout,
            // so a row handed back only ever holds content of that type.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView is always a row built here, but the check still makes a new row if it
            // is anything else.
            ItemMainLayout row = convertView instanceof ItemMainLayout ? (ItemMainLayout) convertView
                    : new ItemMainLayout(getContext());
            // The row's current content is passed as convertView, so the wrapped adapter can reuse
            // it.
            row.setContent(adapter.getView(position, row.getContent(), parent));
            // bind runs after setContent and closes the row, so reused content does not stay slid.
            row.bind(menu, SlideListView.this, position);
            return row;
        }
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    /**
     * @return true 时点击后收起该行
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnSlideListener {
    }
}
