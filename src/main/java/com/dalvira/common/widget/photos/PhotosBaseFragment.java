/*
 * Base fragment for swiping through a list of photos in a ViewPager it builds itself. onCreate
 * creates the list, the pager and the subclass adapter, and registers itself as the adapter's
 * touch listener. getLayout then copies the "key-list" argument into the shared list, notifies the
 * adapter and jumps to the "key-int" position. Page selection, intro text and image URLs are left
 * to subclasses, and onSaveImg writes the current page's image to storage.
 */
package com.dalvira.common.widget.photos;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.BitmapUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图，只具备简单的功能
 * @param <T>
 */
public abstract class PhotosBaseFragment<T> extends BaseFragment implements PhotoViewAttacherTouchListener {
	protected List<T> list;
	protected int size;
	protected int defaultPosition;
	protected PhotosBasePagerAdapter pagerAdapter;
	protected CstWaitDialog waitDialog;
	protected ControlSlipViewPager viewPager;
	private final String HTTP_PREFIX = "http://";


	@Override
	protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Bundle bundle=getArguments();
		List<T> photos=null;
		if(bundle!=null){
			// Defaults to 0 when absent, and it takes effect only if the adapter already has more
			// pages than this value.
			defaultPosition = bundle.getInt("key-int");
			photos= (List<T>) bundle.getSerializable("key-list");
		}
		addDataNotifyDataSetChanged(photos);
		if(photos!=null){
			size=photos.size();
		}
		// For example, with 4 pages a default of 3 is applied, but a default of 4 is ignored and
		// the pager stays where it is, without the black background.
		if(viewPager!=null && pagerAdapter!=null && pagerAdapter.getCount()>defaultPosition) {
			viewPager.setBackgroundColor(0xff000000);
			viewPager.setCurrentItem(defaultPosition);
		}
		// The pager is created in onCreate and reused as the fragment's view, so onCreate must run
		// before this method.
		return viewPager;
	}

	private void addDataNotifyDataSetChanged(List<T> data){
		// A null argument list leaves the current contents in place and skips the notify.
		if(data!=null && list!=null){
			list.clear();
			list.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		waitDialog=new CstWaitDialog(getActivity());
		list = new ArrayList<>();
		viewPager = new ControlSlipViewPager(getActivity());
		pagerAdapter = getAdapter();
		if (pagerAdapter != null) {
			pagerAdapter.setTouchListener(PhotosBaseFragment.this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(onPageChangeListener);
		}
	}

	private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			PhotosBaseFragment.this.onPageSelected(position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	protected abstract void onPageSelected(int position);

	protected void setIntro(String intro){
		if(getActivity()!=null && getActivity() instanceof PhotosBaseActivity){
			((PhotosBaseActivity) getActivity()).setIntro(intro);
		}
	}

	protected void onAminBottom2Top(){
		if(getActivity()!=null && getActivity() instanceof PhotosBaseActivity){
			((PhotosBaseActivity) getActivity()).onAminBottom2Top();
		}
	}

	protected void onScreenLandscape() {

	}

	protected void onScreenPortait() {

	}

	protected abstract PhotosBasePagerAdapter getAdapter();
	protected void notifyDataSetChanged(){
		if(pagerAdapter!=null){
			pagerAdapter.notifyDataSetChanged();
		}
	}

	public void onSaveImg() {
		if (viewPager != null) {
			int currentPosition = viewPager.getCurrentItem();
			// Finds the page by a tag equal to its position as an Integer, so the adapter must tag
			// each page view that way.
			View view = viewPager.findViewWithTag(currentPosition);
			if (view != null && view instanceof RelativeLayout) {
				RelativeLayout relativeLayout = (RelativeLayout) view;
				int count = relativeLayout.getChildCount();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						View v = relativeLayout.getChildAt(i);
						// Every PhotoView child of the page is saved, each named from the current
						// page's URL.
						if (v != null && v instanceof PhotoView) {
							PhotoView img = (PhotoView) v;
							Drawable drawable=img.getDrawable();
							if(drawable==null){
								ToastUtils.showWarningToast("图片未加载完成，请稍后再试");
							}else {
								if (BitmapUtils.onSave(drawable,
										getImageName(getCurrentImgUrl(currentPosition)))) {
									ToastUtils.show("图片保存在"
											+ Constant.IMAGE_PATH);
								} else {
									ToastUtils.showWarningToast("图片保存失败");
								}
							}
						}
					}
				}
			}
		}
	}

	private String getImageName(String imgUrl){
		String result;
		if(!TextUtils.isEmpty(imgUrl)){
			result=imgUrl.replace(HTTP_PREFIX,"");
			String[] strings=result.split("/");
			int length=strings.length;
			if(strings!=null && length>0){
				result=strings[length-1];
			}
		}else{
			result=System.currentTimeMillis()+".jpg";
		}
		return result;
	}

	protected abstract String getCurrentImgUrl(int position);

	protected abstract boolean isIntro();
}
