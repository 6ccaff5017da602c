/*
 * Data-binding adapter for a listener attribute on PinchZoomableImageView: the value a layout
 * sets, which may be null, is passed straight to setListener.
 */
package com.navercorp.android.fennonia.commons.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.BindingAdapter;

public final class ImageViewBindings {

    @BindingAdapter("listener")
    public static final void bindListener(@NonNull PinchZoomableImageView imageView, @Nullable PinchZoomableImageView.ImageListener listener) {
        imageView.setListener(listener);
    }
}
