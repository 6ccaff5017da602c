/*
 * Maps a list index to the key computed from the item at that index.
 */
package com.navercorp.android.fennonia.editor.videometa.view

class ThumbnailItemsKeyFunction(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
