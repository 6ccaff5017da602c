/*
 * Holds a data-binding observable and emits it again whenever one of its properties changes,
 * through a callback on the held object.
 */
package com.navercorp.apollo.uisupport.livedata

import androidx.databinding.BaseObservable
import androidx.databinding.Observable

class ObservableLiveData2<T: BaseObservable> internal constructor(
    initValue: T
) : NonNullLiveData<T>() {
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            value = value
        }
    }

    private var observed: T? = null

    init {
        value = initValue
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    /**
     * Detaches the callback from a replaced object so its later changes no longer emit. The
     * callback's own re-set passes the same instance and leaves the callback attached.
     */
    public override fun setValue(value: T) {
        val previous = observed
        if (previous !== value) {
            previous?.removeOnPropertyChangedCallback(callback)
        }
        observed = value
        super.setValue(value)
        value.addOnPropertyChangedCallback(callback)
    }
}
