/*
 * A ListView with a pull-down refresh header and a load-more footer that works by tap or by
 * scrolling. It keeps the page number and clear flag that the owner reads when a request returns.
 * Touch handling catches a downward drag while the list is at its top and grows the header to half
 * the finger distance; releasing past refreshHeight starts a refresh. An internal scroll listener,
 * which also forwards to the caller's listener, loads more when the last row is reached. While
 * pullDowning or pullUping is set, no other pull begins.
 */
package com.dalvira.common.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView，并记录分页状态。
 * A pull down asks for page 1 and marks the list to be cleared; a pull up asks for the next page
 * and marks it to be appended. The owner answers each pull with onSuccessed or onFaliured: a
 * failure puts the page number and clear flag back. Pull up only happens while pages remain
 * (see onCalculatePageCount), when the user scrolls to the end or taps the footer.
 * Header status: 0 下拉刷新, 1 释放刷新, 2 正在刷新. Footer status: 0 加载更多, 1 正在加载, 2 没有更多.
 */
public class PullListView extends ListView {

    /**
     * Header values only pick the header text; footer values also decide whether a footer tap
     * loads more.
     */
    private static final int HEADER_PULL = 0;
    private static final int HEADER_RELEASE = 1;
    private static final int HEADER_REFRESHING = 2;
    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private PullHeader header;
    private LinearLayout footer;
    private TextView footerText;
    private int refreshHeight;   // 松手即刷新的下拉高度
    /**
     * Minimum finger travel before a drag counts as a pull, taken from the platform's
     * ViewConfiguration.
     */
    private int touchSlop;

    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private int footerStatus = FOOTER_NORMAL;
    private boolean footerShown;   // 第一次有结果前不显示footer

    private int pageNo = 1;
    private int pageCount;
    private boolean clearList = true;
    private boolean pullDowning;
    private boolean pullUping;
    /**
     * Page state from before the current request, which onFaliured restores.
     */
    private int lastPageNo = 1;
    private boolean lastClearList = true;

    private PullListViewPullListener pullListener;
    private OnScrollListener userScrollListener;
    /**
     * Last state from onScrollStateChanged; onScroll loads more only while it is not IDLE.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private float downY;
    /**
     * Finger y where the pull began; the header height is measured from here, so the touch slop is
     * not added to it.
     */
    private float pullStartY;
    private boolean pulling;

