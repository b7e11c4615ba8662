/*
 * Stores and queries City records through a greenDAO SearchCityDao held in a static field. Every
 * public method first calls initSearchCityDao, which takes the DAO from Constant.daoSession on the
 * first call and reuses it afterwards, so Constant.daoSession must be set before any method here
 * is used. Saving a list replaces the whole table: all rows are deleted, then each non-null entry
 * is inserted or replaced one at a time. Lookups and deletes match on the CityId property, and a
 * null or empty id makes them return false or null, or do nothing.
 */
package com.dalvira.common.utils;

import android.text.TextUtils;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.city.City;
import com.dalvira.common.orm.SearchCityDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchCityHistoryUtils {

    /**
     * Shared by every method; stays null until initSearchCityDao runs for the first time.
     */
    private static SearchCityDao searchCityDao;

    /**
     * 获取数据
     *
     * @return
     */
    public static List<City> getList() {
        List<City> list = null;
        initSearchCityDao();
        // The rows are copied into a new ArrayList, so callers may change the returned list; null
        // is returned only when loadAll itself returns null.
        List<City> temp = searchCityDao.loadAll();
        if (null != temp) {
            list = new ArrayList<>();
            list.addAll(temp);
        }

        return list;
    }

    /***
     * 设置多条数据
     */
    public static void onSaveList(List<City> list) {
        // The table is cleared before the null check, so passing null or an empty list still
        // leaves the table empty.
        onClear();
        if (null != list) {
            int size = list.size();
            if (size > 0) {
                initSearchCityDao();
                for (int i = 0; i < size; i++) {
                    onSaveSingle(list.get(i));
                }
            }
        }
    }

    /***
     * 设置单条数据
     */
    public static void onSaveSingle(City data) {
        initSearchCityDao();
        if (null != data) {
            // insertOrReplace overwrites a row with the same key instead of adding a duplicate.
            searchCityDao.insertOrReplace(data);
        }
    }

    /**
     * 判断该城市是否已经在数据库中
     *
     * @param cityID
     * @return
     */
    public static boolean isContain(String cityID) {
        boolean iscontain = false;
        initSearchCityDao();
        if(!TextUtils.isEmpty(cityID)){
            QueryBuilder<City> qb = searchCityDao.queryBuilder();
            qb.where(SearchCityDao.Properties.CityId.eq(cityID));
            List<City> cityList = qb.list();
            // True when at least one row carries the id.
            iscontain = (cityList != null && !cityList.isEmpty());
        }
        return iscontain;
    }

    /**
     * 根据城市的ID，去删除数据库中对应的城市
     *
     * @param cityId
     */
    public static void onDelSingleById(String cityId) {
        initSearchCityDao();
        if (null != searchCityDao && !TextUtils.isEmpty(cityId)) {
            QueryBuilder<City> qb = searchCityDao.queryBuilder();
            // The delete runs directly against the database, and entities that were already loaded
            // are left attached in the session.
            qb.where(SearchCityDao.Properties.CityId.eq(cityId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 根据城市的ID获取城市对象
     *
     * @param cityId
     * @return
     */
    public static City getSingleById(String cityId) {
        initSearchCityDao();
        City result = null;
        if (!TextUtils.isEmpty(cityId) && null != searchCityDao) {
            QueryBuilder<City> qb = searchCityDao.queryBuilder();
            qb.where(SearchCityDao.Properties.CityId.eq(cityId));
            List<City> searchCityList = qb.list();
            if (null != searchCityList) {
                // The loop breaks on its first pass, so the first match is returned, or null when
                // nothing matches.
                for (City city : searchCityList) {
                    result = city;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 根据条件获取全部符合条件的
     *
     * @return
     */
    public static List<City> getListByKey(Property property, Object value) {
        initSearchCityDao();
        List<City> result = null;
        // Returns null rather than an empty list when property or value is null.
        if (null != property && null != value && null != searchCityDao) {
            QueryBuilder<City> qb = searchCityDao.queryBuilder();
            qb.where(property.eq(value));
            result = qb.list();
        }
        return result;
    }

    /**
     * 删除某个表中，全部的数据
     */
    public static void onClear() {
        initSearchCityDao();
        if (null != searchCityDao) {
            searchCityDao.deleteAll();
        }
    }

    /***
     * 初始化表
     */
    private static void initSearchCityDao() {
        // Fetched once, then the cached DAO is reused by all later calls.
        if (null == searchCityDao) {
            searchCityDao = Constant.daoSession.getSearchCityDao();
        }
    }
}
