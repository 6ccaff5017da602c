/*
 * Maps a list index to the content type reported for that item; an out-of-range index throws.
 */
package com.navercorp.android.fennonia.editor.videometa.view

class ThumbnailItemsContentTypeFunction(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
