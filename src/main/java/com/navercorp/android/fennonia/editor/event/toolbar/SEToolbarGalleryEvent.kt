/*
 * Toolbar event that keeps its clicked state, holds a mutable request code and a replace flag, and
 * derives an initial attachCount from that flag.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarGalleryEvent @JvmOverloads constructor(
    var requestCode: Int,
    val isReplace: Boolean = false
) :
    SEToolbarEvent() {
    companion object {
        private const val DEFAULT_ATTACH_COUNT_SINGLE = 1
        private const val DEFAULT_ATTACH_COUNT_MULTIPLE = 50
    }

    /**
     * Example: isReplace true gives 1, false gives 50; the property stays writable, so a caller
     * may change it after construction.
     */
    var attachCount = if (isReplace) DEFAULT_ATTACH_COUNT_SINGLE else DEFAULT_ATTACH_COUNT_MULTIPLE

    override fun getOnClickKeepControlState() = true
}
