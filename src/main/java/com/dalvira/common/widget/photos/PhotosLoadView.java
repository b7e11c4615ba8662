/*
 * Small overlay that can show a progress bar, a reload icon, both or neither. When neither is
 * wanted, the whole view collapses to GONE. A click anywhere on it switches to the progress bar
 * and, after 200 ms, calls the reload listener. The loading and retry logic itself lives in the
 * adapter that sets the listener.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalvira.R;

public class PhotosLoadView extends LinearLayout {


    private View layout;

    private ProgressBar progressBar; /*加载时的进度条*/
    private ImageView reLoad; /*重新加载的图标*/

    /**
     * A Handler created without a Looper binds to the thread that constructs the view, normally
     * the main thread for inflated views.
     */
    private Handler handler = new Handler();

    public PhotosLoadView(Context context) {
        super(context);
        init(context);
    }

    public PhotosLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotosLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With a null context nothing is inflated; layout and both children stay null, and the
        // later null checks make the other methods no-ops.
        if (context != null) {
            layout = LayoutInflater.from(context).inflate(R.layout.photos_loadview_layout, null);
            addView(layout);
            initView(layout);
        }
    }

    private void initView(View layout) {
        progressBar = (ProgressBar) layout.findViewById(R.id.app_progressbar);
        reLoad = (ImageView) layout.findViewById(R.id.photos_reload);

    }

    /**
     * @param isProgressbar true 显示 progressbar false 隐藏progressbar
     * @param isReload true 显示 reload false 隐藏reload
     */
    public void setVisible(boolean isProgressbar, boolean isReload) {
        setViewVisible(progressBar, isProgressbar);
        setViewVisible(reLoad, isReload);
        // Each child only turns INVISIBLE, so it keeps its space. The container as a whole goes
        // GONE when both are hidden, so it stops taking space and clicks.
        if (!isProgressbar && !isReload) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    private void setViewVisible(View v, boolean isVisible) {
        if (v != null) {
            if (isVisible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnReLoadListener(final OnReloadListener onReLoadListener) {
        // A null listener, or a view that never inflated, leaves any earlier click listener in
        // place.
        if (onReLoadListener != null && layout != null) {

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar replaces the reload icon at once; the listener runs on the
                    // handler 200 ms later.
                    setVisible(true, false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onReLoadListener.onReload();
                        }
                    }, 200);
              }
            });
        }
    }

    public interface OnReloadListener {
        void onReload();
    }


}
