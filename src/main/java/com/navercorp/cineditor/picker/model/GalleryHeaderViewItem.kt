/*
 * A base for header rows in the gallery list; each one has no uri and carries a position index.
 */
package com.navercorp.cineditor.picker.model

abstract class GalleryHeaderViewItem(mimeType: String) : GalleryViewItem(null, mimeType) {
    var headerIndex: Int = 0
}
