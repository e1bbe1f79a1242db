/*
 * Supplies SettingFragment's lazy view model by asking the Koin container reached through the
 * owner for a SettingViewModel with the given qualifier and parameters.
 */
package com.selritro.weather.weather.fragment

import android.content.ComponentCallbacks
import com.selritro.weather.weather.model.SettingViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingViewModelProvider(private val owner: ComponentCallbacks, private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?) : () -> SettingViewModel {

    override fun invoke(): SettingViewModel {
        return owner.getKoin().get(SettingViewModel::class, qualifier, parameters)
    }
}
