/*
 * Runs the new home screen. Four entry views open MainActivity on a chosen tab or open the
 * recommend screen, a full-screen slide view shows a placeholder page until the server's banner
 * images arrive, and the quick-pay icon bounces in a loop. On each onResume a start is posted 2000
 * ms later, and the animator is built once; each 1800 ms run ends by posting another start 600 ms
 * later. onPause cancels the animator and clears every pending start on the shared handler.
 */
package com.dalvira.main.newmain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalvira.R;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.img.BannerImg;
import com.dalvira.common.model.img.BannerImgData;
import com.dalvira.common.update.UpdateUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.main.main.MainHelper;

import java.util.ArrayList;
import java.util.List;

public class FckNewMainHelper
{
    
    private FragmentActivity activity;
    
    private View hotel;
    
    private View pay;
    
    private View rcd;
    
    private View mine;
    
    private NewMainAutoSlideView slideView;
    
    private ImageView qPayImg;
    
    private ObjectAnimator objectAnimator;
    
    /**
     * Every delayed start goes through this one handler, so stopAnim can clear them all with a
     * single call.
     */
    private Handler handler = new Handler();
    
    /**
     * Posted only by startAnim, which runs after initAnim has built objectAnimator.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            objectAnimator.start();
        }
    };
    
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (R.id.fck_new_main_fragment_mine_layout == id)
            {
                onClickMine();
            }
            else if (R.id.fck_new_main_fragment_qpay_layout == id)
            {
                onClickPay();
            }
            else if (R.id.fck_new_main_fragment_hotel_layout == id)
            {
                onClickBook();
            }
            else if (R.id.fck_new_main_fragment_rcd_layout == id)
            {
                onClickRecommend();
            }
        }
    };
    
    public FckNewMainHelper(FragmentActivity activity, View root)
    {
        if (activity == null || root == null)
        {
            return;
        }
        this.activity = activity;
        initView(root);
        // Starts the app update check each time the helper is built.
        UpdateUtils.onUpdate(activity);
    }
    
    private void initView(View root)
    {
        
        slideView = (NewMainAutoSlideView) root.findViewById(R.id.fck_new_main_auto_slide_view);
        
        hotel = root.findViewById(R.id.fck_new_main_fragment_hotel_layout);
        
        pay = root.findViewById(R.id.fck_new_main_fragment_qpay_layout);
        
        rcd = root.findViewById(R.id.fck_new_main_fragment_rcd_layout);
        
        mine = root.findViewById(R.id.fck_new_main_fragment_mine_layout);
        
        qPayImg = (ImageView) root.findViewById(R.id.fck_new_main_fragment_qpay_img);
        hotel.setOnClickListener(onClickListener);
        pay.setOnClickListener(onClickListener);
        rcd.setOnClickListener(onClickListener);
        mine.setOnClickListener(onClickListener);
        
        // Called after the view lookups because loadData uses slideView.
        loadData();
    }
    
    private void initAnim()
    {
        
        // Measured when the animation is first built, 2000 ms after resume, once the icon has been
        // laid out. For example, a height of 90 px gives dx 30, tx 15 and hx 10, so the icon rises
        // 30, 15 and 10 px, each rise followed by a pause and a return to 0.
        int qpayImgHeight = GetViewParamsUtils.getViewWidthOrHeight(qPayImg, false);
        int dx = qpayImgHeight / 3;
        int tx = qpayImgHeight / 6;
        int hx = qpayImgHeight / 9;
        
        // 三次逐渐减弱的上下跳动
        objectAnimator = ObjectAnimator.ofFloat(qPayImg, View.TRANSLATION_Y,
                0, -dx, -dx, 0, 0, -tx, -tx, 0, 0, -hx, -hx, 0);
        
        objectAnimator.setDuration(1800);
        
        objectAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }
            
            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Each cycle is 1800 ms of bounce and then 600 ms of rest before startAnim posts
                // the next run.
                startAnim();
            }
            
            @Override
            public void onAnimationCancel(Animator animator)
            {
            }
            
            @Override
            public void onAnimationRepeat(Animator animator)
            {
            }
        });
        
    }
    
    private void startAnim()
    {
        handler.postDelayed(runnable, 600);
    }
    
    private void stopAnim()
    {
        // Cancels objectAnimator, then removes the pending first start and restart.
        if (objectAnimator != null)
        {
            objectAnimator.cancel();
        }
        // On a running animator, cancel() also delivers onAnimationEnd, which calls startAnim and
        // posts a new restart. Removing callbacks after cancel clears that restart too, so these
        // two steps must stay in this order.
        handler.removeCallbacksAndMessages(null);
    }
    
    private void loadData()
    {
        
        // One empty item gives the slide view a page before the request answers. It stays in place
        // if the request fails or returns no data.
        List<BannerImg> list = new ArrayList<>();
        list.add(new BannerImg());
        slideView.init(list);
        
        HttpUtils.onGetJsonObject(UrlAddress.NEW_MAIN_IMGS, BannerImgData.class, new HttpListener<BannerImgData>()
        {
            @Override
            public void onSuccess(BannerImgData data)
            {
                super.onSuccess(data);
                
                // Only a successful response with a non-null list replaces the placeholder.
                if (data != null && data.isSuccess() && data.getT() != null)
                {
                    slideView.init(data.getT());
                }
            }
            
            @Override
            public void onFailure(Exception e)
            {
            }
        });
        
    }
    
    private void onClickMine()
    {
        // The tab constants come from MainHelper, so MainActivity opens its bottom bar on the
        // matching tab.
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_MINE_INDEX);
    }
    
    private void onClickPay()
    {
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_QPAY_INDEX);
    }
    
    private void onClickBook()
    {
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_HOTEL_INDEX);
    }
    
    private void onClickRecommend()
    {
        JumpUtils.toMyRecommendActivity(activity);
    }
    
    public void onResume()
    {
        // Runs on the field handler, so stopAnim also removes this first start. It
        // waits 2000 ms, then builds the animation once and starts it.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (objectAnimator == null)
                {
                    initAnim();
                }
                startAnim();
            }
        }, 2000);
    }
    
    public void onPause()
    {
        // Pending starts are cleared here, including one that onResume posted but that has not run
        // yet.
        stopAnim();
    }
}
