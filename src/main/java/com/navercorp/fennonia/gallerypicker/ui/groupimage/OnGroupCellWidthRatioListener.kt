/*
 * Single-method callback that receives a list of group image cell items; as a fun interface, a
 * lambda can be passed for it.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage

import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem

internal fun interface OnGroupCellWidthRatioListener {
    fun onWidthRatioCalculated(cellItems: List<GroupImageCellItem>)
}
