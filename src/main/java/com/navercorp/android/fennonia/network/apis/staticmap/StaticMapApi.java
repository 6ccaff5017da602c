/*
 * Declares a suspend-style fetch of a static map of the given width and height for a list of
 * coordinate pairs, resolving to a String through the continuation.
 */
package com.navercorp.android.fennonia.network.apis.staticmap;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface StaticMapApi
{
    Object fetchStaticMap(final int width, final int height, @NonNull final List<Pair<Double, Double>> coordinates, @NonNull final Continuation<? super String> continuation);
}
