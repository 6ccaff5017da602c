/*
 * Shows a common dialog with an optional title, a message and an optional positive button label,
 * placed in the container that SEDialogFragment supplies. newInstance stores the values in the
 * arguments bundle, and the view code reads them back through the same keys. onContainerCreated
 * inflates the content binding and attaches the view model. onViewInitialized then fills the
 * views, so it needs onContainerCreated to have run first, or the binding getter throws.
 * onDestroyView clears the binding.
 */
package com.navercorp.android.fennonia.commons.dialog.common

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.android.fennonia.commons.databinding.SeDialogCommonContentBinding

class SECommonDialogFragment : SEDialogFragment() {
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
        const val KEY_POSITIVE_BUTTON_TEXT = "positive_button_text"

        fun newInstance(
            title: String? = null,
            message: String,
            positiveButtonText: String? = null,
            removeNegativeBtn: Boolean = false,
            cancelable: Boolean = true
        ) = SECommonDialogFragment().apply {
            // The "remove_negative_btn" key is not read in this class.
            arguments =
                bundleOf(
                    KEY_TITLE to title,
                    KEY_MESSAGE to message,
                    KEY_POSITIVE_BUTTON_TEXT to positiveButtonText,
                    "remove_negative_btn" to removeNegativeBtn
                )
            // If cancelable is false, back press and taps outside do not dismiss the dialog.
            isCancelable = cancelable
        }
    }

    /**
     * Throws NullPointerException before onContainerCreated or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: SeDialogCommonContentBinding? = null

    /**
     * Scoped to this fragment, so the title flag survives configuration changes.
     */
    private val contentViewModel by viewModels<SECommonDialogViewModel>()

    override val positiveButtonStyle = R.style.SE_Dialog_Common_Button_Positive
    override val negativeButtonStyle = R.style.SE_Dialog_Common_Button_Negative

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy so the fragment does not keep it.
        _binding = null
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        with(binding.title) {
            val title = requireArguments().getString(KEY_TITLE)
            // The title shows only when the text read from KEY_TITLE is non-empty.
            contentViewModel.isTitleAvailable.set(title.isNullOrEmpty().not())
            text = title
        }
        binding.message.text = requireArguments().getString(KEY_MESSAGE)

        // Null, empty or blank text, such as "  ", leaves the button's existing label unchanged.
        val positiveButtonText = requireArguments()
            .getString(KEY_POSITIVE_BUTTON_TEXT)
            ?.takeIf { it.isBlank().not() }
        if (positiveButtonText != null) {
            requiredBinding.positiveBtn.text = positiveButtonText
        }
    }

    override fun onContainerCreated(container: FrameLayout) {
        super.onContainerCreated(container)
        // attachToRoot true adds the content directly into the base class's container.
        _binding = SeDialogCommonContentBinding.inflate(LayoutInflater.from(context), container, true)
        binding.viewModel = contentViewModel
    }
}
