/*
 * Shows one member card from the "key-bean" parcelable: description and privilege sections (each
 * hidden when empty), the card image, and a score entry hidden for individual cards. Tapping score
 * opens the card optimize screen. Tapping delete sends a GET to the delete URL built from the card
 * type id and user token. On success, after one second a runnable returns RESULT_OK with
 * "key-boolean" true and backs out, and onDestroy cancels that runnable if it is still pending. A
 * result with request code 17 and "key-boolean" true hides the score entry.
 */
package com.dalvira.mine.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.model.member.MemberCard;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class SpecificMemberCardFragment extends BaseFragment {
    private View score, del;
    private TextView desp, despHint, power, powerHint;
    private ImageView img;
    private CstWaitDialog waitDialog;
    /**
     * cardId keeps this initial value when the bundle has no card, and onDel then sends it as is.
     */
    private int cardId = 4;
    /**
     * A field rather than a local, so onDestroy can remove the same runnable from the same
     * handler.
     */
    private Handler handler = new Handler();
    /**
     * One listener serves both views and tells them apart by identity; other views are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == score)
                JumpUtils.toMemberCardOptimizeActivity(getActivity());
            else if (v == del)
                onDel();
        }
    };

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.specific_member_card_fragment, null);
    }

    @Override
    protected void initView(View view) {
        reMoveCstLoadView();
        if (view != null) {
            waitDialog = new CstWaitDialog(getActivity());
            score = view.findViewById(R.id.specific_member_card_fragment_score);
            del = view.findViewById(R.id.specific_member_card_fragment_del);
            desp = (TextView) view.findViewById(R.id.specific_member_card_fragment_desp);
            power = (TextView) view.findViewById(R.id.specific_member_card_fragment_specific_power);
            img = (ImageView) view.findViewById(R.id.my_member_card_fragment_img);
            despHint = (TextView) view.findViewById(R.id.specific_member_card_fragment_desp_hint);
            powerHint = (TextView) view.findViewById(R.id.specific_member_card_fragment_specific_power_hint);
            score.setOnClickListener(onClickListener);
            del.setOnClickListener(onClickListener);
            if (bundle != null) {
                MemberCard card = bundle.getParcelable("key-bean");
                if (card != null) {
                    String despStr = card.getCardDesp();
                    // Each section is toggled together with its hint, so a hint never shows
                    // without its content.
                    if (TextUtils.isEmpty(despStr)) {
                        desp.setVisibility(View.GONE);
                        despHint.setVisibility(View.GONE);
                    } else {
                        despHint.setVisibility(View.VISIBLE);
                        desp.setVisibility(View.VISIBLE);
                        desp.setText(despStr);
                    }
                    String powerStr = card.getCardPower();
                    if (TextUtils.isEmpty(powerStr)) {
                        power.setVisibility(View.GONE);
                        powerHint.setVisibility(View.GONE);
                    } else {
                        power.setVisibility(View.VISIBLE);
                        powerHint.setVisibility(View.VISIBLE);
                        power.setText(powerStr);
                    }
                    img.setImageResource(card.getCardResId());
                    // The card type id, not a per-card id, is what the delete URL receives.
                    cardId = card.getCardtypeid();
                    if (card.isIndividual()) score.setVisibility(View.GONE);
                    else score.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with "key-boolean" true before backing out, so a caller checking that extra
     * knows the card was deleted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("key-boolean", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    };

    private void onDel() {
        waitDialog.show("正在删除...", true, null);
        // The template takes cardId first and the user token second; the response parses as Result
        // like other calls.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.DEL_MEMBER_CARD, cardId, Constant.userTk), Result.class, new HttpListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                super.onSuccess(data);
                if (data != null) {
                    if (data.isSuccess()) {
                        waitDialog.show("删除成功", false, R.drawable.cst_wait_dialog_success);
                        // The 1000 ms delay matches delayCancel, so the success message shows
                        // before the screen closes.
                        handler.postDelayed(runnable, 1000);
                    } else
                        waitDialog.show("" + data.getErrormsg(), false, R.drawable.cst_wait_dialog_failure);
                } else waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                // Closes the dialog one second after any onSuccess outcome, including server-side
                // errors.
                waitDialog.delayCancel(1000);
            }

            @Override
            public void onFailure(Exception e) {
                waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 with "key-boolean" true hides score; the null check covers a result
        // arriving before initView.
        if (17 == requestCode
                && data != null && data.getBooleanExtra("key-boolean", false)) {
            if (score != null)
                score.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending runnable so it cannot run after destruction, when getActivity would
        // no longer give the activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
