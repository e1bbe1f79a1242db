/*
 * Room entity for one row of the advices table, keyed by the non-null AutoCode column. The five
 * other columns are nullable strings that default to empty.
 */
package app.core.base.common.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "advices")
class CalendarAdvice {
    @PrimaryKey
    @ColumnInfo(name = "AutoCode")
    var autoCode = ""

    /**
     * AdviceDao.findByCodeAndDayGz matches this column together with dayGz.
     */
    @ColumnInfo(name = "Code")
    var code: String? = ""

    @ColumnInfo(name = "dayGz")
    var dayGz: String? = ""

    @ColumnInfo(name = "fetus")
    var fetus: String? = ""

    @ColumnInfo(name = "favonian")
    var favonian: String? = ""

    @ColumnInfo(name = "terrible")
    var terrible: String? = ""

    override fun toString(): String {
        return "CalendarAdvices(autoCode='$autoCode', code=$code, dayGz=$dayGz, fetus=$fetus, favonian=$favonian, terrible=$terrible)"
    }
}
