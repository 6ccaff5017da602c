/*
 * A key function that returns null for every item it is given.
 */
package com.navercorp.android.fennonia.editor.videometa.view

object ThumbnailItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
