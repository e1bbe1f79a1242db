/*
 * Maps SearchHistory objects to rows of the search_history table and back, as an AbstractDao
 * subclass keyed by a nullable Long. createTable and dropTable run the schema SQL, bindValues
 * copies an entity's four fields into statement parameters, and readKey and readEntity copy cursor
 * columns back into objects. Every step depends on one shared column order: _id, NAME, DREAM_ID,
 * CREATE_TIME. That order is the ordinal order of Properties, the column order of CREATE TABLE,
 * each bind index minus one, and the offset added in readEntity. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.weather.common.db.entity.DaoSession;
import app.weather.common.db.entity.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "search_history".
 */ 
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "search_history";

    /**
     * Properties of entity SearchHistory.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is also the column's position in cursor reads and, plus one, its bind index,
         * so reordering these fields needs the same reorder in every method below.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DreamId = new Property(2, int.class, "dreamId", false, "DREAM_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "search_history", so
        // calling it when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and NAME accept NULL; DREAM_ID and CREATE_TIME are NOT NULL, matching the
        // primitive int and long fields, which always have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DREAM_ID\" INTEGER NOT NULL ," + // 2: dreamId
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search_history\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // clearBindings sets every parameter back to NULL, so a field skipped below because it is
        // null is written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL for a new entity lets SQLite choose the INTEGER PRIMARY KEY
        // itself, and updateKeyAfterInsert then copies that id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDreamId());
        stmt.bindLong(4, entity.getCreateTime());
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload; AbstractDao
        // may call either one, so a change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDreamId());
        stmt.bindLong(4, entity.getCreateTime());
    }

    /** Reads the primary key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 the key
        // is column 0 and with offset 4 it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** Fills the given entity from the cursor. */
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Nullable columns are checked with isNull first; DREAM_ID and CREATE_TIME are NOT NULL,
        // so they are read directly as primitives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDreamId(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
     }
    
    /** Stores the generated row id as the entity's key. */
    @Override
    public final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // rowId is the id SQLite returned for the insert, which for an INTEGER PRIMARY KEY table
        // equals the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    public boolean hasKey(SearchHistory entity) {
        // A null id means the entity has not been stored yet; getKey returns that same null.
        return entity.getId() != null;
    }

    /**
     * Returns a constant true; the setters used by updateKeyAfterInsert and the three-argument
     * readEntity are what let an existing entity be changed in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
