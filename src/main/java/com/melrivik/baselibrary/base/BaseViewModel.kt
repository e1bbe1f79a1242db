package com.melrivik.baselibrary.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrivik.baselibrary.net.bean.ActionBean

open class BaseViewModel : ViewModel() {
    /** Page states that AacActivity shows through its loading view. */
    val actionLiveData: MutableLiveData<ActionBean> = MutableLiveData()
}
