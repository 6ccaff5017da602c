/*
 * A list row for a photo or video that always has a uri and sets its media kind from the mime
 * type.
 */
package com.navercorp.cineditor.picker.model

import android.net.Uri

class GalleryMediaViewItem(
    uri: Uri,
    mimeType: String
) : GalleryViewItem(uri, mimeType) {
    override fun getMediaKind(): Int {
        return when (getMimeType()) {
            MimeType.VIDEO -> MediaType2.VIDEO
            else -> MediaType2.IMAGE
        }
    }
}
