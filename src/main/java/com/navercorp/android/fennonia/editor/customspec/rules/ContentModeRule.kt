/*
 * Configures content-mode and alignment rules on top of SEEditorVideoRules. It allows three
 * content modes, picks the default mode from whether a layout's count limit is exceeded, and
 * cycles alignment. Max-length handling is passed through to the parent, and the editor key builds
 * the gallery result contract.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.widget.EditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode
import gallerypicker.VideoExcludingContract

open class ContentModeRule(
    key: EditorKey,
) : SEEditorVideoRules() {
    /**
     * The getter builds a new set on every read.
     */
    override val appliableContentModes: Set<SEContentMode>? get() = hashSetOf(SEContentMode.NORMAL, SEContentMode.FIT, SEContentMode.EXTEND)

    /**
     * Example: true gives NORMAL and false gives EXTEND.
     */
    override fun getDefaultContentMode(maxCountInLayoutExceeded: Boolean) =
        if (maxCountInLayoutExceeded) {
            SEContentMode.NORMAL
        } else {
            SEContentMode.EXTEND
        }

    override val defaultAlignment: SEAlignment? = null

    // LEFT -> CENTER -> RIGHT -> LEFT 순으로 순환, 그 외에는 CENTER
    override fun getNextAlignment(currentAlignment: String?): String =
        when (currentAlignment) {
            // Matching is on each enum's value string, so null or an unrecognized string falls to
            // CENTER; the chosen enum is converted back to its string.
            SEAlignment.LEFT.value -> SEAlignment.CENTER
            SEAlignment.CENTER.value -> SEAlignment.RIGHT
            SEAlignment.RIGHT.value -> SEAlignment.LEFT
            else -> SEAlignment.CENTER
        }.value

    override var emptyTitleFiller: String? = null

    /**
     * Both max-length members defer to the caption rules' defaults instead of defining their own
     * limits.
     */
    override val maxLength: Int
        get() = super.maxLength

    override fun onReachMaxLength(
        view: EditText,
        maxLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy,
    ) = super.onReachMaxLength(view, maxLength, limitedBy)

    /**
     * Built once at construction from the constructor's key; open so subclasses can replace it.
     */
    open val galleryResultContract = VideoExcludingContract(key)
}
