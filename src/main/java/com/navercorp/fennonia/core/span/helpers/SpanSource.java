/*
 * Exposes a list of SpanCache entries; SpanEditWatcher calls invalidateSpans on every text or span
 * event.
 */
package com.navercorp.fennonia.core.span.helpers;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.InternalSeApi;

import java.util.List;

@InternalSeApi
public interface SpanSource {

    void invalidateSpans();

    @NonNull
    List<SpanCache> getSpans();

}
