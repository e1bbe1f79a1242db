/*
 * Builds one DAO per entity for a single session and registers each under its entity class, so
 * that AbstractDaoSession's generic calls can find the DAO for an entity type. Each DAO gets its
 * own copy of the master's DaoConfig, with an identity scope of the requested type, so cached
 * entities are not shared between sessions.
 */
package app.weather.common.db.entity;

import com.selritro.weather.commonsdk.bean.DailySentenceDataBean;
import com.selritro.weather.commonsdk.dao.CitySearchDataDao;
import com.selritro.weather.commonsdk.dao.DailySentenceDataBeanDao;
import com.selritro.weather.commonsdk.dao.HuangLiDao;
import com.selritro.weather.commonsdk.dao.SearchHistoryDao;
import com.selritro.weather.commonsdk.dao.ShiChenYJDao;
import com.selritro.weather.commonsdk.dao.UserWeatherCityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.weather.common.data.db.CitySearchDataBean;
import app.weather.common.data.db.HuangLiDetail;

/** greenDAO session holding one DAO of each commonsdk entity. */
public class DaoSession extends AbstractDaoSession {
    /**
     * These are final and set once in the constructor. The getters below hand out these same
     * instances for the life of the session.
     */
    private final CitySearchDataDao citySearchDataDao;
    private final DailySentenceDataBeanDao dailySentenceDataBeanDao;
    private final HuangLiDao huangLiDao;
    private final SearchHistoryDao searchHistoryDao;
    private final ShiChenYJDao shiChenYJDao;
    private final UserWeatherCityDao userWeatherCityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for each of the six DAO classes; a missing entry makes
        // map.get return null and the clone call throw.
        citySearchDataDao = new CitySearchDataDao(config(daoConfigMap, CitySearchDataDao.class, type), this);
        dailySentenceDataBeanDao = new DailySentenceDataBeanDao(config(daoConfigMap, DailySentenceDataBeanDao.class, type), this);
        huangLiDao = new HuangLiDao(config(daoConfigMap, HuangLiDao.class, type), this);
        searchHistoryDao = new SearchHistoryDao(config(daoConfigMap, SearchHistoryDao.class, type), this);
        shiChenYJDao = new ShiChenYJDao(config(daoConfigMap, ShiChenYJDao.class, type), this);
        userWeatherCityDao = new UserWeatherCityDao(config(daoConfigMap, UserWeatherCityDao.class, type), this);
        // Registration links an entity class to the DAO built above. A wrong pairing would make
        // generic session calls hand that entity to a DAO for another table.
        registerDao(CitySearchDataBean.class, citySearchDataDao);
        registerDao(DailySentenceDataBean.class, dailySentenceDataBeanDao);
        registerDao(HuangLiDetail.class, huangLiDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ShiChenYJ.class, shiChenYJDao);
        registerDao(UserWeatherCity.class, userWeatherCityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloning leaves the master's config untouched, so initIdentityScope below sets only this
        // session's cache. Two sessions built from one master each get their own scope.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CitySearchDataDao getCitySearchDataDao() {
        return citySearchDataDao;
    }

    public DailySentenceDataBeanDao getDailySentenceDataBeanDao() {
        return dailySentenceDataBeanDao;
    }

    public HuangLiDao getHuangLiDao() {
        return huangLiDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public ShiChenYJDao getShiChenYJDao() {
        return shiChenYJDao;
    }

    public UserWeatherCityDao getUserWeatherCityDao() {
        return userWeatherCityDao;
    }
}
