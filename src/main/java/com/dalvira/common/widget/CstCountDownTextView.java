package com.dalvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：点击后倒计时 60 秒，期间不可点击，倒计时结束后恢复。
 */
public class CstCountDownTextView extends TextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * The text from the layout ("获取验证码"), shown again by initState.
     */
    private CharSequence initText;
    private int seconds;
    private boolean isCounting;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds <= 0) {
                onStopCountDown();
            } else {
                setText(seconds + "秒后重发");
                postDelayed(this, 1000);
            }
        }
    };

    public CstCountDownTextView(Context context) {
        super(context);
        initText = getText();
    }

    public CstCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText = getText();
    }

    /**
     * Starts again from 60 seconds and disables the button until the countdown ends or is stopped.
     */
    public void onStartCountDown() {
        removeCallbacks(tick);
        isCounting = true;
        seconds = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(seconds + "秒后重发");
        postDelayed(tick, 1000);
    }

    /**
     * Ends the countdown (time is up or the request failed) and lets the user ask again.
     */
    public void onStopCountDown() {
        stop();
        setText("重新获取");
    }

    /**
     * Ends any countdown and shows the button as it was first laid out.
     */
    public void initState() {
        stop();
        setText(initText);
    }

    private void stop() {
        removeCallbacks(tick);
        isCounting = false;
        setEnabled(true);
    }

    @Override
    public boolean performClick() {
        // While counting down the button is disabled, so a click does not ask for another code.
        if (isCounting) {
            return false;
        }
        return super.performClick();
    }
}
