/*
 * Caps attached image files at 10 * SIZE_MB bytes.
 */
package com.nhn.android.kin.fennonia.configure

import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits

internal object KinMediaAttachRules : AttachmentLimits() {
    override fun getMaxImageFileSize(): Long {
        return maxImageFileSize
    }

    private const val MAX_FILE_SIZE_MBYTE = 1024
    private const val SIZE_MB = 1024 * 1024L
    /**
     * 10 * 1024 * 1024 gives 10485760 bytes.
     */
    private val maxImageFileSize = 10 * SIZE_MB
}
