/*
 * Keeps a frame layout's content out of the display cutout by padding it with the cutout's safe
 * insets when insets arrive, using the same rules as the constraint layout variant.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.annotation.RequiresApi

open class CutoutInsetFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Older releases have no displayCutout on WindowInsets, so no listener is set there.
        if (Build.VERSION.SDK_INT >= 28) {
            setOnApplyWindowInsetsListener(::applyCutoutInsets)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private fun applyCutoutInsets(v: View, insets: WindowInsets): WindowInsets {
        insets.displayCutout?.let { displayCutout: DisplayCutout ->
            if (insets.hasSystemWindowInsets()) {
                setPadding(
                    displayCutout.safeInsetLeft, displayCutout.safeInsetTop, displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom
                )
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
        // The returned insets carry no cutout, so it is not applied a second time further down.
        return insets.consumeDisplayCutout()
    }
}
