/*
 * Drives a city picker screen. It loads all cities and the hot cities from bundled files, groups
 * the cities into lettered sections for a pinned-header list with a jump alphabet, and overlays a
 * live search list that is fed by the text box. A pick from the hot row, the full list, the
 * history grid or the search results is stored in selectCity, and then the activity's back action
 * runs, so the host reads the choice through getSelectCity. isCanBackPress lets the host close an
 * open search instead of leaving. Search picks also go into a short history, and a location
 * request fills the header line.
 */
package com.dalvira.hotel.city;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.FileName;
import com.dalvira.common.model.city.City;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.InternalConfigUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.SearchCityHistoryUtils;
import com.dalvira.common.utils.SoftInputUtils;
import com.dalvira.common.widget.CstGridView;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.pinnedheader.AlphabetView;
import com.dalvira.common.widget.pinnedheader.PinnedHeaderListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市帮助类
 */
public class CityHelper
{

    /**
     * 热门
     */
    public static final String HOT = "热门";

    /**
     * 最大搜索历史记录数
     */
    private final int MAX_SEAR_HISTORY = 3;

    /**
     * 没有数据
     */
    private final String SEARCH_NO_DATA = "木有结果，快换个词试试吧~";

    /**
     * 搜索提示
     */
    private final String SEARCH_HINT = "快输入您想搜索的城市吧~";

    /**
     * 热门城市
     */
    public static final String HOT_CITY = "热门城市";

    /**
     * 正则
     */
    private final String FORMAT = "^[a-z,A-Z].*$";

    /**
     * 定位Tv
     */
    private TextView location;

    /**
     * 历史城市布局
     */
    private View historyLayout;

    /**
     * 搜索历史Grid
     */
    private CstGridView historyGrid;

    /**
     * 搜索结果ListView
     */
    private ListView searchListView;

    /**
     * 历史记录适配器
     */
    private CityHeaderAdapter historyAdapter;

    /**
     * 搜索控件
     */
    private EditText edittext;

    /**
     * PinnedHeaderListView
     */
    private PinnedHeaderListView listView;

    /**
     * 当前Activity
     */
    private FragmentActivity activity;

    /**
     * 选择城市
     */
    private City selectCity;

    /**
     * 城市
     */
    private List<Object> cityList;

    /**
     * 字母表
     */
    private AlphabetView alphabet;
    
    /**
     * 适配器
     */
    private CityAdapter adapter;

    /**
     * 分组索引
     */
    private Map<String, Integer> indexer;

    /**
     * 城市实体列表
     */
    private Map<String, List<City>> map;

    /**
     * 所有城市
     */
    private List<City> allList;

    /**
     * 位置List
     */
    private List<Integer> positions;

    /**
     * 取消搜索
     */
    private View searchCacel;

    /**
     * 热门城市
     */
    private List<City> hotList;

    /**
     * 分组标题
     */
    private List<String> sectionList;

    /**
     * 加载视图
     */
    private CstLoadView loadView;

    /**
     * 历史记录
     */
    private List<City> historyList = new ArrayList<>();

    /**
     * 搜索结果
     */
    private List<City> searchResultList;

    /**
     * 搜索Adapter
     */
    private SearchCityAdapter searchAdapter;

    /**
     * 构造函数
     * @param activity
     * @param viewGroup
     * @param loadView
     */
    public CityHelper(FragmentActivity activity, View viewGroup, CstLoadView loadView)
    {
        super();

        // Views are built only when all three arguments are present; otherwise every view and list
        // field stays null.
        if (activity != null && viewGroup != null && loadView != null)
        {
            this.activity = activity;
            this.loadView = loadView;
            initView(viewGroup);
        }
    }

