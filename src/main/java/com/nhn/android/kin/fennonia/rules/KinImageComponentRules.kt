/*
 * Image rules that use FIT for single, group and strip images alike and send gallery picks through
 * the app's result contract. When images come back with SEImageXcamException errors, the user sees
 * a dialog with one button.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogFragment
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.fennonia.core.utils.SEContentMode
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerResultContract
import gallerypicker.VideoExcludingContract

@StabilityInferred(parameters = 1)
class KinImageComponentRules(
    private val editorKey: EditorKey,
) : ImageSpec(editorKey) {

    /**
     * isSmallWidthImage is not read, so small and wide images both get FIT.
     */
    override fun getDefaultContentMode(isSmallWidthImage: Boolean) = SEContentMode.FIT

    override val groupImageDefaultContentMode: SEContentMode
        get() = SEContentMode.FIT

    override val imageStripDefaultContentMode: SEContentMode
        get() = SEContentMode.FIT

    /**
     * Each access builds a new contract bound to this editorKey.
     */
    override val galleryResultContract: VideoExcludingContract
        get() = KinGalleryPickerResultContract(editorKey)

    override fun handleImageFilteredByXcam(
        fragment: Fragment,
        errors: List<SEImageXcamException>,
        onHandled: (() -> Unit)?
    ) {
        // The message is the same whatever errors holds, whether it contains one entry, several or
        // none.
        val message = fragment.getString(R.string.se_alert_xcam_filtered_publish)

        val dialog = SECommonDialogFragment.newInstance(
            message = message,
            removeNegativeBtn = true,
        )
        // onHandled runs on dismiss, so the caller only continues after the dialog closes; when
        // onHandled is null, nothing runs.
        dialog.listener = (object : DialogListener {
            override fun onDismiss() {
                onHandled?.invoke()
            }
        })
        // Shown through the fragment's child manager with no tag, so the dialog belongs to that
        // fragment rather than to its activity.
        dialog.show(fragment.childFragmentManager, null)
    }
}
