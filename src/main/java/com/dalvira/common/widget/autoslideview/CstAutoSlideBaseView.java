package com.dalvira.common.widget.autoslideview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 自动切换的图片轮播基类：一个 ViewPager，每张图一页，自动播放时每隔几秒翻到下一页，
 * 最后一页之后回到第一页。页面切换时回调 onChanged（子类据此更新圆点），点击页面时回调
 * onClickItem 并通知 OnItemClickListener。
 */
public abstract class CstAutoSlideBaseView<T> extends RelativeLayout {

    private static final long AUTO_PLAY_DELAY = 4000;

    /**
     * Number of images from the last init(List).
     */
    protected int realSize;
    /**
     * Whether init(List) starts auto play. Subclasses may turn it off in their constructors.
     */
    protected boolean isAutoPlay = true;
    /**
     * Height of the pager in px. When 0 at init(Context), getImageHeight() is used.
     */
    protected int height;

    private ViewPager viewPager;
    private List<T> list;
    private OnItemClickListener<T> onItemClickListener;
    private boolean isPlaying;

    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (realSize > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % realSize);
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public CstAutoSlideBaseView(Context context) {
        super(context);
        init(context);
    }

    public CstAutoSlideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstAutoSlideBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected abstract int getImageHeight();

    protected abstract int getImageWidth();

    /**
     * A new adapter for every init(List).
     */
    public abstract CstAutoSlideViewAdapter getAdapter();

    /**
     * Adds the pager, getImageWidth() wide and height tall, centred in this view.
     */
    public void init(Context context) {
        if (height <= 0) {
            height = getImageHeight();
        }
        viewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(getImageWidth(), height);
        lp.addRule(CENTER_IN_PARENT);
        addView(viewPager, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the pager holds auto play; the full delay starts again on release.
                if (isPlaying) {
                    removeCallbacks(autoPlayRunnable);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
                    }
                }
            }
        });
    }

    /**
     * Shows the list from its first image. Auto play starts when isAutoPlay is set and there is
     * more than one image.
     */
    public void init(List<T> list) {
        this.list = list;
        realSize = list != null ? list.size() : 0;
        stopAutoPlay();
        viewPager.setAdapter(getAdapter());
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turns to the next image every few seconds. Nothing happens with fewer than two images.
     */
    public void startAutoPlay() {
        removeCallbacks(autoPlayRunnable);
        if (realSize > 1) {
            isPlaying = true;
            postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
        }
    }

    public void stopAutoPlay() {
        isPlaying = false;
        removeCallbacks(autoPlayRunnable);
    }

    /**
     * 页面切换
     */
    protected void onChanged(int position) {
    }

    /**
     * 点击页面
     */
    protected void onClickItem(int position, T t) {
        if (onItemClickListener != null) {
            onItemClickListener.onClickItem(position, t);
        }
    }

    /**
     * One page per image; subclasses build each page's view in getView.
     */
    public abstract class CstAutoSlideViewAdapter extends PagerAdapter {

        protected abstract View getView(int position);

        /**
         * The image at position, or null outside the list.
         */
        protected T getItem(int position) {
            if (list != null && position >= 0 && position < list.size()) {
                return list.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return realSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = getView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position, getItem(position));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener<T> {
        void onClickItem(int position, T t);
    }
}
