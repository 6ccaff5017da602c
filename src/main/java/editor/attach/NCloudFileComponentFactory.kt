/*
 * Attaches files chosen in an external cloud storage app rather than the device picker. applyLimit
 * builds a request with the remaining count and size budget and tries two registered launchers in
 * turn, falling back to an install dialog if neither starts. The reply flows through
 * handleMyBoxResult, which converts entries to FileInfo, filters them with selectAllowedFiles and
 * passes the created components to onFilesSelected. Components also get _isNeedNdriveUpload set.
 */
package editor.attach

import androidx.activity.result.ActivityResultLauncher
import android.net.Uri
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.ImageEditContract
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.utils.InstallDialogKt
import editor.clickcode.ClickCodes

class NCloudFileComponentFactory(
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
    private val myBoxLauncher: ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam> =
        fragment.registerForActivityResultWithState(
            contract = ImageEditContract(true),
            callback = ::handleMyBoxResult
        )

    /**
     * This second launcher differs only in the contract argument and is used when the first one
     * cannot be launched.
     */
    private val myBoxLauncherAlt: ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam> =
        fragment.registerForActivityResultWithState(
            contract = ImageEditContract(false),
            callback = ::handleMyBoxResult
        )

    override fun applyLimit(limit: Long) {
        // Without an attached context there is nothing to launch or show, so the call ends
        // quietly.
        val context = fragment.context ?: return

        if (!MyBoxBaseResultContract.isMyBoxServiceAvailable()) {
            return
        }

        // These are the budgets left for this pick. With maxFileCount 10 and 3 files in the
        // document, fileCountLimit is 7. With maxTotalSize 100 and limit 30, totalSizeLimit is 70.
        val requestParam = MyBoxBaseResultContract.MyBoxRequestParam(
            fileCountLimit = maxFileCount - documentCount,
            fileSizeLimit = maxFileSize,
            totalSizeLimit = maxTotalSize - limit
        )

        // The dialog is shown only when neither launcher could be started.
        if (!tryLaunch(myBoxLauncher, requestParam) &&  !tryLaunch(myBoxLauncherAlt , requestParam)) {
            InstallDialogKt.showInstallDialog(
                context,
                "rlf.nclouddownyes",
                "rlf.nclouddownno",
                "rlf.cancelPublihser"
            )
        }
    }

    override fun clearComponents() {
        ClickCodes.sendClickLog("rlf.ncloud")
    }

    /**
     * Unlike the device-picker factories, this takes no URI permission and sends no click log. The
     * only extra step is setting _isNeedNdriveUpload.
     */
    override fun createComponent(fileInfo: FileInfo): FileComponent = FileComponent().apply {
        fileName = fileInfo.fileName
        fileSize = fileInfo.fileSize
        _originalFileSize = fileInfo.fileSize
        _originUriString = fileInfo.uri.toString()
        _isNeedNdriveUpload = true
    }

    private fun handleMyBoxResult(result: MyBoxBaseResultContract.MyBoxResult) {
        // A non-OK reply ends here without any log or callback.
        if (!result.isOk) {
            return
        }

        val mBoxUris = result.myBoxUriList
        // An OK reply that carries no list is logged as a cancel.
        if (mBoxUris == null) {
            ClickCodes.sendClickLog("rlf.cancelPublihser")
            return
        }

        ClickCodes.sendClickLog("rlf.ncloudattach")

        // Entries without a file name are dropped, and each URI string is parsed as it is.
        val fileInfos = mBoxUris.mapNotNull {
            FileInfo(
                fileName = it.fileName ?: return@mapNotNull null,
                fileSize = it.fileSize,
                uri = Uri.parse(it.fileUri)
            )
        }

        // selectAllowedFiles runs before createComponent, so components are built only for the
        // files it returns.
        onFilesSelected(selectAllowedFiles(fileInfos).map {
            createComponent(it)
        })
    }

    private fun tryLaunch(
        launcher: ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam>,
        param: MyBoxBaseResultContract.MyBoxRequestParam
    ): Boolean {
        // Any exception thrown by launch, such as when no activity handles the request, becomes
        // false so the caller can try the next launcher.
        return runCatching {
            launcher.launch(param)
        }.isSuccess
    }
}
