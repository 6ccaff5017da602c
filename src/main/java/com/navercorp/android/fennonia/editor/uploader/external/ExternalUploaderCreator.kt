/*
 * Groups the factories for external video, image and file uploaders, any of which may be null.
 */
package com.navercorp.android.fennonia.editor.uploader.external

class ExternalUploaderCreator(
    val videoUploaderCreator: ExternalVideoUploaderCreator?,
    val imageUploaderCreator: ExternalImageUploaderCreator?,
    val fileUploaderCreator: ExternalFileUploaderCreator?,
)
