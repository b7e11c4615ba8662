/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh PullListView, with empty, error and
 * progress states shown by the inherited load view. getLayout inflates the layout and wires the
 * list, adapter and listeners. initView then starts the first fetch. Pull gestures and the reload
 * button call loadData, which sends a GET or POST request and passes the bean to onSuccessed or
 * onFailured. onSuccessed merges the page into the shared list, updates paging state and schedules
 * a delayed adapter refresh. Subclasses supply the URL, bean class, adapter and pull flags, and
 * can react through the many empty hook methods.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.DataListener;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.pull.PullListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the response bean; its success flag, page list and paging numbers drive onSuccessed. K is
 * the row type stored in list.
 */
public abstract class BasePullListFragment<T extends DataListener, K> extends BaseFragment implements
        BaseInterface {
    /**
     * Argument key read in onCreate into position; it defaults to 0 when absent.
     */
    public static final String TRANSFER_POSITION = "transfer_position";
    public static final String TRANSFER_FIRST_LOAD = "transfter_first_load";
    protected ViewGroup rootView;
    protected PullListView listView;
    protected BaseListAdapter adapter;
    protected RelativeLayout topLayout;
    protected RelativeLayout bottomLayout;
    protected RelativeLayout allLayout;
    /**
     * Makes initView fetch only once, even if the view is created again.
     */
    protected boolean isFirstLoad = true;
    /**
     * When false, onSuccessed updates list but leaves the adapter refresh to the subclass.
     */
    protected boolean isnotify = true;
    /**
     * When false, initListView creates the adapter but does not attach it; setAdapter() attaches
     * it later.
     */
    protected boolean isSetAdapter = true;
    protected int currentpage;
    protected Gson gson = new Gson();
    /**
     * Holds the mode of the last loadData call; initView reuses it for the first fetch, where it
     * is false unless a subclass sets it.
     */
    protected boolean isRefresh;
    /**
     * Every loaded page is appended here; it is cleared only when the list view reports that the
     * next result should replace the rows.
     */
    protected List<K> list;
    protected int totalSize;
    protected int limit;
    protected Bundle bundle;
    protected Handler handler = new Handler();
    /**
     * Passed to the load view in initSelfView, so a subclass must change it before getLayout runs.
     */
    protected String noDataStr = "暂无数据";
    /**
     * The load view's retry action shows the progress state and fetches again from a refresh.
     */
    protected CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {

        @Override
        public void reLoad() {
            load();
        }
    };
    protected int position;
    protected boolean isFinsh;
    /**
     * When true, onSuccessed does not tell the list view that the load finished.
     */
    protected boolean isCaheSuccesed;
    /**
     * Pull-up fetches with refresh false, which appends the next page. Pull-down fetches with
     * refresh true. Both are ignored while canPull is false.
     */
    private PullListView.PullListViewPullListener pullListViewPullListener = new
            PullListView.PullListViewPullListener() {

                @Override
                public void onPullUp() {
                    if (canPull()) {
                        BasePullListFragment.this.onPullUp();
                        loadData(false);
                    }
                }

                @Override
                public void onPullDown() {
                    if (canPull()) {
                        BasePullListFragment.this.onPullDown();
                        loadData(true);
                    }
                }
            };
    /**
     * Posted by notifyDataSetChanged; it checks adapter for null because it runs later, when the
     * adapter may not exist.
     */
    private Runnable notifyDataSetChangedRunnable = new Runnable() {

        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Set before a scroll to the top. onScrollStateChanged clears it and starts an auto refresh
     * once scrolling stops at row 0.
     */
    protected boolean isNeedSmootTopAutoRefresh;
    /**
     * First visible position from the latest onScroll; -1 until the first scroll callback arrives.
     */
    protected int item = -1;

    protected void init() {

    }

    protected void addHeaderView() {

    }

    protected void addFooterView() {

    }

    protected void afterInitView() {

    }

    /**
     * 刷新列表中的单行数据
     *
     * @param position
     */
    public void updateSingleRow(int position) {
        if (adapter != null && listView != null) {
            int itemCount = listView.getCount();
            int firstVisible = listView.getFirstVisiblePosition();
            int wantedChild = listView.getHeaderViewsCount() + position - firstVisible;
            if (itemCount > wantedChild && listView.getChildAt(wantedChild) != null) {
                View view = listView.getChildAt(wantedChild);
                adapter.getView(position, view, listView);
            }
        }
    }

    protected void setTopBanner() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        list = new ArrayList<>();
        if (bundle != null) {
            position = bundle.getInt(TRANSFER_POSITION);
        }
    }

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onInit(inflater, container);
        return rootView;
    }

    /**
     * Keeps this order: initSelfView must find listView before its layout rule is changed, and
     * headers and footers are added before initListView sets the adapter.
     */
    private void onInit(LayoutInflater inflater, ViewGroup container) {
        if (inflater != null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.app_pull_listview_fragment, container, false);
            //初始化自定义view
            initSelfView(rootView);
            init();
            //需要改变显示规则
            ((RelativeLayout.LayoutParams) listView.getLayoutParams()).addRule(RelativeLayout.BELOW,
                    R.id.app_pull_listview_fragment_top_layout);
            //添加header和footer
            addHeaderView();
            addFooterView();
            //初始化listview
            initListView();
            setTopBanner();
            afterInitView();
        }
    }

    @Override
    protected void initView(View v) {
        // Clearing the flag first means later initView calls do not fetch again.
        if (isFirstLoad) {
            isFirstLoad = false;
            loadData(isRefresh);
        }
    }

    protected void initSelfView(View v) {
        if (v != null) {
            listView = (PullListView) v.findViewById(R.id.app_pull_listview_fragment_listview);
            allLayout = (RelativeLayout) v.findViewById(R.id.app_pull_listview_fragment_all_layout);
            topLayout = (RelativeLayout) v.findViewById(R.id.app_pull_listview_fragment_top_layout);
            bottomLayout = (RelativeLayout) v.findViewById(R.id.app_pull_listview_fragment_bottom_layout);
            setCstLoadViewNoDataMsg(noDataStr);
            setOnReloadListener(onReloadListener);
        }
    }

    /**
     * Pull flags are applied only when getAdapter returns an adapter; otherwise the list keeps its
     * defaults.
     */
    private void initListView() {
        if (listView != null) {
            //设置时间标识
            listView.setTimeTag(getPullDownTimeTag());
            //设置item点击监听
            listView.setOnItemClickListener(getOnItemClickListener());
            //设置监听器
            listView.setOnScrollListener(onScrollListener);
            listView.setPullListener(pullListViewPullListener);
            //设置适配器
            adapter = getAdapter();
            if (adapter != null) {
                if (isSetAdapter) {
                    listView.setAdapter(adapter);
                }
                //判断是否允许下拉或上拉
                initEnable();
            }
        }
    }

    private void initEnable() {
        if (listView != null) {
            //设置上拉功能
            listView.setPullUpEnable(isPullUp());
            //设置下拉刷新
            listView.setPullDownEnable(isPullDown());
        }
    }

    //默认返回getUrl()的URL
    protected String getLoadUrl() {
        return getUrl();
    }

    //post请求需重写本方法，返回参数
    protected HttpParam getHttpParam() {
        return null;
    }

    protected void loadData(boolean isRefresh) {
        // Stored before the request so the callbacks and later code can see which kind of load is
        // running.
        this.isRefresh = isRefresh;
        String url = getLoadUrl();
        // Both branches handle results the same way: a null bean counts as a failure, the same as
        // a network exception.
        if (isPost()) {
            HttpUtils.onPost(url, getHttpParam(), getBeanClass(), new HttpListener<T>() {
                @Override
                public void onSuccess(T bean) {
                    if (bean != null) {
                        BasePullListFragment.this.onSuccessed(bean);
                    } else {
                        BasePullListFragment.this.onFailured();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    BasePullListFragment.this.onFailured();
                }
            });
        } else {
            HttpUtils.onGetJsonObject(url, getBeanClass(), new HttpListener<T>() {
                @Override
                public void onSuccess(T bean) {
                    if (bean != null) {
                        BasePullListFragment.this.onSuccessed(bean);
                    } else {
                        BasePullListFragment.this.onFailured();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    BasePullListFragment.this.onFailured();
                }
            });
        }
    }

    /**
     * A bean whose success flag is false falls through to onFailured. Otherwise its paging numbers
     * are stored before the rows are merged.
     */
    protected void onSuccessed(T t) {
        if (t != null && t.getSuccess()) {
            List<K> pageList = t.getList();
            totalSize = t.getTotalSize();
            currentpage = t.getCurrentpage();
            limit = t.getLimit();
            // 计算页码
            listView.onCalculatePageCount(totalSize, limit);
            // A null page leaves list untouched, but the empty and done checks below still run on
            // the existing rows.
            if (pageList != null) {
                beforeOnSuccessedAddList();
                if (listView.isClearList()) {
                    // 如果点击刷新或者开始刷新的时候，清空
                    list.clear();
                }
                list.addAll(pageList);
            }
            if (!isCaheSuccesed) {
                listView.onSuccessed();
            }
            onDealList();
            // No rows after merging shows the no-data state, and the list is hidden only if
            // isNoDataGone allows it.
            if (list.isEmpty()) {
                setCstLoadViewVisible(false, false, true);
                if (isNoDataGone()) {
                    listView.setVisibility(View.GONE);
                }
            } else {
                // Done once every row on the server is held; for example, a total of 45 after
                // pages of 20, 20 and 5 makes list.size() 45.
                if (totalSize == list.size()) {
                    isFinsh = true;
                } else {
                    isFinsh = false;
                }
                listView.setVisibility(View.VISIBLE);
                setCstLoadViewVisible(false, false, false);
            }
            if (isnotify) {
                notifyDataSetChanged();
            }
            afterOnSuccessed();
        } else {
            onFailured();
        }
    }

    protected boolean isNoDataGone() {
        return true;
    }

    /**
     * The error state appears only when no rows are loaded; rows already on screen stay visible
     * after a failed page.
     */
    protected void onFailured() {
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

    /**
     * Shows the progress state, fetches from a refresh, then runs the reload hook without waiting
     * for the response.
     */
    protected void load() {
        setCstLoadViewVisible(true, false, false);
        loadData(true);
        reload();
    }

    protected void reload() {

    }

    protected void onPullUp() {

    }

    protected void onPullDown() {

    }

    @Override
    public void onCall(Object object) {
        super.onCall(object);
        if (Constant.ON_CALL_SMOOTH_LIST_TOP.equals(object)) {
            smoothScrollToPositionTop();
        }
    }

    /**
     * 子类决定是否拦截下拉逻辑
     */
    protected boolean canPull() {
        return loadView == null || (!loadView.isException() && !loadView.isNoData()
                && !loadView.isProgressbar());
    }

    // ---------------------------基础方法---------------------------

    /**
     * 是否为空
     */
    protected boolean isEmpty() {
        // Returns false when list is null, so a list that does not exist yet does not count as
        // empty.
        return list != null ? list.isEmpty() : false;
    }

    /**
     * 是否为post请求，否则为get请求
     */
    protected abstract boolean isPost();

    /**
     * 设置是否允许下拉
     */
    protected void setPullDownEnable(boolean isEnable) {
        if (listView != null) {
            listView.setPullDownEnable(isEnable);
        }
    }

    /**
     * 设置是否允许上拉
     */
    protected void setPullUpEnable(boolean isEnable) {
        if (listView != null) {
            listView.setPullUpEnable(isEnable);
        }
    }

    /**
     * 是否执行下拉
     */
    protected abstract boolean isPullDown();

    /**
     * 是否执行上拉
     */
    protected abstract boolean isPullUp();

    /**
     * 得到beanClass
     */
    protected abstract Class<T> getBeanClass();

    /**
     * 设置请求的url
     */
    protected abstract String getUrl();

    /**
     * 得到adapter
     */
    protected abstract BaseListAdapter getAdapter();

    /**
     * 设置item点击监听事件
     */
    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    /**
     * 获得PullDownTimeTag
     */
    protected abstract String getPullDownTimeTag();

    // ---------------------------扩展性方法---------------------------
    /**
     * 延迟刷新适配器
     */
    protected void notifyDataSetChanged() {
        // Runs on the handler made at construction, 100 ms later; each call posts its own refresh.
        handler.postDelayed(notifyDataSetChangedRunnable, 100);
    }

    /**
     * 设置adapter数据源并刷新
     *
     * @param listK
     */
    protected void setDataList(List<K> listK) {
        if (adapter != null) {
            adapter.setList(listK);
            notifyDataSetChanged();
        }
    }

    /**
     * 設置適配器
     */
    protected void setAdapter() {
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * After an error or empty result, this resets the page number to 1 and does a full reload. At
     * the top it pulls down at once. Otherwise it scrolls to the top and leaves the refresh to
     * onScrollListener.
     */
    public void onSmootTopAutoPullDownRefresh() {
        if (listView != null) {
            if (isAnyException()) {
                listView.setPageNo(1);
                onLoad();
            } else {
                if (isTop()) {
                    onAutoPullDownRefresh();
                } else {
                    setNeedSmootTopAutoRefresh(true);
                    smoothScrollToPositionTop();
                }
            }
        }
    }

    public void onAutoPullDownRefresh() {
        if (listView != null) {
            listView.onAutoPullDown();
        }
    }

    public void onPullDownNoHeader() {
        if (listView != null) {
            listView.onPullDownNoHeader();
        }
    }

    public void onLoad() {
        //重新加载
        load();
    }

    public boolean isAnyException() {
        // Both flags come from the base fragment.
        return (isException | isNoData);
    }

    protected void setOnClcikListener(View v, View.OnClickListener onClickListener) {
        if (v != null) {
            v.setOnClickListener(onClickListener);
        }
    }

    protected void smoothScrollToPositionTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    public boolean isPullDowning() {
        return listView != null ? listView.isPullDowning() : false;
    }

    public boolean isPullUping() {
        return listView != null ? listView.isPullUping() : false;
    }

    protected boolean isFinsh() {
        return isFinsh;
    }

    /**
     * When no rows are loaded, this hides every load-view state and shows the list anyway, for
     * example so that headers stay visible.
     */
    protected void onSuccessEmpty() {
        if (list != null && list.isEmpty()) {
            setCstLoadViewVisible(false, false, false);
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTopLayoutVisible(boolean isVisible) {
        setVisible(topLayout, isVisible);
    }

    protected void setBootomLayoutVisible(boolean isVisible) {
        setVisible(bottomLayout, isVisible);
    }

    /**
     * Needs an attached activity to resolve the drawable. A height of zero or less keeps the
     * current divider height.
     */
    protected void setDivider(int drawableId, int dividerHeight) {
        if (listView != null && getActivity() != null) {
            listView.setDivider(getResources().getDrawable(drawableId));
            if (dividerHeight > 0) {
                listView.setDividerHeight(dividerHeight);
            }
        }
    }

    @Override
    protected void setVisible(View view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void setFooterStatus(int status) {
        if (listView != null) {
            listView.setFooterStatus(status);
        }
    }

    protected boolean isTop() {
        return listView != null ? listView.getFirstVisiblePosition() == 0 : false;
    }

    protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The flag is cleared before posting, so reaching the top starts only one auto
            // refresh.
            if (isNeedSmootTopAutoRefresh && scrollState == AbsListView.OnScrollListener
                    .SCROLL_STATE_IDLE && item == 0) {
                isNeedSmootTopAutoRefresh = false;
                handler.postDelayed(runnable, 100);
            }

            BasePullListFragment.this.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
            // Recorded before the subclass hook runs, so item is current when the next state
            // change is checked.
            item = firstVisibleItem;
            BasePullListFragment.this.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    };

    protected void setNeedSmootTopAutoRefresh(boolean isNeedSmootTopAutoRefresh) {
        this.isNeedSmootTopAutoRefresh = isNeedSmootTopAutoRefresh;
    }

    protected void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    protected void smoothScrollToPosition(int position) {
        // Checked against the adapter's count, which does not include header views.
        if (listView != null && adapter != null && adapter.getCount() > position) {
            listView.smoothScrollToPosition(position);
        }
    }

    protected Runnable runnable = new Runnable() {

        @Override
        public void run() {
            onAutoPullDownRefresh();
        }
    };

    /**
     * 直接添加view
     */
    protected void addHeaderView(View view) {
        if (view != null && listView != null) {
            listView.addHeaderView(view);
        }
    }

    /**
     * head刷新状态
     */
    public void setHeaderState(int state) {
        if (listView != null) {
            listView.setHeaderStatus(state);
        }
    }

    /**
     * Footer刷新状态
     */
    public void setFooterState(int state) {
        if (listView != null) {
            listView.setFooterStatus(state);
        }
    }

    /**
     * 设置是否清除list
     *
     * @param isClearList
     */
    public void setClearList(boolean isClearList) {
        // Affects whether the next successful load in onSuccessed clears list before adding the
        // page.
        if (listView != null) {
            listView.setClearList(isClearList);
        }
    }
}
