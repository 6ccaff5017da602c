package com.linecorp.planetkit.data

import androidx.annotation.Keep

/**
 * Base class for [NativeEvent] parameters.
 */
@Keep
internal abstract class NativeEventParam
