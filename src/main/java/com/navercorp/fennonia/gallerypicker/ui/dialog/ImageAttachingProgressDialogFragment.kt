/*
 * Shows a non-cancelable dialog with a progress bar, a "done/total" count and a dot text that
 * cycles while the view exists. newInstance stores the total in the arguments, initProgress reads
 * it once the view is initialized, and callers then report counts through updateProgress. The
 * binding exists only from onContainerCreated to onDestroyView.
 */
package com.navercorp.fennonia.gallerypicker.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.R
import gallery.binding.AttachImageDialogBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageAttachingProgressDialogFragment : SEDialogFragment() {

    override val negativeButtonStyle: Int
        get() = R.style.SE_GP_Dialog_ImageAttaching_Button_Negative

    private var loadingJob: Job? = null

    private var binding6: AttachImageDialogBinding? = null
    /**
     * Throws if read before onContainerCreated or after onDestroyView.
     */
    private val binding: AttachImageDialogBinding
        get() = binding6!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = false
        // A re-created instance dismisses itself at once instead of reappearing with saved state.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cancels the dot loop before the binding is cleared, so updateDotLoadingText never reads
        // a null binding6.
        loadingJob?.cancel()
        loadingJob = null
        binding6 = null
        super.onDestroyView()
    }

    override fun onContainerCreated(container: FrameLayout) {
        super.onContainerCreated(container)
        binding6 = AttachImageDialogBinding.inflate(
            LayoutInflater.from(context),
            container,
            true,
        )
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        initProgress()
        loadingJob = viewLifecycleOwner.lifecycleScope.launch {
            startDotLoadingAnimation()
        }
    }

    /**
     * Runs until its job is cancelled. The delay is the cancellation point, and each 600 ms pass
     * advances the dots once.
     */
    private suspend fun startDotLoadingAnimation() {
        while (true) {
            delay(600)
            updateDotLoadingText()
        }
    }

    @SuppressLint("SetTextI18n")
    fun initProgress() {
        // A missing bundle or key yields 0, which gives an empty bar and "/0".
        val imageCount = arguments?.getInt(IMAGE_COUNT_ARG) ?: 0
        binding.progressBar.max = imageCount
        binding.progressBar.progress = 0
        binding.progressedCount.text = "0"
        binding.totalImageCount.text = "/$imageCount"
    }

    fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
        // Reads the value back from the bar, so a value the bar clamps is shown clamped: for
        // example, 7 with max 5 displays 5.
        binding.progressedCount.text = binding.progressBar.progress.toString()
    }

    private suspend fun updateDotLoadingText() = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
        val currentSize = binding.dotLoading.text.length
        // Cycles through 1, 2 and 3 dots: a length of 0 or 3 gives 1, a length of 1 gives 2, and a
        // length of 2 gives 3.
        binding.dotLoading.text = ".".repeat(currentSize % 3 + 1)
    }

    companion object {

        const val IMAGE_COUNT_ARG = "image_count"

        fun newInstance(imageCount: Int): ImageAttachingProgressDialogFragment {
            return ImageAttachingProgressDialogFragment().apply {
                arguments = bundleOf(
                    IMAGE_COUNT_ARG to imageCount,
                    "remove_positive_btn" to true,
                )
            }
        }
    }
}
