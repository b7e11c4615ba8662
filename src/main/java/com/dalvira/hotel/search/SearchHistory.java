/*
 * Wraps a list given at construction and hands that same list back from its getter.
 */
package com.dalvira.hotel.search;

import java.util.List;

/**
 * 搜索历史（关键字列表），以 JSON 保存在 preferences 中
 */
public class SearchHistory {

    private List<Object> list;

    public SearchHistory(List<Object> list) {
        this.list = list;
    }

    public List<Object> getList() {
        return list;
    }
}
