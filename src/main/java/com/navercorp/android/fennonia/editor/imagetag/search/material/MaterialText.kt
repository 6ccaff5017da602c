package com.navercorp.android.fennonia.editor.imagetag.search.material

class MaterialText(
    override val data: String = ""
) : MaterialDisplayItem<String> {
    /**
     * Every instance reports the same view type, -2, whatever its data.
     */
    override fun getViewType() = -2
}
