/*
 * Shows saved hotels in a plain pull-to-refresh paged list, loaded exactly as MyCollectFragment
 * loads them. Deletion is started by a long press and confirmed in a dialog instead of a slide
 * menu. delPosition carries the pressed row from the long press to the dialog's sure button, and
 * is reset to -1 on cancel and after every response or failure.
 */
package com.dalvira.mine.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.hotel.HotelCollect;
import com.dalvira.common.model.hotel.HotelCollectData;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstWaitDialog;

/**
 * 我的收藏
 */
public class MyCollectFragment2 extends BasePullListFragment<HotelCollectData, HotelCollect> {

	private CstWaitDialog waitDialog;
	private CstDialog dialog;

	/**
	 * -1 means no deletion is pending. Any value outside the list's bounds makes onDelCollect do
	 * nothing.
	 */
	private int delPosition = -1;

	@Override
	protected BaseListAdapter getAdapter() {
		return new MyCollectAdapter(getActivity(), list);
	}

	@Override
	protected void afterInitView() {
		super.afterInitView();
		// Both dialogs are created here, after the view exists. The long-press and sure listeners
		// that use them are attached in the same call.
		waitDialog = new CstWaitDialog(getActivity());
		// 设置cstLoadView信息
		setCstLoadViewMsg("您还没有收藏过酒店哦！", R.drawable.no_favorites);
		dialog = new CstDialog(getActivity());
		dialog.setTitleImitateIos("提示", "确认删除该条收藏？");
		dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
			@Override
			public void onClickSure() {
				onDelCollect();
			}

			@Override
			public void onClickCancel() {
				delPosition = -1;
			}
		});
		if (listView != null){
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The row id, cast to int, is used as the list index, and a negative id shows
					// no dialog. Returning true consumes the long press.
					delPosition = (int) id;
					if (delPosition > -1){
						dialog.show();
					}
					return true;
				}
			});
		}
	}

	private void onDelCollect(){
		// Bounds are checked again at confirm time, since the list may have changed while the
		// dialog was open.
		if (list != null && list.size() > delPosition && delPosition > -1){
			final HotelCollect hotelCollect = list.get(delPosition);
			if (hotelCollect != null){
				waitDialog.show("正在删除...", true, null);
				HttpUtils.onGetJsonObject(String.format(UrlAddress.CANCELL_COLLECT_HOTEL, hotelCollect.getTargetid(), Constant.userTk), Result.class, new HttpListener<Result>(){

					@Override
					public void onSuccess(Result data) {
						super.onSuccess(data);
						if (data != null){
							if (data.isSuccess()){
								// The item captured when the request was sent is removed.
								list.remove(hotelCollect);
								notifyDataSetChanged();
								waitDialog.show("删除成功", false, R.drawable.cst_wait_dialog_success);
							}else{
								waitDialog.show(data.getErrormsg() + "", false, R.drawable.cst_wait_dialog_failure);
							}
						}else{
							waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
						}
						// Clearing the pending index here, and in onFailure, means a finished
						// request leaves nothing for a later confirm to act on.
						delPosition = -1;
						waitDialog.delayCancel(1000);
					}

					@Override
					public void onFailure(Exception e) {
						delPosition = -1;
						waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
						waitDialog.delayCancel(1000);
					}
				});
			}
		}
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// As with the long press, the row id is taken as the index, and a negative or
				// out-of-range id is ignored.
				int pos = (int) id;
				if (pos > -1 && list != null && list.size() > pos){
					HotelCollect hotelCollect = list.get(pos);
					if (hotelCollect != null){
						JumpUtils.toSpecificHotelActivity(getActivity(), hotelCollect.getTargetid());
					}
				}
			}
		};
	}

	@Override
	protected String getUrl() {
		return String.format(UrlAddress.COLLECT_HOTEL_LIST , Constant.userTk);
	}

	@Override
	protected HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();
		httpParam.getBody().putStringParams(Constant.gson.toJson(new PostParam(listView != null ? listView.getPageNo() : 1)));
		return httpParam;
	}

	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected String getPullDownTimeTag() {
		// MyCollectFragment's class name is reused as the tag, so this list shares that fragment's
		// stored pull-down time.
		return MyCollectFragment.class.getName();
	}

	@Override
	protected boolean isPost() {
		return true;
	}

	@Override
	protected Class<HotelCollectData> getBeanClass() {
		return HotelCollectData.class;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (14 == requestCode) {
			onPullDownNoHeader();
		}
	}

}
