package editor.attach

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import app.document.component.AudioComponent
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.rules.FileComponentContext
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo
import editor.clickcode.ClickCodes

class AudioFileComponentFactory(
    fragment: SEBaseFragment,
    context: FileComponentContext,
    onFilesSelected: (List<Component>) -> Unit
) : SEFileComponentFactory<AudioComponent>(
    maxFileCountMessage = R.string.se_popup_message_audio_count_exceed,
    maxFileSizeMessage = R.string.se_popup_message_attachfile_limit_audio_size,
    fragment = fragment,
    maxFileCount = context.maxAudioCount,
    maxFileSize = context.maxAudioSize,
    maxTotalSize = context.totalAudioSize,
    onFilesSelected = onFilesSelected
) {
    private val launcher: ActivityResultLauncher<Unit> =
        fragment.registerForActivityResultWithState(
            contract = AudioMimeType(),
            onResult = ::handleFilePickerResult
        )

    /**
     * Counts only the audio components already in the document.
     */
    override fun getDocumentCount(): Int = getFragment().getDocumentAdapter().getAudioComponentCount()

    /**
     * The limit argument is not used here and only opens the picker.
     */
    override fun applyLimit(limit: Long) {
        launcher.launch()
    }

    /**
     * Nothing to clear for audio; the call is only logged.
     */
    override fun clearComponents() = logPass()

    override fun createComponent(fileInfo: FileInfo): AudioComponent {
        // Taking the persistable read grant keeps the URI readable later and relies on the picker
        // intent requesting FLAG_GRANT_PERSISTABLE_URI_PERMISSION.
        getFragment().requireContext().contentResolver.takePersistableUriPermission(fileInfo.uriCopy, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ClickCodes.clickCodeLog("rlf.phoneattach")

        return AudioComponent().apply {
            fileName = fileInfo.fileNameCopy
            fileSize = fileInfo.fileSizeCopy
            // The original size starts equal to the picked size.
            _originalFileSize = fileInfo.fileSizeCopy
            _originUriString = fileInfo.uriCopy.toString()
        }
    }
}
