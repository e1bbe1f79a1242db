/*
 * Maps ShiChenYJ objects to rows of the scyj table for a DAO whose key type is Void, so rows have
 * no key the DAO can read or assign. bindValues copies the five fields into statement parameters 1
 * to 5, and readEntity reads them back from cursor columns offset to offset+4. Both follow the
 * ordinal order of Properties: id, day_gan_zhi, shi_chen, shi_yi, shi_ji. The key methods all
 * return null or false, so the row id produced by an insert is never stored on the entity.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.weather.common.db.entity.DaoSession;
import app.weather.common.db.entity.ShiChenYJ;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "scyj".
 */ 
public class ShiChenYJDao extends AbstractDao<ShiChenYJ, Void> {

    public static final String TABLENAME = "scyj";

    /**
     * Properties of entity ShiChenYJ.
     */
    public static class Properties {
        /**
         * id is an ordinary int column, not a primary key (the fourth argument is false), which is
         * why the DAO has no key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        /**
         * Column names here differ from the property names, so SQL must use the column name, for
         * example day_gan_zhi rather than dayGanZhi.
         */
        public final static Property DayGanZhi = new Property(1, String.class, "dayGanZhi", false, "day_gan_zhi");
        public final static Property ShiChen = new Property(2, String.class, "shiChen", false, "shi_chen");
        public final static Property ShiYi = new Property(3, String.class, "shiYi", false, "shi_yi");
        public final static Property ShiJi = new Property(4, String.class, "shiJi", false, "shi_ji");
    }


    public ShiChenYJDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, ShiChenYJ entity) {
        // clearBindings resets all five parameters to NULL, so a null string skipped below is
        // stored as NULL; id is a primitive and is always bound at index 1.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String dayGanZhi = entity.getDayGanZhi();
        if (dayGanZhi != null) {
            stmt.bindString(2, dayGanZhi);
        }
 
        String shiChen = entity.getShiChen();
        if (shiChen != null) {
            stmt.bindString(3, shiChen);
        }
 
        String shiYi = entity.getShiYi();
        if (shiYi != null) {
            stmt.bindString(4, shiYi);
        }
 
        String shiJi = entity.getShiJi();
        if (shiJi != null) {
            stmt.bindString(5, shiJi);
        }
    }

    /** Binds the entity's values to the statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, ShiChenYJ entity) {
        // Must bind exactly as the DatabaseStatement overload does, since AbstractDao may call
        // either one.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String dayGanZhi = entity.getDayGanZhi();
        if (dayGanZhi != null) {
            stmt.bindString(2, dayGanZhi);
        }
 
        String shiChen = entity.getShiChen();
        if (shiChen != null) {
            stmt.bindString(3, shiChen);
        }
 
        String shiYi = entity.getShiYi();
        if (shiYi != null) {
            stmt.bindString(4, shiYi);
        }
 
        String shiJi = entity.getShiJi();
        if (shiJi != null) {
            stmt.bindString(5, shiJi);
        }
    }

    /** This table has no primary key. */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key there is nothing to read, whatever the offset.
        return null;
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public ShiChenYJ readEntity(Cursor cursor, int offset) {
        ShiChenYJ entity = new ShiChenYJ();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** Fills the given entity from the cursor. */
    public void readEntity(Cursor cursor, ShiChenYJ entity, int offset) {
        // id is read with getInt and no null check, because the primitive field cannot hold null;
        // the four strings are checked with isNull first.
        entity.setId(cursor.getInt(offset + 0));
        entity.setDayGanZhi(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShiChen(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShiYi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShiJi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The rowId from the insert is discarded because the entity has no key field to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(ShiChenYJ entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every entity, so no entity of this type can be identified by key.
     */
    @Override
    public Void getKey(ShiChenYJ entity) {
        return null;
    }

    /** Entities of this table can be updated. */
    @Override
    public boolean hasKey(ShiChenYJ entity) {
        // Always false, matching getKey returning null.
        return false;
    }

    /**
     * Returns a constant true; entities are still filled in place through the three-argument
     * readEntity and its setters.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
