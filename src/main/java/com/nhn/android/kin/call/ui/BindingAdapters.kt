/*
 * Data-binding adapters let layout XML load round images, set selection and visibility, and drive
 * a call-duration chronometer from the connection state.
 */
package com.nhn.android.kin.call.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.domain.model.CallConnectionState

@BindingAdapter("imageUrl", "placeholder")
fun loadUrl(view: ImageView, url: String?, placeholder: Drawable) {
    with(view) {
        // A null URL shows the placeholder directly without starting a Glide request.
        if (url == null) {
            setImageDrawable(placeholder)
        } else {
            // Glide shows the same placeholder while loading and crops the loaded image to a
            // circle.
            context
                .let(Glide::with)
                .load(url)
                .placeholder(placeholder)
                .circleCrop()
                .into(this)
        }
    }
}

@BindingAdapter("android:selected")
fun setSelected(view: View, selected: Boolean) {
    view.isSelected = selected
}

@BindingAdapter("state")
fun setState(chronometer: Chronometer, state: CallConnectionState?) {
    when (state) {
        is CallConnectionState.WaitConnected -> {
            chronometer.setText(R.string.state_connecting)
        }
        is CallConnectionState.Connected -> {
            // Chronometer counts from its base on the SystemClock.elapsedRealtime clock, so
            // connectedTimeMillis must be on that clock for the shown duration to be right.
            chronometer.base = state.connectedTimeMillis
            chronometer.start()
        }
        is CallConnectionState.Disconnected,
        is CallConnectionState.Error -> { chronometer.stop() }
        else -> { chronometer.setText(R.string.state_preparing) }
    }
}

@BindingAdapter("isVisible")
fun setVisible(view: View, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
