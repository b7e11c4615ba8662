/*
 * Shows one title per ViewPager page as equal-width tabs, with a grey underline and a colored
 * indicator bar. setViewPager builds the tabs from the adapter's page titles and registers
 * pageListener. onPageScrolled keeps currentPosition and currentPositionOffset up to date for
 * onDraw, which slides the indicator between the current tab and the next one. onPageSelected
 * recolors the selected title, and a tap on a tab switches the pager to its page.
 */
package com.dalvira.common.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;

/**
 * 选项卡：ViewPager 的每一页一个标题，标题等分宽度；点击标题切换页面，
 * 当前页的标题变色，下面的指示条随页面滑动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_UNDERLINE = 0xffdddddd;

    /**
     * Taken from the app's main color resource and used for both the selected title and the
     * indicator bar.
     */
    private int colorSelected;
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition;
    /**
     * How far the pager has scrolled from currentPosition toward the next page, from 0 to 1.
     */
    private float currentPositionOffset;

    private Paint paint;
    private int indicatorHeight;
    private int underlineHeight;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, the indicator lands exactly on the pager's current page.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                invalidate();
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // fillViewport stretches the tab row to the scroll view's width, so the weighted tabs
        // share it.
        setFillViewport(true);
        // Without this the container would skip onDraw, and no underline or indicator would
        // appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        colorSelected = context.getResources().getColor(R.color.app_main);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        // 2dp rounded to px; for example, at density 1.5 it gives 3px.
        indicatorHeight = (int) (2 * density + 0.5f);
        // Never thinner than 1px, even at low density.
        underlineHeight = Math.max(1, (int) (0.5f * density + 0.5f));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds one tab per page from the adapter's page titles and follows the pager's pages.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter must be set on the pager first.
        PagerAdapter adapter = pager.getAdapter();
        pager.addOnPageChangeListener(pageListener);

        // Tabs from an earlier pager are dropped before the new ones are built.
        tabsContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles(int selected) {
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == selected ? colorSelected : COLOR_NORMAL);
                v.setSelected(i == selected);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        // 底线
        paint.setColor(COLOR_UNDERLINE);
        // The underline spans the whole tab container, along the bottom edge.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // 指示条：滑动时在当前标题和下一个标题之间移动
        if (currentPosition >= count) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend toward the next tab. For example, with the current tab at 0–100, the
            // next at 100–200 and offset 0.25, the bar spans 25–125.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        paint.setColor(colorSelected);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
    }
}
