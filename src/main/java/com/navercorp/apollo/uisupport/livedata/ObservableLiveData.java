package com.navercorp.apollo.uisupport.livedata;

import androidx.lifecycle.J_2;

/**
 * Declares no members; its behaviour comes from the superclass.
 */
public final class ObservableLiveData<T> extends J_2<T> {
}
