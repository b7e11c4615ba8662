/*
 * Offers a centred, borderless pick-list of six identity-document types. Each option is a text
 * view from the member_card_optimize_dialog layout. The views are kept in display order in a list
 * and mapped to fixed id strings. A tap highlights the chosen option, resets the others, reports
 * the visible label and id to the registered listener and then closes the dialog.
 */
package com.dalvira.mine.member;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvira.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCardOptimizeDialog extends Dialog {
    private TextView sfz; //身份证
    private TextView hz; //护照
    private TextView jz; //驾照
    private TextView hxz; //回乡证
    private TextView tbz; //台胞证
    private TextView other; //其他

    /**
     * Holds the six options in display order. The click handler walks this list to highlight one
     * entry and reset the rest.
     */
    private List<TextView> list = new ArrayList<>();
    /**
     * Maps each option view to the id string handed to the listener. This id is separate from the
     * label text the view shows.
     */
    private Map<TextView, String> idMap = new HashMap<>();

    private OnClickItemListener onClickItemListener;

    /**
     * Each constructor calls init after super. Field initializers, including list, idMap and
     * onClickListener, run before the constructor body, so init can rely on all of them.
     */
    public MemberCardOptimizeDialog(Context context) {
        super(context);
        init();
    }

    public MemberCardOptimizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected MemberCardOptimizeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public OnClickItemListener getOnClickItemListener() {
        return onClickItemListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    private void init() {
        // requestFeature has to run before setContentView, which init calls at the end; Android
        // throws if content is already set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.FadeAnimation);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.member_card_optimize_dialog, null);
        if (view != null) {
            sfz = (TextView) view.findViewById(R.id.member_card_optimize_dialog_sf);
            hz = (TextView) view.findViewById(R.id.member_card_optimize_dialog_hz);
            jz = (TextView) view.findViewById(R.id.member_card_optimize_dialog_jz);
            hxz = (TextView) view.findViewById(R.id.member_card_optimize_dialog_hx);
            tbz = (TextView) view.findViewById(R.id.member_card_optimize_dialog_tb);
            other = (TextView) view.findViewById(R.id.member_card_optimize_dialog_other);

            list.add(sfz);
            list.add(hz);
            list.add(jz);
            list.add(hxz);
            list.add(tbz);
            list.add(other);

            idMap.put(sfz, "ID");
            idMap.put(hz, "Passport");
            idMap.put(jz, "Driving License");
            idMap.put(hxz, "Return");
            idMap.put(tbz, "Taiwan");
            idMap.put(other, "Other");

            // All six options share one listener, which works out which view was tapped.
            for (int i = 0; i < list.size(); i++) list.get(i).setOnClickListener(onClickListener);

            // Content and cancel-on-outside-touch are set only if inflation returned a view.
            setContentView(view);
            setCanceledOnTouchOutside(true);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // Example: tapping the passport view at index 1 colours it app_main with the
                // selected icon and reports its label together with Passport. Indexes 0 and 2 to 5
                // go back to gray5 with the unselected icon.
                for (int i = 0; i < list.size(); i++) {
                    if (v == list.get(i)) {
                        textView.setTextColor(getContext().getResources().getColor(R.color.app_main));
                        setDrawLeft(textView, R.drawable.sort_selected);
                        if (onClickItemListener != null)
                            onClickItemListener.onClick("" + textView.getText(), idMap.get(textView));
                    } else {
                        list.get(i).setTextColor(getContext().getResources().getColor(R.color.gray5));
                        setDrawLeft(list.get(i), R.drawable.member_card_optimize_sham);
                    }
                }
                // The dialog closes after each selection. The highlight stays because the fragment
                // shows this same dialog instance again.
                cancel();
            }
        }
    };

    private void setDrawLeft(TextView textView, @DrawableRes int redId) {
        Drawable drawable = getContext().getResources().getDrawable(redId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Receives the tapped option's visible text and its id from idMap.
     */
    public interface OnClickItemListener {
        void onClick(String text, String id);
    }
}
