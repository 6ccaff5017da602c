/*
 * Shows a screen for editing an image tag's title and description, and hands the result back to
 * the activity-scoped ImageTagViewModel. newInstance packs the tag's texts and edit permissions
 * into arguments, which onViewCreated copies into the fragment-scoped ModifyTagViewModel before
 * wiring the text fields. The Compose top bar cancels directly. Its complete button only asks the
 * view model to publish, and the screen closes later when a ModifyEvent arrives. Both exit paths
 * hide the keyboard and pop this fragment off the back stack.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.ui.hideKeyboard
import com.navercorp.android.fennonia.commons.util.EventObserver
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.imagetag.StartModifyData
import com.navercorp.fennonia.logging.nlog.logScreenView
import editor.binding.ModifyTagBinding

class ModifyImageTagFragment : Fragment() {
    private var binding: ModifyTagBinding? = null
        /**
         * Throws if read before onCreateView or after onDestroyView, so it is only used while the
         * view exists.
         */
        private val requireBinding: ModifyTagBinding get() = binding!!

        /**
         * Read lazily from the shared view model on first use, which happens when the top bar is
         * first composed.
         */
        private val editorKey: EditorKey by lazy {
        imageTagViewModel.editorKey
        }

    /**
     * Activity scope lets the result reach whoever opened this editor, while the fragment's own
     * view model ends with the fragment.
     */
    private val imageTagViewModel: ImageTagViewModel by activityViewModels()
        private val modifyTagViewModel: ModifyTagViewModel by viewModels()

        private fun closeEditorScreen() {
            this.activity?.let { activity ->
            activity.hideKeyboard()
            }
            parentFragmentManager.popBackStack()
        }

        /**
         * Cancelling tells the shared view model first, then dismisses the screen without
         * publishing any edits.
         */
        private fun onCancelClicked() {
            imageTagViewModel.closeEditor()
        closeEditorScreen()
        }

        /**
         * Does not close the screen; closing waits for the ModifyEvent handled in onViewCreated.
         */
        private fun onDoneClicked() {
        modifyTagViewModel.publish(this.requireContext())
        }

        // Length filter that reports when input gets cut at the limit.
        class LengthLimitFilter(maxLength: Int, private val onLimitReached: (maxLength: Int) -> Unit): InputFilter.LengthFilter(maxLength) {
            /**
             * Kept here so the callback can report the limit that applied.
             */
            private val maxLength: Int = maxLength
            override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // LengthFilter returns null when the whole input fits, and otherwise the part that
            // fits (possibly empty). For example, with max 5 and "abcd" already present, typing
            // "xy" returns "x" and the callback fires.
            val res = super.filter(source, start, end, dest, dstart, dend)
            res?.let { onLimitReached(maxLength) }
            return res
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ModifyTagBinding.inflate(inflater, container, false).apply {
            // Kept so that requireBinding and onViewCreated can reach the fields until
            // onDestroyView clears it.
            binding = this
        this.gnbView.setContent {
            SEScreenAppCompatTheme(editorKey.config) {
                GnbLayout(
                    LocalGnbStyle.current,
                    {},
                    {
                        GnbButton(
                            R.string.se_common_cancel,
                            onClick = this@ModifyImageTagFragment::onCancelClicked,
                        )
                    },
                    {
                        // Starts as false, so the complete button stays disabled until canPublish
                        // emits a value.
                        val completeEnabled by modifyTagViewModel.canPublish.observeAsState(false)
                        GnbButton(
                            R.string.se_btn_gnb_complete,
                            completeEnabled,
                            onClick = this@ModifyImageTagFragment::onDoneClicked,
                        )
                    },
                )
            }
        }
        }
        .also { modifyTagViewModel.let(it::setViewModel) }
            .also { it.setLifecycleOwner(viewLifecycleOwner) }
            .let { it.root }

        override fun onDestroyView() {
        super.onDestroyView()
            // Dropping the binding avoids holding views after they are destroyed.
            binding = null
        }

        override fun onResume() {
            super.onResume()
        // Logged on every resume, not only on first display.
        logScreenView(CLICK_LOG_NAME)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The limits must be copied into the view model before the length filters below read
        // titleMaxLength and descriptionMaxLength with !!, which would throw on null.
        ModifyTagArgument.Reader(requireArguments()).let { argReader ->
            modifyTagViewModel.apply {
                    titleEnabled.value = argReader.titleCanModify
            titleCursor.value = argReader.titleHintId
            titleLength.value = argReader.titleSubjectId
            titleMaxLength.value = argReader.titleMaxLength
            descriptionEnabled.value = argReader.descriptionCanModify
            descriptionLength.value = argReader.descriptionHintId
            descriptionCursor.value = argReader.descriptionSubjectId
            descriptionMaxLength.value = argReader.descriptionMaxLength
            }
            // When both stored texts exceed their limits, each is cut to its maximum and one toast
            // names both limits. For example, with limits 30 and 100, a 40-character title becomes
            // 30 characters and a 120-character description becomes 100.
            if (argReader.title.length > argReader.titleMaxLength && argReader.description.length > argReader.descriptionMaxLength) {
            modifyTagViewModel.apply {
                    title.value = argReader.title.substring(0 until argReader.titleMaxLength)
                description.value = argReader.description.substring(0 until argReader.descriptionMaxLength)
            }
            getString(
                R.string.se_popup_message_imagetag_title_description_limit,
                argReader.titleMaxLength,
                argReader.descriptionMaxLength,
            ).let {
                showFragmentToastText(it)
            }
            } else {
            modifyTagViewModel.apply {
                    title.value = argReader.title
                description.value = argReader.description
            }
            }
        }

        modifyTagViewModel.events.observe(viewLifecycleOwner, object : EventObserver<ModifyEventBase<*>?> {
            // Delegates to the interface's default handling, which decides when onUnhandled runs.
            override fun onChanged(value: ModifyEventBase<*>) = EventObserver.DefaultImpls.onChanged(this, value)

            override fun onUnhandled(unhandledContent: ModifyEventBase<*>) {
                when (unhandledContent) {
                    is ModifyEvent -> {
                        // Passes the published texts to the shared view model and then closes the
                        // screen. Events that are not ModifyEvent are ignored.
                        imageTagViewModel.apply {
                            with(unhandledContent.data) {
                                    modifyImageTag(title, description)
                            }
                    }
                        closeEditorScreen()
                    }
                }
            }
        })

        requireBinding.run {
            titleEditText.apply {
                    // Appending keeps any filters already on the field. The callback toasts each
                    // time input is cut at the limit.
                    filters += LengthLimitFilter(maxLength = modifyTagViewModel.titleMaxLength.value!!) {
                            showFragmentToastRes(R.string.se_popup_message_imagetag_title_limit)
                    }
            }
            descriptionEditText.apply {
                    filters += LengthLimitFilter(maxLength = modifyTagViewModel.descriptionMaxLength.value!!) {
                            showFragmentToastRes(R.string.se_popup_message_imagetag_description_limit)
                    }
            }
            with(titleEditText) {
                setOnClickListener { view ->
                onTitleClicked(view)
                }
                // The title's keyboard action moves on to the description when that field can take
                // focus, and otherwise finishes input.
                imeOptions = if (descriptionEditText.isFocusable) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
                // The IME sees plain text without the multi-line flag and shows the action key,
                // while the view's own input settings are left unchanged.
                setRawInputType(InputType.TYPE_CLASS_TEXT)
            }
            with(descriptionEditText) {
                setOnClickListener {
                onDescriptionClicked(it)
                }
                imeOptions = EditorInfo.IME_ACTION_DONE
                setRawInputType(InputType.TYPE_CLASS_TEXT)
            }

            if (modifyTagViewModel.titleEnabled.value == true) {
                // Posted so it runs after layout: the cursor goes to the end, the field takes
                // focus and the keyboard opens. If no context or InputMethodManager is available,
                // it returns before the click log is sent.
                titleEditText.post {
                    titleEditText.let {
                        it.setSelection(it.text?.length ?: 0)
                        it.requestFocus()
                        val inputMethodManager = this@ModifyImageTagFragment.context
                            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            ?: return@post
                        inputMethodManager.showSoftInput(titleEditText, 0)
                        ClickCodes.sendClickLog("rlt*e.selecttitle")
                    }
                }
            }
        }
    }

    /**
     * Taps on a locked title only explain that editing is not allowed. An editable title does
     * nothing extra.
     */
    private fun onTitleClicked(view: View) {
        if (modifyTagViewModel.titleEnabled.value == true) {
            return
        }
        showFragmentToastRes(R.string.se_popup_message_imagetag_edit_disallow_title)
    }

    /**
     * Same as onTitleClicked, for the description, with its own message.
     */
    private fun onDescriptionClicked(view: View) {
        if (modifyTagViewModel.let { it.descriptionEnabled.value == true }) {
            return
        }
        showFragmentToastRes(R.string.se_popup_message_imagetag_edit_disallow)
    }

    companion object {
        /**
         * Screen name sent by logScreenView on each resume.
         */
        const val CLICK_LOG_NAME = "image_tag_edit"

        /**
         * Only the texts and the two permission flags are written here. ModifyTagArgument.Reader
         * reads them back in onViewCreated.
         */
        fun newInstance(data: StartModifyData): ModifyImageTagFragment {
        return ModifyImageTagFragment().apply {
                arguments = ModifyTagArgument.toBundle {
                    title = data.tagLink.title
                description = data.tagLink.description
                titleCanModify = data.titleModifiable
                descriptionCanModify = data.descriptionModifiable
            }
            }
        }
    }
}
