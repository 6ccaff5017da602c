/*
 * Binds a layout whose only tracked view is its ConstraintLayout root. There are no children to
 * look up, so bind only checks for null and casts, and both inflate overloads end there.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;

import androidx.viewbinding.ViewBinding;

public final class SeCtComponentUnknownBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SeCtComponentUnknownBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeCtComponentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeCtComponentUnknownBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView afterward, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(EditorResources.layout.se_ct_component_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeCtComponentUnknownBinding bind(@NonNull View rootView) {
        // Checked explicitly because @NonNull does not stop a null from being passed at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Fails with ClassCastException if the root is not a ConstraintLayout.
        return new SeCtComponentUnknownBinding((ConstraintLayout) rootView);
    }
}
