/*
 * Hosts a photo-browsing fragment beneath a transparent top banner and an optional intro text.
 * onCreate reads the "key-list" and "key-int" extras first, loads the slide animations, sets the
 * layout, asks the subclass for the fragment, configures the banner, and then swaps the fragment
 * into photos_activity_replace. The fragment calls back into setIntro and onAminBottom2Top, and
 * the banner's save button calls the fragment's onSaveImg.
 */
package com.dalvira.common.widget.photos;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.widget.CstTopBanner;

import java.util.List;

/**
 * 查看大图，适配名字和描述，title
 * @param <T>
 */
public abstract class PhotosBaseActivity<T> extends FragmentActivity {
	protected TextView intro;
	protected CstTopBanner topBanner;
	protected PhotosBaseFragment<T> fragment;
	protected Bundle bundle;
	private Animation topInAnim,topOutAnim,bottomInAnim,bottomOutAnim;
	protected List<T> list;
	protected int defaultPosition;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bundle=getIntent().getExtras();
		if(bundle!=null){
			// Unchecked cast; the list must have been stored as a Serializable under "key-list".
			list= (List<T>) bundle.getSerializable("key-list");
		}
		defaultPosition = getIntent().getIntExtra("key-int",0);
		super.onCreate(savedInstanceState);
		initAnimation();
		setContentView(R.layout.photos_activity);
		fragment = getFragment();
		init();
		replace(fragment);
	}

	private void init() {
		intro = (TextView) findViewById(R.id.photos_activity_intro);
		topBanner = (CstTopBanner) findViewById(R.id.photos_activity_topbanner);
		topBanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The title shows the 1-based position over the count. For example, defaultPosition 2 with
		// 5 items gives "3/5", while an empty or absent list keeps the default label.
		String title="图片";
		if(list!=null){
			int size=list.size();
			if(size>0) {
				title=(defaultPosition + 1) + "/" + size;
			}
		}
		topBanner.setCentreTextColor(getResources().getColor(R.color.white));
		setCenterTitle(title);
		topBanner.setRight(R.drawable.img_save, null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (fragment != null) {
					fragment.onSaveImg();
				}
			}
		});
		topBanner.setBgColor(getResources().getColor(R.color.full_transparent));
	}

	private void initAnimation(){
		topInAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_in);
		topOutAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_out);
		// The bottom animations load only when isIntro is true, and onAminBottom2Top animates the
		// intro only in that case.
		if(isIntro()){
			bottomInAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_in);
			bottomOutAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_out);
		}
	}

	private void replace(PhotosBaseFragment<T> fragment){
		if(fragment!=null){
			// commitAllowingStateLoss lets the replace go ahead even after the activity's state
			// has been saved, at the cost of losing that change on restore.
			getSupportFragmentManager().beginTransaction().replace(R.id.photos_activity_replace,fragment).commitAllowingStateLoss();
		}
	}

	protected abstract PhotosBaseFragment<T> getFragment();

	public void setCenterTitle(String str){
      	if(topBanner!=null && !TextUtils.isEmpty(str)){
			topBanner.setCentre(null, str, null);
		}
	}

	/**
	 * Null or empty text clears the intro view instead of leaving the old text in place.
	 */
	protected void setIntro(String intro) {
		if (!TextUtils.isEmpty(intro)) {
			setTextView(this.intro, intro);
		} else {
			setTextView(this.intro,"");
		}
	}

	private void setTextView(TextView t,String str){
		if(t!=null){
			if(str!=null){
				t.setText(str);
			}
		}
	}

	protected void onAminBottom2Top(){
		onSingleTopAnim();
		if(isIntro()){
			onSigleBottomAnim();
		}
	}

	/**
	 * Toggles the banner. A visible banner slides out and becomes GONE at the end of the
	 * animation; a hidden one slides in and becomes VISIBLE only once the animation finishes.
	 */
	protected void onSingleTopAnim(){
		if(isVisible(topBanner)){
			setAnim(topBanner, topOutAnim, false);
		}else{
			setAnim(topBanner, topInAnim, true);
		}
	}

	protected void onSigleBottomAnim(){
		if(isVisible(intro)){
			setAnim(intro, bottomOutAnim, false);
		}else{
			setAnim(intro, bottomInAnim, true);
		}
	}

	private boolean isVisible(View v){
		return v!=null && v.getVisibility()== View.VISIBLE;
	}

	/**
	 * Each call replaces the animation's listener, because the same Animation objects are reused
	 * for every toggle. A null view or a null animation does nothing.
	 */
	private void setAnim(final View v, Animation anim, final boolean endVisible){
		if(v!=null){
			if(anim!=null){
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setVisible(v, endVisible);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				v.startAnimation(anim);
			}
		}
	}

	private void setVisible(View v,boolean visible){
		if(v!=null){
			if(visible){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 判断是否有简介
     */
	protected abstract boolean isIntro();


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}



}
