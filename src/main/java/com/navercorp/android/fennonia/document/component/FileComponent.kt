/*
 * Describes an attached file and tracks its upload from a local origin URI to a fileId. Assigning
 * a non-blank fileId clears the failure flag. A non-blank fileId or _isUploaded makes both upload
 * checks pass, whatever the other flags say. The component lists itself as its only upload
 * component.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context

import com.navercorp.android.fennonia.commons.extfunc.checkFileExists
import com.navercorp.android.fennonia.commons.util.FileContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent

import java.io.File
import java.net.URI
import schema.annotations.FieldMapping

/**
 * 파일 컴포넌트
 */
class FileComponent: Component(), UploadableComponent, FileContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE: String = "file"
    }

    override fun getCtype(): String = CTYPE

    @ComponentField(name = "fileName", required = true)
    var fileName: String = ""

    @ComponentField(name = "fileSize", required = true)
    var fileSize: Long = 0

    /**
     * Fixed at one and excluded from serialization in both directions.
     */
    @NeverSerialized
    @NeverDeserialized
    override val fileCount: Int = 1

    /**
     * Uses the stored fileSize when it is positive; otherwise it reads the length of the file at
     * the origin URI. It falls back to a single 0 when the URI is null or when parsing or reading
     * throws.
     */
    override val fileSizes: List<Long>
        get() = if (fileSize > 0L) {
            listOf(fileSize)
        } else {
            try {
                _originUriString?.let { listOf(File(URI.create(it)).length()) }
            } catch (ignore: Throwable) {
                null
            } ?: listOf(0L)
        }


    @ComponentField(name = "fileId", required = true)
    var fileId: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                uploadFailed = false
            }
        }

    var _originUriString: String? = null

    var _isNeedNdriveUpload: Boolean? = null

    var _isUploaded: Boolean = false

    var _isServerErrorOccured: Boolean = false

    override var uploadFailed: Boolean = false

    override fun checkUploaded(): Boolean {
        // With no origin URI there is nothing to upload, so that case counts as uploaded.
        return _originUriString == null || _isUploaded || fileId.isNotBlank()
    }

    override fun getUploadComponent(): List<Component> =
        listOf(this)

    override fun checkUploadValid(context: Context): Boolean {
        // A finished upload takes priority over the failure flags checked next.
        if (_isUploaded || fileId.isNotEmpty()) {
            return true
        }
        if (uploadFailed || _isServerErrorOccured) {
            return false
        }
        // When _isNeedNdriveUpload is true, only a non-blank URI string is required; otherwise the
        // origin must pass checkFileExists.
        return if (_isNeedNdriveUpload == true) {
            _originUriString?.isNotBlank() == true
        } else {
            _originUriString.checkFileExists(context)
        }
    }
}
