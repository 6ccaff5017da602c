/*
 * Builds general file attachment components from any document the user picks on the device. The
 * launcher created at construction opens the system picker when applyLimit is called. Its result
 * goes to the inherited handleFilePickerResult, which turns each accepted FileInfo into a
 * FileComponent through createComponent and hands the list to onFilesSelected. Limits come from
 * the file fields of AttachmentLimits.
 */
package editor.attach

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo
import editor.clickcode.ClickCodes

class GeneralFileComponentFactory(
    fragment: SEBaseFragment,
    context: AttachmentLimits,
    onFilesSelected: (List<Component>) -> Unit
) : SEFileComponentFactory<FileComponent>(
    maxCountMessageRes = R.string.se_popup_message_file_count_exceed,
    sizeLimitMessageRes = R.string.se_popup_message_attachfile_limit_file_size,
    fragment = fragment,
    maxFileCount = context.maxFileCount,
    maxFileSize = context.maxFileSize,
    maxTotalSize = context.totalFileSize,
    onFilesSelected = onFilesSelected
) {
    private val launcher: ActivityResultLauncher<Unit> =
        fragment.registerForActivityResultWithState(
            contract = AnyMimeType(),
            callback = ::handleFilePickerResult
        )

    override fun applyLimit(limit: Long) {
        launcher.launch()
    }

    /**
     * This sends only a click log, since no component state is held here to clear.
     */
    override fun clearComponents() {
        ClickCodes.sendClickLog("rlf.phone")
    }

    override fun createComponent(fileInfo: FileInfo): FileComponent {
        // Persistable read permission keeps the URI usable after a restart. It can be taken
        // because the picker intent requests FLAG_GRANT_PERSISTABLE_URI_PERMISSION.
        fragment.requireContext().contentResolver.takePersistableUriPermission(fileInfo.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ClickCodes.sendClickLog("rlf.phoneattach")

        return FileComponent().apply {
            fileName = fileInfo.fileName
            fileSize = fileInfo.fileSize
            _originalFileSize = fileInfo.fileSize
            _originUriString = fileInfo.uri.toString()
        }
    }
}
