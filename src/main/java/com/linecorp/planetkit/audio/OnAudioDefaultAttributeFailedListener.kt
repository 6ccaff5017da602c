/*
 * Defines a single-method callback interface, and @Keep preserves it through code shrinking.
 */
package com.linecorp.planetkit.audio

import androidx.annotation.Keep

@Keep
interface OnAudioDefaultAttributeFailedListener {

    fun onAudioDefaultAttributeFailed()
}
