/*
 * Stores DailySentenceDataBean objects in the "daily_sentence" table, keyed by the time text.
 * createTable and dropTable build the table's SQL. bindValues writes the six fields to statement
 * parameters 1 to 6, and readEntity fills a bean from six cursor columns in that same order. Every
 * key method takes the key from the time field, so a bean's time decides which row it maps to.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selritro.weather.commonsdk.bean.DailySentenceDataBean;

import app.weather.common.db.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "daily_sentence".
*/
public class DailySentenceDataBeanDao extends AbstractDao<DailySentenceDataBean, String> {

    public static final String TABLENAME = "daily_sentence";

    /**
     * Properties of entity DailySentenceDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Time is the only column flagged as primary key. Column names are the upper-case forms of
         * the property names, for example time is stored in column TIME.
         */
        public final static Property Time = new Property(0, String.class, "time", true, "TIME");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Is_zan = new Property(4, String.class, "is_zan", false, "IS_ZAN");
        public final static Property Zan = new Property(5, String.class, "zan", false, "ZAN");
    }


    public DailySentenceDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "daily_sentence"
        // (...), which does nothing when the table already exists. With false, the statement fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is declared NOT NULL. A bean with a null time reaches the insert with parameter 1
        // left NULL, so the insert is rejected by that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"daily_sentence\" (" + //
                "\"TIME\" TEXT PRIMARY KEY NOT NULL ," + // 0: time
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"IMG\" TEXT," + // 3: img
                "\"IS_ZAN\" TEXT," + // 4: is_zan
                "\"ZAN\" TEXT);"); // 5: zan
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"daily_sentence\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DailySentenceDataBean entity) {
        // Clearing first means any null field is written as NULL instead of the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(1, time);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String is_zan = entity.getIs_zan();
        if (is_zan != null) {
            stmt.bindString(5, is_zan);
        }
 
        String zan = entity.getZan();
        if (zan != null) {
            stmt.bindString(6, zan);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, on Android's SQLiteStatement.
     * Keep the two in step, parameter for parameter.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DailySentenceDataBean entity) {
        stmt.clearBindings();
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(1, time);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String is_zan = entity.getIs_zan();
        if (is_zan != null) {
            stmt.bindString(5, is_zan);
        }
 
        String zan = entity.getZan();
        if (zan != null) {
            stmt.bindString(6, zan);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0, the TIME column. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DailySentenceDataBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the refreshing overload, so both read paths
        // use one column layout.
        DailySentenceDataBean entity = new DailySentenceDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    public void readEntity(Cursor cursor, DailySentenceDataBean entity, int offset) {
        entity.setTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_zan(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZan(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Returns the time already held by the bean and ignores rowId, because the key is the TIME
     * text, not the SQLite row id.
     */
    @Override
    public final String updateKeyAfterInsert(DailySentenceDataBean entity, long rowId) {
        return entity.getTime();
    }
    
    @Override
    public String getKey(DailySentenceDataBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailySentenceDataBean entity) {
        // A bean counts as having a key as soon as its time is non-null.
        return entity.getTime() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
