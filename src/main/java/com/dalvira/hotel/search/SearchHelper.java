/*
 * Runs a search screen inside a host activity. At construction it loads the saved keyword history
 * and two city lists, then builds a search bar and a default panel of history keywords and hot
 * cities inside the host layout. Each text change matches the typed key against the city list into
 * a pending result list, shows loading, cancels outstanding Ion requests for the activity and asks
 * the host, through OnSearchListener.onClick, to fetch hotels with the body from getHttpParam. The
 * host then calls onSearchSucess or onSearchFailure, which put the pending city matches at the
 * front of the list the adapter shows. Tapping a result saves the typed keyword in a history
 * capped at three entries and opens a hotel or a city's hotel list.
 */
package com.dalvira.hotel.search;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.FileName;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.search.SearchHotelParam;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.InternalConfigUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.PreferencesUtils;
import com.dalvira.common.utils.SoftInputUtils;
import com.dalvira.common.widget.CstGridView;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.CstScrollView;
import com.dalvira.common.widget.pull.PullListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * If any required constructor argument is null, every field stays unset and no views are built.
 */
public class SearchHelper {
	private FragmentActivity activity;
	private PullListView listView;

	private RelativeLayout topLayout;
	private CstScrollView scrollView;
	private CstLoadView loadView;
	private SearchAdapter searchAdapter;

	// 连锁酒店查询加入城市限定
	private boolean isFromHotelList;
	private String cityCode;

	/**
	 * list is the host's list, shared with searchAdapter. searchCityResultList holds local city
	 * matches until onSearchSucess merges them in. historyList holds keyword strings, and hotList
	 * holds City objects from the hot city file.
	 */
	private List<Object> list, searchCityResultList = new ArrayList<Object>(), historyList = new ArrayList<Object>(),
			hotList;
	/**
	 * Full city list read from CITY_LIST. If parsing throws before the list is created it stays
	 * null, and city matching is then skipped.
	 */
	private List<City> cityList;

	/**
	 * Raw text last seen by the text watcher. This text, not the key compared in onClickSearch, is
	 * what goes into the history.
	 */
	private String keyWord;
	private HttpParam httpParam = new HttpParam();

	private EditText edittext;
	private CstGridView historyGrid, hotGrid;

	private View historyLayout, hotLayout;

	private SearchDeafultAdapter historyAdapter, hotAdapter;
	private TextView searchCancel;
	private View back;
	private View cancel;

	/**
	 * Lower-cased key of the last search that was started. It is reset to null when the field is
	 * cleared, so the next non-empty key always starts a search.
	 */
	private String lastKey;

	/**
	 * Cap on history entries. With three stored, adding a fourth removes the oldest one at index
	 * 0.
	 */
	private final int MAX_SEAR_HISTORY = 3;

	private final String SEARCH_NO_DATA = "木有结果，快换个词试试吧~", SEARCH_HINT = "快输入您想搜索的关键字吧~";

	/**
	 * Today and tomorrow as year-month-day with no zero padding, computed once at construction and
	 * used when opening a hotel.
	 */
	private String checkIn, checkOut;

	/**
	 * onClick asks the host to run a hotel query for getKey(); onClear tells the host the search
	 * field was cleared.
	 */
	public interface OnSearchListener {
		public void onClick();

		public void onClear();
	}

	private OnSearchListener onSearchListener;

	/**
	 * initData must run before initView, because initView passes historyList and hotList to the
	 * grid adapters and initViewState checks their contents.
	 */
	public SearchHelper(FragmentActivity activity, PullListView listView, List<Object> list,
			SearchAdapter searchAdapter, RelativeLayout topLayout, CstLoadView loadView, boolean isFromHotelList,
			String cityCode, OnSearchListener searchListener) {
		if (activity != null && listView != null && list != null && searchAdapter != null && topLayout != null
				&& loadView != null && searchListener != null) {
			this.activity = activity;
			this.listView = listView;
			this.list = list;
			this.searchAdapter = searchAdapter;
			this.topLayout = topLayout;
			this.loadView = loadView;
			this.isFromHotelList = isFromHotelList;
			this.cityCode = cityCode;
			this.onSearchListener = searchListener;
			initData();
			initView();
		}
	}

