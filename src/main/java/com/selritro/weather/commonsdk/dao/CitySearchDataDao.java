/*
 * Maps CitySearchDataBean objects to rows of the "city" table and back, using the greenDAO
 * library. Properties fixes each field's column position. The two bindValues methods write an
 * entity's fields into statement parameters in that order, and the two readEntity methods build or
 * refresh an entity from a cursor row using the same positions. The DAO declares no key type, so
 * every key method reports none, and rows can be singled out only through column conditions built
 * from Properties. Binding and reading share one column order, so a change to it must be made in
 * Properties and in all four methods together.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.weather.common.data.db.CitySearchDataBean;
import app.weather.common.db.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void, so the id column is stored as an ordinary value and is not the entity's
 * key; its Property is marked non-primary.
 */
public class CitySearchDataDao extends AbstractDao<CitySearchDataBean, Void> {

    public static final String TABLENAME = "city";

    /**
     * Properties of entity CitySearchDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal is a column's position within an entity's row: readEntity reads column offset
         * + ordinal, and bindValues binds parameter ordinal + 1. For example, Name_en has ordinal
         * 2, so it is bound at parameter 3 and read from offset + 2. Id is flagged false for
         * primary key like every other column here.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "id");
        /**
         * Code is the only property typed as a primitive int, so the bean holds no null state for
         * it, unlike the other sixteen fields.
         */
        public final static Property Code = new Property(1, int.class, "code", false, "code");
        public final static Property Name_en = new Property(2, String.class, "name_en", false, "name_en");
        public final static Property Name_cn = new Property(3, String.class, "name_cn", false, "name_cn");
        public final static Property Name_search_cn = new Property(4, String.class, "name_search_cn", false, "name_search_cn");
        public final static Property District_en = new Property(5, String.class, "district_en", false, "district_en");
        public final static Property District_cn = new Property(6, String.class, "district_cn", false, "district_cn");
        public final static Property District_search_cn = new Property(7, String.class, "district_search_cn", false, "district_search_cn");
        public final static Property Prov_en = new Property(8, String.class, "prov_en", false, "prov_en");
        public final static Property Prov_cn = new Property(9, String.class, "prov_cn", false, "prov_cn");
        public final static Property Provcn_search_cn = new Property(10, String.class, "provcn_search_cn", false, "provcn_search_cn");
        public final static Property Nation_en = new Property(11, String.class, "nation_en", false, "nation_en");
        public final static Property Nation_cn = new Property(12, String.class, "nation_cn", false, "nation_cn");
        public final static Property Continent_en = new Property(13, String.class, "continent_en", false, "continent_en");
        public final static Property Continent_cn = new Property(14, String.class, "continent_cn", false, "continent_cn");
        /**
         * Lng and Lat are held as text and go through bindString and getString, so this DAO never
         * converts them to numbers.
         */
        public final static Property Lng = new Property(15, String.class, "lng", false, "lng");
        public final static Property Lat = new Property(16, String.class, "lat", false, "lat");
    }


    /**
     * The config and session are handed straight to the base class; this class keeps no state of
     * its own.
     */
    public CitySearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills statement parameters 1 to 17 in column order. Each object-typed field that is null is
     * skipped, so its parameter stays NULL after the clearBindings call.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CitySearchDataBean entity) {
        // The statement may be reused across entities, and clearing first makes every skipped null
        // field bind as NULL. Without it, the value left from the previous entity would be written
        // instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A bean with no id leaves parameter 1 NULL rather than getting a value assigned here.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because getCode returns a primitive int.
        stmt.bindLong(2, entity.getCode());
 
        String name_en = entity.getName_en();
        if (name_en != null) {
            stmt.bindString(3, name_en);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(4, name_cn);
        }
 
        String name_search_cn = entity.getName_search_cn();
        if (name_search_cn != null) {
            stmt.bindString(5, name_search_cn);
        }
 
        String district_en = entity.getDistrict_en();
        if (district_en != null) {
            stmt.bindString(6, district_en);
        }
 
        String district_cn = entity.getDistrict_cn();
        if (district_cn != null) {
            stmt.bindString(7, district_cn);
        }
 
        String district_search_cn = entity.getDistrict_search_cn();
        if (district_search_cn != null) {
            stmt.bindString(8, district_search_cn);
        }
 
        String prov_en = entity.getProv_en();
        if (prov_en != null) {
            stmt.bindString(9, prov_en);
        }
 
        String prov_cn = entity.getProv_cn();
        if (prov_cn != null) {
            stmt.bindString(10, prov_cn);
        }
 
        String provcn_search_cn = entity.getProvcn_search_cn();
        if (provcn_search_cn != null) {
            stmt.bindString(11, provcn_search_cn);
        }
 
        String nation_en = entity.getNation_en();
        if (nation_en != null) {
            stmt.bindString(12, nation_en);
        }
 
        String nation_cn = entity.getNation_cn();
        if (nation_cn != null) {
            stmt.bindString(13, nation_cn);
        }
 
        String continent_en = entity.getContinent_en();
        if (continent_en != null) {
            stmt.bindString(14, continent_en);
        }
 
        String continent_cn = entity.getContinent_cn();
        if (continent_cn != null) {
            stmt.bindString(15, continent_cn);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(16, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            // Lat is the last column: ordinal 16 + 1 gives parameter 17.
            stmt.bindString(17, lat);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement. Both overloads must keep the same parameter numbers and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CitySearchDataBean entity) {
        // Cleared for the same reason as in the other overload, so stale values from the last
        // entity are not carried over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());
 
        String name_en = entity.getName_en();
        if (name_en != null) {
            stmt.bindString(3, name_en);
        }
 
        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(4, name_cn);
        }
 
        String name_search_cn = entity.getName_search_cn();
        if (name_search_cn != null) {
            stmt.bindString(5, name_search_cn);
        }
 
        String district_en = entity.getDistrict_en();
        if (district_en != null) {
            stmt.bindString(6, district_en);
        }
 
        String district_cn = entity.getDistrict_cn();
        if (district_cn != null) {
            stmt.bindString(7, district_cn);
        }
 
        String district_search_cn = entity.getDistrict_search_cn();
        if (district_search_cn != null) {
            stmt.bindString(8, district_search_cn);
        }
 
        String prov_en = entity.getProv_en();
        if (prov_en != null) {
            stmt.bindString(9, prov_en);
        }
 
        String prov_cn = entity.getProv_cn();
        if (prov_cn != null) {
            stmt.bindString(10, prov_cn);
        }
 
        String provcn_search_cn = entity.getProvcn_search_cn();
        if (provcn_search_cn != null) {
            stmt.bindString(11, provcn_search_cn);
        }
 
        String nation_en = entity.getNation_en();
        if (nation_en != null) {
            stmt.bindString(12, nation_en);
        }
 
        String nation_cn = entity.getNation_cn();
        if (nation_cn != null) {
            stmt.bindString(13, nation_cn);
        }
 
        String continent_en = entity.getContinent_en();
        if (continent_en != null) {
            stmt.bindString(14, continent_en);
        }
 
        String continent_cn = entity.getContinent_cn();
        if (continent_cn != null) {
            stmt.bindString(15, continent_cn);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(16, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
    }

    /**
     * Returns null for every row without touching the cursor, because the table has no key column
     * for this DAO.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new bean by passing the 17 columns from offset onward to the bean's constructor, in
     * column order. With offset 3, for instance, id is read from column 3 and lat from column 19.
     * Code is read with getInt and has no isNull check.
     */
    @Override
    public CitySearchDataBean readEntity(Cursor cursor, int offset) {
        CitySearchDataBean entity = new CitySearchDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_en
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_cn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name_search_cn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // district_en
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // district_cn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // district_search_cn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prov_en
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // prov_cn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // provcn_search_cn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nation_en
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nation_cn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // continent_en
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // continent_cn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lng
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // lat
        );
        return entity;
    }
    
    /**
     * Overwrites every field of an existing bean from the same positions the constructor path
     * uses, so both readEntity methods must follow one layout.
     */
    @Override
    public void readEntity(Cursor cursor, CitySearchDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull test here, because setCode takes a primitive int.
        entity.setCode(cursor.getInt(offset + 1));
        entity.setName_en(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_cn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName_search_cn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistrict_en(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistrict_cn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDistrict_search_cn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProv_en(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProv_cn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProvcn_search_cn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNation_en(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNation_cn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContinent_en(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContinent_cn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLng(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLat(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /**
     * Ignores rowId and returns null. The bean's id field is left exactly as it was before the
     * insert.
     */
    @Override
    public final Void updateKeyAfterInsert(CitySearchDataBean entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every entity, whatever its id holds.
     */
    @Override
    public Void getKey(CitySearchDataBean entity) {
        return null;
    }

    /**
     * Returns false even when the bean's id is set, since id is not treated as the key.
     */
    @Override
    public boolean hasKey(CitySearchDataBean entity) {
        return false;
    }

    /**
     * Returning true allows an existing bean to be refilled in place through the readEntity
     * overload that takes an entity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
