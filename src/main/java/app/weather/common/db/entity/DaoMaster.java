package app.weather.common.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selritro.weather.commonsdk.dao.CitySearchDataDao;
import com.selritro.weather.commonsdk.dao.DailySentenceDataBeanDao;
import com.selritro.weather.commonsdk.dao.HuangLiDao;
import com.selritro.weather.commonsdk.dao.SearchHistoryDao;
import com.selritro.weather.commonsdk.dao.ShiChenYJDao;
import com.selritro.weather.commonsdk.dao.UserWeatherCityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the commonsdk DAOs. The tables of the DAOs that define createTable are made
 * here; city, DetailHuangLi and scyj come prebuilt in city.db.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying tables of the DAOs that define them. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DailySentenceDataBeanDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        UserWeatherCityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CitySearchDataDao.class);
        registerDaoClass(DailySentenceDataBeanDao.class);
        registerDaoClass(HuangLiDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(ShiChenYJDao.class);
        registerDaoClass(UserWeatherCityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens (and on first use creates the tables of) a database file of the app. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
