/*
 * Room entity for YJData with a composite primary key of jx and gz, which the properties call
 * keyOne and keyTwo.
 */
package app.core.base.common.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "YJData",primaryKeys = ["jx","gz"])
class YJDataEntity {
    @ColumnInfo(name = "jx")
    var keyOne = ""

    @ColumnInfo(name = "gz")
    var keyTwo = ""

    @ColumnInfo(name = "ji")
    var infoOne: String? = ""

    @ColumnInfo(name = "yi")
    var infoTwo: String? = ""
}
