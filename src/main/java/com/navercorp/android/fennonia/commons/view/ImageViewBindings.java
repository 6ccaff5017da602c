package com.navercorp.android.fennonia.commons.view;

import Nullability.NonNull2;
import Nullability.Nullable2;

import androidx.databinding.BindingAdapter;

public final class ImageViewBindings {

    /**
     * Data binding attribute "listener"; a null listener is passed straight to setListener.
     */
    @BindingAdapter("listener")
    public static final void bindListener(@NonNull2 PinchZoomableImageView imageView, @Nullable2 PinchZoomableImageView.ImageListener listener) {
        imageView.setListener(listener);
    }
}
