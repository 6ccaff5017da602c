/*
 * Image component rules combine core image rules with alignment cycling and caption limits. They
 * add defaults for layout, content modes and which features are enabled. Most values are open
 * getters or properties meant to be overridden. Content modes are chosen per context: single
 * images, group images and image strips each have their own default and an optional visible mode.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.widget.EditText

import androidx.annotation.Px

import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.customspec.ImageTagSearchConfig
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.customspec.rules.SEImageRules
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode

open class SEEditorImageRules @JvmOverloads constructor(val imageTagSpec: ImageTagSearchConfig = ImageTagSearchConfig()) :
    SEImageRules(), SEEditorAlignmentRules, SEEditorCaptionRules {

    open val defaultAlignment: SEAlignment
        get() = SEAlignment.LEFT

    /**
     * Returns the caption rules' default, Int.MAX_VALUE.
     */
    override val maxLength: Int
        get() = super<SEEditorCaptionRules>.maxLength

    /**
     * Images cycle through LEFT, CENTER and RIGHT, skipping JUSTIFY. Null or unknown values go to
     * CENTER.
     */
    override fun getNextAlignment(currentAlignment: String?): String {
        return when (currentAlignment) {
            SEAlignment.LEFT.value -> SEAlignment.CENTER.value
            SEAlignment.CENTER.value -> SEAlignment.RIGHT.value
            SEAlignment.RIGHT.value -> SEAlignment.LEFT.value
            else -> SEAlignment.CENTER.value
        }
    }

    /**
     * Delegates to the caption rules' default, which does nothing.
     */
    override fun onReachMaxLength(
        text: EditText,
        maxLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy
    ) {
        super<SEEditorCaptionRules>.onReachMaxLength(text, maxLength, limitedBy)
    }

    open val defaultLayout: String
        get() = "default"

    /**
     * Converted from 99 dp once, when the instance is constructed, so later display changes are
     * not reflected.
     */
    @Px
    open val minWidthForRepresentMark: Int = with(ScreenUtils) { 99.dpToPx() }

    /**
     * Small-width images default to NORMAL, all others to FIT.
     */
    open fun getDefaultContentMode(isSmallWidthImage: Boolean): SEContentMode {
        return if (isSmallWidthImage) SEContentMode.NORMAL else SEContentMode.FIT
    }

    /**
     * Null unless overridden.
     */
    open fun getVisibleContentMode(isSmallWidthImage: Boolean): SEContentMode? {
        return null
    }

    open val groupImageVisibleContentMode: SEContentMode? =  null

    open val imageStripVisibleContentMode: SEContentMode? = null

    /**
     * Group images and image strips both default to EXTEND, whatever the image width.
     */
    open val groupImageDefaultContentMode: SEContentMode
        get() = SEContentMode.EXTEND
    open val imageStripDefaultContentMode: SEContentMode
        get() = SEContentMode.EXTEND

    open var customQuery: String? = null

    open val isSupportContentMode: Boolean
        get() = true

    open val isSupportImageReplacement: Boolean
        get() = true

    /**
     * Captions and representative images are off by default, while content mode and replacement
     * are on.
     */
    open val isSupportCaption: Boolean
        get() = false

    open val isSupportRepImage: Boolean
        get() = false
}
