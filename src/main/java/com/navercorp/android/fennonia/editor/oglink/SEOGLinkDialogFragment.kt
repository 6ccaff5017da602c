/*
 * Dialog fragment for adding a link: the user types or pastes a URL, it is checked, an OG link
 * preview is fetched for it, and the result is shown as a preview. Each text change disables the
 * positive button, cancels any running fetch and picks an empty, error or loading preview. A valid
 * URL starts a coroutine that calls EditorApi and turns the result into a component through
 * LinkComponentFactory. The fragment keeps the component, the fetch job and the view binding as
 * shared state. A confirmed component is posted to the editor's event bus.
 */
package com.navercorp.android.fennonia.editor.oglink

import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.utils.componentfactories.LinkComponentFactory
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.utils.RegexUtils
import app.document.component.ImageComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.editor.state.ComponentData
import editor.binding.OgLinkDialogBinding
import editor.clickcode.ClickCodes
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard

class SEOGLinkDialogFragment : SEDialogFragment(), DialogListener {
    /**
     * Read lazily from the arguments that newInstance sets; throws IllegalArgumentException when
     * the key is missing.
     */
    private val editorKey: EditorKey by lazy {
        BundleCompat.getParcelable(requireArguments(), editorKeyArg, EditorKey::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
    }
    private val editorApi: EditorApi by lazy { EditorApi(editorKey.config) }
    /**
     * Last component built from a successful fetch; onPositiveButtonClicked posts it and
     * showPreview casts it.
     */
    private var component: Component? = null
    private var _binding: OgLinkDialogBinding? = null
    /**
     * Running preview fetch, kept so that a newer text change can cancel it before its result is
     * applied.
     */
    private var fetchJob: Job? = null
    /**
     * Throws if read before onContainerCreated sets the binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override val positiveButtonStyle: Int
        get() = R.style.SE_Dialog_OgLink_Button_Positive

    override val negativeButtonStyle: Int
        get() = R.style.SE_Dialog_OgLink_Button_Negative

    override fun onContainerCreated(container: FrameLayout) {
        super.onContainerCreated(container)
        dialog?.window?.let {
            // Together with ADJUST_RESIZE, the dialog window resizes to make room for the soft
            // keyboard.
            WindowCompat.setDecorFitsSystemWindows(it, true)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        _binding = OgLinkDialogBinding.inflate(LayoutInflater.from(context), container, true)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        // Size of the latest edit, written by onTextChanged before afterTextChanged reads it.
        // Typing one character gives abs(1 - 0) = 1, and pasting 20 characters into the empty
        // field gives 20.
        var variation = 0

        // Loaded once per view; a missing rule set fails the dialog setup before any listener is
        // attached.
        val ogLinkRules = SEEditorRegistry.getCustomSpecs(editorKey).componentRules
            ?: throw SEComponentConfigurationException("oglink")

        binding.urlInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    variation = abs(count - before)
                }

                override fun afterTextChanged(s: Editable?) {
                    binding.btnDelete.visibility = when (s.isNullOrEmpty()) {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                    // Stays disabled until fetchOgLink builds a component for the current text.
                    viewModel.isPositiveBtnEnabled().set(false)

                    // Cancels the earlier fetch so that an older URL's result or error cannot
                    // replace the preview for the new text.
                    fetchJob?.cancel()
                    s.apply {
                        if (this.isNullOrBlank()) {
                            // NOTHING has no case in showPreview, so the preview container is
                            // simply left empty.
                            showPreview(OGLinkPreviewType.NOTHING)
                            return
                        }
                        if (!RegexUtils.isValidUrl(this)) {
                            // Malformed input shows the error preview without any network call.
                            showPreview(OGLinkPreviewType.ERROR)
                            return
                        }
                        showPreview(OGLinkPreviewType.LOADING)
                        fetchOgLink(this, variation, ogLinkRules)
                    }
                }
            },
        )

        // Tied to the view lifecycle, so the focus and keyboard request is dropped if the view is
        // destroyed within the 200 ms delay.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200L)
            binding.urlInput.requestFocus()
            binding.urlInput.showKeyboard()
        }
        binding.urlInput.permittedSpans = hashSetOf()
        viewModel.isPositiveBtnEnabled().set(false)

        binding.btnDelete.setOnClickListener { binding.urlInput.setText("") }
        binding.btnDelete.setContentDescription(getString(CommonResources.string.se_accessbility_btn_toolbar_link_query_delete))
        // Runs after the TextWatcher is registered, so a pasted URL goes through the same
        // validation and fetch. Pasting into the empty field gives a variation equal to the clip
        // length, so the one-second wait is skipped.
        pasteFromClipboard()
        listener = this
        announce(CommonResources.string.se_accessbility_btn_toolbar_link_open)
    }

    private fun announce(
        @StringRes accessibilityRes: Int,
    ) {
        activity?.window?.decorView?.announceForAccessibility(activity?.getString(accessibilityRes))
    }

    private fun fetchOgLink(
        s: Editable,
        variation: Int,
        ogLinkRules: ComponentRules,
    ) {
        // The edit size is passed in rather than re-read. With variation 0 or 1, a single
        // keystroke or a same-length replacement, the fetch waits one second so that a following
        // keystroke can cancel it.
        fetchJob =
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val url = RegexUtils.normalizeUrl(s.toString().trim())
                    // 1글자씩 타이핑하는 경우에는 delay
                    if (variation <= 1) delay(1000)

                    // A null response throws here and ends up in the error path below.
                    val preview = requireNotNull(editorApi.getOGLink(url))
                    component = LinkComponentFactory.createComponent(preview, ogLinkRules)
                    viewModel.isPositiveBtnEnabled().set(true)
                    selectPreview()
                } catch (e: Throwable) {
                    // If the job was cancelled by a newer edit, this rethrows the cancellation, so
                    // no error is logged and the newer preview is left alone.
                    currentCoroutineContext().ensureActive()
                    SEOneLogger.errorThrowable("SEOGLinkDialog", e, true)
                    showPreview(OGLinkPreviewType.ERROR)
                }
            }
    }

    private fun pasteFromClipboard() {
        val context = context ?: return
        // Each missing piece, such as no context, no service, no clip, no items or no text, ends
        // the method quietly.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        if (!clipboard.hasPrimaryClip()) return
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount <= 0) return
        val clipText = clip.getItemAt(0).text ?: return

        if (RegexUtils.isValidUrl(clipText)) {
            binding.urlInput.setText(clipText)
            showFragmentToastRes(
                CommonResources.string.se_popup_message_oglink_auto_paste,
            )
        }
    }

    override fun onPositiveButtonClicked() {
        // Does nothing when no fetch has produced a component.
        val component = component ?: return
        EventBusRegistry.getEventBus(editorKey).post(
            ComponentData(-3, component, editorKey),
        )
        ClickCodes.sendClickLog("rlo.done")
    }

    override fun onNegativeButtonClicked() {
        ClickCodes.sendClickLog("rlo.close")
    }

    private fun showPreview(type: OGLinkPreviewType) {
        // Clears the previous preview first, so NOTHING leaves an empty container.
        binding.previewContainer.removeAllViews()
        val viewState =
            when (type) {
                OGLinkPreviewType.LOADING -> OgLinkViewState.LoadingState()
                OGLinkPreviewType.ERROR -> OgLinkViewState.ErrorState()
                // These casts depend on selectPreview choosing the type that matches the runtime
                // class of component.
                OGLinkPreviewType.OGLINK -> OgLinkViewState.ComponentState(editorKey, component as OGLinkComponent)
                OGLinkPreviewType.OEMBED -> OgLinkViewState.WebState(component as OembedComponent)
                OGLinkPreviewType.IMAGE -> OgLinkViewState.ImageState(component as ImageComponent)
                else -> return
            }
        binding.previewContainer.addView(
            viewState.createView(
                LayoutInflater.from(context),
                binding.previewContainer,
            ),
        )
    }

    private fun selectPreview() {
        // Any other component type falls back to the error preview.
        when (component) {
            is OembedComponent -> showPreview(OGLinkPreviewType.OEMBED)
            is OGLinkComponent -> showPreview(OGLinkPreviewType.OGLINK)
            is ImageComponent -> showPreview(OGLinkPreviewType.IMAGE)
            else -> showPreview(OGLinkPreviewType.ERROR)
        }
    }

    override fun applyDialogWindowStyle() {
        super.applyDialogWindowStyle()
        // Uses a fixed width from dimensions, and the height follows the content, which changes as
        // previews swap.
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.se_oglink_dialog_width),
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so any later use of binding throws.
        _binding = null
        announce(CommonResources.string.se_accessbility_btn_toolbar_link_close)
    }

    companion object Factory {
        const val editorKeyArg: String = "editor_key"

        /**
         * Stores the key under editorKeyArg, which editorKey reads lazily.
         */
        fun newInstance(key: EditorKey) =
            SEOGLinkDialogFragment().apply {
                arguments = bundleOf(editorKeyArg to key)
            }
    }
}
