/*
 * Hosts SpecificMemberCardFragment for one card, titles the top banner from the card's name and
 * forwards activity results to the fragment.
 */
package com.dalvira.mine.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.model.member.MemberCard;
import com.dalvira.common.widget.CstTopBanner;

public class SpecificMemberCardActivity extends BaseActivity {
    /**
     * This default title stays when the extras hold no MemberCard under "key-bean".
     */
    private String title = "锦江会员卡";
    private SpecificMemberCardFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, title, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getParcelable("key-bean") != null)
            if (bundle.getParcelable("key-bean") instanceof MemberCard) {
                MemberCard card = bundle.getParcelable("key-bean");
                // If getCardname returns null, the title ends in the text "null".
                title = "锦江礼享-" + (card != null ? card.getCardname() : null);
            }
        super.onCreate(savedInstanceState);
        // The fragment gets the same extras, so it reads the same "key-bean" card; the reference
        // is kept to forward results.
        replace(fragment = (SpecificMemberCardFragment) Fragment.instantiate(this, SpecificMemberCardFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching this activity are passed on so that the fragment's request-code 17
        // check sees them.
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }
}
