/*
 * Fragment that inflates the achievement layout and hands the view, its activity and the base
 * loading view to MyAchievementHelper, which fills the layout from the network.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

/**
 * 员工的业绩界面碎片
 */
public class MyAchievementFragment extends BaseFragment {

    private MyAchievementHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_achievement_fragment,null);
    }

    @Override
    protected void initView(View view) {
        // The helper is kept in a field so it lives as long as the fragment; it hides loadView
        // once its first request finishes.
        helper = new MyAchievementHelper(getActivity(),view,loadView);
    }
}
