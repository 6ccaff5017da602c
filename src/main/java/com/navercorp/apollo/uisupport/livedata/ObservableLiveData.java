/*
 * Declares a final MediatorLiveData subclass that adds no members, so it behaves exactly like
 * MediatorLiveData.
 */
package com.navercorp.apollo.uisupport.livedata;

import androidx.lifecycle.MediatorLiveData;

public final class ObservableLiveData<T> extends MediatorLiveData<T> {
}
