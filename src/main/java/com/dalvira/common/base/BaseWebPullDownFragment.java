/*
 * Base fragment that shows a web page inside a pull-to-refresh scroll view. initView finds the
 * views, sizes the web view, wires the pull listener and the web client, exposes the fragment to
 * page scripts under the name "android", and then loads getUrl. A pull-down reloads the same URL,
 * and the client's page-finished, error and SSL-error callbacks stop the refresh indicator.
 * Subclasses supply the URL, the pull enable flag and the time tag.
 */
package com.dalvira.common.base;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.widget.pull.PullToRefreshScrollView;
import com.dalvira.common.widget.webview.CstWebClient;
import com.dalvira.common.widget.webview.CstWebView;

/**
 * BaseWebPullDownFragment
 */
public abstract class BaseWebPullDownFragment extends BaseFragment {
	/**Base web pull down */
	protected RelativeLayout layout;
	/** WebView */
	protected CstWebView webView;
	/** 下拉刷新布局 */
	protected PullToRefreshScrollView scrollView;
	/** 接收传递过来的数据 */
	protected Bundle bundle;
	/** Handler */
	protected Handler handler = new Handler();

	/** 下拉刷新 */
	protected abstract boolean getPullDownEnable();
	/** PullDown时间标记 */
	protected abstract String getTimeTag();

	/** 链接的URL */
	protected abstract String getUrl();

	/** 下拉刷新监听器 */
	private PullToRefreshScrollView.OnPullToReFreshListener onPullToReFreshListener = new PullToRefreshScrollView.OnPullToReFreshListener() {

		@Override
		public void onReFresh() {
			// A pull reloads getUrl(); the indicator stays visible until a client callback calls
			// onFinsh.
			onLoad();
		}
	};

	// 设置WebClient
	private CstWebClient webClient = new CstWebClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.e("web", "url : " + url);
			// Returning true means the WebView does not load the requested URL itself; taps on
			// links are only logged.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			onFinsh();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			onFinsh();
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			onFinsh();
		}

	};

	@Override
	protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout parameters are not applied against
		// the container.
		return inflater.inflate(R.layout.base_pull_down_web_fragment, null);
	}

	@Override
	protected void initView(View view) {
		// All load view states are hidden because the web view shows its own content.
		setCstLoadViewVisible(false, false, false);
		// bundle is filled before onLoad, so subclasses can read their URL from it in getUrl.
		bundle = getArguments();
		if (view != null) {
			layout = (RelativeLayout) view.findViewById(R.id.base_pull_down_web_fragment_layout);
			webView = (CstWebView) view.findViewById(R.id.base_pull_down_web_fragment_webview);
			scrollView = (PullToRefreshScrollView) view.findViewById(R.id.base_pull_down_web_fragment_scrollview);
			// For example, if 50.5dp converts to 150 px and the status bar is 70 px, a 1920 px
			// screen gives a minimum height of 1700 px.
			webView.setMinimumHeight(getHeight());
			scrollView.setEnablePullRefresh(getPullDownEnable());
			scrollView.setTimeTag(getTimeTag());
			scrollView.setOnPullToReFreshListener(onPullToReFreshListener);
			webView.setWebClient(webClient);
			// Public methods of this fragment, and of its subclasses, become callable from page
			// JavaScript through the object named "android".
			webView.addJavascriptInterface(this, "android");
		}

		onLoad();
	}

	/** 计算高度 */
	protected int getHeight() {
		return Constant.SCREEN_HEIGHT - DisplayUtils.dip2px(50.5f) - Constant.STATUSBAR_HEIGHT;
	}

	/** 加载 */
	protected void onLoad() {
		if (webView != null) {
			webView.loadUrl(getUrl());
		}
	}

	public void onAutoPullDown() {
		if (scrollView != null) {
			scrollView.onAutoPullDown();
		}
	}

	protected boolean isException() {
		// Returns false until the web view has been found in initView.
		return webView != null ? webView.isException() : false;
	}

	// 加载结束，停止刷新
	private void onFinsh() {
		if (scrollView != null) {
			// Called after a page finishes, an error, or an SSL error, so the indicator also stops
			// on failure.
			scrollView.stopRefresh(true);
		}
	}
}
