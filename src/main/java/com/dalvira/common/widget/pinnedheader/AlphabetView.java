/*
 * Vertical index bar that draws its titles as a centered column and turns the touched one to the
 * app's main color. It reports each newly touched title to a listener and pops up a large copy of
 * its first character in the middle of the window. The vertical offset that centers the column is
 * computed while drawing and reused to map touches to rows. Until the first draw, touches are
 * therefore mapped as if the offset were zero. Lifting or cancelling the touch clears the
 * highlight and dismisses the popup one second later, unless a new selection cancels that.
 */
package com.dalvira.common.widget.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.utils.DisplayUtils;

import java.util.List;

public class AlphabetView extends View {
    private OnItemClickListener mOnItemClickListener;
    private PopupWindow mPopupWindow;
    private TextView mPopupText;

    private Paint paint;
    private int dp2px2;
    /**
     * Height of one row: the 12sp font's full line height plus 4dp. The same value is used for
     * drawing and for hit testing.
     */
    private float itemHeight;

    private List<String> titles;

    private float itemTextSize;
    /**
     * Written in onDraw and read in dispatchTouchEvent; it goes negative when the titles are
     * taller than the view.
     */
    private int margin;
    /**
     * Index of the highlighted row, -1 when none is highlighted.
     */
    private int choose = -1;
    private boolean showBkg = false;

    public AlphabetView(Context context) {
        super(context);

        init();
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        dp2px2 = dip2px(2);
        itemTextSize = sp2px(12);
        paint = new Paint();
        paint.setTextSize(itemTextSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // In font metrics, top is negative and bottom positive, so their difference is the whole
        // line height.
        itemHeight = fontMetrics.bottom - fontMetrics.top;
        itemHeight += dip2px(4);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (titles == null || titles.isEmpty()) {
            return;
        }
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }

        // Centers the block: height 500, itemHeight 20 and 10 titles give (500 - 200) / 2 = 150.
        margin = (int) ((getHeight() - itemHeight * titles.size()) / 2);
        int singleHeight = (int) itemHeight;
        int width = getWidth();

        for (int i = 0; i < titles.size(); i++) {
            paint.setTextSize(itemTextSize);
            paint.setColor(Color.BLACK);
            if (i == choose) {
                paint.setColor(getContext().getResources().getColor(R.color.app_main));
            }

            float xPos = width / 2 - paint.measureText(titles.get(i)) / 2;
            // Baseline sits at the bottom of row i, shifted by margin and 2dp: for i = 0,
            // singleHeight 20, margin 150 and dp2px2 4, the baseline is 174. singleHeight is
            // truncated, while touches use the unrounded itemHeight.
            float yPos = singleHeight * i + singleHeight + margin + dp2px2;
            canvas.drawText("" + titles.get(i), xPos, yPos, paint);
            // reset also clears the text size, which is why the size is set again at the top of
            // each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (titles == null || titles.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Maps the touch to a row: y = 215, margin 150 and itemHeight 20 give floor(3.25) = 3. A
        // touch above the first row gives a negative index, which the range checks reject.
        final int c = (int) Math.floor((y - margin) / itemHeight);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                dismissPopup();
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Only a move into a different valid row fires, so sliding within one row reports
                // it once.
                if (oldChoose != c && c > -1 && c < titles.size()) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && c > -1 && c < titles.size()) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed here without calling super, so onTouchEvent is never reached
        // while titles exist.
        return true;
    }

    private void showPopup(int item) {
        // Cancels a pending dismissal, so a quick second touch keeps the same popup open.
        handler.removeCallbacks(dismissRunnable);
        if (mPopupWindow == null) {
            if (mPopupText == null) {
                mPopupText = new TextView(getContext());
            }

            mPopupText.setTextColor(Color.WHITE);
            mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            mPopupText.setBackgroundResource(R.drawable.alphabet_bg);
            mPopupText.setGravity(Gravity.CENTER);
            // The popup is a square whose side is twice 32sp converted to pixels.
            int w = DisplayUtils.sp2px(32) * 2;
            mPopupWindow = new PopupWindow(mPopupText, w, w);
        }

        // Shows only the first character of the selected title.
        mPopupText.setText(titles.get(item).substring(0,1));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        } else {
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopup() {
        // The popup stays visible for one second after the touch ends.
        handler.postDelayed(dismissRunnable, 1000);
    }

    private Handler handler = new Handler();

    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void performItemClicked(int item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(titles.get(item));
            // The popup is shown only when a listener is set, since both calls sit inside the same
            // check.
            showPopup(item);
        }
    }

    private int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    private int sp2px(float spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public interface OnItemClickListener {
        void onItemClick(String title);
    }
}
