package com.linecorp.planetkit.data

import androidx.annotation.Keep

/**
 * Base class for [NativeEvent] parameters.
 */
@Keep
abstract class NativeEventParam