    public PullListView(Context context) {
        super(context);
        init();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        refreshHeight = dp(60);

        // 头部：高度随下拉变化，平时为0
        header = new PullHeader(getContext());
        // Height 0 keeps the header collapsed, and PullHeader.onMeasure enforces exactly this
        // height.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is row 0, which isAtTop relies on; false makes it unselectable.
        addHeaderView(header, null, false);
        setHeaderStatus(HEADER_PULL);

        // 底部：点击加载更多
        footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        footerText = PullHeader.newText(getContext(), 14);
        footerText.setPadding(0, dp(12), 0, dp(12));
        footer.addView(footerText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerStatus == FOOTER_NORMAL) {
                    onPullUp();
                }
            }
        });
        // The footer text stays hidden until the first setFooterStatus call, so no footer text
        // shows before the first result.
        addFooterView(footer, null, false);
        updateFooter();

        // Registered through super, so the override below does not take it for a caller's
        // listener.
        super.setOnScrollListener(scrollListener);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------触摸：下拉---------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well because a row may consume the down event, and then
            // onTouchEvent never sees it.
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canStartPull(ev)) {
            // Takes the gesture from a row that got the down event.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After the pull starts, later moves only resize the header.
                if (!pulling && canStartPull(ev)) {
                    pulling = true;
                    pullStartY = ev.getY();
                    // The list stops its own tracking of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    // The copy from obtain is recycled once the list has seen it.
                    cancel.recycle();
                }
                if (pulling) {
                    // Half the finger distance and never negative: at density 1, refreshHeight is
                    // 60 px, so a drag 150 px below pullStartY gives 75 and the release text,
                    // while dragging back above pullStartY gives 0.
                    int height = Math.max(0, (int) ((ev.getY() - pullStartY) / 2));
                    header.setHeight(height);
                    setHeaderStatus(height >= refreshHeight ? HEADER_RELEASE : HEADER_PULL);
                    // Returning true keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only an UP with the header at or past refreshHeight starts a refresh; a
                    // CANCEL always collapses the header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= refreshHeight) {
                        startPullDown(true);
                    } else {
                        header.setHeight(0);
                        setHeaderStatus(HEADER_PULL);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canStartPull(MotionEvent ev) {
        // Blocked while any request runs, so a drag never starts a refresh over a running refresh
        // or load-more.
        return !pulling && pullDownEnable && !pullDowning && !pullUping
                && ev.getY() - downY > touchSlop && isAtTop();
    }

    private boolean isAtTop() {
        // Row 0, the pull header, must be visible and the first child must not sit above the top
        // padding; an empty layout also counts.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    // ---------------------------滚动到底：上拉---------------------------

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, state);
            }
            // getCount includes the header and footer, so this means the footer row is visible
            // when scrolling stops; onPullUp ignores the call if a load is already running.
            if (state == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                onPullUp();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Only a scroll by the user loads more; layout passes report IDLE.
            if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // Fires on every scroll frame near the end; onPullUp's own checks keep this to one
                // load at a time.
                onPullUp();
            }
        }
    };

    /**
     * The list keeps its own scroll listener for paging and passes every call on to this one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Passing null removes only the caller's listener; paging keeps working.
        userScrollListener = l;
        super.setOnScrollListener(scrollListener);
    }

    // ---------------------------下拉、上拉---------------------------

    private void startPullDown(boolean showHeader) {
        // A refresh during a load-more replaces it: the footer is reset and the state saved before
        // the load-more is kept, so a failure goes back to the page from before both requests.
        if (pullUping) {
            setFooterStatus(FOOTER_NORMAL);
        } else {
            lastPageNo = pageNo;
            lastClearList = clearList;
        }
        pageNo = 1;
        clearList = true;
        pullDowning = true;
        pullUping = false;
        // With pull-down disabled, or from onPullDownNoHeader, the request still starts but the
        // header stays collapsed.
        if (showHeader && pullDownEnable) {
            header.setHeight(refreshHeight);
            setHeaderStatus(HEADER_REFRESHING);
        }
        if (pullListener != null) {
            pullListener.onPullDown();
        }
    }

    private void onPullUp() {
        // pageCount starts at 0, so nothing loads until onCalculatePageCount reports more pages
        // than the current one.
        if (!pullUpEnable || pullDowning || pullUping || pageNo >= pageCount) {
            return;
        }
        // Example: on page 2 of 3 this saves 2 and the clear flag, moves to page 3 in append mode,
        // and a failure puts back page 2.
        lastPageNo = pageNo;
        lastClearList = clearList;
        pageNo++;
        clearList = false;
        pullUping = true;
        setFooterStatus(FOOTER_LOADING);
        if (pullListener != null) {
            pullListener.onPullUp();
        }
    }

    /**
     * 自动下拉刷新：显示头部并请求第一页
     */
    public void onAutoPullDown() {
        startPullDown(true);
    }

    /**
     * 不显示头部的下拉刷新
     */
    public void onPullDownNoHeader() {
        startPullDown(false);
    }

    /**
     * 请求成功：结束刷新或加载，按页数设置底部状态
     */
    public void onSuccessed() {
        if (pullDowning) {
            // Only a refresh updates the stored refresh time; a load-more does not.
            header.saveRefreshTime();
        }
        header.setHeight(0);
        setHeaderStatus(HEADER_PULL);
        pullDowning = false;
        pullUping = false;
        // Reads pageCount as it is now, so onCalculatePageCount must be called with the new total
        // first; on page 3 of 3 the footer shows no more.
        setFooterStatus(pageNo < pageCount ? FOOTER_NORMAL : FOOTER_NO_MORE);
    }

    /**
     * 请求失败：页码和清除标识回到拉之前
     */
    public void onFaliured() {
        // With no request running, the page state stays as it is, but the header still collapses.
        if (pullDowning || pullUping) {
            pageNo = lastPageNo;
            clearList = lastClearList;
        }
        header.setHeight(0);
        setHeaderStatus(HEADER_PULL);
        if (pullUping) {
            setFooterStatus(FOOTER_NORMAL);
        }
        pullDowning = false;
        pullUping = false;
    }

    /**
     * 根据总数和每页条数计算总页数
     */
    public void onCalculatePageCount(int totalSize, int limit) {
        // Ceiling division: 45 items at 20 per page gives (45 + 19) / 20 = 3; a limit of 0 or less
        // gives 0 pages, which stops load-more.
        pageCount = limit > 0 ? (totalSize + limit - 1) / limit : 0;
    }

    // ---------------------------状态---------------------------

    public void setHeaderStatus(int status) {
        // Only the header text changes; any value other than 1 or 2 shows the pull text.
        switch (status) {
            case HEADER_RELEASE:
                header.setText("释放立即刷新");
                break;
            case HEADER_REFRESHING:
                header.setText("正在刷新...");
                break;
            default:
                header.setText("下拉刷新");
                break;
        }
    }

    public void setFooterStatus(int status) {
        footerStatus = status;
        // After the first call from anywhere, the footer text stays shown while load-more is on.
        footerShown = true;
        updateFooter();
    }

    private void updateFooter() {
        switch (footerStatus) {
            case FOOTER_LOADING:
                footerText.setText("正在加载...");
                break;
            case FOOTER_NO_MORE:
                footerText.setText("没有更多了");
                break;
            default:
                footerText.setText("点击或上拉加载更多");
                break;
        }
        // Only the text is hidden; the footer row itself stays in the list, and onPullUp ignores
        // it while load-more is off.
        footerText.setVisibility(pullUpEnable && footerShown ? View.VISIBLE : View.GONE);
    }

    public void setPullDownEnable(boolean pullDownEnable) {
        // Checked when a drag starts, so a pull already in progress goes on.
        this.pullDownEnable = pullDownEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
        updateFooter();
    }

    public void setPullListener(PullListViewPullListener pullListener) {
        this.pullListener = pullListener;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * 设置页码；第一页时下次结果替换列表
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
        // Any page at or below 1 switches to replace mode; setClearList can override this
        // afterwards.
        clearList = pageNo <= 1;
    }

    public boolean isClearList() {
        return clearList;
    }

    public void setClearList(boolean clearList) {
        this.clearList = clearList;
    }

    public boolean isPullDowning() {
        return pullDowning;
    }

    public boolean isPullUping() {
        return pullUping;
    }

    /**
     * 设置保存上次刷新时间所用的标识
     */
    public void setTimeTag(String timeTag) {
        // The stored time for the new tag shows right away.
        header.setTimeTag(timeTag);
    }

    /**
     * 下拉、上拉监听
     */
    public interface PullListViewPullListener {
        void onPullDown();

        void onPullUp();
    }
}
