/*
 * Wraps an upstream flow so each collect call passes through a new InteractionFilterCollector,
 * letting only PressInteraction values reach the collector.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InteractionFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(InteractionFilterCollector(collector))
    }
}
