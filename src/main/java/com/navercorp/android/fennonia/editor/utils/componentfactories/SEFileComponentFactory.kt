/*
 * Turns a file picker's result into editor components under per-file and per-batch limits.
 * handleFilePickerResult resolves each picked URI and drops files that are unreadable, too large
 * or badly named, with a toast for each. It then passes the rest to selectAllowedFiles, which
 * trims the batch against maxFileCount given documentCount. Each remaining file goes through the
 * subclass's createComponent, and the resulting list goes to onFilesSelected.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.isUriReadable
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.commons.util.FileInfo2
import com.navercorp.android.fennonia.commons.util.FileLimitFilter
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.network.utils.FileInfo
import com.navercorp.android.fennonia.network.utils.LocalFileFinder
import com.navercorp.fennonia.core.utils.RegexUtils
import editor.attach.FilePickerResultContract

abstract class SEFileComponentFactory<T : Component>(
    @StringRes private val maxCountMessageRes: Int,
    @StringRes private val sizeLimitMessageRes: Int,
    val fragment: SEBaseFragment,
    val maxFileCount: Int,
    val maxFileSize: Long,
    val maxTotalSize: Long,
    val onFilesSelected: (List<Component>) -> Unit
) {
    companion object {
        // 바이트를 MB 단위로 변환
        fun bytesToMegabytes(bytes: Long): Int {
            val kilo: Long = 1024
            return (bytes / kilo / kilo).toInt()
        }
    }

    /**
     * The count of files already attached, which the count filter starts from; it is open so a
     * subclass can count differently.
     */
    open val documentCount: Int
        get() = fragment.documentAdapter.fileCount

    /**
     * Each file counts as one item, and FileLimitFilter decides which fit. If any are cut, one
     * toast naming maxFileCount is shown, however many were dropped.
     */
    fun selectAllowedFiles(files: List<FileInfo>): List<FileInfo> {
        val fileItems: List<FileBatchItem> = files.map { FileBatchItem(it, 1) }
        val allowedItems = FileLimitFilter.instance.filterByFileCount(documentCount, maxFileCount, fileItems)
        if (files.size > allowedItems.size) {
            fragment.showFragmentToastText(fragment.getString(maxCountMessageRes, maxFileCount))
        }
        return allowedItems.map { it.fileInfo }
    }

    abstract fun createComponent(fileInfo: FileInfo): T

    fun handleFilePickerResult(result: FilePickerResultContract.Result) {
        if (!result.isOk) {
            return
        }
        // A result that is not OK, or a missing context, returns silently, but a null URI list
        // shows the cannot-attach toast once.
        val context = fragment.context?: return
        val uriList = result.uris ?: run {
            ToastUtils.showResourceWithStyle(
                context = context,
                R.string.se_popup_message_cannot_attach_file
            )
            return
        }

        // The sequence is lazy, so URIs are resolved and toasts are shown only when toList runs. A
        // file stops at its first failed check, so it gets at most one toast. A size equal to
        // maxFileSize passes. filterNotNull only narrows the type.
        val filesToAdd: List<FileInfo> = selectAllowedFiles(uriList
            .asSequence()
            .map { LocalFileFinder.find(context, it) }
            .filter { fileInfo ->
                // 첨부할 수 없는 파일입니다.
                if (fileInfo == null || !isUriReadable(fileInfo.uri, context)) {
                    ToastUtils.showResourceWithStyle(
                        context = context,
                        R.string.se_popup_message_cannot_attach_file
                    )
                    return@filter false
                }
                // 최대 파일 크기를 넘으면 제외
                if (fileInfo.fileSize > maxFileSize) {
                    ToastUtils.showMessageWithStyle(
                        context = context,
                        context.getString(sizeLimitMessageRes, bytesToMegabytes(maxFileSize))
                    )

                    return@filter false
                }

                // 파일명 유효성 검사
                if (!RegexUtils.isValidFileName(fileInfo.fileName.sanitizeFileName())) {
                    ToastUtils.showMessageWithStyle(
                        context = context,
                        context.getString(R.string.se_alert_message_not_valid_file_name_android, fileInfo.fileName)
                    )
                    return@filter false
                }
                true
            }
            .filterNotNull()
            .toList())
        // This runs even when every file was rejected, so onFilesSelected may receive an empty
        // list.
        onFilesSelected(filesToAdd.map { createComponent(it) }.toList())
    }

    /**
     * The order is clear first, then apply the new limit; both steps are subclass hooks.
     */
    fun reloadWithLimit(limit: Long) {
        this.clearComponents()
        this.applyLimit(limit)
    }

    abstract fun applyLimit(limit: Long)

    abstract fun clearComponents()

    /**
     * Adapts a FileInfo for FileLimitFilter; sizes come from FileInfo2's default implementation.
     */
    private class FileBatchItem(
        val fileInfo: FileInfo,
        private val count: Int
    ) : FileInfo2 {
        override fun getFileCount(): Int = count

        override fun getFileSizes(): List<Long> = FileInfo2.DefaultImpls.getFileSizes(this)
    }
}
