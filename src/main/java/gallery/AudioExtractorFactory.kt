package gallery

import com.navercorp.cineditor.picker.model.GalleryHeaderViewItem

/**
 * A gallery grid item that belongs under a section header (the header's title and subtitle are
 * read through the item).
 */
interface AudioExtractorFactory {
    fun setHeader(headerItem: GalleryHeaderViewItem?)

    fun getHeaderTitle(): String

    fun getHeaderSubtitle(): String
}
