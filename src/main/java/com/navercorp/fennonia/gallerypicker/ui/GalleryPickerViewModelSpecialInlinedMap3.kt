/*
 * Wraps an untyped upstream as a Flow<Bucket?>. Each collect call collects the upstream once,
 * through a GalleryPickerViewModelSpecialInlinedMap3Collector around the downstream collector.
 */
package com.navercorp.fennonia.gallerypicker.ui

import app.media2.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class GalleryPickerViewModelSpecialInlinedMap3(
    val upstream: Flow<*>,
) : Flow<Bucket?> {
    override suspend fun collect(collector: FlowCollector<Bucket?>) {
        upstream.collect(GalleryPickerViewModelSpecialInlinedMap3Collector(collector))
    }
}
