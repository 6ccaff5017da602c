/*
 * Declares a source of a blurred bitmap, which CallVideoPauseView draws as its background.
 */
package com.nhn.android.kin.call.ui.onetoone.widget

import android.graphics.Bitmap

interface BlurProvider {
    fun getBlur(): Bitmap
}