    /**
     * 初始化View
     */
    private void initView(View viewGroup)
    {
        // Data must load first, because the history adapter, the alphabet titles and the city
        // adapter below are all built from the lists that initData fills.
        initData();

        // This one list object is shared with the search adapter and the click handler. Searches
        // clear and refill it in place, so the adapter always sees the same instance.
        searchResultList = new ArrayList<>();

        // 设置没有数据提示文本
        loadView.setNoDataContent(SEARCH_HINT);

        // The header row holds the location line and the history grid. It is added to the city
        // list as a list header, so list positions are shifted by the header count.
        View header = View.inflate(activity, R.layout.city_header, null);
        location = (TextView) header.findViewById(R.id.city_location); // 定位
        historyLayout = header.findViewById(R.id.city_header_history_clity_layout); // 搜索历史布局
        historyGrid = (CstGridView) header.findViewById(R.id.city_header_history_grid); // 搜索历史
        historyAdapter = new CityHeaderAdapter(activity, historyList); // 历史记录适配器
        historyGrid.setAdapter(historyAdapter);

        edittext = (EditText) viewGroup.findViewById(R.id.search); // 搜索控件
        edittext.setHint("搜索城市");

        // Gives the search box a 15dp right margin while the top cancel button beside it is
        // hidden.
        RelativeLayout.LayoutParams pramas = (RelativeLayout.LayoutParams)viewGroup.findViewById(R.id.search_layout).getLayoutParams();
        pramas.rightMargin = DisplayUtils.dip2px(15f);
        
        viewGroup.findViewById(R.id.search_top_cancel).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.search_top_back).setOnClickListener(onClickListener); // 返回
        location.setOnClickListener(onClickListener); // 定位
        // The editor action handler returns false, so the keyboard's action key keeps its default
        // behaviour; searching is driven by the text watcher on each edit.
        edittext.setOnEditorActionListener(onEditorActionListener); // 编辑框监听
        edittext.addTextChangedListener(textWatcher);

        // The history block is shown only when the stored history has at least one city.
        if (historyList == null || historyList.isEmpty())
        {
            historyLayout.setVisibility(View.GONE);
        }
        else
        {
            historyLayout.setVisibility(View.VISIBLE);
        }

        listView = (PinnedHeaderListView) viewGroup.findViewById(R.id.city_listview); // 城市列表
        alphabet = (AlphabetView) viewGroup.findViewById(R.id.city_alphabet); // 字母表
        alphabet.setTitles(sectionList);

