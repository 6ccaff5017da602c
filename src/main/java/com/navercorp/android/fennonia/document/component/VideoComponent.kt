/*
 * Models a video block that can be uploaded: the schema fields carry ComponentField names, while
 * the underscore-prefixed fields track local and upload state. The vid setter clears uploadFailed
 * whenever a non-blank id arrives, which resets the flag that checkUploadValid reads.
 * checkUploadValid and checkUploaded judge readiness from vid, the NDRIVE path, the local file and
 * _isUploaded. getUploadComponent hands back this component itself, and videoFileSizes prefers the
 * declared fileSize and falls back to the local file's length.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import android.text.Spannable
import com.navercorp.android.fennonia.commons.extfunc.checkFileExists
import com.navercorp.android.fennonia.commons.util.VideoContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.sub.MediaMetaSubComponent
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import java.io.File
import schema.annotations.FieldMapping

/**
 * 동영상
 */
class VideoComponent : SpannableComponent(), UploadableComponent, VideoContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE = "video"
        const val TITLE_MAX_LENGTH = 40
    }

    /**
     * 동영상 어댑터 서비스 별 고유 멀티미디어 ID
     */
    @ComponentField("vid", required = true)
    var vid: String = ""
        set(value) {
            field = value
            // Only a non-blank vid clears the flag; assigning a blank one leaves uploadFailed as
            // it was, so a failure stays recorded.
            if(value.isNotBlank()) uploadFailed = false
        }

    /**
     * 동영상 포맷
     */
    @ComponentField("format", required = true)
    var format = "normal"

    /**
     * 콘텐츠 모드
     */
    @ComponentField("contentMode", required = true)
    var contentMode = "extend"

    /**
     * 썸네일
     */
    @ComponentField("thumbnail", required = true)
    var thumbnail = ThumbnailSubComponent()

    /**
     * 동영상 길이
     */
    @ComponentField("playTime", required = false)
    var playTime: Double? = 0.0

    /**
     * 동영상 넓이
     */
    @ComponentField("width", required = false)
    var width: Int? = null

    /**
     * 동영상 높이
     */
    @ComponentField("height", required = false)
    var height: Int? = null

    /**
     * 동영상 원본 넓이
     */
    @ComponentField("originalWidth", required = false)
    var originalWidth: Int? = null

    /**
     * 동영상 원본 높이
     */
    @ComponentField("originalHeight", required = false)
    var originalHeight: Int? = null

    /**
     * 내부 리소스 여부
     */
    @ComponentField(name = "internalResource", required = true)
    var internalResource = false

    /**
     * 대표 여부
     */
    @ComponentField("represent", required = true)
    var represent = false
    
    /**
     * 동영상 파일 크기
     */
    @ComponentField("fileSize", required = false)
    var fileSize: Long? = null

    /**
     * 파일 정보
     */
    @ComponentField("mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null

    /**
     * type 사용자 정의 데이터
     */
    @ComponentField("serviceData", required = false)
    var serviceData: Map<String, Any>? = null

    /**
     * caption
     */
    @ComponentField("caption", required = false)
    var caption: Spannable? = null

    /**
     * 동영상 인프라 고유 ID
     */
    @ComponentField(name = "videoInfraServiceId", required = false)
    var videoInfraServiceId: String? = null

    /**
     * 동영상 URL (서버에 업로드 되지 않은 로컬 Path)
     */
    var _localPath: String? = null

    /**
     * 동영상 URL (NDRIVE path)
     */
    var _NdrivePath: String? = null

    /**
     * 서버에 업로드 되었는지 여부
     */
    var _isUploaded: Boolean = false
    /**
     * Apart from the vid setter, nothing in this class changes this flag; checkUploadValid
     * consults it only in the local-file case.
     */
    override var uploadFailed: Boolean = false

    /**
     * A single component always counts as one video; the annotations mark it NeverDeserialized and
     * NeverSerialized.
     */
    @NeverDeserialized
    @NeverSerialized
    override val videoCount = 1

    var thumbnailSrcList = arrayListOf<String>()

    override fun checkUploadValid(context: Context): Boolean {
        // Valid at once if a vid or an NDRIVE path exists; otherwise no upload may have failed and
        // the local path must pass checkFileExists. For example, a blank vid, a null _NdrivePath
        // and uploadFailed set to true give false even when the file is present.
        return vid.isNotEmpty() || !_NdrivePath.isNullOrEmpty() || (!uploadFailed && _localPath.checkFileExists(context))
    }

    override fun checkUploaded(): Boolean {
        // False only when a local path exists, _isUploaded is false and vid is blank; a component
        // that never had a local path counts as uploaded.
        return _localPath == null || _isUploaded || vid.isNotBlank()
    }

    override fun getUploadComponent(): List<Component> {
        // The video is its own upload unit, so callers get a one-element list holding this.
        return listOf(this)
    }

    override val videoFileSizes: List<Long> get() {
        fun getVideoFileSize(): Long {
            // A positive fileSize wins: fileSize 5000 returns 5000 without touching the disk,
            // while null or a non-positive value falls through to the local file.
            if ((fileSize ?: 0L) > 0) {
                return fileSize?:0L
            }
            // runCatching is inline, so the return inside exits getVideoFileSize directly; any
            // exception from building the File or reading its length is swallowed and leads to the
            // 0L below.
            kotlin.runCatching {
                if (_localPath?.isNotBlank() == true) {
                    return File(_localPath!!).length()
                }
            }
            return 0L
        }
        // Always a one-element list, matching a videoCount of 1.
        return listOf(getVideoFileSize())
    }

    override fun getCtype(): String {
        return CTYPE
    }
}
