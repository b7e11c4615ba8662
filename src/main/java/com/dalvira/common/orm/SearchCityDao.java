/*
 * Maps City objects to SEARCH_CITY rows for greenDAO. createTable and dropTable manage the table,
 * bindValues writes an entity into a statement, and readKey and the two readEntity methods turn
 * cursor columns back into objects. One column order runs through all of them: Property ordinals 0
 * to 6, statement positions 1 to 7 and cursor offsets 0 to 6.
 */
package com.dalvira.common.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalvira.common.model.city.City;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SEARCH_CITY (城市搜索历史).
 */
public class SearchCityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "SEARCH_CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal and column name must match createTable and the indexes used in
         * bindValues and readEntity. Only Id is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property NameZh = new Property(2, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(3, String.class, "nameEn", false, "NAME_EN");
        public final static Property PinyinShort = new Property(4, String.class, "pinyinShort", false, "PINYIN_SHORT");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
    }

    public SearchCityDao(DaoConfig config) {
        super(config);
    }

    public SearchCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
        // the table is already there. Without it, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_CITY' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CITY_ID' TEXT," + // 1: cityId
                "'NAME_ZH' TEXT," + // 2: nameZh
                "'NAME_EN' TEXT," + // 3: nameEn
                "'PINYIN_SHORT' TEXT," + // 4: pinyinShort
                "'LONGITUDE' TEXT," + // 5: longitude
                "'LATITUDE' TEXT);"); // 6: latitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // Clearing first makes every position skipped below bind as NULL, instead of keeping a
        // value from an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite's AUTOINCREMENT assigns the key. For an entity with
        // a null id and a null nameEn, positions 1 and 4 stay NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getCityId());
        bindString(stmt, 3, entity.getNameZh());
        bindString(stmt, 4, entity.getNameEn());
        bindString(stmt, 5, entity.getPinyinShort());
        bindString(stmt, 6, entity.getLongitude());
        bindString(stmt, 7, entity.getLatitude());
    }

    /**
     * Skips null because SQLiteStatement.bindString rejects it; after clearBindings, the skipped
     * position binds as NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, id is read
        // from column 3 and latitude from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected City readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL cell gives null rather than the 0
        // that getLong returns for it.
        City entity = new City(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameZh
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameEn
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyinShort
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // latitude
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, City entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNameZh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyinShort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(City entity, long rowId) {
        // Stores the row id as the primary key. This holds because _id is an INTEGER PRIMARY KEY,
        // which SQLite makes equal to the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(City entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
