package com.selritro.weather.weather.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SafeMutableLiveData<T> : MutableLiveData<T>() {

    /**
     * Observes only the values set after this call: the value held now, which observe() would
     * deliver first, is skipped.
     */
    fun observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
        val hadValue = value != null
        val held = value
        var first = true
        observe(owner, Observer<T> { newValue ->
            val isHeld = first && hadValue && newValue === held
            first = false
            if (!isHeld) observer.onChanged(newValue)
        })
    }

    /**
     * 移除已有的观察后重新订阅
     */
    fun observeSafely(owner: LifecycleOwner, observer: Observer<T>) {
        // 先移除之前已有的观察
        removeObservers(owner)
        // LiveData throws if one observer is added under two owners, so it is also removed in case
        // another owner holds it.
        removeObserver(observer)
        // 重新订阅
        observe(owner, observer)

    }

    fun safeObserve(owner: LifecycleOwner, observer: Observer<T>) = observeSafely(owner, observer)

    fun observeValue(owner: LifecycleOwner, observer: Observer<T>) = observeSafely(owner, observer)
}
