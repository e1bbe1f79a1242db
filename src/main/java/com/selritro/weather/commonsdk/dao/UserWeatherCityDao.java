/*
 * Maps UserWeatherCity objects to the 22-column user_weather_city table, keyed by a nullable Long
 * _id. createTable and dropTable run the schema SQL, and bindValues copies the entity into
 * statement parameters 1 to 22. readEntity copies cursor columns offset to offset+21 back through
 * setters, and updateKeyAfterInsert stores the new row id on the entity. All of these rely on the
 * ordinal order of Properties, so a column added or moved must be changed together in Properties,
 * the CREATE TABLE text, both bindValues overloads and readEntity. The flags is_location_default
 * and is_location_gps are stored as INTEGER 1 or 0, and every column from lng to tc is nullable
 * TEXT.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.weather.common.db.entity.DaoSession;
import app.weather.common.db.entity.UserWeatherCity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_weather_city".
 */ 
public class UserWeatherCityDao extends AbstractDao<UserWeatherCity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "user_weather_city";

    /**
     * Properties of entity UserWeatherCity.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the column's position in cursor reads and, plus one, its bind index, so
         * Tc at ordinal 21 binds at index 22.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Add_time = new Property(1, long.class, "add_time", false, "add_time");
        /**
         * Several column names differ from the property names: city_code is stored in code,
         * city_name in name, city_lng in lng and city_lat in lat, so SQL against this table must
         * use the column names.
         */
        public final static Property City_code = new Property(2, int.class, "city_code", false, "code");
        public final static Property City_name = new Property(3, String.class, "city_name", false, "name");
        public final static Property Is_location_default = new Property(4, boolean.class, "is_location_default", false, "is_location_default");
        public final static Property Is_location_gps = new Property(5, boolean.class, "is_location_gps", false, "is_location_gps");
        public final static Property City_lng = new Property(6, String.class, "city_lng", false, "lng");
        public final static Property City_lat = new Property(7, String.class, "city_lat", false, "lat");
        public final static Property Location_city = new Property(8, String.class, "location_city", false, "location_city");
        public final static Property Location_district = new Property(9, String.class, "location_district", false, "location_district");
        public final static Property Location_road = new Property(10, String.class, "location_road", false, "location_road");
        public final static Property Aoi_name = new Property(11, String.class, "aoi_name", false, "aoi_name");
        /**
         * The fields from tcmax to tc are all String and stored as TEXT, so SQL ordering or
         * comparison on them is textual; for example '10' sorts before '9'.
         */
        public final static Property Tcmax = new Property(12, String.class, "tcmax", false, "tcmax");
        public final static Property Tcmin = new Property(13, String.class, "tcmin", false, "tcmin");
        public final static Property Wt = new Property(14, String.class, "wt", false, "wt");
        public final static Property Wtid = new Property(15, String.class, "wtid", false, "wtid");
        public final static Property Wdir = new Property(16, String.class, "wdir", false, "wdir");
        public final static Property Ws = new Property(17, String.class, "ws", false, "ws");
        public final static Property Aqi = new Property(18, String.class, "aqi", false, "aqi");
        public final static Property AqiLevel = new Property(19, String.class, "aqiLevel", false, "aqiLevel");
        public final static Property Rh = new Property(20, String.class, "rh", false, "rh");
        public final static Property Tc = new Property(21, String.class, "tc", false, "tc");
    }


    public UserWeatherCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // add_time, code and both flags are NOT NULL to match their primitive Java fields; every
        // other column except _id accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"user_weather_city\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"add_time\" INTEGER NOT NULL ," + // 1: add_time
                "\"code\" INTEGER NOT NULL ," + // 2: city_code
                "\"name\" TEXT," + // 3: city_name
                "\"is_location_default\" INTEGER NOT NULL ," + // 4: is_location_default
                "\"is_location_gps\" INTEGER NOT NULL ," + // 5: is_location_gps
                "\"lng\" TEXT," + // 6: city_lng
                "\"lat\" TEXT," + // 7: city_lat
                "\"location_city\" TEXT," + // 8: location_city
                "\"location_district\" TEXT," + // 9: location_district
                "\"location_road\" TEXT," + // 10: location_road
                "\"aoi_name\" TEXT," + // 11: aoi_name
                "\"tcmax\" TEXT," + // 12: tcmax
                "\"tcmin\" TEXT," + // 13: tcmin
                "\"wt\" TEXT," + // 14: wt
                "\"wtid\" TEXT," + // 15: wtid
                "\"wdir\" TEXT," + // 16: wdir
                "\"ws\" TEXT," + // 17: ws
                "\"aqi\" TEXT," + // 18: aqi
                "\"aqiLevel\" TEXT," + // 19: aqiLevel
                "\"rh\" TEXT," + // 20: rh
                "\"tc\" TEXT);"); // 21: tc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_weather_city\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserWeatherCity entity) {
        // clearBindings resets all 22 parameters to NULL, and each nullable field below is bound
        // only when non-null, so a null field is written as NULL rather than as a value left from
        // an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id NULL on insert lets SQLite assign the INTEGER PRIMARY KEY, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // add_time and code are primitives and always bound, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getCityCode());
 
        String city_name = entity.getCityName();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }
        // SQLite has no boolean type, so the flags are stored as 1 for true and 0 for false;
        // readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.isLocationDefault() ? 1L: 0L);
        stmt.bindLong(6, entity.isLocationGps() ? 1L: 0L);
 
        // Parameters 7 to 22 are the nullable TEXT columns lng through tc, each bound at its
        // Properties ordinal plus one.
        String city_lng = entity.getCityLng();
        if (city_lng != null) {
            stmt.bindString(7, city_lng);
        }
 
        String city_lat = entity.getCityLat();
        if (city_lat != null) {
            stmt.bindString(8, city_lat);
        }
 
        String location_city = entity.getLocationCity();
        if (location_city != null) {
            stmt.bindString(9, location_city);
        }
 
        String location_district = entity.getLocationDistrict();
        if (location_district != null) {
            stmt.bindString(10, location_district);
        }
 
        String location_road = entity.getLocationRoad();
        if (location_road != null) {
            stmt.bindString(11, location_road);
        }
 
        String aoi_name = entity.getAoiName();
        if (aoi_name != null) {
            stmt.bindString(12, aoi_name);
        }
 
        String tcmax = entity.getTcmax();
        if (tcmax != null) {
            stmt.bindString(13, tcmax);
        }
 
        String tcmin = entity.getTcmin();
        if (tcmin != null) {
            stmt.bindString(14, tcmin);
        }
 
        String wt = entity.getWt();
        if (wt != null) {
            stmt.bindString(15, wt);
        }
 
        String wtid = entity.getWtid();
        if (wtid != null) {
            stmt.bindString(16, wtid);
        }
 
        String wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindString(17, wdir);
        }
 
        String ws = entity.getWs();
        if (ws != null) {
            stmt.bindString(18, ws);
        }
 
        String aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindString(19, aqi);
        }
 
        String aqiLevel = entity.getAqiLevel();
        if (aqiLevel != null) {
            stmt.bindString(20, aqiLevel);
        }
 
        String rh = entity.getRh();
        if (rh != null) {
            stmt.bindString(21, rh);
        }
 
        // tc is the last parameter, index 22, matching the 22 columns declared in CREATE TABLE.
        String tc = entity.getTc();
        if (tc != null) {
            stmt.bindString(22, tc);
        }
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserWeatherCity entity) {
        // Binds exactly as the DatabaseStatement overload; AbstractDao may call either, so a
        // change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getCityCode());
 
        String city_name = entity.getCityName();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }
        stmt.bindLong(5, entity.isLocationDefault() ? 1L: 0L);
        stmt.bindLong(6, entity.isLocationGps() ? 1L: 0L);
 
        String city_lng = entity.getCityLng();
        if (city_lng != null) {
            stmt.bindString(7, city_lng);
        }
 
        String city_lat = entity.getCityLat();
        if (city_lat != null) {
            stmt.bindString(8, city_lat);
        }
 
        String location_city = entity.getLocationCity();
        if (location_city != null) {
            stmt.bindString(9, location_city);
        }
 
        String location_district = entity.getLocationDistrict();
        if (location_district != null) {
            stmt.bindString(10, location_district);
        }
 
        String location_road = entity.getLocationRoad();
        if (location_road != null) {
            stmt.bindString(11, location_road);
        }
 
        String aoi_name = entity.getAoiName();
        if (aoi_name != null) {
            stmt.bindString(12, aoi_name);
        }
 
        String tcmax = entity.getTcmax();
        if (tcmax != null) {
            stmt.bindString(13, tcmax);
        }
 
        String tcmin = entity.getTcmin();
        if (tcmin != null) {
            stmt.bindString(14, tcmin);
        }
 
        String wt = entity.getWt();
        if (wt != null) {
            stmt.bindString(15, wt);
        }
 
        String wtid = entity.getWtid();
        if (wtid != null) {
            stmt.bindString(16, wtid);
        }
 
        String wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindString(17, wdir);
        }
 
        String ws = entity.getWs();
        if (ws != null) {
            stmt.bindString(18, ws);
        }
 
        String aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindString(19, aqi);
        }
 
        String aqiLevel = entity.getAqiLevel();
        if (aqiLevel != null) {
            stmt.bindString(20, aqiLevel);
        }
 
        String rh = entity.getRh();
        if (rh != null) {
            stmt.bindString(21, rh);
        }
 
        String tc = entity.getTc();
        if (tc != null) {
            stmt.bindString(22, tc);
        }
    }

    /** Reads the primary key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so for offset 0 the key
        // is column 0 and for offset 22 it is column 22.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public UserWeatherCity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument readEntity, so both read
        // paths share one column mapping.
        UserWeatherCity entity = new UserWeatherCity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** Fills the given entity from the cursor. */
    public void readEntity(Cursor cursor, UserWeatherCity entity, int offset) {
        // Each read is at offset plus the Properties ordinal; with offset 0, the city name comes
        // from column 3 and tc from column 21.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // add_time and code are NOT NULL columns, so they are read directly with no isNull check.
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setCityCode(cursor.getInt(offset + 2));
        entity.setCityName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value gives true: 1 reads as true and 0 as false.
        entity.setLocationDefault(cursor.getShort(offset + 4) != 0);
        entity.setLocationGps(cursor.getShort(offset + 5) != 0);
        entity.setCityLng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityLat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocationDistrict(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocationRoad(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAoiName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTcmax(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTcmin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWtid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWdir(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWs(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAqi(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAqiLevel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRh(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // tc at offset+21 is the last of the 22 columns, so the cursor must hold all 22 columns
        // starting at offset.
        entity.setTc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** Stores the generated row id as the entity's key. */
    @Override
    public final Long updateKeyAfterInsert(UserWeatherCity entity, long rowId) {
        // rowId is the id SQLite assigned on insert, which equals _id for an INTEGER PRIMARY KEY
        // column, so the entity now carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(UserWeatherCity entity) {
        // A null entity yields null instead of throwing; a stored entity yields its _id, and an
        // unsaved one with no id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    public boolean hasKey(UserWeatherCity entity) {
        // An entity counts as having a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /**
     * Returns a constant true; the setters used by updateKeyAfterInsert and the three-argument
     * readEntity let an existing entity be changed in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
