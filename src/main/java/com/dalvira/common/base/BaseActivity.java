/*
 * Abstract FragmentActivity that loads the shared base_activity layout (top banner, divider,
 * fragment container and a secondary linear layout) and hands the banner to subclasses through
 * setTopBanner. The fields behind the banner, layout and replace helpers are filled only in
 * onCreate, so those helpers depend on it having run. The banner helpers do nothing when the
 * layout has no banner. Clicks on the banner's layout go into a two-slot timestamp buffer, and a
 * double tap becomes onTopBannerClick. Back handling either asks for a second press before exiting
 * or cancels this activity's Ion requests and finishes with a slide animation. Resume and pause
 * are reported to MobclickAgent.
 */
package com.dalvira.common.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;

/**
 * activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    private LinearLayout nullLayout;
    private RelativeLayout layout;
    protected View divider;   // 标题栏下分隔线
    private CstTopBanner mTopBanner;   // 标题栏
    protected boolean isFullScreen = false;
    private long exitTime;

    public CstTopBanner getTopBanner() {
        return mTopBanner;
    }

    /**
     * Uptime in milliseconds of the last two banner clicks, oldest at index 0; only onDoubleClick
     * reads or writes it.
     */
    long[] mHits = new long[2];

    /**
     * 替换fragment
     * @param f
     */
    protected void replace(android.support.v4.app.Fragment f){
        if(f != null){
            // commitAllowingStateLoss lets the swap happen even after the state has been saved, at
            // the risk of losing the change if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.base_activity_replace,f).commitAllowingStateLoss();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_activity);
        layout = (RelativeLayout) findViewById(R.id.base_activity_layout);
        nullLayout = (LinearLayout)findViewById(R.id.base_activity_null);
        divider = findViewById(R.id.base_activity_divider);
        // initViews needs the content view to be set so findViewById can find the banner. It calls
        // the subclass's setTopBanner from inside this onCreate, before any fields the subclass
        // sets later in its own onCreate.
        initViews();
    }

    /**
     * 设置标题栏左侧图标及其点击事件
     * @param imgResid
     * @param clickListener
     */
    public void setLeft(Integer imgResid,String txt,View.OnClickListener clickListener){
        if(mTopBanner != null){
            mTopBanner.setLeft(imgResid,txt,clickListener);
        }
    }

    /**
     * 设置标题栏右侧图标及其点击事件
     * @param imgResid
     * @param clickListener
     */
    public void setRight(Integer imgResid,String txt,View.OnClickListener clickListener){
        if(mTopBanner != null){
            mTopBanner.setRight(imgResid,txt,clickListener);
        }
    }

    /**
     * 设置标题栏中间的文字
     * @param text
     * @param clickListener
     */
    public void setCentre(Integer imgResid,String text,View.OnClickListener clickListener){
        if(mTopBanner != null){
            mTopBanner.setCentre(imgResid,text,clickListener);
        }
    }

    /**
     * 为ActivityNull添加组件
     * @param v
     * @param params
     */
    protected void addToNullLayout(View v,RelativeLayout.LayoutParams params){
        if(v != null){
            // nullLayout is not null-checked here, so this must only be called after onCreate.
            nullLayout.addView(v,params);
        }
    }

    protected void removeFromNullLayout(View v){
        if(v != null){
            nullLayout.removeView(v);
        }
    }

    private void initViews(){
        mTopBanner = (CstTopBanner)findViewById(R.id.base_activity_topbanner);
        if(mTopBanner != null){
            View view = mTopBanner.getLayout();
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDoubleClick();
                    }
                });
            }
        }
        // This is called even when the layout has no banner, so subclasses may receive null.
        setTopBanner(mTopBanner);
    }

    /**
     * 设置顶部banner
     * @param mTopBanner
     */
    protected abstract void setTopBanner(CstTopBanner mTopBanner);

    /**
     * 顶部双击动作
     */
    protected void onTopBannerClick(){

    }

    public void onDoubleClick() {
        //将mHits中的数据左移一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //更新最后一位为当前的时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //判断是否在400毫秒内连续点击2次
        if (mHits[0] >= (SystemClock.uptimeMillis() - 400)) {
            onTopBannerClick();
        }
    }

    @Override
    public void onBackPressed() {
        if(isCanBackToast()){
            // exitTime starts at 0, so the first press always shows the toast and records the
            // time. Only a second press within 2000 ms ends the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.show(R.drawable.app_toast_failure,getString(R.string.app_exit));
                exitTime = System.currentTimeMillis();
            } else {
                Constant.appRunning = false;
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        }else{
            // Cancels pending Ion requests grouped under this activity before it finishes, so
            // their callbacks do not arrive afterwards.
            Ion.getDefault(this).cancelAll(this);
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Subclasses return true to replace normal back navigation with press-twice-to-exit.
     */
    protected boolean isCanBackToast(){
        return false;
    }

    protected void setViewVisible(View v,boolean isVisible){
        if(v != null){
            if(isVisible){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    protected void hideStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing in FLAG_FULLSCREEN keeps the other window flags; showStatusBar clears only that
        // bit with AND-NOT.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    protected void showStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    protected void setTopBannerVisible(boolean isVisible){
        if(mTopBanner != null){
            if(isVisible){
                mTopBanner.setVisibility(View.VISIBLE);
                if(divider != null){
                    divider.setVisibility(View.VISIBLE);
                }
            }else{
                mTopBanner.setVisibility(View.GONE);
                if(divider != null){
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void removeTopBanner(){
        if(layout != null && mTopBanner != null){
            // mTopBanner keeps pointing to the detached banner, so later
            // setLeft/setRight/setCentre calls still reach it but have no visible effect.
            layout.removeView(mTopBanner);
            if(divider != null){
                layout.removeView(divider);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent sees every resume and pause of
        // this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
