/*
 * Builds the home screen: it sizes the button block from one measured button, routes taps on four
 * button layouts through one listener, and fills the auto-slide banner. The constructor acts only
 * when both the activity and the view are non-null. It runs initView, which finds the views, sets
 * the listeners and ends with loadData, and then starts the update check. The banner first shows a
 * single empty placeholder entry, and the server's list replaces it only on a successful response.
 */
package com.dalvira.main.newmain;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.img.BannerImg;
import com.dalvira.common.model.img.BannerImgData;
import com.dalvira.common.update.UpdateUtils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.main.main.MainHelper;

import java.util.ArrayList;
import java.util.List;

public class NewMainHelper {
   private ImageView recommendImg;
   private TextView recommendTv;
   private NewMainAutoSlideView slideView; //自动切换图片的slideView
   private RelativeLayout btnLayout;
   private FragmentActivity activity;
   private View hotel;
   private View pay;
   private View mine;
   private View rcd;
   /**
    * One listener serves all four outer layouts and dispatches on the tapped view's id. Any id not
    * listed does nothing. Java runs this field initializer before the constructor body, so the
    * listener exists by the time initView attaches it.
    */
   private View.OnClickListener onClickListener = new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           int id = v.getId();
           if(R.id.new_main_btn_mine_layout == id) {
              onClickMine();
           } else if(R.id.new_main_btn_pay_layout == id) {
              onClickPay();
           } else if(R.id.new_main_btn_hotel_layout == id) {
              onClickBook();
           } else if(R.id.new_main_btn_rcd_layout == id) {
              onClickRecommend();
           }
       }
   };

   /**
    * If either argument is null, nothing is initialised and every view field stays null. The
    * layout is set up before the update check runs.
    */
   public NewMainHelper(FragmentActivity acy, View view) {
       if(acy != null && view != null) {
          activity = acy;
          initView(view);
          UpdateUtils.onUpdate(acy);
       }
   }

   //初始化
    private void initView(View view) {
        slideView = (NewMainAutoSlideView) view.findViewById(R.id.new_main_auto_slide_view);
        btnLayout = (RelativeLayout) view.findViewById(R.id.new_main_btn_layout);
        // The hotel layout's measured size, read with the false flag, is used as the side of one
        // button item for the whole block.
        int btnItemH = GetViewParamsUtils.getViewWidthOrHeight(view.findViewById(R.id.new_main_btn_hotel_layout), false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnLayout.getLayoutParams();
       if(lp != null) {
          // The block gets room for two items per side plus a 5 px gap and dp padding. For
          // example, with btnItemH 200 and dip2px(60) giving 120, the width is 200*2+5+120 = 525.
          // With dip2px(30) giving 60, the height is 465.
          lp.width = btnItemH * 2 + 5 + DisplayUtils.dip2px(60);
          lp.height = btnItemH * 2 + 5 + DisplayUtils.dip2px(30);
          // The block is also centered horizontally. If the layout has no params, its size is left
          // as inflated.
          lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
       }
        hotel = view.findViewById(R.id.new_main_btn_hotel);
        pay = view.findViewById(R.id.new_main_btn_pay);
        rcd = view.findViewById(R.id.new_main_btn_rcd);
        mine = view.findViewById(R.id.new_main_btn_mine);
        // Listeners go on the outer layouts, not on the inner buttons. The inner buttons are kept
        // only so the handlers can forward the tap with performClick.
        view.findViewById(R.id.new_main_btn_hotel_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.new_main_btn_pay_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.new_main_btn_rcd_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.new_main_btn_mine_layout).setOnClickListener(onClickListener);
        loadData();
    }

    private void loadData() {
        List<BannerImg> list = new ArrayList<>();
        list.add(new BannerImg()); //先放一个空数据占位，接口返回后再替换
        slideView.init(list);
        HttpUtils.onGetJsonObject(UrlAddress.NEW_MAIN_IMGS, BannerImgData.class, new HttpListener<BannerImgData>() {
            @Override
            public void onSuccess(BannerImgData data) {
                super.onSuccess(data);
                // The banner is replaced only when the response is non-null, reports success and
                // carries a list. In any other case the placeholder entry stays.
                if(data != null && data.isSuccess() && data.getT() != null) {
                   slideView.init(data.getT());
                }
            }

            // A failed request leaves the banner showing the placeholder.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //页面跳转
    private void onClickMine() {
        // Forwards the tap to the inner button so anything attached to it also runs, then opens
        // the main activity on its mine tab. The other handlers open quick pay, hotels or the
        // recommend screen.
        mine.performClick();
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_MINE_INDEX);
    }
    private void onClickPay() {
        pay.performClick();
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_QPAY_INDEX);
    }
    private void onClickBook() {
        hotel.performClick();
        JumpUtils.toMainActivity(activity, MainHelper.MAIN_HOTEL_INDEX);
    }
    private void onClickRecommend() {
        rcd.performClick();
        // Unlike the other three buttons, this one opens a separate screen instead of a tab of the
        // main activity.
        JumpUtils.toMyRecommendActivity(activity);
    }
}
