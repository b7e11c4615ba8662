/*
 * Draws a 1 dp light-grey dashed line, vertical when the view is taller than wide and horizontal
 * otherwise. Under wrap_content the width equals the stroke width, and each draw rebuilds a single
 * path through the center.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：高大于宽时画竖线，否则画横线。线宽 1dp。
 */
public class CstDashedLine extends View {

    private Paint paint;
    private Path path;
    private int lineWidth;

    public CstDashedLine(Context context) {
        super(context);
        init();
    }

    public CstDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Density is rounded to whole pixels with a minimum of 1; for example, density 1.5 gives 2
        // px and 0.75 gives 1 px.
        lineWidth = Math.max(1, (int) (density + 0.5f));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffdddddd);
        paint.setStrokeWidth(lineWidth);
        // Dashes are 4 dp drawn and 3 dp skipped, scaled by density, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        path = new Path();
        // A dash path effect is not drawn by hardware layers on old devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The stroke width in px; a wrap_content width measures to this value.
     */
    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives lineWidth under wrap_content, the exact size for an exact spec, and
        // the smaller of the two under AT_MOST. The height uses getDefaultSize, so a wrap_content
        // height takes all the space offered.
        setMeasuredDimension(resolveSize(lineWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        // A square view counts as horizontal. The path runs along the center line, so the stroke,
        // which spreads half its width to each side, stays inside the view.
        if (h > w) {
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        } else {
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
