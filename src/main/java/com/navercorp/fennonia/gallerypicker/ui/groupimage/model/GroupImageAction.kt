/*
 * Closed set of group image actions; since the interface is sealed, a when over it can cover every
 * case without an else branch.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.model

import android.content.Intent

sealed interface GroupImageAction {
    data class Loading(val value: Boolean) : GroupImageAction

    data class OnItemsUpdated(val items: List<GroupImageCellItem>) : GroupImageAction

    /**
     * With no argument, item is null.
     */
    data class Focus(val item: GroupImageCellItem? = null) : GroupImageAction

    data class ChangeLayout(val layout: Int) : GroupImageAction

    data object ChangeImage : GroupImageAction

    data object StartImageEditor : GroupImageAction

    data class Close(val result: Intent? = null) : GroupImageAction
}
