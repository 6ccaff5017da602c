/*
 * Wraps a plain string as a display item with view type -2.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

class MaterialText(
    private val text: String = ""
) : MaterialDisplayItem<String> {
    override fun getData(): String = text

    override fun getViewType() = -2
}
