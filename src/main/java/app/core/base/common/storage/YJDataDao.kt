/*
 * Room queries on the YJData table: findAll returns every row as LiveData, and the suspend lookup
 * matches jx and gz with LIKE.
 */
package app.core.base.common.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface YJDataDao {

    @Query("SELECT * FROM YJData ")
    fun findAll(): LiveData<List<YJDataEntity>>

    @Query("SELECT * FROM YJData WHERE jx LIKE :jx AND gz LIKE :gz")
    suspend fun findByJxAndGz(jx: String, gz: String): MutableList<YJDataEntity>

}
