/*
 * Shows the user's saved hotels in a paged, pull-to-refresh swipe list whose rows slide open a
 * delete button. The base fragment drives loading: it reads getUrl, getHttpParam, isPost and
 * getBeanClass to send a POST for a page, then fills the inherited list that MyCollectAdapter
 * displays. A row tap either closes an open menu or opens the hotel. A delete-button tap sends a
 * cancel request, and on success the row is dropped locally without reloading.
 */
package com.dalvira.mine.other;

import android.content.Intent;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullSlideListFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.hotel.HotelCollect;
import com.dalvira.common.model.hotel.HotelCollectData;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.draglistview.ItemMainLayout;
import com.dalvira.common.widget.draglistview.Menu;
import com.dalvira.common.widget.draglistview.MenuItem;
import com.dalvira.common.widget.draglistview.SlideListView;

/**
 * 我的收藏
 */
public class MyCollectFragment extends BasePullSlideListFragment<HotelCollectData, HotelCollect> {

	private CstWaitDialog waitDialog;

	@Override
	protected void init() {
		super.init();
		// The wait dialog is built here because onCancelCollect shows it on every delete, both
		// before the request and for its result.
		waitDialog = new CstWaitDialog(getActivity());
	}

	@Override
	protected BaseListAdapter<HotelCollect> getAdapter() {
		return new MyCollectAdapter(getActivity(), list);
	}

	@Override
	protected void afterInitView() {
		super.afterInitView();
		// 设置cstLoadView信息
		setCstLoadViewMsg("您还没有收藏过酒店哦！", R.drawable.no_favorites);
	}
    
    @Override
    protected SlideListView.OnListItemClickListener getOnListItemClickListener() {
        return new SlideListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v , int position) {
                if (v != null){
                    if (v instanceof ItemMainLayout){
                        // The position is checked against the current list, since a tap can refer
                        // to a row that a removal or reload has since taken away.
                        if (list != null && list.size() > position && position > -1){
                            HotelCollect hotelCollect = list.get(position);
                            if (hotelCollect != null){
                                ItemMainLayout itemMainLayout = (ItemMainLayout) v;
                                // An open menu is only closed by the tap, and the hotel opens only
                                // when the row is fully closed. A row that is neither fully open
                                // nor closed ignores the tap.
                                if (itemMainLayout.isOpenedRight()){
                                    itemMainLayout.closeRight();
                                }else if (itemMainLayout.isClosedRight()){
									JumpUtils.toSpecificHotelActivity(getActivity(), hotelCollect.getTargetid());
                                }
                            }
                        }
                    }
                }
            }
        };
    }
	
	@Override
	protected String getUrl() {
		// The current user token is formatted into the URL on each call, so a token change applies
		// to the next load.
		return String.format(UrlAddress.COLLECT_HOTEL_LIST , Constant.userTk);
	}

	@Override
	protected HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();
		// The body is JSON holding the list view's current page number. It falls back to page 1
		// when the list view does not exist yet.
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
	protected Menu getMenu() {
		// The menu has one 80dp delete item, so the click listener below ignores buttonPosition
		// and direction.
		Menu menu = new Menu(true);
        MenuItem delete = new MenuItem.Builder().setWidth(DisplayUtils.dip2px(80))
				.setBackground(getResources().getDrawable(R.drawable.del_bg))
				.setDirection(-1)
				.setIcon(getResources().getDrawable(R.drawable.delete)).build();
        menu.addItem(delete);
		return menu;
	}

	@Override
	protected SlideListView.OnSlideListener getOnSlideListener() {
		return null;
	}

	@Override
	protected SlideListView.OnMenuItemClickListener getOnMenuItemClickListener() {
        return new SlideListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View v , int itemPosition , int buttonPosition , int direction) {
                // Every button click on a row, whichever button or side, cancels that row's
                // collect.
                onCancelCollect(itemPosition);
                return true;
            }
        };
	}

    /**
     * The index is checked before the request, and the same index is removed after a successful
     * response. The item itself is read only to get its target id for the URL.
     */
    private void onCancelCollect(final int position){
        if (list != null && list.size() > position && position > -1){
            final HotelCollect hotelCollect = list.get(position);
            if (hotelCollect != null){
                waitDialog.show("正在删除...", true, null);
                HttpUtils.onGetJsonObject(String.format(UrlAddress.CANCELL_COLLECT_HOTEL, hotelCollect.getTargetid(), Constant.userTk), Result.class, new HttpListener<Result>(){

                    @Override
                    public void onSuccess(Result data) {
                        super.onSuccess(data);
                        if (data != null){
                            if (data.isSuccess()){
                                list.remove(position);
                                notifyDataSetChanged();
                                waitDialog.show("删除成功", false, R.drawable.cst_wait_dialog_success);
                            }else{
                                waitDialog.show(data.getErrormsg() + "", false, R.drawable.cst_wait_dialog_failure);
                            }
                        }else{
                            waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                        }
                        // Each response path shows its result in the dialog, then closes it after
                        // 1000 ms. onFailure does the same.
                        waitDialog.delayCancel(1000);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        waitDialog.show("删除失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                });
            }
        }
    }

	@Override
	protected String getPullDownTimeTag() {
		// This name keys the stored last pull-down time. MyCollectFragment2 returns the same name,
		// so both share one value.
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
        // Only request code 14 triggers a reload through onPullDownNoHeader; all other results are
        // ignored here.
        if (14 == requestCode) {
            onPullDownNoHeader();
        }
    }

}
