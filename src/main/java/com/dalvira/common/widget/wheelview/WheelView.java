/*
 * Shows adapter views as a vertical wheel, with the current item centred between two lines and the
 * edges faded. buildItems inflates items into an off-screen LinearLayout, and onDraw draws it
 * shifted by scrollingOffset; doScroll turns that offset into item changes each time a whole item
 * height is passed. Drags call doScroll directly, while flings and the final snap run through the
 * Scroller and scrollRunnable. justify ends every gesture, so finishScrolling resets the offset.
 * itemsDirty marks when the views must be rebuilt, and listeners hear item changes and the start
 * and end of each scroll.
 */
package com.dalvira.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dalvira.common.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或甩动选择一项，停下时对齐到最近的一项。
 * 当前项改变时通知 OnWheelChangedListener，滚动开始和结束时通知 OnWheelScrollListener。
 * setCyclic(true) 时首尾相接。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int SCROLLING_DURATION = 400;
    /**
     * Delay in ms between scroller steps, about one frame at 60 fps.
     */
    private static final int FRAME_DELAY = 16;
    private static final int LINE_COLOR = 0xffdddddd;
    /**
     * Fade colours, edge first, used as the defaults in init.
     */
    private static final int[] SHADOWS_COLORS = new int[]{0xefffffff, 0xcfffffff, 0x3fffffff};

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /**
     * Item views from firstItem to currentItem + visibleItems / 2 + 1, rebuilt when itemsDirty.
     */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the first view in itemsLayout: currentItem minus (visibleItems / 2 + 1), so
     * it may be negative.
     */
    private int firstItem;
    private boolean itemsDirty = true;
    /**
     * Cached height of one item view; 0 means it must be read again.
     */
    private int itemHeight = 0;

    /**
     * Pixel shift of the items from their rest position, positive when they have moved down.
     */
    private int scrollingOffset;
    /**
     * True between the started and finished scroll callbacks, so each callback fires once per
     * gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the snap animation runs, so scrollRunnable ends with finishScrolling instead of
     * justifying again.
     */
    private boolean isJustifying;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Scroller Y at the previous step; scrollRunnable scrolls by the change since then.
     */
    private int lastScrollY;
    /**
     * Y already applied through doScroll; advancing it by the int distance carries sub-pixel
     * remainders to the next move.
     */
    private float lastTouchedY;

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the data shrinks below the current item, the wheel falls back to the last item;
            // an empty adapter leaves currentItem as it is.
            if (viewAdapter != null && viewAdapter.getItemsCount() > 0
                    && currentItem >= viewAdapter.getItemsCount()) {
                scrollingOffset = 0;
                changeCurrentItem(viewAdapter.getItemsCount() - 1);
            }
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    /**
     * One step of a fling or a justify.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // delta is lastScrollY - currY, so a Scroller moving toward negative Y scrolls the
            // items down.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Treats the animation as done within a pixel, so the loop does not wait on sub-pixel
            // travel.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            // Keeps stepping while running; a finished fling is followed by justify, and a
            // finished justify by finishScrolling.
            if (!scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (isJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at Y 0, so the step base is reset to match.
                lastScrollY = 0;
                isJustifying = false;
                // Velocity is negated to match scrollRunnable's reversed delta, so a downward
                // fling moves the items down. The Y limits span the whole int range; doScroll
                // holds the non-cyclic ends.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                startScrolling();
                post(scrollRunnable);
                return true;
            }
        });
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setShadowColor(SHADOWS_COLORS[0], SHADOWS_COLORS[1], SHADOWS_COLORS[2]);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Detaches the observer from the old adapter so its changes no longer rebuild this
            // wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Forces the item height to be read again from the new adapter's views.
        itemHeight = 0;
        invalidateItems();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects an item at once. Out of range it wraps when cyclic and is ignored otherwise.
     * Changing listeners hear (old, new) when the item changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Wraps any int into range: with 10 items, -3 becomes ((-3 % 10) + 10) % 10 = 7.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // The offset belongs to the old item, so it is dropped.
            scrollingOffset = 0;
            changeCurrentItem(index);
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateItems();
        requestLayout();
    }

    /**
     * The interpolator for flings and for settling on an item.
     */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the old animation before the Scroller is replaced.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Background drawable resource; 0 removes the background.
     */
    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * Colours of the fades at the top and bottom, from the edge inwards. All 0 shows none.
     */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[]{start, middle, end};
        // The top fade runs downward and the bottom one upward, so the same colours mirror at both
        // edges.
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        // currentItem is set and the items are marked dirty before listeners run, so listeners see
        // the new state.
        currentItem = index;
        invalidateItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    private void invalidateItems() {
        itemsDirty = true;
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildCount() > 0) {
            // Read from the first built view's measured height once buildItems has run.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Not measured yet
            return Math.max(1, (int) (40 * getResources().getDisplayMetrics().density + 0.5f));
        }
        return itemHeight;
    }

    /**
     * Rebuilds the item views around the current item and measures them to the given width.
     */
    private void buildItems(int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (itemsDirty) {
            itemsLayout.removeAllViews();
            if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
                // Builds visibleItems / 2 + 1 rows on each side of the current one, one more than
                // is shown, so a drag of up to one item has a view to reveal; 5 visible items give
                // 7 views.
                int half = visibleItems / 2 + 1;
                firstItem = currentItem - half;
                for (int i = firstItem; i <= currentItem + half; i++) {
                    itemsLayout.addView(getItemView(i));
                }
            }
            itemsDirty = false;
        }
        // A width of 0 or less measures the items at their natural width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    private View getItemView(int index) {
        int count = viewAdapter.getItemsCount();
        View view;
        if (isCyclic) {
            view = viewAdapter.getItem(((index % count) + count) % count, null, itemsLayout);
        } else if (index >= 0 && index < count) {
            view = viewAdapter.getItem(index, null, itemsLayout);
        } else {
            view = viewAdapter.getEmptyItem(null, itemsLayout);
        }
        return view != null ? view : new View(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();

        // The first pass measures the items unconstrained to find their natural width, to which
        // padding is added.
        buildItems(0);
        int width = Math.max(itemsLayout.getMeasuredWidth() + padding, getSuggestedMinimumWidth());
        // EXACTLY takes the parent's width, and AT_MOST caps it.
        if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && widthSize < width)) {
            width = widthSize;
        }
        // The second pass measures the items at the chosen width, which can change their heights.
        buildItems(width - padding);
        // Drops the cached height so getItemHeight reads it from the remeasured views.
        itemHeight = 0;

        // The height fits visibleItems rows: 5 rows of 40 px plus padding gives 200 px.
        int height = Math.max(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && heightSize < height)) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            buildItems(width - getPaddingLeft() - getPaddingRight());
            int h = getItemHeight();
            // 当前项在中间，再加上拖动的偏移
            int top = (currentItem - firstItem) * h + (h - height) / 2;
            canvas.save();
            canvas.translate(getPaddingLeft(), -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();

            // The two lines frame the centre slot.
            float lineTop = (height - h) / 2f;
            canvas.drawLine(0, lineTop, width, lineTop, linePaint);
            canvas.drawLine(0, lineTop + h, width, lineTop + h, linePaint);

            // Each fade covers one and a half item heights.
            int shadowHeight = (int) (1.5 * h);
            topShadow.setBounds(0, 0, width, shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, height - shadowHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps scrolling parents from taking the drag away from the wheel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any fling or snap in progress.
                removeCallbacks(scrollRunnable);
                scroller.forceFinished(true);
                lastTouchedY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    // The drag moves the items by the finger's movement, and listeners hear the
                    // scroll start once.
                    startScrolling();
                    doScroll(distance);
                    lastTouchedY += distance;
                }
                break;
            default:
                break;
        }
        // A fling consumes the lift and starts its own animation; any other lift, or a cancel,
        // snaps to the nearest item.
        if (!gestureDetector.onTouchEvent(event)
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta px (down when positive); each whole item passed changes the
     * current item.
     */
    private void doScroll(int delta) {
        if (viewAdapter.getItemsCount() == 0) {
            return;
        }
        scrollingOffset += delta;
        int h = getItemHeight();
        // Whole items passed, truncated toward zero; moving down (positive) goes to earlier items.
        // With h 40, offset 90 and currentItem 5, passed is 2, pos is 3, and 10 px stay in the
        // offset.
        int passed = scrollingOffset / h;
        int pos = currentItem - passed;
        int count = viewAdapter.getItemsCount();
        if (isCyclic && count > 0) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        // Kept aside because changeCurrentItem runs listener code before the remainder is written
        // back.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        scrollingOffset = offset - passed * h;
        // 非循环时不能拖过第一项和最后一项
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * Settles on the nearest item after a drag or fling.
     */
    private void justify() {
        if (viewAdapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        int count = viewAdapter.getItemsCount();
        // Moving a whole item is allowed only when there is an item on that side, or when the
        // wheel is cyclic.
        boolean canMove = isCyclic || (offset > 0 ? currentItem > 0 : currentItem < count - 1);
        // Past half an item, the target becomes the neighbouring item. With h 40 and offset 25,
        // the target becomes -15; scrollRunnable feeds the negated total, +15, so the offset
        // reaches 40 and doScroll passes one item, ending at 0.
        if (canMove && Math.abs(offset) > h / 2f) {
            offset += offset < 0 ? h : -h;
        }
        if (offset != 0) {
            isJustifying = true;
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            post(scrollRunnable);
        } else {
            finishScrolling();
        }
    }

    private void startScrolling() {
        // Makes sure a gesture announces its start only once.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        isJustifying = false;
        // The wheel now rests on currentItem, so any leftover pixel shift is cleared.
        scrollingOffset = 0;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
