/*
 * Maps any upstream flow to a Boolean flow by wrapping the downstream collector in
 * SpecialMapCollector, so every upstream emission yields the model's more-than-one-image check.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMapFlow(
    private val upstream: Flow<Any>,
    private val model: SEWebtoonViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SpecialMapCollector(collector, model))
    }
}
