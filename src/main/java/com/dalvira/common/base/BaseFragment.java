/*
 * Abstract support Fragment that builds its view in code: a RelativeLayout root with the app
 * background color, holding the subclass's getLayout view with a CstLoadView overlay above it,
 * both filling the root. init sets the order: read the arguments, create the root and load view,
 * add both views, call initView, look up the host BaseActivity's banner, then call
 * initTopBannerContent. The isProgressbar, isException and isNoData flags record the last state
 * sent to the load view. The remaining helpers check for null before acting, so subclasses can
 * call them with views that may not exist.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.CstTopBanner;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment implements BaseInterface{
    protected ViewGroup rootView;   // 根布局
    protected CstLoadView loadView;   // 加载布局
    protected View fragmentView;   // 获取的fragment的布局
    protected CstTopBanner topBanner;   // 标题栏
    protected boolean isProgressbar, isException, isNoData;   // 加载布局显示状态
    protected Bundle bundle;

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call rebuilds the root, load view and content and overwrites the fields, so older
        // references held elsewhere go stale.
        init(inflater,container,savedInstanceState);
        return rootView;
    }

    /**
     * 布局初始化点
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    private void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // bundle is null when the fragment was created without arguments.
        bundle = getArguments();
        // getActivity() serves as the Context; the fragment is attached by the time onCreateView
        // runs.
        rootView = new RelativeLayout(getActivity());
        rootView.setBackgroundColor(getResources().getColor(R.color.app_bg));
        loadView = new CstLoadView(getActivity());
        fragmentView = getLayout(inflater,container,savedInstanceState);
        addView(fragmentView);
        // Added after the content, so the load view is drawn on top of it in the RelativeLayout.
        addView(loadView);
        // initView runs before topBanner is looked up, so banner setup belongs in
        // initTopBannerContent, not initView.
        initView(fragmentView);
        if(getActivity() != null){
            if(getActivity() instanceof BaseActivity){
                // topBanner stays null when the host is not a BaseActivity; setCenter and
                // setRightTitle then do nothing.
                topBanner = ((BaseActivity)getActivity()).getTopBanner();
            }
        }
        initTopBannerContent();
    }

    /**
     * 设置fragment的顶部标题栏内容
     */
    protected void initTopBannerContent(){

    }

    /**
     * 获取布局
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 根据不同id，寻找控件，及设置事件等
     * @param view
     */
    protected abstract void initView(View view);

    private void addView(View v){
        if(v != null && rootView != null){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(v,layoutParams);
        }
    }

    /**
     * 设置加载布局的显示状态
     * @param isProgressbar
     * @param isException
     * @param isNoData
     */
    public void setCstLoadViewVisible(boolean isProgressbar, boolean isException, boolean isNoData) {
        if(loadView != null){
            // The flags change only while loadView exists; after reMoveCstLoadView they no longer
            // change.
            this.isProgressbar = isProgressbar;
            this.isException = isException;
            this.isNoData = isNoData;
            loadView.setVisible(isProgressbar, isException, isNoData);
        }
    }

    public void clearCstLoadViewNoDataImg(){
        if(loadView != null){
            loadView.clearNoDataImg();
        }
    }

    /**
     * 加载布局重新加载
     * @param
     */
    protected void setOnReloadListener(CstLoadView.OnReloadListener onReLoadListener) {
        if(loadView != null){
            loadView.setOnReLoadListener(onReLoadListener);
        }
    }

    /**
     * 设置加载布局，没有数据时显示的文字
     */
    protected void setCstLoadViewNoDataMsg(String msg) {
        if(loadView != null){
            loadView.setNoDataContent(msg);
        }
    }

    /**
     * 设置加载布局，没有数据时显示的文字及图标
     */
    protected void setCstLoadViewMsg(String msg, int topDrawable) {
        if(loadView != null){
            loadView.setNoDataMsg(msg, topDrawable);
        }
    }

    /**
     * 调用fragment方法，返回数据并更新界面
     * @param o
     */
    @Override
    public void onCall(Object o) {
    }

    /**
     * 设置fragment的标题
     * @return
     */
    protected String getTitle(){
        return null;
    }

    /**
     * 设置标题栏右侧按钮点击事件
     * @return
     */
    protected View.OnClickListener getRightClickListener(){
        return null;
    }

    /**
     * 获取标题栏右侧图标
     * @return
     */
    protected int getRightResId(){
        return -1;
    }

    /**
     * 获取标题栏右侧文字
     * @return
     */
    protected String getRightTitle(){
        return "";
    }

    public void setRight(int resId,View.OnClickListener onClickListener){
        // Fetches the banner from the activity on each call instead of using topBanner, so it
        // works even before init has stored it.
        try{
            if(getActivity() != null){
                if(getActivity() instanceof BaseActivity){
                    CstTopBanner tb = ((BaseActivity)getActivity()).getTopBanner();
                    if(tb != null){
                        tb.setRight(resId,null,onClickListener);
                    }
                }
            }
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    public void setCenter(String msg){
        if(msg != null && topBanner != null){
            topBanner.setCentre(null,msg,null);
        }
    }

    public void setRightTitle(String msg,View.OnClickListener onClickListener){
        // A null message becomes empty text, so the right slot is cleared rather than left
        // unchanged.
        if(msg == null){
            msg = "";
        }
        if(topBanner != null){
            topBanner.setRight(null,msg,onClickListener);
        }
    }

    /**
     * 设置字体颜色
     * @param t
     * @param color
     */
    protected void setTextColor(TextView t,int color){
        if(t != null){
            t.setTextColor(color);
        }
    }

    /**
     * 为了避免view没有引用，而没有设置文字，或者有空指针，进行了以下设置
     * @param t
     * @param txt
     */
    protected void setTextView(TextView t,String txt){
        // A null string clears the TextView instead of leaving old text in place.
        if(t == null || txt == null){
            if(t != null){
                t.setText("");
            }
        }else{
            t.setText(txt);
        }
    }

    /**
     * 为了避免view没有引用，没有设置背景，或者有空指针，进行了以下设置
     * @param img
     * @param resid
     */
    protected void setImageResource(ImageView img,int resid){
        if(img != null){
            img.setImageResource(resid);
        }
    }

    /**
     * 设置背景
     * @param v
     * @param resId
     */
    protected void setBackground(View v,int resId){
        if(v != null){
            v.setBackgroundResource(resId);
        }
    }

    /**
     * 为了避免view没有引用，没有设置显示状态，或者有空指针，进行了以下设置
     * @param v
     * @param isVisible
     */
    protected void setVisible(View v,boolean isVisible){
        if(v != null){
            if(isVisible){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置点击事件
     * @param v
     * @param l
     */
    protected void setOnClickListener(View v, View.OnClickListener l){
        if(v != null){
            v.setOnClickListener(l);
        }
    }

    /**
     * 移除loadview
     */
    protected void reMoveCstLoadView(){
        if(rootView != null && loadView != null){
            rootView.removeView(loadView);
            // Nulling the field turns every load-view helper into a no-op until the next
            // onCreateView creates a new load view.
            loadView = null;
        }
    }

}
