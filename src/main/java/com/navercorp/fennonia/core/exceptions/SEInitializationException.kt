/*
 * Base checked exception for initialization errors, with a message that may be null.
 */
package com.navercorp.fennonia.core.exceptions

import androidx.compose.runtime.internal.StabilityInferred

@Suppress("unused")
@StabilityInferred(parameters = 1)
open class SEInitializationException(msg: String?) : Exception(msg)
