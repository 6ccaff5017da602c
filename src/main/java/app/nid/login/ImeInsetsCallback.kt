/*
 * Insets-animation callback created with dispatch mode 0, which is DISPATCH_MODE_STOP, so dispatch
 * does not continue to child views. On each frame of a running animation, onProgress reads the IME
 * and navigation-bar insets.
 */
package app.nid.login

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class ImeInsetsCallback protected constructor() : WindowInsetsAnimationCompat.Callback(0) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        Math.abs(imeInsets.top - imeInsets.bottom)
        throw NullPointerException()
    }
}
