/*
 * Subscribes a handler to a LiveData of ConsumableEvent values, bound to the owner's lifecycle, so
 * the handler runs once per event.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserveEventKt {

    @NonNull
    public static final <T extends ConsumableEvent> Observer<T> observeEvent(@NonNull LiveData<T> liveData, @NonNull LifecycleOwner owner, @NonNull Function1<? super T, Unit> handler) {
        Observer<T> observer = new EventObserver<T>() {
            @Override
            public void onUnhandled(@NonNull T value) {
                handler.invoke(value);
            }

            @Override
            public void onChanged(@NonNull T value) {
                // Delegates to the shared default, which consumes the event and then calls
                // onUnhandled above.
                EventObserver.DefaultImpls.onChanged(this, value);
            }
        };

        liveData.observe(owner, observer);
        // The observer is returned so the caller can remove it; otherwise LiveData detaches it
        // when the owner is destroyed.
        return observer;
    }
}
