/*
 * Wraps a MaterialItem as a list row whose view type is the ordinal of its Material category.
 */
package com.navercorp.android.fennonia.editor.material

import com.navercorp.android.fennonia.network.model.material.MaterialItem

class MaterialItemViewModel(override val data: MaterialItem) : MaterialListViewModel<MaterialItem> {

    override val itemViewType: Int
        get() = data.material.ordinal
}
