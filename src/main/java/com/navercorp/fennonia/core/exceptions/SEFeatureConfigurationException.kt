/*
 * Initialization error naming a missing feature, which is placed in "SE…Rules" without any
 * capitalization.
 */
package com.navercorp.fennonia.core.exceptions

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
open class SEFeatureConfigurationException(feature: String) : SEInitializationException(
    "$feature is not configured. " +
        "Please configure it with SE${feature}Rules."
)
