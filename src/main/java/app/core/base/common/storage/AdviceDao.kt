/*
 * Room queries over the advices table, returning CalendarAdvice rows.
 */
package app.core.base.common.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface AdviceDao {

    @Query("SELECT * FROM advices ")
    fun findAll(): LiveData<List<CalendarAdvice>>

    /**
     * LIKE makes % and _ inside code or daygz act as wildcards. An exact value matches only equal
     * rows.
     */
    @Query("SELECT * FROM advices WHERE Code LIKE :code AND dayGz LIKE :daygz")
    suspend fun findByCodeAndDayGz(code: String, daygz: String): MutableList<CalendarAdvice>

}
