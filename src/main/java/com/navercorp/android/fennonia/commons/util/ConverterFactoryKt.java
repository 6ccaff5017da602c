package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

public final class ConverterFactoryKt {
    @NonNull
    public static final <I, O> MemoizedFunction<I, O> toConverter(@NonNull Function1<? super I, ? extends O> function) {
        // Each call makes a new wrapper around the function.
        return new MemoizedFunction<>(function);
    }
}
