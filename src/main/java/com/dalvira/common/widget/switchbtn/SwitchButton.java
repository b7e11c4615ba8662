/*
 * Draws an on/off switch as a rounded track with a white knob and flips its state on each click,
 * starting in the on state. performClick changes the state, redraws, and then notifies the
 * OnChangeListener with the new value.
 */
package com.dalvira.common.widget.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，并通知 OnChangeListener。默认是打开的
 * （下单页的代金券默认抵扣，关掉时总价加回）。
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xffff8c0f;
    private static final int COLOR_OFF = 0xffdddddd;

    private boolean isChecked = true;
    private OnChangeListener onChangeListener;
    private Paint paint;
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setClickable(true);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so a click listener already reads the new state.
        isChecked = !isChecked;
        invalidate();
        super.performClick();
        if (onChangeListener != null) {
            onChangeListener.onChange(isChecked);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 50dp x 30dp
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50dp x 30dp default unless the parent limits it; at density 2 that
        // is 100 x 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (30 * density + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the height gives the track round ends.
        float radius = h / 2;
        // 底
        paint.setColor(isChecked ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 圆钮：开在右，关在左
        float margin = h / 15;
        // The knob centre sits one radius in from the right end when on, and from the left end
        // when off.
        float cx = isChecked ? left + w - radius : left + radius;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + radius, radius - margin, paint);
    }

    /**
     * 开关状态改变
     */
    public interface OnChangeListener {
        void onChange(boolean isChecked);
    }
}
