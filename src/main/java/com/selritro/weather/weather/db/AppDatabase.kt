/*
 * Builds one shared Room database for the whole process on first use, filled from a bundled asset
 * file, and hands out its city DAO through the companion object. cityDao() goes through
 * buildDatabase(), which creates the instance only once and returns the stored one after that.
 */
package com.selritro.weather.weather.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.db.dao.CityDao
import com.selritro.weather.weather.db.entity.CityEntity

@Database(entities = [CityEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getWeatherDao(): CityDao

    companion object {

        /**
         * Volatile so that a database stored inside the synchronized block is seen by threads
         * doing the unlocked first check.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(): AppDatabase? {
            return instance
        }

        fun setInstance(database: AppDatabase?) {
            instance = database
        }

        private fun buildDatabase(): AppDatabase {
            if (getInstance() == null) {
                synchronized(AppDatabase::class.java) {
                    // This second check inside the lock stops two threads that both passed the
                    // first check from each building a database.
                    if (getInstance() == null) {
                        setInstance(
                            Room.databaseBuilder(
                                AppContextHolder.getContext(),
                                AppDatabase::class.java, "weather"
                            )
                                .createFromAsset("cbcaiyun.db")
                                .build()
                        )
                    }
                }
            }
            return getInstance()!!
        }

        fun cityDao(): CityDao = buildDatabase().getWeatherDao()
    }

}
