/*
 * Sealed set of three group image events, so a when over them can be exhaustive.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.model

import android.content.Intent

sealed interface GroupImageEvent {
    data object OnChangeImage : GroupImageEvent

    data object OnStartImageEditor : GroupImageEvent

    data class OnClose(val result: Intent? = null) : GroupImageEvent
}
