/*
 * Maps HuangLiDetail objects to the 25 text columns of the "DetailHuangLi" table: a _Date column
 * followed by twelve Yi/Ji pairs numbered 0 to 11. Properties assigns each column its position.
 * bindValues writes the fields to statement parameters in that order, and readEntity reads them
 * back from a cursor, so all three must agree on the layout. The DAO declares no key type and
 * every key method reports none. Because _Date is an ordinary column, rows can be singled out only
 * through column conditions built from Properties.
 */
package com.selritro.weather.commonsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.weather.common.db.entity.DaoSession;
import app.weather.common.data.db.HuangLiDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void, so an entity carries no key that this DAO can report, and _Date is not
 * treated as one.
 */
public class HuangLiDao extends AbstractDao<HuangLiDetail, Void> {

    public static final String TABLENAME = "DetailHuangLi";

    /**
     * Properties of entity HuangLiDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _Date is ordinal 0: it is bound to parameter 1 and read from offset + 0. It is flagged
         * false for primary key.
         */
        public final static Property _Date = new Property(0, String.class, "_Date", false, "_Date");
        /**
         * The pairs follow a fixed pattern. Yi k has ordinal 2k + 1 and Ji k has ordinal 2k + 2.
         * For example, Yi5 is ordinal 11, so it is bound to parameter 12 and read from offset +
         * 11.
         */
        public final static Property Yi0 = new Property(1, String.class, "Yi0", false, "Yi0");
        /**
         * Both the property name and the column name are the lower-case ji0, while the other Ji
         * entries are capitalised. SQLite matches column names without regard to case, so the
         * column is found either way, but the name string held by this Property differs in case
         * from Ji1 to Ji11.
         */
        public final static Property Ji0 = new Property(2, String.class, "ji0", false, "ji0");
        public final static Property Yi1 = new Property(3, String.class, "Yi1", false, "Yi1");
        public final static Property Ji1 = new Property(4, String.class, "Ji1", false, "Ji1");
        public final static Property Yi2 = new Property(5, String.class, "Yi2", false, "Yi2");
        public final static Property Ji2 = new Property(6, String.class, "Ji2", false, "Ji2");
        public final static Property Yi3 = new Property(7, String.class, "Yi3", false, "Yi3");
        public final static Property Ji3 = new Property(8, String.class, "Ji3", false, "Ji3");
        public final static Property Yi4 = new Property(9, String.class, "Yi4", false, "Yi4");
        public final static Property Ji4 = new Property(10, String.class, "Ji4", false, "Ji4");
        public final static Property Yi5 = new Property(11, String.class, "Yi5", false, "Yi5");
        public final static Property Ji5 = new Property(12, String.class, "Ji5", false, "Ji5");
        public final static Property Yi6 = new Property(13, String.class, "Yi6", false, "Yi6");
        public final static Property Ji6 = new Property(14, String.class, "Ji6", false, "Ji6");
        public final static Property Yi7 = new Property(15, String.class, "Yi7", false, "Yi7");
        public final static Property Ji7 = new Property(16, String.class, "Ji7", false, "Ji7");
        public final static Property Yi8 = new Property(17, String.class, "Yi8", false, "Yi8");
        public final static Property Ji8 = new Property(18, String.class, "Ji8", false, "Ji8");
        public final static Property Yi9 = new Property(19, String.class, "Yi9", false, "Yi9");
        public final static Property Ji9 = new Property(20, String.class, "Ji9", false, "Ji9");
        public final static Property Yi10 = new Property(21, String.class, "Yi10", false, "Yi10");
        public final static Property Ji10 = new Property(22, String.class, "Ji10", false, "Ji10");
        public final static Property Yi11 = new Property(23, String.class, "Yi11", false, "Yi11");
        /**
         * Ji11 is the last column: ordinal 24, bound to parameter 25.
         */
        public final static Property Ji11 = new Property(24, String.class, "Ji11", false, "Ji11");
    }


    /**
     * The config and session are passed straight to the base class; this DAO keeps no fields of
     * its own.
     */
    public HuangLiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds parameters 1 to 25 in ordinal order. Every field is optional, and a null one is
     * skipped, leaving its parameter NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HuangLiDetail entity) {
        // The statement may be reused across entities, and clearing first makes each skipped field
        // bind as NULL. Without it, the previous entity's value for that parameter would be
        // written.
        stmt.clearBindings();
 
        // _Date is written first, at parameter 1, matching ordinal 0.
        String _Date = entity.get_Date();
        if (_Date != null) {
            stmt.bindString(1, _Date);
        }
 
        String Yi0 = entity.getYi0();
        if (Yi0 != null) {
            stmt.bindString(2, Yi0);
        }
 
        // The local variable takes the column's lower-case spelling, but it reads getJi0 and binds
        // parameter 3 like any other first-pair Ji value.
        String ji0 = entity.getJi0();
        if (ji0 != null) {
            stmt.bindString(3, ji0);
        }
 
        String Yi1 = entity.getYi1();
        if (Yi1 != null) {
            stmt.bindString(4, Yi1);
        }
 
        String Ji1 = entity.getJi1();
        if (Ji1 != null) {
            stmt.bindString(5, Ji1);
        }
 
        String Yi2 = entity.getYi2();
        if (Yi2 != null) {
            stmt.bindString(6, Yi2);
        }
 
        String Ji2 = entity.getJi2();
        if (Ji2 != null) {
            stmt.bindString(7, Ji2);
        }
 
        String Yi3 = entity.getYi3();
        if (Yi3 != null) {
            stmt.bindString(8, Yi3);
        }
 
        String Ji3 = entity.getJi3();
        if (Ji3 != null) {
            stmt.bindString(9, Ji3);
        }
 
        // Ji pairs continue the 2k + 1 / 2k + 2 pattern shifted by one for binding: Yi4 has
        // ordinal 9, so it binds at parameter 10.
        String Yi4 = entity.getYi4();
        if (Yi4 != null) {
            stmt.bindString(10, Yi4);
        }
 
        String Ji4 = entity.getJi4();
        if (Ji4 != null) {
            stmt.bindString(11, Ji4);
        }
 
        String Yi5 = entity.getYi5();
        if (Yi5 != null) {
            stmt.bindString(12, Yi5);
        }
 
        String Ji5 = entity.getJi5();
        if (Ji5 != null) {
            stmt.bindString(13, Ji5);
        }
 
        String Yi6 = entity.getYi6();
        if (Yi6 != null) {
            stmt.bindString(14, Yi6);
        }
 
        String Ji6 = entity.getJi6();
        if (Ji6 != null) {
            stmt.bindString(15, Ji6);
        }
 
        String Yi7 = entity.getYi7();
        if (Yi7 != null) {
            stmt.bindString(16, Yi7);
        }
 
        String Ji7 = entity.getJi7();
        if (Ji7 != null) {
            stmt.bindString(17, Ji7);
        }
 
        String Yi8 = entity.getYi8();
        if (Yi8 != null) {
            stmt.bindString(18, Yi8);
        }
 
        String Ji8 = entity.getJi8();
        if (Ji8 != null) {
            stmt.bindString(19, Ji8);
        }
 
        String Yi9 = entity.getYi9();
        if (Yi9 != null) {
            stmt.bindString(20, Yi9);
        }
 
        String Ji9 = entity.getJi9();
        if (Ji9 != null) {
            stmt.bindString(21, Ji9);
        }
 
        String Yi10 = entity.getYi10();
        if (Yi10 != null) {
            stmt.bindString(22, Yi10);
        }
 
        String Ji10 = entity.getJi10();
        if (Ji10 != null) {
            stmt.bindString(23, Ji10);
        }
 
        // The last pair, Yi11 and Ji11, takes parameters 24 and 25, which are the final two
        // columns.
        String Yi11 = entity.getYi11();
        if (Yi11 != null) {
            stmt.bindString(24, Yi11);
        }
 
        String Ji11 = entity.getJi11();
        if (Ji11 != null) {
            stmt.bindString(25, Ji11);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, on Android's SQLiteStatement. A
     * change to one parameter number or null check must be repeated here.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HuangLiDetail entity) {
        // Cleared for the same reason as in the other overload, so stale values are not written
        // for null fields.
        stmt.clearBindings();
 
        String _Date = entity.get_Date();
        if (_Date != null) {
            stmt.bindString(1, _Date);
        }
 
        String Yi0 = entity.getYi0();
        if (Yi0 != null) {
            stmt.bindString(2, Yi0);
        }
 
        String ji0 = entity.getJi0();
        if (ji0 != null) {
            stmt.bindString(3, ji0);
        }
 
        String Yi1 = entity.getYi1();
        if (Yi1 != null) {
            stmt.bindString(4, Yi1);
        }
 
        String Ji1 = entity.getJi1();
        if (Ji1 != null) {
            stmt.bindString(5, Ji1);
        }
 
        String Yi2 = entity.getYi2();
        if (Yi2 != null) {
            stmt.bindString(6, Yi2);
        }
 
        String Ji2 = entity.getJi2();
        if (Ji2 != null) {
            stmt.bindString(7, Ji2);
        }
 
        String Yi3 = entity.getYi3();
        if (Yi3 != null) {
            stmt.bindString(8, Yi3);
        }
 
        String Ji3 = entity.getJi3();
        if (Ji3 != null) {
            stmt.bindString(9, Ji3);
        }
 
        String Yi4 = entity.getYi4();
        if (Yi4 != null) {
            stmt.bindString(10, Yi4);
        }
 
        String Ji4 = entity.getJi4();
        if (Ji4 != null) {
            stmt.bindString(11, Ji4);
        }
 
        String Yi5 = entity.getYi5();
        if (Yi5 != null) {
            stmt.bindString(12, Yi5);
        }
 
        String Ji5 = entity.getJi5();
        if (Ji5 != null) {
            stmt.bindString(13, Ji5);
        }
 
        String Yi6 = entity.getYi6();
        if (Yi6 != null) {
            stmt.bindString(14, Yi6);
        }
 
        String Ji6 = entity.getJi6();
        if (Ji6 != null) {
            stmt.bindString(15, Ji6);
        }
 
        String Yi7 = entity.getYi7();
        if (Yi7 != null) {
            stmt.bindString(16, Yi7);
        }
 
        String Ji7 = entity.getJi7();
        if (Ji7 != null) {
            stmt.bindString(17, Ji7);
        }
 
        String Yi8 = entity.getYi8();
        if (Yi8 != null) {
            stmt.bindString(18, Yi8);
        }
 
        String Ji8 = entity.getJi8();
        if (Ji8 != null) {
            stmt.bindString(19, Ji8);
        }
 
        String Yi9 = entity.getYi9();
        if (Yi9 != null) {
            stmt.bindString(20, Yi9);
        }
 
        String Ji9 = entity.getJi9();
        if (Ji9 != null) {
            stmt.bindString(21, Ji9);
        }
 
        String Yi10 = entity.getYi10();
        if (Yi10 != null) {
            stmt.bindString(22, Yi10);
        }
 
        String Ji10 = entity.getJi10();
        if (Ji10 != null) {
            stmt.bindString(23, Ji10);
        }
 
        String Yi11 = entity.getYi11();
        if (Yi11 != null) {
            stmt.bindString(24, Yi11);
        }
 
        String Ji11 = entity.getJi11();
        if (Ji11 != null) {
            stmt.bindString(25, Ji11);
        }
    }

    /**
     * Returns null for every row without reading the cursor, since the table has no key column for
     * this DAO.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Creates an empty bean with the no-argument constructor and delegates to the refreshing
     * overload, so both read paths share one layout.
     */
    @Override
    public HuangLiDetail readEntity(Cursor cursor, int offset) {
        HuangLiDetail entity = new HuangLiDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Replaces every field of the given bean from columns offset + 0 through offset + 24, and a
     * NULL column sets the field to null. With offset 0, for instance, Ji7 (ordinal 16) is read
     * from column 16.
     */
    public void readEntity(Cursor cursor, HuangLiDetail entity, int offset) {
        entity.set_Date(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYi0(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJi0(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYi1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJi1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYi2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJi2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setYi3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJi3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYi4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJi4(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setYi5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJi5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setYi6(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJi6(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setYi7(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJi7(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setYi8(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJi8(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setYi9(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setJi9(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setYi10(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setJi10(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setYi11(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Ji11 is read from offset + 24, the last of the 25 columns this entity occupies in the
        // row.
        entity.setJi11(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /**
     * Ignores rowId and returns null, so an inserted bean is left unchanged.
     */
    @Override
    public final Void updateKeyAfterInsert(HuangLiDetail entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every entity, including one whose _Date is set.
     */
    @Override
    public Void getKey(HuangLiDetail entity) {
        return null;
    }

    /**
     * Returns false for every entity, since no field is treated as the key.
     */
    @Override
    public boolean hasKey(HuangLiDetail entity) {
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
