/*
 * A view model whose one call fetches the almanac entry for a date from the shared repository.
 */
package com.selritro.weather.calendar.model

import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.calendar.db.AlmanacDay
import com.selritro.weather.calendar.util.AlmanacRepository
import org.joda.time.LocalDate

class AlmanacMainModel : BaseViewModel(){

    /**
     * Passes on the repository's result unchanged, including null.
     */
    suspend fun queryAlmanac(date: LocalDate): AlmanacDay? {
        return AlmanacRepository.instance.getAlmanac(date)
    }

}
