/*
 * Initialization error for an unconfigured component type; for example, "image" yields
 * "ImageComponent" and "SEImageRules" in the message.
 */
package com.navercorp.fennonia.core.exceptions

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale

@StabilityInferred(parameters = 1)
class SEComponentConfigurationException(cType: String) : SEInitializationException(
    "${cType.capitalize()}Component is not configured. " +
        "Please configure it with SE${cType.capitalize()}Rules."
)

/**
 * Locale.ENGLISH keeps the title-casing independent of the device locale.
 */
private fun String.capitalize() = replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()
}
