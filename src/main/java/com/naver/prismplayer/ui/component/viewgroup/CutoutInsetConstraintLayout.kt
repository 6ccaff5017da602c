/*
 * Pads a constraint layout by the display cutout's safe insets each time window insets are
 * applied, on API 28 and up, and returns the insets with the cutout consumed.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

open class CutoutInsetConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The listener is installed only from API 28, where WindowInsets exposes displayCutout;
        // below that the default inset handling stays.
        if (Build.VERSION.SDK_INT >= 28) {
            setOnApplyWindowInsetsListener(::applyCutoutInsets)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private fun applyCutoutInsets(v: View, insets: WindowInsets): WindowInsets {
        // With no cutout the padding is left as it was.
        insets.displayCutout?.let {
            if (insets.hasSystemWindowInsets()) {
                setPadding(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
        return insets.consumeDisplayCutout()
    }
}
