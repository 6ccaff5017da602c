/*
 * Pairs one layout's JSON with its sub-layout type, which the parser sets to "default" when it is
 * absent.
 */
package com.navercorp.fennonia.core.stylizer

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonObject

@StabilityInferred(parameters = 1)
data class LayoutBaseMetaAttrs(
    override val json: JsonObject,
    val subLayout: String
) : JsonAttributes
