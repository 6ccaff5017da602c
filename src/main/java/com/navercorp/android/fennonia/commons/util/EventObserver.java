/*
 * LiveData observer for ConsumableEvent values that forwards each event to onUnhandled at most
 * once.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import androidx.lifecycle.Observer;

public interface EventObserver<T extends ConsumableEvent> extends Observer<T> {
    void onUnhandled(@NonNull T value);

    void onChanged(@NonNull T value);

    public static final class DefaultImpls {
        public static <T extends ConsumableEvent> void onChanged(@NonNull EventObserver<T> observer, @NonNull T event) {
            // An event that is already handled is dropped, so a value that LiveData delivers
            // again, for example to a newly attached observer, does not fire twice.
            ConsumableEvent onUnhandledValue = (ConsumableEvent) (!event.getHandled() ? event : null);
            // The event is consumed before the callback, so when several EventObservers see one
            // event, only the first to receive it gets onUnhandled.
            ConsumableEvent consume = onUnhandledValue != null ? onUnhandledValue.consume() : null;
            if (!(consume instanceof ConsumableEvent)) {
                consume = null;
            }
            if (consume == null) {
                return;
            }

            observer.onUnhandled((T) consume);
        }
    }
}
