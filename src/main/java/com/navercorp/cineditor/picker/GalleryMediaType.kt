/*
 * Lists the media kinds the picker can show, each holding an optional list of file extensions to
 * exclude.
 */
package com.navercorp.cineditor.picker

import java.util.Locale

enum class GalleryMediaType {
	ALL_MEDIA,
	PHOTO,
	VIDEO;

	private var excludeFileExtensionList: ArrayList<String>? = null

	internal fun addFilterExtension(fileExtensions: ArrayList<String>?) {
		excludeFileExtensionList = fileExtensions
	}

	fun checkExcludeFileExtension(fileName: String): Boolean {
		if (isSupportFilteringFileExtension()) {
			excludeFileExtensionList?.forEach { extension ->
				if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
					return true
				}
			}
		}
		return false
	}

	fun isSupportFilteringFileExtension(): Boolean {
		excludeFileExtensionList?.run {
			if (this.size > 0) {
				return true
			}
		}

		return false
	}
}
