/*
 * Carries the look and the click tag of one slide-menu button. ItemMainLayout.buildMenu reads the
 * package-private fields directly. Builder fills one instance, so build returns the same object
 * each time and later setter calls still change it.
 */
package com.dalvira.common.widget.draglistview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮，用Builder创建
 */
public class MenuItem {

    /**
     * Width in px. It sizes the button and is added into the row's menuWidth; 0 gives an invisible
     * button.
     */
    int width;
    Drawable background;
    Drawable icon;
    String text;
    /**
     * White 14sp text is used unless the Builder sets other values.
     */
    int textColor = Color.WHITE;
    int textSize = 14;   // sp
    int direction;   // 回传给OnMenuItemClickListener；按钮都在右侧

    private MenuItem() {
    }

    public static class Builder {

        private MenuItem item = new MenuItem();

        /**
         * 按钮宽度，px
         */
        public Builder setWidth(int width) {
            item.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            item.icon = icon;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            item.textColor = textColor;
            return this;
        }

        /**
         * 文字大小，sp
         */
        public Builder setTextSize(int textSize) {
            item.textSize = textSize;
            return this;
        }

        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
