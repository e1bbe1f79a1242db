/*
 * Room entity for IndexTable, with one row per _Date primary key. The nullable remark and festival
 * columns are named after their properties.
 */
package app.core.base.common.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "IndexTable")
class IndexEntity {
    @PrimaryKey
    @ColumnInfo(name = "_Date")
    var date = ""

    @ColumnInfo
    var remark: String? = ""

    @ColumnInfo
    var festival: String? = ""
}
