/*
 * Shows an image that can be zoomed and panned inside a pager. baseMatrix fits the drawable
 * centred in the view, and suppMatrix holds the user's zoom and pan on top of it. Every change
 * goes through checkAndApply, which corrects the pan, records which edges are reached in
 * scrollEdge, and sets the product of the two matrices as the image matrix. onTouchEvent feeds the
 * scale detector and the gesture detector and notifies PhotoViewAttacherTouchListener of downs and
 * ups. The listener's isScale, isDoubleZoom and isFling decide which gestures act. Double taps and
 * the snap-back after a small pinch animate through ZoomRunnable.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先居中完整显示，双击放大/还原，双指缩放，放大后可拖动；
 * 拖到边缘时把滑动交还给外层的 ViewPager。单击、按下、松开、快速左右滑动都通知
 * PhotoViewAttacherTouchListener，它的 isDoubleZoom / isScale / isFling 决定哪些手势生效。
 */
public class PhotoView extends ImageView {

    /**
     * Scales here are relative to the fitted size: 1 is the fitted image, and 2 is twice that.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * The fit-to-centre transform, rebuilt by updateBaseMatrix when the drawable or the view size
     * changes.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix; its scale is what getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private PhotoViewAttacherTouchListener touchListener;
    /**
     * Which horizontal edges of the image touch the view's edges. onScroll uses it to decide when
     * the pager may take over.
     */
    private int scrollEdge = EDGE_BOTH;
    private float minFlingVelocity;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        // 500dp per second in px.
        minFlingVelocity = 500 * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to report scrolls, flings
                // and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener == null || touchListener.isDoubleZoom()) {
                    // Below 2 zooms to 2, and anything else goes back to 1. For example, 1.3
                    // becomes 2, and 2.5 becomes 1.
                    float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                    zoomTo(target, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                if (touchListener == null || touchListener.isScale()) {
                    // distanceX and distanceY are the previous point minus the current one, so
                    // they are negated to move the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                }
                // The pager takes the swipe once the photo cannot move further that way.
                ViewParent parent = getParent();
                // EDGE_LEFT with a negative distanceX means the finger moves right while the
                // image's left edge is already at the view's left edge. EDGE_RIGHT with a positive
                // distanceX is the mirror case. The 1px margin ignores jitter.
                if (parent != null && (scrollEdge == EDGE_BOTH
                        || (scrollEdge == EDGE_LEFT && distanceX <= -1f)
                        || (scrollEdge == EDGE_RIGHT && distanceX >= 1f))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A horizontal fling turns pages only when the image is not zoomed and the fling
                // is fast enough; a negative velocityX, moving left, is reported as onLeft.
                if (touchListener != null && touchListener.isFling() && getScale() <= MIN_SCALE
                        && Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > minFlingVelocity) {
                    if (velocityX < 0) {
                        touchListener.onLeft();
                    } else {
                        touchListener.onRight();
                    }
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The scale factor is checked for NaN and infinity, so a bad value cannot corrupt
                // the matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Growing is allowed below 3 and shrinking above 0.75, and a single step may pass
                // these limits. For example, at 2.9 a factor of 1.1 gives 3.19. A release below 1
                // snaps back.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
    }

    public void setPhotoViewAttacherTouchLListener(PhotoViewAttacherTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The photo is always fitted to the centre first; zooming works on top of that, so the
     * scale type stays MATRIX whatever is asked for.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any scale type passed in is replaced by MATRIX.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image starts fitted again, since updateBaseMatrix also clears the zoom.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * A single tap (from a touch or performClick) is reported as onSingleTap.
     */
    @Override
    public boolean performClick() {
        // The super call keeps any OnClickListener running, and a set touch listener makes the
        // click count as handled.
        boolean handled = super.performClick();
        if (touchListener != null) {
            touchListener.onSingleTap();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the pager from taking the touch until onScroll hands it back.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (touchListener != null) {
                    touchListener.onDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onUp();
                }
                // Pinched smaller than the fitted size: back to it.
                if (getScale() < MIN_SCALE - 0.01f) {
                    zoomTo(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                }
                break;
            default:
                break;
        }
        // Pinch zoom is fed only when there is an image and the listener allows scaling; the
        // gesture detector always gets the event.
        if (getDrawable() != null && (touchListener == null || touchListener.isScale())) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Always true, so this view receives the rest of each gesture.
        return true;
    }

    private void updateBaseMatrix() {
        // Called by ImageView's constructor before the fields are set.
        if (baseMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Before layout, or with a drawable of no intrinsic size, baseMatrix stays the identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Any zoom and pan are dropped, so a new image or a new size starts fitted.
        suppMatrix.reset();
        checkAndApply();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Scale is uniform, so the X scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the photo centred when it is smaller than the view and its edges at the view's edges
     * when larger, then shows it.
     */
    private void checkAndApply() {
        Drawable d = getDrawable();
        if (d != null) {
            // The image bounds are measured with the full current transform before they are
            // corrected.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);

            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float deltaX = 0;
            float deltaY = 0;
            if (displayRect.height() <= viewHeight) {
                // An image no taller than the view is centred. For example, with a view 1000px
                // high, a displayed height of 800 and a top of 50, deltaY = 100 − 50 = 50.
                deltaY = (viewHeight - displayRect.height()) / 2 - displayRect.top;
            } else if (displayRect.top > 0) {
                // A larger image is pulled back so no gap opens at the top or bottom.
                deltaY = -displayRect.top;
            } else if (displayRect.bottom < viewHeight) {
                deltaY = viewHeight - displayRect.bottom;
            }
            if (displayRect.width() <= viewWidth) {
                deltaX = (viewWidth - displayRect.width()) / 2 - displayRect.left;
                scrollEdge = EDGE_BOTH;
            } else if (displayRect.left >= 0) {
                // A larger image showing a gap on the left is moved so its left edge meets the
                // view's, and the pager may then take rightward swipes.
                deltaX = -displayRect.left;
                scrollEdge = EDGE_LEFT;
            } else if (displayRect.right <= viewWidth) {
                deltaX = viewWidth - displayRect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                // Both edges are beyond the view, so the image can still pan either way and the
                // pager gets no swipe.
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(deltaX, deltaY);
        } else {
            // With no image, any swipe may go to the pager.
            scrollEdge = EDGE_BOTH;
        }
        // Built again because suppMatrix has just been shifted.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void zoomTo(float targetScale, float focalX, float focalY) {
        // The animation starts from the current scale, so a zoom that interrupts another continues
        // from where it is.
        Compat.postOnAnimation(this, new ZoomRunnable(getScale(), targetScale, focalX, focalY));
    }

    /**
     * Animates the scale from one value to another around a focal point, one step per frame.
     */
    private class ZoomRunnable implements Runnable {
        private final float startScale;
        private final float endScale;
        private final float focalX;
        private final float focalY;
        private final long startTime;

        ZoomRunnable(float startScale, float endScale, float focalX, float focalY) {
            this.startScale = startScale;
            this.endScale = endScale;
            this.focalX = focalX;
            this.focalY = focalY;
            startTime = SystemClock.uptimeMillis();
        }

        @Override
        public void run() {
            // Progress from 0 to 1 over 200ms, clamped so the last frame lands on the end scale
            // exactly.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = startScale + interpolator.getInterpolation(t) * (endScale - startScale);
            // postScale multiplies, so the step is the ratio of the wanted scale to the current
            // one. For example, going from 1.5 to 1.8 applies a factor of 1.2.
            float delta = scale / getScale();
            suppMatrix.postScale(delta, delta, focalX, focalY);
            checkAndApply();
            // The runnable posts itself again until progress reaches 1.
            if (t < 1f) {
                Compat.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
