package com.linecorp.planetkit.ui

import androidx.annotation.Keep

@Keep
interface OnRenderFirstFrameListener {
    fun onRenderFirstFrame()
}
