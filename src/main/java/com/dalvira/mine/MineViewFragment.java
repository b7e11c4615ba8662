/*
 * Hosts the "mine" page inside the pull-down base fragment. The page view is created from the
 * layout, and MineHelper is built in initSelfView. The display state is refreshed on resume and on
 * two specific result codes. A pull-down waits one second, then ends the refresh and reloads the
 * counts.
 */
package com.dalvira.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BasePullDownFragment;

public class MineViewFragment extends BasePullDownFragment {
    private MineHelper helper;
    private Handler handler = new Handler();
    /**
     * Ends the refresh indicator on the base class's scrollView, then asks the helper to reload
     * every count. Both steps are skipped when their object is null.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(scrollView != null) {
               scrollView.stopRefresh(true);
            }
            if(helper != null) {
               helper.onLoadNum();
            }
        }
    };

    @Override
    protected boolean getPullDownEnable() {
        return true;
    }

    @Override
    protected View getChildView() {
        return View.inflate(getActivity(), R.layout.mine_fragment, null);
    }

    @Override
    protected String getTimeTag() {
        return MineViewFragment.class.getName();
    }

    @Override
    protected void initSelfView(View view) {
        helper = new MineHelper(getActivity(), view);
    }

    @Override
    protected void onPullDown() {
        //延迟1秒结束刷新并重新加载数字
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Does the same refresh as onResume, without the lifecycle call, for callers that switch back
     * to this page.
     */
    public void onChangeResume() {
        if(helper != null) {
           helper.initViewState();
       }
    }

    /**
     * 每次回到页面时刷新显示状态
     * */
    @Override
    public void onResume() {
        super.onResume();
        if(helper != null) {
           helper.initViewState();
        }
    }

    /**
     * 返回指定结果码时刷新显示状态
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1000 and 1001 trigger a refresh, and requestCode is ignored.
        if(helper != null && (1000 == resultCode || 1001 == resultCode)) {
            helper.initViewState();
        }
    }
}
