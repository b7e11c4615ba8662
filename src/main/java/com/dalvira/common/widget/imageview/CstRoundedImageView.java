/*
 * Draws the image clipped to a rectangle with 5dp rounded corners that covers the whole view,
 * padding included.
 */
package com.dalvira.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 5dp 圆角裁剪后再画图。
 */
public class CstRoundedImageView extends ImageView {

    private Path path = new Path();
    private RectF rect = new RectF();
    private float radius;

    public CstRoundedImageView(Context context) {
        super(context);
        // 5dp in px; for example, at density 3 the radius is 15px.
        radius = 5 * getResources().getDisplayMetrics().density;
    }

    public CstRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows any size change.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
