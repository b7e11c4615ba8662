/*
 * Runs the hotel search as a POST request into a list that pages only by pulling up. SearchHelper
 * builds the request parameters. SearchHelper's listener either starts a fresh search or empties
 * the results. Before each new search, onSearch saves the paging state. A failed request puts that
 * state back, and a successful one has the old list cleared before the results are added. Back
 * presses are allowed only when the helper agrees.
 */
package com.dalvira.hotel.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.search.SearchData;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.SoftInputUtils;

public class SearchFragment extends BasePullListFragment<SearchData, Object>{
	private SearchHelper helper;
	private boolean isSearch;
	
	//获取原始数据
	private int currentTotalSize;			//原始totalSize
	private int currentPageSize;			//原始limit
	private int currentPageNo;				//原始currentPageNo
	private boolean currentIsFinsh;			//原始isFinsh
	
	@Override
	protected void init() {
		super.init();
		// onSearch sets this back to true before each new search.
		isFirstLoad=false;
	}
	
	@Override
	protected void initView(View v) {
		boolean isFromHotelList = false;
		String cityCode=null;
		if(bundle!=null){
			isFromHotelList=bundle.getBoolean("key-boolean");
			cityCode=bundle.getString("key-id");
		}
		// The cast depends on getAdapter returning a SearchAdapter.
		helper=new SearchHelper(getActivity(), listView, list, (SearchAdapter)adapter, topLayout, loadView, isFromHotelList, cityCode, onClickSearchListener);
		super.initView(v);
	}
	@Override
	protected void initTopBannerContent() {
		super.initTopBannerContent();
		if(loadView!=null){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) loadView.getLayoutParams();
			if(lp!=null){
				// Shifts the load view 50 dp down.
				lp.topMargin=DisplayUtils.dip2px(50);
			}
		}
	}
	
	private SearchHelper.OnSearchListener onClickSearchListener=new SearchHelper.OnSearchListener() {
		
		@Override
		public void onClick() {
			onSearch();
		}

		@Override
		public void onClear() {
			// Clearing the backing list and notifying the adapter empties the visible results.
			list.clear();
			notifyDataSetChanged();
		}
	};

	@Override
	protected BaseListAdapter getAdapter() {
		return new SearchAdapter(getActivity(),list);
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return null;
	}

	@Override
	protected String getUrl() {
		return UrlAddress.SEARCH_HOTEL;
	}

	@Override
	protected HttpParam getHttpParam() {
		LogUtils.d("zxj", "搜索  ： "+helper.getHttpParam().getBody());
		return helper.getHttpParam();
	}

	@Override
	protected boolean isPullDown() {
		return false;
	}
	

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected String getPullDownTimeTag() {
		return SearchFragment.class.getName();
	}

	@Override
	protected boolean isPost() {
		return true;
	}

	@Override
	protected Class<SearchData> getBeanClass() {
		return SearchData.class;
	}
	@Override
	protected void beforeOnSuccessedAddList() {
		super.beforeOnSuccessedAddList();
		// Only a new search replaces the existing list. When isSearch is false, the current items
		// are kept.
		if(isSearch&&list!=null){
			list.clear();
		}
	}
	@Override
	protected void afterOnFailured() {
		super.afterOnFailured();
		isSearch=false;
		// Restores the paging values that onSearch saved.
		totalSize=currentTotalSize;
		limit=currentPageSize;
		currentpage=currentPageNo;
		isFinsh=currentIsFinsh;
		if(helper!=null){
			helper.onSearchFailure();
		}
	}
	@Override
	protected void afterOnSuccessed() {
		super.afterOnSuccessed();
		isSearch=false;
		if(helper!=null){
			helper.onSearchSucess();
		}
	}

	@Override
	protected void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// Any change in scroll state closes the soft keyboard.
		SoftInputUtils.closedSoftInput(getActivity());
	}
	
	private void onSearch() {
		isFirstLoad=true;
		isSearch=true;
		// Paging state is saved before onLoad so that a failure can restore it.
		currentTotalSize=totalSize;
		currentPageSize=limit;
		currentPageNo=currentpage;
		currentIsFinsh=isFinsh;
		onLoad();
		
		// After the load starts, paging restarts at page 1 with no total and an unfinished state.
		totalSize=0;
		currentpage=1;
		isFinsh=false;
	}
	
	public boolean isCanBackPress(){
		// With no helper, back is always allowed. Otherwise the helper decides.
		return helper==null||helper.isCanBackPress();
	}
}
