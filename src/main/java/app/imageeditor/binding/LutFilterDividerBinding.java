/*
 * Wraps a divider layout whose root is a LinearLayout with no required children. inflate builds it
 * from the layout resource, adds it to parent only when asked, and passes it to bind. bind just
 * casts and wraps the root.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LutFilterDividerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LutFilterDividerBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LutFilterDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LutFilterDividerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lut_filter_divider, parent, false);
        // A true attachToParent needs a non-null parent here, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LutFilterDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new LutFilterDividerBinding((LinearLayout) rootView);
    }
}
