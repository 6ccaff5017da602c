package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import kotlin.jvm.functions.Function1;

public final class ConverterFactoryKt {
    @NonNull2
    public static final <I, O> MemoizedFunction<I, O> toConverter(@NonNull2 Function1<? super I, ? extends O> function) {
        // Each call makes a new wrapper around the function.
        return new MemoizedFunction<>(function);
    }
}
