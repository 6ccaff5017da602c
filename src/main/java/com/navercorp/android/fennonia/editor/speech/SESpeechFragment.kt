/*
 * Hosts the speech-input panel: it builds an SESpeechController when its view is created, turns
 * mic-button and keypad taps into controller calls, and receives state changes back through the
 * ViewInteraction callbacks, which restyle the mic button and its label. The editorKey and
 * removeListener are set only by instantiate; without an editorKey the view gets no controller and
 * no listeners. The fragment removes itself on close and on onStop, and it notifies the remove
 * listener each time. The isHandlingKeyPad flag stays true for 250 ms after the last keypad press
 * so the toolbar can tell those taps apart.
 */
package com.navercorp.android.fennonia.editor.speech

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.permission.PermissionUtil
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeFragmentSpeechBinding
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.fennonia.core.eventbus.SEEventBusHolder

class SESpeechFragment : Fragment(), SESpeechController.ViewInteraction {
    /**
     * Maps each keypad button view to the character sent to the controller and the click-log code
     * sent after it; BACKSPACE carries the backspace control character rather than a printable
     * symbol.
     */
    enum class KeyType(
        val viewId: Int,
        val symbol: Char,
        val nclickCode: String,
    ) {
        SHARP(
            viewId = R.id.sharp_key,
            symbol = '#',
            nclickCode = "rlv.hashkey",
        ),
        EXCLAMATION(
            viewId = R.id.exclamation_key,
            symbol = '!',
            nclickCode = "rlv.exclamationkey",
        ),
        QUESTION(
            viewId = R.id.question_key,
            symbol = '?',
            nclickCode = "rlv.questionkey",
        ),
        SPACE(
            viewId = R.id.space_key,
            symbol = ' ',
            nclickCode = "rlv.spacekey",
        ),
        DOT(
            viewId = R.id.dot_key,
            symbol = '.',
            nclickCode = "rlv.periodkey",
        ),
        ENTER(
            viewId = R.id.enter_key,
            symbol = '\n',
            nclickCode = "rlv.enterkey",
        ),
        BACKSPACE(
            viewId = R.id.clear_key,
            symbol = '\b',
            nclickCode = "rlv.deletekey",
        )
    }

    interface SESpeechFragmentRemoveListener {
        fun onRemove()
    }

    private var _binding: SeFragmentSpeechBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = requireNotNull(_binding)

    private var handler: Handler? = null
    private var speechController: SESpeechController? = null
    /**
     * Public read-only flag that SESpeechToolbar.isButtonClicked reads through the fragment
     * manager.
     */
    var isHandlingKeyPad: Boolean = false
        private set
    private var editorKey: EditorKey? = null
    private var removeListener: SESpeechFragmentRemoveListener? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeFragmentSpeechBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the controller from the fragment lifecycle and drops it, so later keypad taps
        // are skipped and the mic click takes the stop branch as a no-op; the mic button is reset
        // before the binding is cleared.
        speechController?.let(lifecycle::removeObserver)
        speechController = null
        binding.micBtn.toIdle()
        _binding = null
    }

    override fun onDetach() {
        // The handler exists only between onAttach and onDetach; outside that window the keypad
        // handler skips posting the reset.
        handler = null
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        // The listener is told before the remove transaction is committed, so the toolbar reacts
        // even if the commit is deferred.
        removeListener?.onRemove()
        parentFragmentManager.commit {
            remove(this@SESpeechFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an editorKey, no controller is created and no click listeners are installed.
        val editorKey = editorKey ?: return
        val context = requireContext()
        speechController = SESpeechController(
            context,
            viewLifecycleOwner,
            this,
            SEEventBusHolder.getEventBus(editorKey),
        )
        binding.closeBtn.setOnClickListener {
            parentFragmentManager.commit {
                remove(this@SESpeechFragment)
            }
            removeListener?.onRemove()
            SENClicks.send("rlv.close")
        }
        binding.micBtn.setOnClickListener {
            PermissionUtil.runWithPermission(requireContext(), Manifest.permission.RECORD_AUDIO) {
                // A null controller counts as running, so the mic click goes to the stop branch
                // instead of starting a recording.
                val isRunning = speechController?.isRunning() != false
                if (isRunning.not()) {
                    speechController?.startRecording()
                    showRecognition()
                    SENClicks.send("rlv.selectmic")
                } else {
                    speechController?.stopRecording()
                    showCancel()
                }
            }
        }
        KeyType.entries.forEach { keyType ->
            binding.root.findViewById<View>(keyType.viewId).setOnClickListener {
                if (speechController != null) {
                    isHandlingKeyPad = true
                    // Keep the keypad flag set for a short while after each key press
                    handler?.removeCallbacks(this.runnable)
                    handler?.postDelayed(this.runnable, 250)
                    speechController?.handleKeyPad(keyType)
                    SENClicks.send(keyType.nclickCode)
                }
            }
        }
    }

    override fun showCancel() {
        // The label changes only when the mic button reports that the cancel animation was
        // accepted; the shared onEndListener runs when it finishes.
        if (binding.micBtn.cancelRecog(onEndListener)) {
            binding.label.setText(R.string.se_text_speech_before_listening_message)
        }
    }

    override fun showDialog(strId: Int) {
        // Only the network and recognition error messages log a click on OK; any other message id
        // gets a dialog with no callback.
        val callback = when (strId) {
            R.string.se_alert_message_speech_network_error -> Runnable { SENClicks.send("rlv.delayok") }
            R.string.se_alert_message_speech_recognition_error -> Runnable { SENClicks.send("rlv.failureok") }
            else -> null
        }
        showErrorDialog(strId, callback)
    }

    private fun showErrorDialog(msgRId: Int, onPositiveButtonClicked: Runnable?) {
        // Built as non-cancelable, so the dialog closes only through its OK button, which runs the
        // optional callback first.
        AlertDialog.Builder(requireActivity())
            .setMessage(msgRId)
            .setPositiveButton(
                R.string.se_alert_btn_ok
            ) { dialog, _ ->
                onPositiveButtonClicked?.run()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showDone() {
        if (binding.micBtn.done(onEndListener)) {
            binding.label.setText(R.string.se_text_speech_done_message)
        }
    }

    override fun showRecognition() {
        if (binding.micBtn.startRecog(0L)) {
            binding.label.setText(R.string.se_text_speech_listening_message)
        }
    }

    override fun showVolumeBar() {
        // Fixed intensity values: the volume bar does not follow the actual input level.
        binding.micBtn.onIntensity(.5f, 1f)
        binding.label.setText(R.string.se_text_speech_typing_message)
    }

    /**
     * Created once on first use and shared by showCancel and showDone, so both end in the same
     * idle state with recording stopped.
     */
    private val onEndListener by lazy {
        object : IntensityView.OnEndListener {
            override fun onStateEnd() {
                binding.micBtn.toIdle()
                binding.label.setText(R.string.se_text_speech_before_listening_message)
                speechController?.stopRecording()
            }
        }
    }

    /**
     * Kept as one field so removeCallbacks can find and cancel the earlier posting of the same
     * instance.
     */
    private val runnable = Runnable { isHandlingKeyPad = false }

    companion object {
        /**
         * Tag that SESpeechToolbar uses to find this fragment in the fragment manager.
         */
        const val FRAGMENT_TAG_NAME = "sespeechfragment"

        fun instantiate(
            editorKey: EditorKey,
            removeListener: SESpeechFragmentRemoveListener,
        ): SESpeechFragment = SESpeechFragment().apply {
            this.editorKey = editorKey
            this.removeListener = removeListener
        }
    }
}
