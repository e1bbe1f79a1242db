/*
 * Room queries on IndexTable: findAll returns LiveData of every IndexEntity row, and findByDate is
 * a suspend LIKE lookup on _Date.
 */
package app.core.base.common.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface IndexDao {

    @Query("SELECT * FROM IndexTable ")
    fun findAll(): LiveData<List<IndexEntity>>

    @Query("SELECT * FROM IndexTable WHERE _Date LIKE :data")
    suspend fun findByDate(data: String): MutableList<IndexEntity>

}
