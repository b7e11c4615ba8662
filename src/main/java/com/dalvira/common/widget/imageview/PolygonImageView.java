/*
 * Draws the image clipped to a regular hexagon centred in the view. The hexagon's corners lie on a
 * circle whose diameter is the view's shorter side. The path is built in onSizeChanged, and until
 * then the image draws unclipped.
 */
package com.dalvira.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 多边形头像：图片按内切于 View 的正六边形裁剪。
 */
public class PolygonImageView extends ImageView {

    private static final int VERTICES = 6;

    /**
     * Regular polygon path: vertices evenly spaced on the circle, starting at the top.
     */
    private static final PolygonShape REGULAR_SHAPE = new PolygonShape() {
        @Override
        public Path getPolygonPath(PolygonShapeSpec spec) {
            Path path = new Path();
            // The spec's diameter is of the circle that passes through the corners, so corners sit
            // one radius from the centre.
            float radius = spec.diameter / 2;
            double step = 2 * Math.PI / spec.numVertices;
            // Subtracting 90° puts the first corner straight above the centre, since y grows
            // downward; rotation turns it clockwise from there.
            double start = Math.toRadians(spec.rotation) - Math.PI / 2;
            // For 6 corners the step is 60°. With centre (100,150) and radius 100, the first
            // corner is at (100,50), and the next is at about (186.6,100).
            for (int i = 0; i < spec.numVertices; i++) {
                double angle = start + i * step;
                float x = spec.centerX + (float) (radius * Math.cos(angle));
                float y = spec.centerY + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            return path;
        }
    };

    private Path path;

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shorter side sets the size, so the hexagon fits. For example, a 200×300 view gets
        // diameter 200, centred at (100,150).
        path = REGULAR_SHAPE.getPolygonPath(new PolygonShapeSpec(w / 2f, h / 2f, Math.min(w, h), VERTICES, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // path is null until the first size change.
        if (path == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
