/*
 * Declares an Exception subclass carrying no message, cause or fields.
 */
package com.nhn.android.kin

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class NullActivityException : Exception()
