/*
 * Wraps a drop-down filter panel. The constructor takes the panel view from the subclass, hides
 * it, makes a tap on it dismiss the panel, loads the top_in and top_out animations, and then lets
 * the subclass set up the view. show and dismiss flip isShowing, tell the listener with this
 * panel's tag, and start the matching animation. isAnim rejects any further show or dismiss until
 * that animation ends. FilterResult is the base for values a panel reports back.
 */
package com.dalvira.hotel.hotellist.filterview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvira.R;

/**
 * 底层UI组件，FilterView的抽象封装.
 */
public abstract class FilterBaseView {
    protected Context context;

    private View view;

    //上方边界
    protected int topMargin;

    private Animation inAnim, outAnim;

    //剩余支持动画，暂时释放判定防止用户频繁操作
    private boolean isAnim;

    private boolean isShowing;

    protected int tag;

    //结果监听
    protected OnResultListener onResultListener;

    public interface OnResultListener {
        void onResult(int index, int position, FilterResult filterResult);

        void onShow(int tag);

        void onDismiss(int tag);
    }

    /**
     * getContentView and initView are called from here, so they run before the subclass's own
     * field initializers and constructor body.
     */
    public FilterBaseView(Context context, OnResultListener onResultListener, int topMargin, int tag) {
        this.context = context;
        this.onResultListener = onResultListener;
        this.topMargin = topMargin;
        this.tag = tag;

        view = getContentView();
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inAnim = AnimationUtils.loadAnimation(context, R.anim.top_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.top_out);

        inAnim.setAnimationListener(inAnimationListener);
        outAnim.setAnimationListener(outAnimationListener);

        initView(view);

    }

    public void show() {
        // Calls made while an animation runs, or while the panel is already shown, are ignored, so
        // repeated taps cannot restart the slide-in.
        if (view == null || isAnim || isShowing) return;
        isAnim = true;
        isShowing = true;

        view.setVisibility(View.VISIBLE);

        if (onResultListener != null)
            onResultListener.onShow(tag);

        view.startAnimation(inAnim);
    }

    public void dismiss() {
        if (view == null || isAnim || !isShowing) return;
        isAnim = true;
        isShowing = false;

        // The listener hears of the dismissal at once, before the out animation plays.
        if (onResultListener != null)
            onResultListener.onDismiss(tag);

        view.startAnimation(outAnim);
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 根据情况获取布局（布局管理由子类负责，外界无需关心）
     */
    protected abstract View getContentView();

    /**
     * 实例初始化
     */
    protected abstract void initView(View view);

    private Animation.AnimationListener inAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing isAnim is what lets the next dismiss through; until then dismiss returns
            // early.
            isAnim = false;
        }
    };

    private Animation.AnimationListener outAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isAnim = false;

            // The view stays visible during the slide-out and is hidden only here.
            view.setVisibility(View.GONE);
        }
    };

    /**
     * 滤镜反馈数据结构
     */
    public static abstract class FilterResult {
        /**
         * Null-tolerant string match: two nulls match, but null against a value does not, e.g.
         * (null, "a") gives false and ("a", "a") gives true.
         */
        protected boolean isEqaul(String str, String obj) {
            return str == null ? obj == null : str.equals(obj);
        }

        @Override
        public abstract FilterResult clone();

        public abstract boolean isDefault();

        public abstract boolean equal(FilterResult from);
    }
}
