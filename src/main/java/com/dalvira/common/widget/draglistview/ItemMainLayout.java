/*
 * Draws one list row as two layers: a right-aligned strip of menu buttons at the back and the
 * adapter's row view on top. Sliding the top view left by its translationX uncovers the buttons.
 * SlideAdapter.getView calls setContent and then bind for each position. bind stores the position
 * and list, rebuilds the buttons only when it gets a different Menu object, and closes the row.
 * setOffset clamps the slide to the total button width and shows the menu layer only while the
 * offset is non-zero. Each button click goes back to SlideListView.onMenuItemClick with the button
 * index and the item's direction.
 */
package com.dalvira.common.widget.draglistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SlideListView的一行：菜单按钮在下层靠右，行内容在上层，内容左移即露出菜单。
 * The menu stays INVISIBLE while the row is closed, so it neither shows through nor takes taps.
 */
public class ItemMainLayout extends FrameLayout {

    /**
     * The back layer; its RIGHT gravity pushes the buttons against the row's right edge, where the
     * content uncovers them.
     */
    private LinearLayout menuLayout;
    private View content;
    private Menu menu;
    /**
     * Sum of the button widths in px; it bounds the slide, and it is 0 when there is no menu or
     * the menu has no items.
     */
    private int menuWidth;
    private SlideListView<?> listView;
    /**
     * SlideListView.onMenuItemClick reads this to report which data item the tapped button belongs
     * to.
     */
    int position;   // 当前绑定的数据位置

    public ItemMainLayout(Context context) {
        super(context);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.RIGHT);
        menuLayout.setVisibility(View.INVISIBLE);
        // The menu layer is added before any content, so content added later is drawn above it.
        addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    View getContent() {
        return content;
    }

    void setContent(View v) {
        // A recycled row whose adapter returned the same view keeps it as is, so the view is not
        // removed and added again.
        if (v == content) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        content = v;
        if (v != null) {
            // A view can have only one parent, and addView throws if the view is still attached
            // elsewhere.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // The width is forced to fill the row, but the row view's own height is kept. For
            // example, a row inflated at 48dp stays 48dp; with no params it wraps its content.
            ViewGroup.LayoutParams old = v.getLayoutParams();
            addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 绑定菜单和位置，行回到关闭状态
     */
    void bind(Menu menu, SlideListView<?> listView, int position) {
        this.listView = listView;
        this.position = position;
        // This compares by reference, so every row bound with the same Menu instance keeps the
        // buttons it already built.
        if (this.menu != menu) {
            this.menu = menu;
            buildMenu();
        }
        // A recycled row may still be open from the position it showed before, so every bind
        // starts it closed.
        closeRight();
    }

    private void buildMenu() {
        menuLayout.removeAllViews();
        menuWidth = 0;
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.getItems().size(); i++) {
            final MenuItem item = menu.getItems().get(i);
            // A final copy of the index, so each click listener reports its own button.
            final int buttonPosition = i;
            TextView btn = new TextView(getContext());
            btn.setGravity(Gravity.CENTER);
            // With no background set, copy returns null and the button gets no background.
            btn.setBackgroundDrawable(copy(item.background));
            Drawable icon = copy(item.icon);
            if (icon != null) {
                btn.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            if (item.text != null) {
                btn.setText(item.text);
            }
            btn.setTextColor(item.textColor);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listView is set only by bind, so a button clicked before any bind does
                    // nothing.
                    if (listView != null) {
                        listView.onMenuItemClick(ItemMainLayout.this, v, buttonPosition, item.direction);
                    }
                }
            });
            menuLayout.addView(btn, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            // For example, items 150px and 200px wide give menuWidth 350, and the row can slide
            // from 0 to -350.
            menuWidth += item.width;
        }
    }

    /**
     * Each row gets its own drawable, because one drawable cannot sit in several views.
     */
    private Drawable copy(Drawable d) {
        // newDrawable from the constant state gives a separate drawable, and mutate stops state
        // changes from spreading to the other copies. A drawable without a constant state is
        // returned as it is, so it stays shared.
        if (d != null && d.getConstantState() != null) {
            return d.getConstantState().newDrawable(getResources()).mutate();
        }
        return d;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    float getOffset() {
        return content != null ? content.getTranslationX() : 0;
    }

    /**
     * 内容左移的距离，限制在[-菜单宽度, 0]
     */
    void setOffset(float offset) {
        // Clamped into [-menuWidth, 0]. With menuWidth 350, an offset of -500 becomes -350, and
        // +20 becomes 0, so the row never slides right.
        float x = Math.max(-menuWidth, Math.min(0, offset));
        if (content != null) {
            content.setTranslationX(x);
        }
        // INVISIBLE rather than GONE, so the buttons keep their layout while hidden.
        menuLayout.setVisibility(x != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void openRight() {
        setOffset(-menuWidth);
    }

    public void closeRight() {
        setOffset(0);
    }

    public boolean isOpenedRight() {
        // Without the menuWidth check, a row with no buttons at offset 0 would equal -0 and count
        // as open. A partly dragged row counts as neither open nor closed.
        return menuWidth > 0 && getOffset() == -menuWidth;
    }

    public boolean isClosedRight() {
        return getOffset() == 0;
    }
}
