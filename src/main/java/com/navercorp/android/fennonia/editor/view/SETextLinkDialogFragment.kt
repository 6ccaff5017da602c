/*
 * Dialog that attaches a link to a span of editor text, built on the shared link dialog. create
 * packs the link type, URL, selection range, existing text and editor key into the arguments.
 * onCreate reads the range, onContainerCreated inflates the binding, and onViewInitialized shows
 * either a label for existing text or an editable field for new text. On confirm, applyLink posts
 * a SETextLinkStyleEvent to the editor's event bus with the URL, the range, the encoded display
 * text and whether that text was edited. Confirm and cancel both log a click code for known link
 * types.
 */
package com.navercorp.android.fennonia.editor.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.urlEncodeMinimal
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import editor.binding.TextLinkDialogBinding
import com.navercorp.android.fennonia.editor.event.text.SETextLinkStyleEvent
import androidx.annotation.StringRes
import java.util.regex.Pattern

open class SETextLinkDialogFragment : SELinkDialogBase() {

    /**
     * Set only between onContainerCreated and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: TextLinkDialogBinding? = null
    private val binding: TextLinkDialogBinding
        get() = _binding!!


    private var selectionStart = 0
    private var selectionEnd = 0
    private lateinit var contentView: TextView
    private var editorKey: EditorKey? = null
    /**
     * The content watcher sets this to true on any change after setup, and it is sent with the
     * event.
     */
    private var contentEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // getInt returns 0 for a missing key, so the range then falls back to 0..0.
            selectionStart = getInt(ARG_START)
            selectionEnd = getInt(ARG_END)
        }
    }

    override fun applyLink(url: String) {
        val contents = contentView.text.toString()

        // Without link text, the URL (minus a matched prefix) is used instead
        val trimmedContents = if (contents.isEmpty()) {
            when {
                url.startsWith("") && url.length > 4 -> {
                    Pattern.compile("")
                        .matcher(url)
                        .takeIf { it.find() }
                        ?.let { url.substring(it.end()) }
                        ?: url
                }

                url.startsWith("mailto:") && url.length > 7 -> {
                    Pattern.compile("mailto:(\\\\\\\\|//)?")
                        .matcher(url)
                        .takeIf { it.find() }
                        ?.let { url.substring(it.end()) }
                        ?: url
                }

                else -> url
            }
        } else {
            contents
        }

        // Without an editor key nothing is posted, so confirming leaves the text unchanged.
        editorKey?.also {
            EventBusRegistry.getEventBus(it)
                .post(
                    SETextLinkStyleEvent(
                        url,
                        selectionStart,
                        selectionEnd,
                        trimmedContents.urlEncodeMinimal(),
                        contentEdit
                    )
                )
        }
    }

    override fun onNegativeAction(linkType: String?) {
        if (linkType != null) {
            // Link types outside this list send no click log, and a null type skips the lookup.
            val cCode = when (linkType) {
                "text" -> ""
                "sectionTitle" -> ""
                "image" -> ""
                "imageStrip" -> ""
                "imageGroup" -> ""
                "video" -> ""
                else -> null
            }
            if (cCode != null) {
                ClickCodes.sendClickLog(cCode)
            }
        }
    }

    override fun onPositiveAction(linkType: String?) {
        if (linkType != null) {
            // Same rule as the cancel path: a null or unlisted type logs nothing.
            val cCode = when (linkType) {
                "text" -> ""
                "sectionTitle" -> ""
                "image" -> ""
                "imageStrip" -> ""
                "imageGroup" -> ""
                "video" -> ""
                else -> null
            }
            if (cCode != null) {
                ClickCodes.sendClickLog(cCode)
            }
        }
    }

    override val deleteButton: View get() = binding.deleteButton

    override val inputField: SEEditText get() = binding.urlInput

    private fun announceAccessibility(@StringRes messageId: Int) {
        // With no attached activity both lookups give null, and nothing is announced.
        val messageToAnnounce = activity?.getString(messageId)
        activity?.window?.decorView?.announceForAccessibility(messageToAnnounce)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The announcement runs after the base teardown but before the binding is dropped.
        announceAccessibility(R.string.se_accessbility_btn_component_toolbar_image_caption_link_close)

        _binding = null
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        val contents: String = arguments?.let {
            it.getString(ARG_CONTENTS, "")
        }?:""

        // Read under the key that create writes; if it is absent the key stays null, and applyLink
        // then posts nothing.
        editorKey = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "se_editor_key",
                EditorKey::class.java
            )
        }


        // With no existing text the editable field is used. Confirm is disabled here, after the
        // base setup has run, and stays that way until the URL watcher fires again.
        if (contents.isEmpty()) {
            contentView = binding.contentsInput
            binding.contentsText.visibility = GONE_VALUE
            viewModel.isPositiveBtnEnabled().set(false)
        } else {
            // Existing text goes into the label. setContentPresent keeps the base watcher from
            // disabling confirm if the URL field is emptied.
            contentView = binding.contentsText.also { it.text = contents }
            binding.contentsInput.visibility = GONE_VALUE
            setContentPresent(true)
            viewModel.isPositiveBtnEnabled().set(true)
        }

        contentView.apply {
            visibility = View.VISIBLE

            // The watcher is attached after the label text is set, so the first fill does not
            // count as an edit.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(text: Editable?) {
                    contentEdit = true
                }
            })
        }
        announceAccessibility(R.string.se_accessbility_btn_component_toolbar_image_caption_link_open)
    }

    override fun onContainerCreated(container: FrameLayout) {
        super.onContainerCreated(container)
        // Inflated straight into the container; deleteButton, inputField and contentView all read
        // through this binding.
        _binding = TextLinkDialogBinding.inflate(LayoutInflater.from(context), container, true)
    }

    companion object {
        private const val GONE_VALUE = View.GONE
        const val ARG_START = "start"
        const val ARG_END = "end"
        const val ARG_CONTENTS = "contents"

        fun create(
            linkType: String?,
            url: String?,
            start: Int,
            end: Int,
            contents: String?,
            editorKey: EditorKey
        ) = SETextLinkDialogFragment().apply {

            // These keys must match the reads in onCreate and in both onViewInitialized overrides.
            // A null url or contents becomes empty there, because getString falls back to its
            // default.
            arguments = bundleOf(
                ARG_CTYPE to linkType,
                ARG_URL to url,
                ARG_START to start,
                ARG_END to end,
                ARG_CONTENTS to contents,
                "se_editor_key" to editorKey
            )

        }
    }
}
