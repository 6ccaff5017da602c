/*
 * A non-null LiveData with public setValue and postValue that stores a value during construction
 * through an overridable hook.
 */
package com.navercorp.apollo.uisupport.livedata

open class NonNullMutableLiveData<T : Any> internal constructor(initValue: T)
    : NonNullLiveData<T>() {
    init {
        setInitialValue(initValue)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }

    protected open fun setInitialValue(initValue: T) {
        value = initValue
    }
}
