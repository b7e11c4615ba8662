/*
 * A borderless, centred confirm dialog with a title and two buttons, built by init from every
 * constructor. Clicking either button reports to the registered OnClickItemListener and then
 * cancels the dialog. Touching outside the dialog also cancels it, but without any callback. The
 * window is as wide as the screen minus a 40 dp margin.
 */
package com.dalvira.quickpay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.DisplayUtils;

public class QuickPayLocationDialog extends Dialog {

    private View sure, cancel;
    private TextView title;
    private OnClickItemListener onClickItemListener;

    public QuickPayLocationDialog(Context context) {
        super(context);
        init();
    }


    public QuickPayLocationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected QuickPayLocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }


    private void init() {
        // requestFeature has to run before setContentView below, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.FadeAnimation);
        View dialog = View.inflate(getContext(), R.layout.quick_pay_location_dialog, null);
        // If inflation yields null, the views stay null: setTitle then does nothing and clicks are
        // never wired, but the width below is still applied.
        if (dialog != null) {
            title = (TextView) dialog.findViewById(R.id.quick_pay_location_dialog_title);
            cancel = dialog.findViewById(R.id.quick_pay_location_dialog_cancel);
            sure = dialog.findViewById(R.id.quick_pay_location_dialog_sure);
            setContentView(dialog);
            setCanceledOnTouchOutside(true);
            cancel.setOnClickListener(onClickListener);
            sure.setOnClickListener(onClickListener);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, on a 1080-pixel-wide screen where dip2px(40) gives 120, the dialog is 960
        // pixels wide.
        params.width = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(40);
        getWindow().setAttributes(params);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it, and writes to the
     * layout's own title view because the window has no title bar.
     */
    public void setTitle(String title) {
        if (this.title != null) {
            // A null title is shown as empty text.
            if (title == null) title = "";
            this.title.setText(title);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickItemListener != null) {
                if (v == sure) {
                    onClickItemListener.onClickSure();
                } else if (v == cancel) {
                    onClickItemListener.onClickCancel();
                }
            }
            // Runs after every button click, even when no listener is set, so either button always
            // closes the dialog.
            cancel();
        }
    };

    /**
     * onClickCancel fires only for the cancel button, not for a touch outside.
     */
    public interface OnClickItemListener {
        void onClickCancel();

        void onClickSure();
    }


}
