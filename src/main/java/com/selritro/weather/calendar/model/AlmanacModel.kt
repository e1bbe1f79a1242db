/*
 * A view model that adds no members of its own to BaseViewModel.
 */
package com.selritro.weather.calendar.model

import com.melrivik.baselibrary.base.BaseViewModel

class AlmanacModel : BaseViewModel()
