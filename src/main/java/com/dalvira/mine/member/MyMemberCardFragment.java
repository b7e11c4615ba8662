/*
 * Shows the user's first member card, or an "add" entry when there is none. initView triggers
 * onLoadMemberCard, which hides both views, shows the base loading view and posts PostParam JSON
 * to the card URL with the user token. The response then picks onSucessed or onFailured.
 * onSucessed shows a screen-width card image that opens the card details. onFailured shows the add
 * view, which opens the card login screen. onActivityResult switches state or reloads depending on
 * the request code.
 */
package com.dalvira.mine.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.member.MemberCard;
import com.dalvira.common.model.member.MemberCardData;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;

import java.util.List;

public class MyMemberCardFragment extends BaseFragment {
    /**
     * img and add are shown one at a time, and each carries a click listener only while it is the
     * active view.
     */
    private ImageView img;
    private View add;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_member_card_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            img = (ImageView) view.findViewById(R.id.my_member_card_fragment_img);
            add = view.findViewById(R.id.my_member_card_fragment_add);
            onLoadMemberCard();
        }
    }

    /**
     * 加载会员卡
     */
    public void onLoadMemberCard() {
        // Both views stay hidden while the request is in flight, so neither state can be tapped.
        add.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        setCstLoadViewVisible(true, false, false);
        HttpParam httpParam = new HttpParam();
        PostParam param = new PostParam(1);
        httpParam.getBody().putStringParams(Constant.gson.toJson(param));
        HttpUtils.onPost(String.format(UrlAddress.MEMBER_CARD, Constant.userTk), httpParam, MemberCardData.class, new HttpListener<MemberCardData>() {
            @Override
            public void onSuccess(MemberCardData data) {
                super.onSuccess(data);
                if (data != null) {
                    List<MemberCard> list = data.getList();
                    // A null response, a null or empty list, or a null first entry all lead to the
                    // add state; only the first card is ever shown.
                    if (list == null || list.isEmpty()) onFailured();
                    else {
                        MemberCard card = list.get(0);
                        if (card != null) {
                            // The response-level individual flag is copied onto the card;
                            // SpecificMemberCardFragment later hides its score entry when the flag
                            // is set.
                            if (data.getParam() != null) card.setIndividual(data.getParam().isIndividual());
                            onSucessed(card);
                        } else onFailured();
                    }
                } else onFailured();
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception e) {
                setCstLoadViewVisible(false, false, false);
                onFailured();
            }
        });
    }

    private void onSucessed(final MemberCard card) {
        img.setImageResource(card.getCardResId());
        add.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        // Width is the screen width minus 30dp, and height keeps a 400:261 aspect; e.g. 1080 px
        // with 30dp = 90 px gives 990 × 645, since 990*261/400 = 645.975 truncates. Multiplying
        // before dividing keeps integer precision.
        img.getLayoutParams().width = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30);
        img.getLayoutParams().height = (Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30)) * 261 / 400;
        add.setOnClickListener(null);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toSpecificMemberCardActivity(getActivity(),card);
            }
        });
    }

    private void onFailured() {
        img.setVisibility(View.INVISIBLE);
        add.setVisibility(View.VISIBLE);
        img.setOnClickListener(null);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity's class is passed along with the intent to the card login
                // screen.
                JumpUtils.toMemberCardLoginActivity(getActivity(), getActivity().getClass());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying "key-boolean" true act: request code 15 switches to the add state
        // without a request, and 16 reloads from the server.
        if (data != null && data.getBooleanExtra("key-boolean", false)) {
            if (15 == requestCode) onFailured();
            else if (16 == requestCode) onLoadMemberCard();
        }
    }
}
