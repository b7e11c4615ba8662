/*
 * Builds one full-screen photo page per item for a ViewPager. It asks the subclass for the image
 * path at each position and loads it asynchronously with Ion. A PhotosLoadView on the page is
 * hidden on success and switched to its reload icon on failure. Tapping that view reruns the same
 * load for that page. Because getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged makes the pager rebuild all pages. The touch listener and the outer reload
 * listener are read when a page is built or retried, so they should be set before pages appear.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.utils.LoadImgUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotosBasePagerAdapter<T> extends PagerAdapter {

    protected List<T> list;
    protected Context context;
    private PhotoViewAttacherTouchListener mTouchListener;
    private OnReloadListener onReloadListener;

    protected List<Boolean> successList; // 每一个是否加载成功


    public PhotosBasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        successList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page key returned by instantiateItem is the inflated root view itself, so identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the page is attached by hand with addView further down.
        View layout =  LayoutInflater.from(context).inflate(R.layout.big_img_layout, null);
        // initView
        if (layout != null) {
            // May be null when the subclass finds no path for this position; loadImage then
            // reports failure at once and the reload icon appears.
            final String url = getCurrentImgUrl(position);
            final PhotoView img = (PhotoView) layout.findViewById(R.id.big_img_photoview);
            final PhotosLoadView loadView = (PhotosLoadView) layout.findViewById(R.id.big_img_loadview);
            if (img != null) {
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The listener is copied onto the view only here, so pages built before
                // setTouchListener keep the old value.
                img.setPhotoViewAttacherTouchLListener(mTouchListener);
                img.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                onLoad(img, loadView, url);
                setOnReloadListener(loadView, new PhotosLoadView.OnReloadListener() {
                    @Override
                    public void onReload() {
                        // A null path cannot be fetched, so the outer listener is told first;
                        // onLoad still runs next with the same captured null, which reports
                        // failure again through loadImage.
                        if (url == null) {
                            // 放进来的不是url
                            if (onReloadListener != null) {
                                onReloadListener.onReload();
                            }
                        }
                        // 重新加载图片
                        onLoad(img, loadView, url);
                    }
                });
            }
            // The tag records the position this page was built for.
            layout.setTag(position);
            container.addView(layout);
        } else {
            // When inflation yields nothing, the container itself is returned as the page object
            // and nothing is added.
            layout = container;
        }
        return layout;
    }

    /**
     * Both outcomes hide the progress bar; only a failure shows the reload icon. The value 3 is
     * passed through to LoadImgUtils.getUrl as maxLevel.
     */
    private void onLoad(final PhotoView img, final PhotosLoadView loadView, String url) {
        loadImage(img, url, 3, new OnLoadImageListener() {
            @Override
            public void loadResult(boolean isSuccess) {
                if (isSuccess) {
                    setLoadView(loadView, false, false);
                } else {
                    setLoadView(loadView, false, true);
                }
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to discard and recreate every page on notifyDataSetChanged instead of
        // reusing existing ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setTouchListener(PhotoViewAttacherTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    protected void setText(TextView t, String s) {
        // A null view or an empty string leaves the current text untouched.
        if (t != null && !TextUtils.isEmpty(s)) {
            t.setText(s);
        }
    }

    /**
     *
     * @param loadingProgressbarVisible 进度是否可见
     * @param loadingReloadVisible 重新加载界面是否可见
     */
    protected void setLoadView(PhotosLoadView loadView, boolean loadingProgressbarVisible, boolean loadingReloadVisible) {
        if (loadView != null) {
            loadView.setVisible(loadingProgressbarVisible, loadingReloadVisible);
        }
    }

    protected void setOnReloadListener(PhotosLoadView loadView, PhotosLoadView.OnReloadListener reloadListener) {
        if (loadView != null) {
            loadView.setOnReLoadListener(reloadListener);
        }
    }

    /** 获取当前 position 的图片路径 */
    protected abstract String getCurrentImgUrl(int position);


    /**
     * A null ImageView returns without calling the listener, so the load view keeps whatever state
     * it had. An empty or null url fails synchronously on the caller's thread. Otherwise the path
     * is rewritten by LoadImgUtils.getUrl and fetched with the application context, so the request
     * is not tied to this adapter's context.
     */
    protected void loadImage(final ImageView img,
                             String url, int maxLevel, final OnLoadImageListener l) {
        if (img != null) {
            if (!TextUtils.isEmpty(url)) {
                String newUrl = LoadImgUtils.getUrl(url, maxLevel);
                Ion.with(HubsApplication.getInstance())
                        .load(newUrl)
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {

                            @Override
                            public void onCompleted(Exception exception, Bitmap result) {
                                // Success is judged only by a non-null bitmap; the exception
                                // argument is not inspected.
                                if (result != null) {
                                    img.setImageBitmap(result);
                                    if (l != null) {
                                        l.loadResult(true);
                                    }
                                } else {
                                    // 加载失败
                                    if (l != null) {
                                        l.loadResult(false);
                                    }
                                }
                            }
                        });
            } else {
                // 加载失败
                if (l != null) {
                    l.loadResult(false);
                }
            }
        }
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /**
     * Notified only when a page whose path is null is retried from its reload view.
     */
    public  interface OnReloadListener {
        void onReload();
    }

    public interface OnLoadImageListener {
        void loadResult(boolean isSuccess);
    }
}
