/*
 * Wraps an Android Dialog as a centered, title-less wait indicator that shows either a progress
 * spinner or an image, with optional text. The dialog is built lazily on the first show call from
 * the Activity passed to the constructor, and later calls reuse it, updating only the text, the
 * spinner and image visibility, and the drawable. A Handler created in the constructor schedules
 * delayed cancels, which go through cancel. setCancelable has effect only after the first show,
 * because the dialog is null until then.
 */
package com.dalvira.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvira.R;

public class CstWaitDialog {

    /**
     * Dialog
     */
    private Dialog dialog;

    private Activity activity;
    private TextView titleText;
    private ImageView image;
    private ProgressBar progressBar;
    private Handler handler;

    public CstWaitDialog(Activity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    /**
     * 初始化
     */
    private void init() {
       // With a null activity no dialog or views are created, so later calls skip all dialog work.
       if (activity != null) {
           dialog = new Dialog(activity);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.getWindow().setGravity(Gravity.CENTER);
           dialog.setCanceledOnTouchOutside(false);
           dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           View root = inflater.inflate(R.layout.cst_wait_dialog_layout, null);
           image = (ImageView)root.findViewById(R.id.cst_wait_dialog_img);
           progressBar = (ProgressBar)root.findViewById(R.id.cst_wait_dialog_progressBar);
           titleText =  (TextView)root.findViewById(R.id.cst_wait_dialog_text);
           dialog.setContentView(root);
           // Swallow all key events so the dialog can't be dismissed with the back key
           dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                   return true;
               }
           });
       }
    }

    /**
     * If the dialog is already showing, it is cancelled and shown again, then its content is
     * updated. Nothing happens while the activity is finishing. drawable is a resource id, and
     * null keeps the current image.
     */
    public void show(String text, boolean progress, Integer drawable) {
        if (dialog == null) {
            init();
        }
        if (activity == null || !activity.isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                dialog.show();
            }
            setDialog(text, progress, drawable);
        }
      
    }

    private void setDialog(String text, boolean progress, Integer drawable) {
        // Null or empty text leaves the previous title in place, so text from an earlier show
        // carries over.
        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        if (progressBar != null && image != null) {
            // true shows the spinner and hides the image, and false does the reverse.
            if (progress) {
                progressBar.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        }
        if (drawable != null && image != null && activity != null) {
            image.setBackgroundDrawable(activity.getResources().getDrawable(drawable));
        }
    }

    public void cancel() {
        // Skipped once the activity is finishing, so a delayed cancel that fires after that does
        // nothing.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.cancel();
        }
    }

    /**
     * delayTime is in milliseconds. Each call posts its own runnable, and none are removed, so a
     * cancel scheduled earlier still runs after a later show.
     */
    public void delayCancel(int delayTime) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, delayTime);
        }
    }

    public void delayCancel(int delayTime, final DelayCancelListener listener) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener runs even when cancel skipped the dialog because the activity
                    // was finishing.
                    cancel();
                    if (listener != null) {
                        listener.onDeal();
                    }
                }
            }, delayTime);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void setCancelable(boolean cancel) {
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
    }


    /**
     * Called on the handler's thread after a delayed cancel.
     */
    public interface DelayCancelListener {
        public void onDeal();
    }

}
