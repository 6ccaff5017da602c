package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import annotation.NonNull2;
import annotation.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;

import viewbinding.ViewBinding;

/**
 * View binding for a layout that has no required child views; it only exposes the root
 * ConstraintLayout.
 */
public final class SeCtComponentUnknownBinding implements ViewBinding {
    @NonNull2
    public final ConstraintLayout rootView;

    public SeCtComponentUnknownBinding(@NonNull2 ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull2
    public static SeCtComponentUnknownBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static SeCtComponentUnknownBinding inflate(@NonNull2 LayoutInflater inflater,
                                                      @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false so the parent still supplies layout params;
        // the view is added by hand afterward. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(EditorResources.layout.se_ct_component_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static SeCtComponentUnknownBinding bind(@NonNull2 View rootView) {
        // Checked explicitly because @NonNull2 does not stop a null from being passed at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new SeCtComponentUnknownBinding((ConstraintLayout) rootView);
    }
}
