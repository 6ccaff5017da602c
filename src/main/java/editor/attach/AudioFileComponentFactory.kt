/*
 * Builds audio attachment components from documents the user picks on the device. applyLimit opens
 * the system picker through a launcher registered when the factory is constructed. The picker
 * result goes to the inherited handleFilePickerResult, which calls createComponent for each file,
 * and the finished components reach the caller through onFilesSelected. Count, per-file size and
 * total size limits come from the AttachmentLimits passed in, and the current audio count is read
 * from the fragment's document adapter.
 */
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
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo
import editor.clickcode.ClickCodes

class AudioFileComponentFactory(
    fragment: SEBaseFragment,
    context: AttachmentLimits,
    onFilesSelected: (List<Component>) -> Unit
) : SEFileComponentFactory<AudioComponent>(
    maxCountMessageRes = R.string.se_popup_message_audio_count_exceed,
    sizeLimitMessageRes = R.string.se_popup_message_attachfile_limit_audio_size,
    fragment = fragment,
    maxFileCount = context.maxAudioCount,
    maxFileSize = context.maxAudioSize,
    maxTotalSize = context.totalAudioSize,
    onFilesSelected = onFilesSelected
) {
    private val launcher: ActivityResultLauncher<Unit> =
        fragment.registerForActivityResultWithState(
            contract = AudioMimeType(),
            callback = ::handleFilePickerResult
        )

    /**
     * The audio count is read from the document adapter, so it reflects audio already in the
     * document when checked against maxAudioCount.
     */
    override val documentCount: Int get() = fragment.documentAdapter.audioCount

    override fun applyLimit(limit: Long) {
        launcher.launch()
    }

    override fun clearComponents() = logPass()

    override fun createComponent(fileInfo: FileInfo): AudioComponent {
        // Taking persistable read permission keeps the picked URI readable after the app restarts,
        // which the stored _originUriString depends on.
        fragment.requireContext().contentResolver.takePersistableUriPermission(fileInfo.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ClickCodes.sendClickLog("rlf.phoneattach")

        return AudioComponent().apply {
            fileName = fileInfo.fileName
            fileSize = fileInfo.fileSize
            _originalFileSize = fileInfo.fileSize
            _originUriString = fileInfo.uri.toString()
        }
    }
}
