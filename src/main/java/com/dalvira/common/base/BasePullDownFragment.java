/*
 * Makes a PullToRefreshScrollView the fragment's entire layout, then in initView hides every
 * load-view state, applies the subclass's pull-enable flag and adds the subclass's child view so
 * it fills the scroll view. Refresh gestures are forwarded to the subclass's onPullDown. getLayout
 * must run before initView, because initView uses the scrollView that getLayout creates.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvira.common.widget.pull.PullToRefreshScrollView;

public abstract class BasePullDownFragment extends BaseFragment {

    protected PullToRefreshScrollView scrollView;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scrollView = new PullToRefreshScrollView(getActivity());
        return scrollView;
    }

    @Override
    protected void initView(View v) {
        setCstLoadViewVisible(false, false, false);
        scrollView.setEnablePullRefresh(getPullDownEnable());
        View childView = getChildView();
        if (childView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            scrollView.addView(childView, lp);
        }
        // Runs even when getChildView returned null, so subclasses must handle a null argument.
        initSelfView(childView);
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView
                .OnPullToReFreshListener() {

            @Override
            public void onReFresh() {
                BasePullDownFragment.this.onPullDown();
            }
        });
    }

    /**
     * Safe to call before the layout exists, because scrollView is still null then and the call
     * does nothing.
     */
    public void onAutoPullDown() {
        if (scrollView != null) {
            scrollView.onAutoPullDown();
        }
    }

    /**
     * Not null-checked, so it must only be called after getLayout has created scrollView.
     */
    protected void setOnScrollerListener(PullToRefreshScrollView.OnScrollListener listener) {
        scrollView.setOnScrollListener(listener);
    }

    protected abstract View getChildView();

    protected abstract boolean getPullDownEnable();

    protected abstract void initSelfView(View v);

    protected abstract String getTimeTag();

    protected abstract void onPullDown();

}
