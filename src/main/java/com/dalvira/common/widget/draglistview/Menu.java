/*
 * Holds the ordered button list that every SlideListView row builds its buttons from, plus the
 * flag SlideListView.onDown reads to close other open rows; null items are dropped.
 */
package com.dalvira.common.widget.draglistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：按加入顺序从左到右排列的按钮
 */
public class Menu {

    private boolean onlyOneOpen;
    /**
     * ItemMainLayout rebuilds its buttons only when it is bound to a different Menu, so items
     * added after rows are built do not reach those rows.
     */
    private List<MenuItem> items = new ArrayList<>();

    /**
     * @param onlyOneOpen 为true时，按下一行会收起其它已打开的行
     */
    public Menu(boolean onlyOneOpen) {
        this.onlyOneOpen = onlyOneOpen;
    }

    public void addItem(MenuItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    List<MenuItem> getItems() {
        return items;
    }

    boolean isOnlyOneOpen() {
        return onlyOneOpen;
    }
}
