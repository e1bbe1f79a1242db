/*
 * Defines the Room database over the five almanac and hourly entity tables and keeps one
 * process-wide instance of it. Its DAOs are reached through the companion's accessors, which
 * create the database on first use.
 */
package com.selritro.weather.calendar.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.melrivik.baselibrary.utils.AppContextHolder

@Database(entities = [AlmanacYiJi::class, AlmanacDay::class, AlmanacRecord::class, LuckyDayQueryResult::class, HourlyRecord::class], version = 16, exportSchema = false)
abstract class CalendarDatabase : RoomDatabase() {

    abstract fun almanacYiJiDao(): AlmanacYiJiDao

    abstract fun almanacDayDao(): AlmanacDayDao

    abstract fun almanacRecordDao(): AlmanacRecordDao

    abstract fun luckyDayQueryResultDao(): LuckyDayQueryResultDao

    abstract fun hourlyRecordDao(): HourlyRecordDao

    companion object {
        @Volatile
        private var INSTANCE: CalendarDatabase? = null

        private fun buildDatabase(): CalendarDatabase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside synchronized keeps two threads from each building one.
            val instance = INSTANCE ?: synchronized(CalendarDatabase::class.java) {
                // When the calendar11.db file is first created, Room fills it from the bundled
                // calendar.db asset rather than starting empty.
                INSTANCE ?: Room.databaseBuilder(
                        AppContextHolder.getContext(),
                        CalendarDatabase::class.java,
                        "calendar11.db"
                ).createFromAsset("calendar.db").build()
                        .also { INSTANCE = it }
            }
            return instance
        }

        fun almanacYiJiDao(): AlmanacYiJiDao = buildDatabase().almanacYiJiDao()

        fun almanacDayDao(): AlmanacDayDao = buildDatabase().almanacDayDao()

        fun almanacRecordDao(): AlmanacRecordDao = buildDatabase().almanacRecordDao()

        fun luckyDayQueryResultDao(): LuckyDayQueryResultDao = buildDatabase().luckyDayQueryResultDao()

        fun hourlyRecordDao(): HourlyRecordDao = buildDatabase().hourlyRecordDao()
    }
}
