/*
 * Shows a three-page onboarding pager. Each page has a coloured background, a full image, and a
 * smaller image that slides in from the left when the user reaches the page moving forward; the
 * last page shows a button that opens the main screen. onCreate computes sizes from the Constant
 * screen dimensions and builds the one shared slide-in animation before initView wires up the
 * pager, the adapter and one indicator dot per page. GuidPagerAdapter builds each page once and
 * caches it by position, recording its sliding image so the page-change listener can start or hide
 * it.
 */
package com.dalvira.main.launcher;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private GuidPagerAdapter adapter;
	
	/**
	 * Indexed by page position like IMGS and BACKGROUND_COLOR; getCount uses IMGS.length, so each
	 * of these arrays needs at least that many entries.
	 */
	private final int[] ANIM_IMGS ={
			R.drawable.guide1_anim_img,
			R.drawable.guide2_anim_img,
			R.drawable.guide3_anim_img,
	};
	
	private final int[] IMGS ={
			R.drawable.guide1,
			R.drawable.guide2,
			R.drawable.guide3,
		};
	private final String[] BACKGROUND_COLOR={
			"#ff8c0f",
			"#79b706",
			"#7e56f5",
	}; 
		
	private  int animImgW,animImgH;
	private Animation inAnim;
	/**
	 * Position of the page selected last, or -1 before any selection; onPageSelected compares
	 * against it to tell forward moves from backward ones.
	 */
	private int lastIndex = -1;
	@Override
	protected void setTopBanner(CstTopBanner topBanner) {
		if(topBanner != null)
			topBanner.setVisibility(View.GONE);
	}

	@Override
	protected boolean isCanBackToast() {
		return true;
	}
	
	private int shamH,dp2Px50,dp2Px15;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		// Height left for the page image after the status bar, 120dp and a size-16 text line;
		// shamH is a fixed fraction of it and later lifts the sliding image above the bottom of
		// the page.
		int imgHeight = Constant.SCREEN_HEIGHT - Constant.STATUSBAR_HEIGHT - DisplayUtils.dip2px(120)-GetViewParamsUtils.getTextHeight(16);
		shamH = (int) (imgHeight *10.579999999999998/45.58);
		
		animImgW = (int) (Constant.SCREEN_WIDTH*0.3);
		// Keeps a 364:308 width-to-height ratio with integer division, e.g. a width of 300 gives
		// 300*308/364 = 253.
		animImgH = animImgW*308/364;
		
		dp2Px50 = DisplayUtils.dip2px(50);
		dp2Px15 = DisplayUtils.dip2px(15);
		// fromX is a multiple of the image's own width. The image's right edge sits at
		// SCREEN_WIDTH/2-dp2Px15 (see leftMargin in getViewHolder), so moving left by that
		// distance starts it just off the left screen edge. E.g. width 1080, dp2Px15 45, animImgW
		// 324: fromX = -495/324 ≈ -1.53, and the start x is 171-495 = -324.
		inAnim  = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -( ( Constant.SCREEN_WIDTH/2-dp2Px15)/(float) animImgW),
				 Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF,0f);
		// Fill-after keeps the image at its end position once the 300 ms slide stops.
		inAnim.setFillAfter(true);
		inAnim.setInterpolator(new AccelerateInterpolator());
		inAnim.setDuration(300);
		initView();
	}
	
	private void initView(){
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.guide_dot_layout);
		adapter = new GuidPagerAdapter();
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page attached, so the cached holders and the
		// views in animImgs stay in the pager.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		
		CheckedTextView ctv;
		// One dot per page; only the first starts checked, matching the initial page 0.
		for (int i = 0; i < IMGS.length; i++) {
			ctv = new CheckedTextView(this);
			int dotWidth = DisplayUtils.dip2px(5);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotWidth, dotWidth*2);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.leftMargin=lp.rightMargin = DisplayUtils.dip2px(3);
			ctv.setBackgroundResource(R.drawable.guide_dot_bg);
			ctv.setEnabled(false);
			dotLayout.addView(ctv, lp);
			if(i == 0)
				ctv.setChecked(true);
			else
				ctv.setChecked(false);
		}
	}
	
	
	/**
	 * Each show restarts the single shared inAnim on the given view; null views, such as pages not
	 * yet built, are ignored.
	 */
	private void setAnimImgVisible(View v,boolean isShow){
		if(v != null) {
			if(isShow) {
				v.setVisibility(View.VISIBLE);
				v.startAnimation(inAnim);
			}else {
				v.setVisibility(View.GONE);
			}
		}
	} 
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			if(dotLayout != null){
				int sum = dotLayout.getChildCount();
				// Skips the dot update when the position has no matching dot.
				if(sum > position){
					CheckedTextView ctv;
					for(int i =0;i<sum;i++){
						ctv = (CheckedTextView) dotLayout.getChildAt(i);
						if(ctv == null)
							continue;
						if(position == i){
							ctv.setChecked(true);
						}else{
							ctv.setChecked(false);
						}
					}
				}
			}
			// Moving backward hides the image of the page being left; moving forward, or
			// reselecting, shows and replays the new page's image.
			if(lastIndex >= -1 && lastIndex < IMGS.length) {
				if( (position < lastIndex)){
					setAnimImgVisible(adapter.getAnimImg(lastIndex),false);
				}else{
					setAnimImgVisible(adapter.getAnimImg(position),true);
				}
			}
			lastIndex = position;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};

	
	/**
	 * Builds each page view once and caches its holder and sliding image by position, so repeated
	 * instantiateItem calls return the same view; destroyItem only detaches it from the container.
	 */
	private class GuidPagerAdapter extends PagerAdapter {
		private List<ViewHolder> viewHolders;
		private List<View> animImgs;
		
		/**
		 * Pre-fills both lists with null so set(position, ...) works for any page index.
		 */
		public GuidPagerAdapter(){
			viewHolders = new ArrayList<ViewHolder>();
			animImgs = new ArrayList<View>();
			for (int i = 0; i < IMGS.length; i++) {
				viewHolders.add(null);
				animImgs.add(null);
			}
		}

		@Override
		public int getCount() {
			return IMGS.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			ViewHolder viewHolder = getViewHolder(position);
			if (viewHolder != null) {
				view = viewHolder.getView();
				if (view != null) {
					container.addView(view);
				}
			}
			return view;
		} 

		private ViewHolder getViewHolder(int position) {
			ViewHolder viewHolder = null;
			View view = null;
			if (position > -1 && position < viewHolders.size()) {
				viewHolder = viewHolders.get(position);
				if (viewHolder == null) {
					viewHolder = new ViewHolder();
					view = viewHolder.getView();
					final ViewHolder vh =viewHolder;
					viewHolders.set(position, viewHolder);
					// Page 0 is on screen without any onPageSelected call, so its slide-in starts
					// here after 500 ms, and only when its holder is first created.
					if(position == 0){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								vh.getAnimImg().setVisibility(View.VISIBLE);
								vh.getAnimImg().startAnimation(inAnim);
							}
						}, 500);
					}
				} else {
					view = viewHolder.getView();
				}
				view.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR[position]));
					
				animImgs.set(position,viewHolder.getAnimImg());
				
				RelativeLayout.LayoutParams animImgLp = (RelativeLayout.LayoutParams) viewHolder.getAnimImg().getLayoutParams();
				// Puts the image's right edge dp2Px15 left of the screen centre, the spot inAnim
				// slides it to.
				animImgLp.leftMargin = Constant.SCREEN_WIDTH/2-dp2Px15-animImgW;
				animImgLp.bottomMargin = shamH+GetViewParamsUtils.getViewWidthOrHeight(viewHolder.getBtn(), false)+dp2Px50;
				animImgLp.width = animImgW;
				animImgLp.height = animImgH;
				
				viewHolder.getAnimImg().setImageResource(ANIM_IMGS[position]);
				viewHolder.getImg().setImageResource(IMGS[position]);
				
				
				// Only the last page gets a visible, clickable button; the other pages keep its
				// space as INVISIBLE and clear its listener.
				if (position == IMGS.length - 1) {
					viewHolder.getBtn().setVisibility(View.VISIBLE);
					viewHolder.getBtn().setOnClickListener(onClickListener);
				} else {
					viewHolder.getBtn().setVisibility(View.INVISIBLE);
					viewHolder.getBtn().setOnClickListener(null);
				}
			}
			return viewHolder;
		}

		public View getAnimImg(int position){
			View imgView = null;
			if( position >-1 && animImgs.size()>position){
				imgView = animImgs.get(position);
			}
			return imgView;
		}

		private View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.toNewMainActivity(GuideActivity.this);
			}
		};

		private class ViewHolder extends BaseViewHolder {
			private ImageView img;
			private ImageView animImg;
			private TextView btn;

			@Override
			public View getView() {
				// Inflated once with no parent; the other getters find child views only after this
				// has run, and return null before that.
				if (view == null) {
					view = getLayoutInflater().inflate(
							R.layout.app_guid_item_layout, null);
				}
				return view;
			}

			public ImageView getImg() {
				if (img == null && view != null) {
					img = (ImageView) view.findViewById(R.id.app_guid_item_img);
				}
				return img;
			}
			
			public ImageView getAnimImg() {
				if(animImg == null && view != null){
					animImg= (ImageView) view.findViewById(R.id.app_guid_item_anim_img);
				}
				return animImg;
			}

			public TextView getBtn() {
				if (btn == null && view != null) {
					btn = (TextView) view.findViewById(R.id.app_guid_item_btn);
				}
				return btn;
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return arg0 == (View) arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager drop and re-create every page on notifyDataSetChanged; the cached
			// holders hand back the same views.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
