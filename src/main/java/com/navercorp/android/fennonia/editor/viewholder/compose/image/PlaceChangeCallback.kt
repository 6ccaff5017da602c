/*
 * Forwards every property change on an observed data-binding Observable to the holder's
 * onPlaceChanged, ignoring the sender and property id.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.image

import androidx.databinding.Observable

class PlaceChangeCallback(
    private val holder: SEEditorImageComposeViewHolder<*>
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        holder.onPlaceChanged()
    }
}
