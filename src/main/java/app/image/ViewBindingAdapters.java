/*
 * Lets layouts bind a boolean value to android:visibility.
 */
package app.image;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.databinding.BindingAdapter;

import kotlin.jvm.JvmStatic;

public final class ViewBindingAdapters {
    @NonNull
    public static final ViewBindingAdapters instance = new ViewBindingAdapters();

    @BindingAdapter("android:visibility")
    @JvmStatic
    public static final void setVisibility(@NonNull View view, boolean visible) {
        // False maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
