package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * The root is a single ImageView with no bound children, so binding only checks and casts the
 * root.
 */
public final class LayoutCommonLoadingBinding implements views.RootBinding {
    @NonNull2
    public final ImageView root;

    public LayoutCommonLoadingBinding(@NonNull2 ImageView root) {
        this.root = root;
    }

    @Override
    @NonNull2
    public ImageView getRoot() {
        return root;
    }

    @NonNull2
    public static LayoutCommonLoadingBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LayoutCommonLoadingBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LayoutCommonLoadingBinding bind(@NonNull2 View rootView) {
        // With no child lookups, nothing else rejects a null root before the cast, so it is
        // checked explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutCommonLoadingBinding((ImageView) rootView);
    }
}
