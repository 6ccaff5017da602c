/*
 * Supplies overridable defaults for image components: alignment, caption, replacement and
 * content-mode support, the content modes for single, grouped and strip images, a layout name and
 * size limits. Most values are getters returning constants, so a subclass changes one by
 * overriding it. customQuery is the only mutable property.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.fragment.app.Fragment
import androidx.annotation.Dimension
import annotations.EditorCallback
import annotations.EditorCallbackMarker
import androidx.annotation.IntRange
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.customspec.ImageTagSearchConfig
import gallerypicker.VideoExcludingContract
import com.navercorp.fennonia.core.customspec.rules.SEImageRules
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode

open class ImageSpec(
    key: EditorKey
) : SEImageRules(), AlignmentProvider, SEEditorCaptionRules {
    /**
     * Built once per instance from the constructor's key.
     */
    open val galleryResultContract: VideoExcludingContract = VideoExcludingContract(key)

    open val imageTagSpec = ImageTagSearchConfig()

    open val defaultAlignment: SEAlignment
        get() = SEAlignment.LEFT

    open val isSupportCaption: Boolean
        get() = false

    /**
     * getDefaultContentMode(true) gives NORMAL while groupImageDefaultContentMode gives EXTEND;
     * the two are separate settings.
     */
    open fun getDefaultContentMode(isGroupType: Boolean): SEContentMode = if (isGroupType) SEContentMode.NORMAL else SEContentMode.FIT

    /**
     * Null here, as are the group and strip visible modes below.
     */
    open fun getVisibleContentMode(isGroupType: Boolean): SEContentMode? = null

    open val isSupportContentMode: Boolean
        get() = true

    open val groupImageDefaultContentMode: SEContentMode
        get() = SEContentMode.EXTEND

    open val groupImageVisibleContentMode: SEContentMode? = null

    open val imageStripDefaultContentMode: SEContentMode
        get() = SEContentMode.EXTEND

    open val imageStripVisibleContentMode: SEContentMode? = null

    open val defaultLayout: String
        get() = "default"

    open val isSupportImageReplacement: Boolean
        get() = true

    open var customQuery: String? = null

    /**
     * The annotation allows zero or more, and zero is the default.
     */
    @field:IntRange(from = 0L)
    open val minHeightForViewDp: Int = 0

    @get:Dimension
    open val minWidthForRepresentMark: Int
        get() = DimensionUtils.dpToPx(99)

    @EditorCallback
    @EditorCallbackMarker
    @Suppress("UNUSED_PARAMETER")
    open fun handleImageFilteredByXcam(fragment: Fragment, safeException: List<SEImageXcamException>, onCloseSafeException: (() -> Unit)?) {
        logPass()
    }

    /**
     * Cycles left, center, right and back to left, leaving out the justify step of the interface
     * default; null or any other value, justify included, goes to center.
     */
    override fun getNextAlignment(current: String?): String = when (current) {
        SEAlignment.LEFT.value -> SEAlignment.CENTER.value
        SEAlignment.CENTER.value -> SEAlignment.RIGHT.value
        SEAlignment.RIGHT.value -> SEAlignment.LEFT.value
        else -> SEAlignment.CENTER.value
    }
}