        // addHeaderView is called before setAdapter, which is the order older ListView releases
        // require for header views.
        listView.addHeaderView(header);
        // CityAdapter gets the mixed row list, the section titles and the section start rows built
        // in initCityList. Taps on hot cities come back through onClickHotItemListener.
        adapter = new CityAdapter(cityList, sectionList, positions, onClickHotItemListener, onScrollStateChangedListener);
        listView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.city_header_section, listView, false));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        alphabet.setOnItemClickListener(new AlphabetView.OnItemClickListener()
        {

            @Override
            public void onItemClick(String s)
            {
                // indexer holds each section's first row in cityList, and adding the header count
                // turns it into a ListView position. Example: with the hot row at 0, '#' at 1 and
                // 'A' at 3, tapping A selects 3 + 1 = 4. A letter with no section is ignored.
                if (indexer.get(s) != null)
                {
                    int position = indexer.get(s) + listView.getHeaderViewCount();
                    listView.setSelection(position);
                }
            }
        });
        searchCacel = viewGroup.findViewById(R.id.search_cancel); // 取消搜索
        searchListView = (ListView) viewGroup.findViewById(R.id.city_search_result_listview);
        searchAdapter = new SearchCityAdapter(activity, searchResultList); // 搜索适配器
        searchListView.setAdapter(searchAdapter);
        searchCacel.setOnClickListener(onClickListener); // 取消搜索
        // One item listener serves all three lists and tells them apart by the parent it receives.
        searchListView.setOnScrollListener(onScrollListener); // 滚动监听
        listView.setOnItemClickListener(onItemClickListener); // 城市ListView列表点击监听
        historyGrid.setOnItemClickListener(onItemClickListener); // 搜索历史列表点击事件
        searchListView.setOnItemClickListener(onItemClickListener); // 搜索结果列表点击监听

        // A location request starts as soon as the screen is built; the header line shows its
        // progress and result.
        onClickLocation();
    }

    /**
     * 热门城市监听
     */
    public interface OnClickHotItemListener
    {
        /**
         * Receives a city chosen from the hot-city row; CityAdapter is handed this listener when
         * it is constructed.
         */
        void onClick(City city);
    }

    /**
     * 滚动后状态改变监听
     */
    private CityAdapter.OnScrollStateChangedListener onScrollStateChangedListener = new CityAdapter.OnScrollStateChangedListener()
    {

        /*
         * (non-Javadoc)
         * @see
         * com.dalvira.hotel.city.CityAdapter.OnScrollStateChangedListener#onScrollStateChanged(android.widget
         * .AbsListView, int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // 收起软键盘
            SoftInputUtils.closedSoftInput(activity);
        }
    };

    /**
     * 热门城市列表点击监听
     */
    private OnClickHotItemListener onClickHotItemListener = new OnClickHotItemListener()
    {
        // The tapped hot city is swapped for the allList entry with the same cityId, so the host
        // gets the object from the full list. If the id is null or nothing matches, the hot-list
        // object is kept. Either way the activity then goes back.
        @Override
        public void onClick(City city)
        {
            selectCity = city;

            if (selectCity != null && allList != null)
            {
                if (selectCity.getCityId() != null)
                {
                    for (City cty : allList)
                    {
                        if (cty != null)
                        {
                            if (selectCity.getCityId().equals(cty.getCityId()))
                            {
                                selectCity = cty;
                                break;
                            }
                        }
                    }
                }
            }

            activity.onBackPressed();
        }
    };

    /**
     * 列表Item点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        // The row id, not the position, indexes the list behind the clicked view, so rows reported
        // with id -1, such as the list header, stop at the pos check. After any accepted click the
        // activity goes back, even when no branch set a new city, for example when the id points
        // at the hot list held in cityList.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            int pos = (int) id;

            if (pos > -1)
            {
                if (parent == historyGrid && historyList.size() > pos)
                { // 历史记录列表
                    selectCity = historyList.get(pos);
                }
                else if (parent == searchListView && searchResultList.size() > pos)
                { // 搜索列表
                    selectCity = searchResultList.get(pos);

                    if (selectCity != null)
                    {
                        // selectCity is read before this call because the call clears
                        // searchResultList. The search overlay is open at this point, so the call
                        // closes it and its result is not needed.
                        isCanBackPress();

                        // Keeps at most MAX_SEAR_HISTORY (3) cities, oldest first. A city already
                        // present, matched by cityId, moves to the end; a new city is appended
                        // after index 0 is dropped when the list is full. Example: [A, B, C] plus
                        // D gives [B, C, D], and [A, B, C] plus B gives [A, C, B].
                        List<City> list = SearchCityHistoryUtils.getList();

                        if (list == null)
                        {
                            list = new ArrayList<City>();
                        }

                        // currentPos ends at the matched index when isContains is set. A null or
                        // empty cityId never matches, so such a city is always appended as new.
                        int currentPos = -1;
                        boolean isContains = false;
                        String selectCityId = selectCity.getCityId();

                        if (!TextUtils.isEmpty(selectCityId))
                        {
                            for (City city : list)
                            {
                                currentPos++;

                                if (city != null)
                                {
                                    if (selectCityId.equals(city.getCityId()))
                                    { // 已存在
                                        isContains = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isContains)
                        { // 不存在
                            if (list.size() >= MAX_SEAR_HISTORY)
                            {
                                list.remove(0);
                            }

                            list.add(selectCity);
                            SearchCityHistoryUtils.onSaveList(list);
                        }
                        else if (currentPos > -1 && currentPos < list.size())
                        { // 存在
                            list.remove(currentPos);
                            list.add(selectCity);
                            SearchCityHistoryUtils.onSaveList(list);
                        }
                    }
                }
                else if (parent == listView && cityList.size() > pos && cityList.get(pos) instanceof City)
                { // 城市列表
                    selectCity = (City) cityList.get(pos);
                }

                activity.onBackPressed();
            }
        }
    };

    /**
     * 滑动监听
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
    {

        // Any scroll state change in the search results hides the soft keyboard; onScroll does
        // nothing.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // 收起软键盘
            SoftInputUtils.closedSoftInput(activity);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {}
    };

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {

        // Dispatches by view id; the back, cancel and location views all share this listener.
        @Override
        public void onClick(View v)
        {
            int id = v.getId();

            if (R.id.search_top_back == id)
            { // 返回
                onCliclTopBack();
            }
            else if (R.id.search_cancel == id)
            { // 取消搜索
                onClickSearchCancel();
            }
            else if (R.id.city_location == id)
            { // 定位
                onClickLocation();
            }
        }
    };

    /**
     * 文本改变监听
     */
    private TextWatcher textWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {}

        // Searches on every edit, including when code sets the text to empty. The cancel and back
        // paths rely on that to hide and clear the results.
        @Override
        public void afterTextChanged(Editable s)
        {
            onSearch(s + "");
        }
    };

    /**
     * 编辑框监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener()
    {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            return false;
        }
    };

    /**
     * 初始化数据
     */
    private void initData()
    {
        // History and hot cities load before the city list, because initCityList places hotList at
        // the head of its rows and sections.
        initHistoryList();
        initHotList();
        initCityList();
    }

    /**
     * 初始化城市列表
     */
    private void initCityList()
    {
        // Builds fresh collections. cityList ends up as the hot list held as one element, followed
        // by the cities in section order. positions and indexer give each section's first index in
        // cityList.
        sectionList = new ArrayList<>();
        positions = new ArrayList<>();
        cityList = new ArrayList<>();
        indexer = new HashMap<>();
        map = new HashMap<>();

        // 读取所有城市
        try
        {
            // A read or parse failure is only logged. If it happens before allList is created,
            // allList stays null, which leaves the list with no letter sections and turns every
            // search into the cleared state.
            String citys = InternalConfigUtils.getStringByFile(FileName.CITY_LIST);
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(citys).getAsJsonArray();
            allList = new ArrayList<City>();

            for (JsonElement obj : Jarray)
            {
                City cse = Constant.gson.fromJson(obj, City.class);
                allList.add(cse);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // 将所有的城市按照英文的字母来分主
        int size = allList == null ? 0 : allList.size();

        if (size > 0)
        {
            for (int i = 0; i < size; i++)
            {
                City city = allList.get(i);

                if (city != null)
                {
                    // The section comes from the first character of pinyinShort: a character
                    // matching FORMAT gives its uppercase letter, and anything else goes under
                    // '#'. Cities without pinyinShort get no row but remain searchable by name.
                    String nameShort = city.getPinyinShort();

                    if (!TextUtils.isEmpty(nameShort))
                    {
                        String firstName = nameShort.substring(0, 1);

                        if (firstName.matches(FORMAT))
                        {
                            if (sectionList.contains(firstName.toUpperCase()))
                            {
                                map.get(firstName.toUpperCase()).add(city);
                            }
                            else
                            {
                                sectionList.add(firstName.toUpperCase());
                                List<City> list = new ArrayList<City>();
                                list.add(city);
                                map.put(firstName.toUpperCase(), list);
                            }
                        }
                        else
                        {
                            if (sectionList.contains("#"))
                            {
                                map.get("#").add(city);
                            }
                            else
                            {
                                sectionList.add("#");
                                List<City> list = new ArrayList<City>();
                                list.add(city);
                                map.put("#", list);
                            }
                        }
                    }
                }
            }
        }

        // 对sectionList进行排序
        if (hotList != null && !hotList.isEmpty())
        {
            // The hot list enters cityList as a single element. Its section maps to null, so it
            // counts as one row below and is skipped when the city lists are appended.
            cityList.add(0, hotList);
            map.put(HOT, null);
            sectionList.add(HOT);
        }

        // In this ordering '#' sorts before the uppercase letters and the Chinese HOT title sorts
        // after them, so HOT is moved from the end to the front.
        Collections.sort(sectionList);

        if (!sectionList.isEmpty() && HOT.equals(sectionList.get(sectionList.size() - 1)))
        {
            sectionList.remove(sectionList.size() - 1);
            sectionList.add(0, HOT);
        }

        // 按照sectionList的顺序为每个option赋值
        int position = 0;

        // Example: hot cities present, '#' with 2 cities and 'A' with 3 gives sectionList [HOT, #,
        // A] and positions [0, 1, 3]. cityList then holds the hot list at 0, the '#' cities at 1
        // to 2 and the 'A' cities at 3 to 5.
        for (int i = 0; i < sectionList.size(); i++)
        {
            indexer.put(sectionList.get(i), position);
            positions.add(position);

            if (map.get(sectionList.get(i)) != null)
            {
                position += map.get(sectionList.get(i)).size();
            }
            else if (HOT.equals(sectionList.get(i)))
            {
                sectionList.set(i, HOT);
                position++;
            }
        }

        // Sorted keys follow the same order as sectionList without HOT, whose null list is
        // skipped, so the cities are appended at the rows the positions above assume.
        Collection<String> keyset = map.keySet();
        List<String> list = new ArrayList<String>(keyset);
        Collections.sort(list);

        for (String key : list)
        {
            List<City> temp = map.get(key);

            if (temp != null)
            {
                cityList.addAll(map.get(key));
            }
        }
    }

    /**
     * 初始化历史搜索
     */
    private void initHistoryList()
    {
        // Whatever the history store returns is kept as is; initView hides the history block when
        // it is null or empty.
        historyList = SearchCityHistoryUtils.getList();
    }

    /**
     * 初始化热门城市
     */
    private void initHotList()
    {
        try
        {
            // A failure leaves hotList null or partly filled. Only a non-empty hotList adds the
            // HOT section.
            String citys = InternalConfigUtils.getStringByFile(FileName.HOT_CITY_LIST);
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(citys).getAsJsonArray();
            hotList = new ArrayList<City>();

            for (JsonElement obj : Jarray)
            {
                City cse = Constant.gson.fromJson(obj, City.class);
                hotList.add(cse);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     * @param key 搜索关键词
     */
    private void onSearch(String key)
    {
        // An empty key, or no city data, hides the cancel button and the results, empties the
        // results and resets the load view.
        if (TextUtils.isEmpty(key) || allList == null)
        {
            setVisible(searchCacel, false);
            setVisible(searchListView, false);
            searchResultList.clear(); // 清除
            searchAdapter.notifyDataSetChanged(); // 刷新
            loadView.setVisible(false, false, false); // 设置状态
            return;
        }

        setVisible(searchCacel, true);
        setVisible(searchListView, true);
        searchResultList.clear(); // 清除
        // A key whose first character matches FORMAT is looked up in pinyin initials and English
        // names; any other key is looked up in Chinese names. Both use case-sensitive contains.
        // The analytics event below fires on every non-empty edit.
        if (key.matches(FORMAT))
        {
            onSearchAlphabet(key);
        }
        else
        {
            onSearchChinese(key);
        }

        // 统计搜索关键词事件
        MobclickAgent.onEvent(activity, "SEARCH_KEYWORD");
    }

    /**
     * 搜索
     * @param s
     */
    private void onSearchAlphabet(String s)
    {
        if (allList == null)
        {
            return;
        }

        // Pinyin-initial matches come first, then English-name matches not already in the results,
        // each in allList order.
        for (City city : allList)
        {
            if (city != null)
            {
                String nameShort = city.getPinyinShort();

                if (!TextUtils.isEmpty(nameShort))
                {
                    if (nameShort.contains(s))
                    {
                        searchResultList.add(city);
                    }
                }
            }
        }

        for (City city : allList)
        {
            if (city != null)
            {
                String nameEn = city.getNameEn();

                if (!TextUtils.isEmpty(nameEn))
                {
                    if (nameEn.contains(s))
                    {
                        if (!searchResultList.contains(city))
                        {
                            searchResultList.add(city);
                        }
                    }
                }
            }
        }

        searchNotifyDataSetChanged(true);
    }

    /**
     * 搜索
     * @param s
     */
    private void onSearchChinese(String s)
    {
        if (allList == null)
        {
            return;
        }

        for (City city : allList)
        {
            if (city != null)
            {
                String nameCh = city.getNameZh();

                if (!TextUtils.isEmpty(nameCh))
                {
                    if (nameCh.contains(s))
                    {
                        searchResultList.add(city);
                    }
                }
            }
        }

        searchNotifyDataSetChanged(true);
    }

    /**
     * 更新适配器
     * @param hasContent 是否有内容
     */
    private void searchNotifyDataSetChanged(boolean hasContent)
    {
        // hasContent picks the empty-state text: the no-result message after a real search,
        // otherwise the search hint. The load view's third flag is set only while the result list
        // is empty.
        if (searchAdapter != null)
        {
            searchAdapter.notifyDataSetChanged(); // 刷新

            if (searchResultList.isEmpty())
            { // 没有数据
                if (hasContent)
                {
                    loadView.setNoDataContent(SEARCH_NO_DATA);
                }
                else
                {
                    loadView.setNoDataContent(SEARCH_HINT); // 搜索提示
                }

                loadView.setVisible(false, false, true);
            }
            else
            {
                loadView.setVisible(false, false, false); // 设置状态
            }
        }
    }

    /**
     * 点击定位
     */
    private void onClickLocation()
    {
        setText(location, "正在定位..."); // 定位
        LocationUtils.startLocation(new LocationUtils.OnLocationListener()
        {

            @Override
            public void onLocation(AMapLocation aml, City city)
            {
                // A result without an address, or a missing location view, leaves the progress
                // text in place.
                if (location == null || aml == null || aml.getAddress() == null)
                {
                    return;
                }

                String s1 = "当前位置：";
                String s2 = aml.getAddress();
                String s = s1 + s2;
                // Example: the prefix has 5 characters, so a 10-character address makes s 15 long.
                // The spans then cover [0, 5) in gray5 and [5, 15) in app_main.
                int len1 = s1.length();
                int len2 = s.length();
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 前
                spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.app_main)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 后
                location.setText(spanString);
            }

            @Override
            public void onFailure(String error)
            {
                // Tapping the text retries, because the location view is wired to onClickLocation.
                setText(location, "定位失败，点击重试");
            }
        });
    }

    /**
     * 设置文本
     * @param t
     * @param s
     */
    private void setText(TextView t, String s)
    {
        if (t != null)
        {
            // A null string is shown as empty text.
            t.setText(s == null ? "" : s);
        }
    }

    /**
     * 返回
     */
    private void onCliclTopBack()
    {
        activity.onBackPressed();
    }

    /**
     * 取消搜索
     */
    private void onClickSearchCancel()
    {
        setVisible(searchListView, false);
        setVisible(searchCacel, false);
        // Clearing the text also runs onSearch with an empty key through the watcher.
        edittext.setText("");
        loadView.setVisible(false, false, false); // 设置状态
        SoftInputUtils.closedSoftInput(activity);
    }

    /**
     * 设置可见状态
     * @param v
     * @param visible
     */
    private void setVisible(View v, boolean visible)
    {
        if (v != null)
        {
            if (visible)
            {
                v.setVisibility(View.VISIBLE);
            }
            else
            {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件，处理搜索状态
     * @return true 回退，false不回退
     */
    public boolean isCanBackPress()
    {
        // Returns false when a search view was open and has just been closed, so the host should
        // stay on the screen; returns true when nothing was open. Clearing the text first runs
        // onSearch with an empty key. searchNotifyDataSetChanged(false) then restores the hint and
        // shows the empty state, since the list is empty, so the final setVisible call hides it
        // again.
        boolean res = false;

        if (isSearch())
        {
            edittext.setText("");
            searchResultList.clear();
            searchNotifyDataSetChanged(false);
            setVisible(searchListView, false);
            setVisible(searchCacel, false);
            loadView.setVisible(false, false, false); // 设置状态
        }
        else
        {
            res = true;
        }

        return res;
    }

    /**
     * 获取选中的城市
     * @return City
     */
    public City getSelectCity()
    {
        return selectCity;
    }

    /**
     * 当前显示的是否是搜索界面
     * @return
     */
    private boolean isSearch()
    {
        // The empty-result state counts as searching even when the result list is hidden, so back
        // dismisses it first.
        return searchListView.getVisibility() == View.VISIBLE || loadView.isNoData();
    }

}
