/*
 * Holds binary byte-size constants: megabyte is 1024 × 1024 = 1,048,576 bytes and gigabyte is 1024
 * megabytes; the private constructor leaves instance as the sole object.
 */
package com.navercorp.fennonia.gallerypicker.ui;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred( parameters = 1 )
public final class SizeLimits {

    public static final int $stable = 0;

    @NonNull
    public static final SizeLimits instance = new SizeLimits();

    public static final long gigabyte = 1024L * 1024 * 1024;
    public static final long megabyte = 1024L * 1024;

    private SizeLimits() {
    }
}
