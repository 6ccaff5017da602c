/*
 * Tracks which filter labels of a material are switched on and turns them into one query
 * parameter. forMaterial starts with every label enabled, toggle returns a flipped copy, and
 * toQueryPair joins the enabled labels under paramKey.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.compose.runtime.Stable

import com.navercorp.android.fennonia.editor.material.Material

/**
 * Filter state for the Photo and Travel materials
 */
@Stable
data class FilterState(
    val states: Map<MaterialLabeled, Boolean>,
    val paramKey: String,
) {
    val allStates: Map<MaterialLabeled, Boolean>
        get() = states

    fun toQueryPair(): Pair<String, String>? {
        // Enabled labels are concatenated with no separator, so labels "a" and "b" give "ab".
        val sequence = states.filter { it.value }.keys.joinToString(separator = "") { it.label }

        // No enabled filter means no query parameter
        return if (sequence.isNotEmpty()) paramKey to sequence else null
    }

    /**
     * The given filter's own flag is ignored.
     */
    fun hasOtherEnabled(filter: MaterialLabeled): Boolean {
        return states.any {
            (filter != it.key) && it.value
        }
    }

    fun toggle(filter: MaterialLabeled): FilterState {
        return copy(states = states.mapValues { if (it.key == filter) !it.value else it.value })
    }

    companion object {
        private val defaultStates = mapOf(
            Material.Photo to OrientationFilter.ALL,
            Material.Travel to FilterType.ALL,
        )

        private val paramKeys = mapOf(
            Material.Photo to "orientation",
            Material.Travel to "filterType",
        )

        /**
         * Throws IllegalStateException for materials other than Photo and Travel.
         */
        fun forMaterial(material: Material): FilterState = FilterState(
            states = checkNotNull(defaultStates[material]).associateWith { true },
            paramKey = checkNotNull(paramKeys[material]),
        )
    }
}
