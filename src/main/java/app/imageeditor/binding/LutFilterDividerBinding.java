package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * The divider layout has no bound children; only its LinearLayout root is kept.
 */
public final class LutFilterDividerBinding implements views.RootBinding {
    @NonNull2
    public final LinearLayout root;

    public LutFilterDividerBinding(@NonNull2 LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull2
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull2
    public static LutFilterDividerBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LutFilterDividerBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lut_filter_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LutFilterDividerBinding bind(@NonNull2 View rootView) {
        // Nothing else checks the root before the cast, so a null root is rejected here with the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LutFilterDividerBinding((LinearLayout) rootView);
    }
}
