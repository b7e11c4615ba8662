/*
 * Base fragment for a paged list fetched over HTTP that supports pull-down refresh, pull-up
 * load-more and slide-out row menus. getLayout inflates the layout and runs onInit's setup chain,
 * and initView then starts the first loadData. loadData sends a POST or a GET depending on isPost
 * and routes every reply to onSuccessed or onFailured. Those two methods merge each page into the
 * shared list, switch the load view and list visibility, and post a delayed adapter refresh on the
 * handler. The scroll listener records the first visible item, so that a scroll-to-top request can
 * start an automatic refresh once the list comes to rest at the top.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dalvira.R;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.DataListener;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.draglistview.Menu;
import com.dalvira.common.widget.draglistview.SlideListView;
import com.dalvira.common.widget.pull.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可侧滑菜单的拉列表基类
 */
public abstract class BasePullSlideListFragment<T extends DataListener, K> extends BaseFragment implements
        BaseInterface {

    /**
     * Set by onSmootTopAutoPullDownRefresh when the list is not at the top; onScrollStateChanged
     * clears it the first time scrolling stops at item 0, so the automatic refresh fires only once
     * per request.
     */
    protected boolean isNeedSmootTopAutoRefresh;// 是否需要置顶自动刷新
    /** 拉列表跟view */
    protected ViewGroup rootView;
    /** 拉列表 */
    protected SlideListView<K> listView;
    /** 适配器 */
    protected BaseListAdapter<K> adapter;
    /**
     * Posts the delayed adapter refresh and the delayed automatic pull-down, both 100 ms after
     * they are requested.
     */
    protected Handler handler = new Handler();
    /** 加载成功后回掉的数据 */
    protected List<K> list = new ArrayList<K>();
    /** 拉列表数据总量 */
    protected int totalSize;
    /** 拉列表当前页 */
    protected int currentpage;
    /** 拉列表每页显示条数 */
    protected int limit;
    /** 是刷新还是加载更多 */
    protected boolean isRefresh;
    /** 是否是最后一页 */
    protected boolean isFinsh;
    /** 是否设置adpter */
    protected boolean isSetAdapter = true;
    /** 刷新数据 */
    protected boolean isnotify = true;
    /** 无数据描述 */
    protected String noDataStr = "暂无数据";
    // 重新加载
    protected CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {

        @Override
        public void reLoad() {
            // Reload from the load view's retry action goes through load, which shows the load
            // view state and then refreshes from scratch.
            load();
        }
    };

    // 拉列表监听器
    private PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {

        @Override
        public void onPullUp() {

            // canPull rejects pulls while the load view shows an exception, the no-data state or a
            // progress bar.
            if (canPull()) {
                BasePullSlideListFragment.this.onPullUp();
                // false marks a load-more, so the new page is appended unless the list view asks
                // to clear.
                loadData(false);
            }
        }

        // 拉下刷新数据
        @Override
        public void onPullDown() {
            if (canPull()) {
                BasePullSlideListFragment.this.onPullDown();
                // true marks a refresh of the list.
                loadData(true);
            }
        }
    };


    // 刷新适配器
    private Runnable notifyDataSetChangedRunnable = new Runnable() {

        @Override
        public void run() {
            // Guarded because getAdapter may have returned null, which leaves adapter unset.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /** 拉列表, 现在到的是第几项 */
    protected int item = -1;

    protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isNeedSmootTopAutoRefresh) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // item is 0 only when the first visible row, headers included, is the top one;
                    // the refresh waits 100 ms after the scroll settles there.
                    if (item == 0) {
                        isNeedSmootTopAutoRefresh = false;
                        handler.postDelayed(runnable, 100);
                    }
                }
            }

            BasePullSlideListFragment.this.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Kept for the idle check above, which only runs when the scroll state changes.
            item = firstVisibleItem;
            BasePullSlideListFragment.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    // 滚动到顶部后自动刷新
    protected Runnable runnable = new Runnable() {

        @Override
        public void run() {
            onAutoPullDownRefresh();
        }
    };

    /** 想头部添加view */
    protected void addHeaderView() {

    }

    /** 想脚部添加view */
    protected void addFooterView() {

    }

    /** 在init,addHeaderView,addFooterView结束后调用 */
    protected void afterInitView() {

    }

    /**
     * 更新某个cell
     */
    public void updateSingleRow(int position) {
        if (adapter != null && listView != null) {

            // Rebinds one row in place through adapter.getView on its existing child view, without
            // a full notifyDataSetChanged.
            int count = listView.getCount();

            // 计算一下需要更新的ListView 的Item 的index（可见范围的第几个）
            int index = listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition();

            if (count > index) {
                // Rows that are scrolled out of view have no child at this index, so nothing is
                // rebound for them.
                if (listView.getChildAt(index) != null) {
                    adapter.getView(position, listView.getChildAt(index), listView);
                }
            }
        }
    }

    /** 设置顶部广告 */
    protected void setTopBanner() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are stored in the inherited bundle field.
        bundle = getArguments();
        // Starts each create with an empty list, so pages are never kept from an earlier instance.
        list = new ArrayList<K>();
    }

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onInit(inflater, container);
        return rootView;
    }

    private void onInit(LayoutInflater inflater, ViewGroup container) {
        // If inflater is null, rootView stays null and getLayout returns null.
        if (inflater != null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.base_pull_slide_list_fragment, container, false);

            // The order matters: initSelfView finds listView first, header and footer views must
            // be added before initListView sets the adapter, and afterInitView runs last.
            initSelfView(rootView);
            init();
            addHeaderView();
            addFooterView();
            initListView();
            afterInitView();
        }
    }

    protected void init() {
    }

    @Override
    protected void initView(View v) {
        // The first load passes the current isRefresh value, which is false unless a subclass has
        // set it.
        loadData(isRefresh);
    }

    protected void initSelfView(View v) {
        if (v != null) {
            // Unchecked cast; K must match the item type the layout's list view holds.
            listView = (SlideListView<K>) v.findViewById(R.id.base_pull_slide_listview);
            setCstLoadViewNoDataMsg(noDataStr);
            setOnReloadListener(onReloadListener);
        }
    }

    private void initListView() {
        if (listView != null) {
            listView.setTimeTag(getPullDownTimeTag());
            listView.setOnListItemClickListener(getOnListItemClickListener());
            listView.setOnScrollListener(onScrollListener);
            listView.setPullListener(pullListViewPullListener);
            listView.setMenu(getMenu());
            listView.setOnMenuItemClickListener(getOnMenuItemClickListener());
            listView.setOnSlideListener(getOnSlideListener());
            // adapter is assigned here; if getAdapter returns null, the pull enable flags are
            // never applied.
            if ((adapter = getAdapter()) != null) {
                // When isSetAdapter is false, the subclass attaches the adapter itself later
                // through setAdapter().
                if (isSetAdapter) {
                    listView.setAdapter(adapter);
                }
                initEnable();
            }
        }
    }

    private void initEnable() {
        if (listView != null) {
            listView.setPullUpEnable(isPullUp());
            listView.setPullDownEnable(isPullDown());
        }
    }

    protected abstract String getPullDownTimeTag();

    protected abstract boolean isPullUp();

    protected abstract boolean isPullDown();

    protected abstract SlideListView.OnListItemClickListener getOnListItemClickListener();

    protected abstract BaseListAdapter<K> getAdapter();

    protected abstract Menu getMenu();

    protected abstract SlideListView.OnSlideListener getOnSlideListener();

    protected abstract SlideListView.OnMenuItemClickListener getOnMenuItemClickListener();

    protected HttpParam getHttpParam() {
        return null;
    }

    protected abstract String getUrl();

    protected abstract Class<T> getBeanClass();

    /** loadData的参数为true */
    protected void load() {
        // Uses the same three-flag call as elsewhere in this class: onSuccessed sets the third
        // flag for an empty list, and onFailured sets the second flag for an error.
        setCstLoadViewVisible(true, false, false);
        loadData(true);
    };

    protected abstract boolean isPost();

    protected void loadData(boolean isRefresh) {
        // Stores the mode for subclasses; the GET branch never sends getHttpParam.
        this.isRefresh = isRefresh;
        String url = getUrl();
        if (isPost()) {
            HttpUtils.onPost(url, getHttpParam(), getBeanClass(), new HttpListener<T>() {

                @Override
                public void onSuccess(T data) {
                    // A null parsed body counts as a failure, in the same way as a transport
                    // error.
                    if (data != null) {
                        onSuccessed(data);
                    } else {
                        onFailured();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onFailured();
                }
            });
        } else {
            HttpUtils.onGetJsonObject(url, getBeanClass(), new HttpListener<T>() {

                @Override
                public void onSuccess(T data) {
                    if (data != null) {
                        onSuccessed(data);
                    } else {
                        onFailured();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onFailured();
                }
            });
        }
    }

    protected void onSuccessed(T data) {
        // A reply whose getSuccess is false takes the failure path below.
        if (data != null && data.getSuccess()) {
            List<K> pageList = (List<K>) data.getList();

            totalSize = data.getTotalSize();
            currentpage = data.getCurrentpage();
            limit = data.getLimit();
            // Page math is delegated to the list view; for example, totalSize 45 with limit 20
            // makes 3 pages.
            listView.onCalculatePageCount(totalSize, limit);

            if (pageList != null) {
                beforeOnSuccessedAddList();
                // The list view decides whether this page replaces the old rows (refresh) or is
                // appended to them (load more).
                if (listView.isClearList()) {
                    list.clear();
                }
                list.addAll(pageList);
            }

            listView.onSuccessed();

            // The empty-list check runs on the whole accumulated list, not just on the new page.
            if (list.isEmpty()) {
                setCstLoadViewVisible(false, false, true);
                if (isNoDataGone()) {
                    listView.setVisibility(View.GONE);
                }
            } else {
                // For example, with totalSize 45 and limit 20, isFinsh becomes true only after the
                // third page brings the list to 45 items.
                if (totalSize == list.size()) {
                    isFinsh = true;
                } else {
                    isFinsh = false;
                }
                listView.setVisibility(View.VISIBLE);
                setCstLoadViewVisible(false, false, false);
            }
            // Subclasses can clear isnotify to refresh the adapter themselves, for instance in
            // afterOnSuccessed.
            if (isnotify) {
                notifyDataSetChanged();
            }

            afterOnSuccessed();
        } else {
            onFailured();
        }
    }

    /**
     * 无数据时是否隐藏listView
     * 
     * @return
     */
    protected boolean isNoDataGone() {
        return true;
    }

    protected void onFailured() {
        // The error view appears only when nothing has been loaded yet; after a failed later page,
        // the existing rows stay on screen.
        listView.onFaliured();
        if (list.isEmpty()) {
            setCstLoadViewVisible(false, true, false);
        }

        afterOnFailured();
    }

    protected void onDealList() {

    }

    protected void afterOnSuccessed() {

    }

    protected void afterOnFailured() {

    }

    protected void beforeOnSuccessedAddList() {

    }

    protected boolean canPull() {
        // loadView is inherited; when it is null, pulling is always allowed.
        return loadView == null || (!loadView.isException() && !loadView.isNoData() && !loadView.isProgressbar());
    }

    protected void onPullUp() {

    }

    protected void onPullDown() {

    }

    protected void notifyDataSetChanged() {
        // Each call posts its own runnable, so several calls within 100 ms cause several adapter
        // refreshes.
        handler.postDelayed(notifyDataSetChangedRunnable, 100);
    }

    protected void setAdapter() {
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setHeaderState(int state) {
        if (listView != null) {
            listView.setHeaderStatus(state);
        }
    }

    public void setFooterState(int state) {
        if (listView != null) {
            listView.setFooterStatus(state);
        }
    }

    /**
     * 置顶自动刷新
     * 
     * @Title: onSmootTopAutoPullDownRefresh
     * @return void 返回类型
     */
    public void onSmootTopAutoPullDownRefresh() {
        if (listView != null) {
            // After an error or an empty result, a full reload replaces the refresh; at the top,
            // the refresh starts at once; otherwise the flag is set and the scroll listener starts
            // the refresh when the scroll ends.
            if (!isAnyException()) {
                if (isTop()) {
                    onAutoPullDownRefresh();
                } else {
                    setNeedSmootTopAutoRefresh(true);
                    smoothScrollToPositionTop();
                }
            } else {
                onLoad();
            }
        }
    }

    /**
     * 自动刷新
     * 
     * @Title: onAutoPullDownRefresh
     * @return void 返回类型
     */
    public void onAutoPullDownRefresh() {
        if (listView != null) {
            listView.onAutoPullDown();
        }
    }

    /**
     * 头部不加载头部
     * 
     * @Title: onPullDownNoHeader
     * @return void 返回类型
     */
    public void onPullDownNoHeader() {
        if (listView != null) {
            listView.onPullDownNoHeader();
        }
    }

    public void setClearList(boolean isClearList) {
        if (listView != null) {
            listView.setClearList(isClearList);
        }
    }

    protected void setNeedSmootTopAutoRefresh(boolean isNeedSmootTopAutoRefresh) {
        this.isNeedSmootTopAutoRefresh = isNeedSmootTopAutoRefresh;
    }

    public void onLoad() {
        load();
    }

    public boolean isAnyException() {
        // Non-short-circuit OR over the two inherited state fields; the result is the same as with
        // ||.
        return isException | isNoData;
    }

    protected void setOnClcikListener(View v, View.OnClickListener l) {
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    protected void smoothScrollToPositionTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * @see AbsListView.OnScrollListener#onScrollStateChanged(AbsListView, int)
     */
    protected void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * @see AbsListView.OnScrollListener#onScroll(AbsListView, int, int, int)
     */
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 是否在头部
     * 
     * @return
     */
    protected boolean isTop() {
        // Position 0 counts header rows, so a header at the top also counts as being at the top.
        return listView != null && listView.getFirstVisiblePosition() == 0;
    }

    /**
     * 平滑滚动到某个位置
     * 
     * @param index
     *            最头部+listView.getHeaderViewsCount()
     */
    protected void smoothScrollToPosition(int index) {
        // The index is only checked against adapter.getCount() before scrolling.
        if (listView != null && adapter != null && adapter.getCount() > index) {
            listView.smoothScrollToPosition(index);
        }
    }

    /**
     * 添加头
     * 
     * @param v
     */
    protected void addHeaderView(View v) {
        if (v != null && listView != null) {
            listView.addHeaderView(v);
        }
    }

}
