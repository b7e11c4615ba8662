/*
 * Per-database greenDAO session holding one SearchCityDao, which is registered for City entities.
 * The constructor clones that DAO's config from the shared map before starting its identity scope,
 * so the cache belongs to this session alone. clear() empties only that cache, and the database
 * rows stay.
 */
package com.dalvira.common.orm;

import android.database.sqlite.SQLiteDatabase;

import com.dalvira.common.model.city.City;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.*/
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig searchCityDaoConfig;

    private final SearchCityDao searchCityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line from changing the shared config
        // held in daoConfigMap.
        searchCityDaoConfig = daoConfigMap.get(SearchCityDao.class).clone();
        searchCityDaoConfig.initIdentityScope(type);

        searchCityDao = new SearchCityDao(searchCityDaoConfig, this);

        // Registered under City.class, so the session's generic entity operations on City objects
        // go through this DAO.
        registerDao(City.class, searchCityDao);
    }

    public void clear() {
        searchCityDaoConfig.getIdentityScope().clear();
    }

    public SearchCityDao getSearchCityDao() {
        return searchCityDao;
    }

}
