/*
 * Shows a centered, untitled modal with a transparent window background that presents a new
 * version's name and tips, and hides the cancel button when the update is forced. Each constructor
 * runs init, which inflates the layout, routes both buttons to one shared click listener and
 * consumes every key event. setUpdate fills in the text. The shared listener tells the registered
 * OnBtnClickListener which button was pressed and then cancels the dialog.
 */
package com.dalvira.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvira.R;

/**
 * Update Dialog
 */

public class UpdateDialog extends Dialog {
    private TextView version;
    private TextView content;
    private View cancel;
    private View sure;

    public UpdateDialog(Context context) {
        super(context);
        init();
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected UpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the inflate and setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.FadeAnimation);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.update_dialog, null);
        if (v != null) {
            version = (TextView) v.findViewById(R.id.update_dialog_version);
            content = (TextView) v.findViewById(R.id.update_dialog_content);
            cancel = v.findViewById(R.id.update_dialog_cancel);
            sure = v.findViewById(R.id.update_dialog_sure);

            setContentView(v);
            setCanceledOnTouchOutside(false);

            // Both buttons share one listener, which tells them apart by comparing the clicked
            // view with the stored fields.
            sure.setOnClickListener(onClickListener);
            cancel.setOnClickListener(onClickListener);
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // consume all keys so the dialog cannot be dismissed with back
                return true;
            }
        });
    }

    /**
     * A null update leaves the dialog unchanged. A version name of 2.1 displays as 新版本：2.1, while
     * null tips show as empty text through setText.
     */
    public void setUpdate(Update update) {
        if (update != null) {
            setText(version, "新版本：" + update.getVersionName());
            setText(content, update.getTips());
            // A forced update removes the cancel button entirely, so sure is the only way out of
            // the dialog.
            if(update.isForce()) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until setOnBtnClickListener is called, clicks do nothing, and the dialog is not
            // cancelled either.
            if (onBtnClickListener != null) {
                if (v == sure) {
                    onBtnClickListener.onClickSure();
                } else if (v == cancel) {
                    onBtnClickListener.onClickFailure();
                }
                // The dialog is cancelled after either button, once the callback has returned.
                UpdateDialog.this.cancel();
            }
        }
    };

    /**
     * A null view is skipped, and null text is shown as an empty string.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener l) {
        onBtnClickListener = l;
    }

    private OnBtnClickListener onBtnClickListener;

    public interface OnBtnClickListener {
        void onClickFailure();

        void onClickSure();
    }
}
