/*
 * Fragment form of the single-image viewer. The URL comes from the "key-url" argument, the layout
 * is the same big_img_layout, and loadImage drives the load view from the Ion result. Unlike the
 * activity it has no back arrow, and an empty URL shows the app_default drawable instead of a
 * reload prompt. A single tap asks the hosting activity to go back.
 */
package com.dalvira.common.widget.photos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class PhotoReadFragment extends BaseFragment {


	private PhotoView img;
	private PhotosLoadView loadView;
	private String imgUrl;

	@Override
	protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so inflate does not apply the layout params of the root
		// element.
		return inflater.inflate(R.layout.big_img_layout,null);
	}

	@Override
	protected void initView(View view) {
		if(view!=null){
			Bundle bundle=getArguments();
			if(bundle!=null){
				imgUrl =bundle.getString("key-url");
			}
			img = (PhotoView) view.findViewById(R.id.big_img_photoview);
			loadView = (PhotosLoadView) view.findViewById(R.id.big_img_loadview);

			img.setPhotoViewAttacherTouchLListener(mTouchListener);
			loadView.setOnReLoadListener(new PhotosLoadView.OnReloadListener() {
				@Override
				public void onReload() {
					loadImage();
				}
			});
			loadImage();
		}
	}

	/**
	 * An error or a null bitmap leaves the reload prompt showing, and the reload listener calls
	 * this method again.
	 */
	private void loadImage() {
		setLoadView(true, false);
		if(img!=null){
			if(!TextUtils.isEmpty(imgUrl)){
				Ion.with(HubsApplication.getInstance()).load(imgUrl).asBitmap().setCallback(new FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception e, Bitmap result) {
						if(e!=null){
							setLoadView(false,true);
						}else{
							if(result!=null){
								img.setImageBitmap(result);
								setLoadView(false,false);
							}else{
								setLoadView(false,true);
							}
						}
					}
				});
			}else{
				setLoadView(false, false);
				img.setImageResource(R.drawable.app_default);
			}
		}
	}

	private void setLoadView(boolean isProgress,boolean isReload){
		if(loadView!=null){
			loadView.setVisible(isProgress,isReload);
		}
	}

	private PhotoViewAttacherTouchListener mTouchListener=new PhotoViewAttacherTouchListener() {
		@Override
		public void onSingleTap() {
			// The fragment may already be detached when the tap arrives, so the activity is
			// checked first.
			if(getActivity()!=null){
				getActivity().onBackPressed();
			}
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
