package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import androidx.lifecycle.G_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserveEventKt {

    @NonNull2
    public static final <T extends ConsumableEvent> Observer<T> observeEvent(@NonNull2 G_2<T> liveData, @NonNull2 LifecycleOwner owner, @NonNull2 Function1<? super T, Unit> handler) {
        Observer<T> observer = new EventObserver<T>() {
            @Override
            public void onUnhandled(@NonNull2 T value) {
                handler.invoke(value);
            }

            @Override
            public void onChanged(@NonNull2 T value) {
                EventObserver.DefaultImpls.onChanged(this, value);
            }
        };

        liveData.k(owner, observer);
        return observer;
    }
}
