/*
 * Header row for pull-to-refresh, showing a status line and, once known, the time of the last
 * refresh. Its height comes only from setHeight, and onMeasure forces that height exactly.
 * saveRefreshTime stores the current time under timeTag and showRefreshTime reads it back and
 * formats it, hiding the line when there is no tag or no stored time.
 */
package com.dalvira.common.widget.pull;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部：状态文字和上次刷新时间，PullListView 和 PullToRefreshScrollView 共用。
 * 上次刷新时间按 timeTag 存在 SharedPreferences 里。
 */
class PullHeader extends LinearLayout {

    /**
     * Each timeTag is a key in this file holding a time in epoch milliseconds.
     */
    private static final String TIME_PREFERENCES = "pull_refresh_time";

    private final TextView text;
    private final TextView time;
    private String timeTag;

    PullHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        text = newText(context, 15);
        addView(text);
        time = newText(context, 12);
        addView(time);
        // timeTag is still null here, so the time line starts hidden until setTimeTag.
        showRefreshTime();
    }

    /**
     * The header takes exactly the height that the pull sets: ListView measures a child whose
     * height is 0 as wrap-content, which would show the header at rest.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params must be set before the first measure; PullListView sets them before adding
        // the header.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    /**
     * 设置头部高度：0 收起，下拉时随手指变化
     */
    void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Skips setLayoutParams and the layout request it brings when the height is unchanged,
        // which happens on many move events.
        if (lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /**
     * Also used by PullListView for its footer text, so both share the same grey centred style.
     */
    static TextView newText(Context context, int sp) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(0xff888888);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    void setText(String s) {
        text.setText(s);
    }

    /**
     * 设置保存上次刷新时间所用的标识
     */
    void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
        showRefreshTime();
    }

    void saveRefreshTime() {
        // Without a tag nothing is stored and the time line stays as it is.
        if (timeTag != null) {
            getContext().getSharedPreferences(TIME_PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putLong(timeTag, System.currentTimeMillis()).apply();
            showRefreshTime();
        }
    }

    private void showRefreshTime() {
        long last = timeTag != null ? getContext().getSharedPreferences(TIME_PREFERENCES,
                Context.MODE_PRIVATE).getLong(timeTag, 0) : 0;
        // 0 is the default for a missing key, so it means never refreshed.
        if (last > 0) {
            // Month-day and 24-hour time without a year, formatted in the device's default time
            // zone.
            time.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last)));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
    }
}
