/*
 * Full-screen viewer for a single image whose URL arrives as the "key-url" intent extra. onCreate
 * adds a back arrow to the layout root, wires up the PhotoView and the load view, then starts
 * loadImage. The Ion callback moves the load view between its progress, hidden and reload states
 * through setLoadView. The back arrow stays hidden until a load fails, and a tap on the arrow or a
 * single tap on the photo leaves through onBackPressed with a custom exit animation.
 */
package com.dalvira.common.widget.photos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class PhotoReadActivity extends FragmentActivity {
	private RelativeLayout rootView;
	private TextView back;
	private PhotoView img;
	private PhotosLoadView loadView;
	private String imgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_img_layout);
		rootView = (RelativeLayout) findViewById(R.id.big_img_out_layout);
		if(rootView!=null){
			rootView.setBackgroundColor(0xff000000);
			back=new TextView(PhotoReadActivity.this);
			back.setBackgroundResource(R.drawable.arrow_white_left);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin=lp.topMargin= DisplayUtils.dip2px(15);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			rootView.addView(back, lp);
			// Hidden at first; setLoadView reveals it only when the reload prompt is shown.
			setBackVisible(false);
		}
		imgUrl = getIntent().getStringExtra("key-url");
		img = (PhotoView) findViewById(R.id.big_img_photoview);
		loadView = (PhotosLoadView) findViewById(R.id.big_img_loadview);

		img.setPhotoViewAttacherTouchLListener(mTouchListener);
		loadView.setOnReLoadListener(new PhotosLoadView.OnReloadListener() {
			@Override
			public void onReload() {
				loadImage();
			}
		});
		loadImage();
	}

	/**
	 * Shows progress first, then ends on the image, or on the reload state after an error, a null
	 * bitmap or an empty URL. If img is null, the progress state stays set.
	 */
	private void loadImage() {
		setLoadView(true,false);
		if(img!=null){
			if(!TextUtils.isEmpty(imgUrl)){
				Ion.with(HubsApplication.getInstance()).load(imgUrl).asBitmap().setCallback(new FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception e, Bitmap result) {
						if(e!=null){
							setLoadView(false,true);
						}else{
							if(result!=null){
								setLoadView(false,false);
								img.setImageBitmap(result);
							}else{
								setLoadView(false,true);
							}
						}
					}
				});
			}else{
				setLoadView(false,true);
			}
		}
	}

	/**
	 * The two flags pass straight to the load view. A reload state also makes the back arrow
	 * visible, and nothing after onCreate hides it again.
	 */
	private void setLoadView(boolean isProgress,boolean isReload){
		if(loadView!=null){
			loadView.setVisible(isProgress,isReload);
			if(isReload){
				setBackVisible(true);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 0 gives no enter animation to the screen underneath, while centre_out plays as this one
		// leaves.
		overridePendingTransition(0, R.anim.centre_out);
	}

	private void setBackVisible(boolean isVisible){
		if(back!=null){
			if(isVisible){
				back.setVisibility(View.VISIBLE);
			}else{
				back.setVisibility(View.GONE);
			}
		}
	}

	private PhotoViewAttacherTouchListener mTouchListener=new PhotoViewAttacherTouchListener() {
		@Override
		public void onSingleTap() {
			onBackPressed();
		}

		@Override
		public void onDown() {

		}

		@Override
		public void onUp() {

		}

		@Override
		public void onLeft() {

		}

		@Override
		public void onRight() {

		}

		@Override
		public boolean isDoubleZoom() {
			return true;
		}

		@Override
		public boolean isScale() {
			return true;
		}

		@Override
		public boolean isFling() {
			return true;
		}
	};
}
