/*
 * Wraps a layout whose root is a single ImageView with no child views to look up. inflate builds
 * it from the layout resource, optionally adds it to a parent, and passes it to bind, which wraps
 * it directly.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutCommonLoadingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ImageView root;

    public LayoutCommonLoadingBinding(@NonNull ImageView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonLoadingBinding bind(@NonNull View rootView) {
        // Guards against a null view despite the annotation, failing with a NullPointerException
        // that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view passed in is not an ImageView.
        return new LayoutCommonLoadingBinding((ImageView) rootView);
    }
}
