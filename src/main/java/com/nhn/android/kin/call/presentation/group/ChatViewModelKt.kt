/*
 * Merges several flows into one that collects them concurrently and emits each item as it arrives,
 * so items from different sources interleave.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

public fun <T> mergeFlows(vararg flows: Flow<T>): Flow<T> {
    return flowOf(*flows).flatMapMerge {
        kotlinx.coroutines.flow.flow {
            emitAll(it)
        }
    }
}
