/*
 * Holds one audio attachment in the document model: schema-mapped id, layout and align, plus
 * annotated fields audioId, fileName, serviceData and fileSize. It reports itself as a single
 * audio whose size is fileSize and as its own upload unit. Upload state comes from the three
 * underscore flags together with audioId, and setting a non-blank audioId clears uploadFailed.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import com.navercorp.android.fennonia.commons.extfunc.checkFileExists
import com.navercorp.android.fennonia.commons.util.AudioContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import schema.annotations.FieldMapping

@Suppress("PropertyName")
class AudioComponent: Component(), UploadableComponent, AudioContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
	var _isServerErrorOccured: Boolean = false
	var _originUriString: String? = null
	var _isUploaded = false

	override fun getCtype(): String = CTYPE

	/***
	 * 오디오 고유값
	 */
	@ComponentField(
		name = "audioId",
		required = true
	) var audioId: String = ""
		set(value) {
			field = value
			if (value.isNotBlank()) {
				uploadFailed = false
			}
		}

	/***
	 * 파일 원본명
	 */
	@ComponentField(
		name = "fileName",
		required = true
	) var fileName: String = ""

	/***
	 * 서비스 제공 데이터
	 */
	@ComponentField(
		name = "serviceData",
		required = false
	) var serviceData: Map<String, Any>? = null

	/***
	 * 파일 크기
	 */
	@ComponentField(
		name = "fileSize",
		required = true
	) var fileSize: Long = 0L

	override val audioSizes: List<Long>
		get() {
			return listOf(this.fileSize)
		}

	override val audioCount: Int
		get() {
			return 1
		}

	override var uploadFailed: Boolean = false

	override fun getUploadComponent(): List<Component> {
		return listOf(this)
	}

	override fun checkUploadValid(context: Context): Boolean {
		// Checked in order: an uploaded flag or a non-empty audioId passes, a recorded failure
		// fails, and only otherwise does _originUriString.checkFileExists decide the result.
		return if (_isUploaded || this.audioId.isNotEmpty()) {
			true
		} else if (uploadFailed || _isServerErrorOccured) {
			false
		} else {
			_originUriString.checkFileExists(context)
		}
	}

	override fun checkUploaded(): Boolean {
		return when {
			// A component without a source URI counts as uploaded; with one, it counts only once
			// flagged as uploaded or given a non-blank audioId.
			_originUriString == null -> true
			_isUploaded -> true
			this.audioId.isBlank() -> false
			else -> true
		}
	}

	companion object {
		const val CTYPE = "audio"
	}
}
