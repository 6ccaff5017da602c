/*
 * Adds the state a gallery item needs on screen: selection order, visibility and a link to its
 * header. A subclass must say what kind of media it is. Header titles come from the linked header.
 */
package com.navercorp.cineditor.picker.model

import android.net.Uri
import androidx.databinding.ObservableField
import gallery.AudioExtractorFactory

/**
 * UI 단위
 */
abstract class GalleryViewItem(uri: Uri? = null, mimeType: String) : GalleryItem(uri, mimeType), AudioExtractorFactory {
    object ViewType {
        const val HEADER = 0
        const val MEDIA = 1
        const val SECTION = 2
        const val LOADING = 3
        const val EMPTY = 4
        const val ERROR = 5
        const val FOOTER = 6
        const val PLACEHOLDER = 7
    }

    /**
     * Starts at -1. isSelected counts only values above 0, so both 0 and -1 mean not selected.
     * Binding code can watch this field.
     */
    private val selectionOrder: ObservableField<Int> = ObservableField(-1)
    private var header: GalleryHeaderViewItem? = null
    private var visible: Boolean = true

    fun getSelectionOrder(): ObservableField<Int> {
        return selectionOrder
    }

    fun isSelected(): Boolean {
        return selectionOrder.get()!! > 0
    }

    fun setVisible(value: Boolean) {
        visible = value
    }

    fun isVisible(): Boolean {
        return visible
    }

    abstract fun getMediaKind(): Int

    override fun setHeader(headerItem: GalleryHeaderViewItem?) {
        header = headerItem
    }

    /**
     * Delegates to the linked header and returns "" when no header has been set.
     */
    override fun getHeaderTitle(): String {
        return header?.getHeaderTitle() ?: ""
    }

    override fun getHeaderSubtitle(): String {
        return header?.getHeaderSubtitle() ?: ""
    }
}
