/*
 * Data binding adapters that pass layout attribute values straight to the matching listener
 * setters on ImageTagPinLayout, one adapter each for click, select and move.
 */
package com.navercorp.android.fennonia.editor.imagetag;

import androidx.databinding.BindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageTagPinBindingAdapters {

    /**
     * A null listener from the binding expression is passed on unchanged to the setter.
     */
    @BindingAdapter("onImageTagPinLayoutClick")
    public static final void bindPinClickListener(@NonNull ImageTagPinLayout view, @Nullable ImageTagPinLayout.PinClickListener clickListener) {
        // Data binding calls this again whenever the bound value changes, so the layout's click
        // listener is replaced each time.
        view.setImageTagPinLayoutClickListener(clickListener);
    }

    @BindingAdapter("onImageTagPinSelect")
    public static final void bindPinSelectListener(@NonNull ImageTagPinLayout view, @Nullable ImageTagPinLayout.PinSelectListener selectListener) {
        view.setImageTagPinSelectListener(selectListener);
    }

    @BindingAdapter("onImageTagPinMove")
    public static final void bindPinMoveListener(@NonNull ImageTagPinLayout view, @Nullable ImageTagPinLayout.PinMoveListener moveListener) {
        view.setImageTagPinMoveListener(moveListener);
    }
}