	/**
	 * Adds a 50dp search bar at the top of topLayout and the default scroll panel below the view
	 * with id search_top_layout. Scrolling the panel closes the soft keyboard.
	 */
	private void initView() {
		listView.setOnItemClickListener(onItemClickListener);

		// The hint starts as the load view's no-data content; initViewState then hides the load
		// view if either panel section has entries.
		loadView.setNoDataContent(SEARCH_HINT);
		loadView.setVisible(false, false, true);

		View view = View.inflate(activity, R.layout.search_top, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dip2px(50));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		topLayout.addView(view, lp);

		scrollView = (CstScrollView) View.inflate(activity, R.layout.search_default, null);
		RelativeLayout.LayoutParams defaultLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		defaultLp.addRule(RelativeLayout.BELOW, R.id.search_top_layout);
		topLayout.addView(scrollView, defaultLp);
		scrollView.setOnScrollListener(new CstScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				SoftInputUtils.closedSoftInput(activity);
			}
		});

		historyLayout = scrollView.findViewById(R.id.search_default_history_layout);
		historyGrid = (CstGridView) scrollView.findViewById(R.id.search_default_history_grid);

		hotLayout = scrollView.findViewById(R.id.search_default_hot_layout);
		hotGrid = (CstGridView) scrollView.findViewById(R.id.search_default_hot_grid);

		historyAdapter = new SearchDeafultAdapter(activity, historyList);
		hotAdapter = new SearchDeafultAdapter(activity, hotList);
		historyGrid.setAdapter(historyAdapter);
		hotGrid.setAdapter(hotAdapter);

		historyGrid.setOnItemClickListener(onGridItemClickListener);
		hotGrid.setOnItemClickListener(onGridItemClickListener);

		initViewState();

		back = view.findViewById(R.id.search_top_back);
		searchCancel = (TextView) view.findViewById(R.id.search_top_cancel);
		edittext = (EditText) view.findViewById(R.id.search);
		cancel = view.findViewById(R.id.search_cancel);

		cancel.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		searchCancel.setOnClickListener(onClickListener);
		// The editor action listener returns false, so the keyboard action gets its default
		// handling. The text watcher is what starts searches.
		edittext.setOnEditorActionListener(onEditorActionListener);

		edittext.addTextChangedListener(textWatcher);

		// The hint matches the mode: in hotel-list mode onClickSearch skips city matching.
		if (isFromHotelList) {
			edittext.setHint("请输入酒店");
		} else {
			edittext.setHint("请输入城市/酒店");
		}
	}

	/**
	 * Each config file is parsed in its own try block, so a failure in one leaves the other
	 * loaded. A failure partway through a loop leaves the entries read so far. A missing history
	 * preference leaves historyList empty.
	 */
	private void initData() {
		String json = PreferencesUtils.getPreference(FileName.SEARCH_ALL_HISTORY, FileName.KEY_SEARCH_ALL_HISTORY, null);
		if (json != null) {
			SearchHistory history = Constant.gson.fromJson(json, SearchHistory.class);
			if (history != null && history.getList() != null) {
				historyList.addAll(history.getList());
			}
		}

		try {
			String citys = InternalConfigUtils.getStringByFile(FileName.CITY_LIST);
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(citys).getAsJsonArray();
			cityList = new ArrayList<City>();
			for (JsonElement obj : Jarray) {
				City cse = Constant.gson.fromJson(obj, City.class);
				cityList.add(cse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String citys = InternalConfigUtils.getStringByFile(FileName.HOT_CITY_LIST);
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(citys).getAsJsonArray();
			hotList = new ArrayList<Object>();
			for (JsonElement obj : Jarray) {
				City cse = Constant.gson.fromJson(obj, City.class);
				hotList.add(cse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1. On day 31 of month 12, adding one day below
		// rolls over to month 1, day 1 of the next year.
		int startMonth = calendar.get(Calendar.MONTH) + 1;
		int startYear = calendar.get(Calendar.YEAR);
		checkIn = startYear + "-" + startMonth + "-" + startDay;

		calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.正数往后推,负数往前移动
		int endDay = calendar.get(Calendar.DAY_OF_MONTH);
		int endMonth = calendar.get(Calendar.MONTH) + 1;
		int endYear = calendar.get(Calendar.YEAR);
		checkOut = endYear + "-" + endMonth + "-" + endDay;
	}

	/**
	 * Counts hidden sections. The hot section is always hidden in hotel-list mode. When both are
	 * hidden (noneCt 2) the panel goes away and the load view shows its no-data content; otherwise
	 * the panel shows and the load view is hidden.
	 */
	private void initViewState() {
		int noneCt = 0;
		if (historyList == null || historyList.isEmpty()) {
			historyLayout.setVisibility(View.GONE);
			noneCt++;
		} else {
			historyLayout.setVisibility(View.VISIBLE);
		}

		if (hotList == null || hotList.isEmpty() || isFromHotelList) {
			hotLayout.setVisibility(View.GONE);
			noneCt++;
		} else {
			hotLayout.setVisibility(View.VISIBLE);
		}

		if (2 == noneCt) {
			scrollView.setVisibility(View.GONE);
			loadView.setVisible(false, false, true);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			loadView.setVisible(false, false, false);
		}
	}

	/**
	 * setText("") fires the text watcher, which runs onClickSearch with an empty key. This method
	 * then hides the results, restores the hint, refreshes section visibility and notifies the
	 * host.
	 */
	private void onClickCancel() {
		edittext.setText("");
		cancel.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadView.setNoDataContent(SEARCH_HINT);
		initViewState();
		if (onSearchListener != null) {
			onSearchListener.onClear();
		}
		lastKey = null;
		SoftInputUtils.closedSoftInput(activity);
	}

	private void onClickBack() {
		activity.onBackPressed();
	}

	/**
	 * The pending city matches are cleared first, so matches for an earlier key are never merged.
	 * The key is not trimmed, and TextUtils.isEmpty only catches zero length, so a key of only
	 * spaces still goes on to search.
	 */
	private void onClickSearch() {
		searchCityResultList.clear();
		final String key = getKey();
		if (!TextUtils.isEmpty(key)) {
			String lowerKey = key.toLowerCase();
			// A key equal to the previous one, ignoring case and surrounding spaces, starts no new
			// search; current results and any pending request are kept.
			if (lastKey != null && lastKey.trim().equals(lowerKey.trim())) {
				// Nothing to do for the same keyword.
			} else {
				// City matching runs only outside hotel-list mode; in hotel-list mode only the
				// host's hotel request runs.
				if (!isFromHotelList) {
					searchCity();
				}
				loadView.setVisible(true, false, false);
				// Cancels outstanding Ion requests grouped under this activity before the host is
				// asked to start a new one.
				Ion.getDefault(activity).cancelAll(activity);
				lastKey = lowerKey;
				onSearch();
			}
		} else {
			// An empty key brings back the default panel, hides the result list and resets
			// lastKey.
			loadView.setVisible(false, false, false);
			scrollView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			searchCityResultList.clear();
			lastKey = null;
		}
	}

	/**
	 * The Umeng event SEARCH_KEYWORD is recorded only when a listener exists.
	 */
	private void onSearch() {
		if (onSearchListener != null) {
			onSearchListener.onClick();
			MobclickAgent.onEvent(activity, "SEARCH_KEYWORD");
		}
	}

	/**
	 * The empty-string concatenation turns the Editable into a String. The result is empty before
	 * the views are built.
	 */
	public String getKey() {
		return edittext != null ? ("" + edittext.getText()) : "";
	}

	/**
	 * Entries already in list stay after the city matches inserted at index 0, so cities come
	 * first. An empty result shows SEARCH_NO_DATA instead of the list.
	 */
	public void onSearchSucess() {
		list.addAll(0, searchCityResultList);
		searchCityResultList.clear();
		if (list.size() > 0) {
			loadView.setVisible(false, false, false);
			listView.setVisibility(View.VISIBLE);
			listView.setFooterStatus(2);
		} else {
			loadView.setNoDataContent(SEARCH_NO_DATA);
			loadView.setVisible(false, false, true);
		}
		scrollView.setVisibility(View.GONE);
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * A failed request is shown the same way as a success, so local city matches still appear.
	 */
	public void onSearchFailure() {
		onSearchSucess();
	}

	/**
	 * Saves the history as SearchHistory JSON on every call. Returns true only while the result
	 * list is hidden; otherwise it clears the search and returns false, so the host stays on this
	 * screen.
	 */
	public boolean isCanBackPress() {
		boolean canBack = false;
		if (listView != null && listView.getVisibility() == View.GONE) {
			canBack = true;
			PreferencesUtils.setPreferences(FileName.SEARCH_ALL_HISTORY, FileName.KEY_SEARCH_ALL_HISTORY,
					Constant.gson.toJson(new SearchHistory(historyList)));
		} else {
			PreferencesUtils.setPreferences(FileName.SEARCH_ALL_HISTORY, FileName.KEY_SEARCH_ALL_HISTORY,
					Constant.gson.toJson(new SearchHistory(historyList)));
			onClickCancel();
		}
		return canBack;
	}

	/**
	 * Returns the same HttpParam instance each time, with the current key's JSON put into its
	 * body. The city code is included only in hotel-list mode.
	 */
	public HttpParam getHttpParam() {
		SearchHotelParam param;
		if (isFromHotelList) {
			param = new SearchHotelParam(getKey(), cityCode);
		} else {
			param = new SearchHotelParam(getKey());
		}

		httpParam.getBody().putStringParams(Constant.gson.toJson(param));
		return httpParam;
	}

	/**
	 * Running the alphabet matching before the Chinese matching decides the order of the city
	 * results.
	 */
	private void searchCity() {
		String key = getKey();

		onSearchAlphabet(key);

		onSearchChinese(key);
	}

	/**
	 * Case-insensitive substring match in two passes: short pinyin names first, then English names
	 * not already added. For example, key "Sh" matches a short name "SH" in the first pass, and
	 * the same city is skipped if its English name also contains "sh".
	 */
	private void onSearchAlphabet(String key) {
		if (cityList != null) {
			String lowerKey = key.toLowerCase();
			for (City city : cityList) {
				if (city != null) {
					String nameShort = city.getPinyinShort();
					if (!TextUtils.isEmpty(nameShort)) {
						if (nameShort.toLowerCase().contains(lowerKey)) {
							searchCityResultList.add(city);
						}
					}
				}
			}

			for (City city : cityList) {
				if (city != null) {
					String nameEn = city.getNameEn();
					if (!TextUtils.isEmpty(nameEn)) {
						if (nameEn.toLowerCase().contains(lowerKey) && !searchCityResultList.contains(city)) {
							searchCityResultList.add(city);
						}
					}
				}
			}
		}
	}

	/**
	 * Case-sensitive substring match on the Chinese name, with no check for duplicates, so a city
	 * found by the alphabet passes can be added a second time.
	 */
	private void onSearchChinese(String key) {
		if (cityList != null) {
			for (City city : cityList) {
				if (city != null) {
					String nameCh = city.getNameZh();
					if (!TextUtils.isEmpty(nameCh)) {
						if (nameCh.contains(key)) {
							searchCityResultList.add(city);
						}
					}
				}
			}
		}
	}

	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
			// Every keystroke runs onClickSearch; the raw text is kept for the history.
			keyWord = String.valueOf(charSequence);
			onClickSearch();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// The clear button shows only while the field has text.
			if (!TextUtils.isEmpty(editable)) {
				cancel.setVisibility(View.VISIBLE);
			} else {
				cancel.setVisibility(View.GONE);
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Both the cancel text and the clear icon clear the search; back defers to the
			// activity.
			if (back == view) {
				onClickBack();
			} else if (searchCancel == view) {
				onClickCancel();
			} else if (cancel == view) {
				onClickCancel();
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The row id, cast to int, is used as the index into the adapter's list, so it must be
			// below the list size.
			int pos = (int) id;
			if (pos > -1) {
				if (searchAdapter != null) {
					List<Object> list = searchAdapter.getList();
					if (list != null && list.size() > pos) {
						Object object = list.get(pos);

						if (object != null) {
							// keyWord is null until the first text change. A new keyword is
							// appended at the end: history [a, b, c] plus d becomes [b, c, d]. A
							// keyword already present is not moved.
							if (keyWord != null && !historyList.contains(keyWord)) {
								if (historyList.size() >= MAX_SEAR_HISTORY) {
									historyList.remove(0);
								}
								historyList.add(keyWord);
							}

							if (historyAdapter != null) {
								historyAdapter.setListContent(historyList);
							}

							if (historyLayout != null) {
								if (historyLayout.getVisibility() != View.VISIBLE) {
									historyLayout.setVisibility(View.VISIBLE);
								}
							}

							// A hotel opens its detail page with the precomputed stay dates; a
							// city opens its hotel list marked as coming from search.
							if (object instanceof HotelBase) {
								HotelBase base = (HotelBase) object;
								HotelList hotel = new HotelList(checkIn, checkOut, 1, base.getCoverPic(), base);
								JumpUtils.toSpecificHotelActivity(activity, hotel);
							} else if (object instanceof City) {
								City city = (City) object;
								JumpUtils.toHotelListActivity(activity, city, JumpUtils.FROM_SEARCH);
							}
						}
					}
				}
			}
		}
	};

	private AdapterView.OnItemClickListener onGridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int pos = (int) id;

			if (pos > -1) {
				// 历史
				if (parent == historyGrid) {
					if (historyList != null && historyList.size() > pos) {
						Object o = historyList.get(pos);
						if (o != null && o instanceof String) {
							edittext.setText((String) o);
							edittext.setSelection(((String) o).length());
						}
					}
				}
				// 热门城市
				else if (parent == hotGrid) {
					if (hotList != null && hotList.size() > pos) {
						Object o = hotList.get(pos);
						if (o != null && o instanceof City) {
							City city = (City) o;
							// 用完整城市列表中的同一城市替换热门城市条目
							if (cityList != null && city.getCityId() != null) {
								for (City c : cityList) {
									if (c != null && city.getCityId().equals(c.getCityId())) {
										city = c;
										break;
									}
								}
							}
							JumpUtils.toHotelListActivity(activity, city, JumpUtils.FROM_SEARCH);
						}
					}
				}
			}
		}
	};
}
