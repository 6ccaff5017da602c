package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindingsupport.RootBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Binding for the se_loading_container layout, whose root is the loading container itself.
 */
public final class LoadingContainerBinding implements RootBinding {
    @NonNull2
    public final SELoadingContainerView loadingContainerView;

    public LoadingContainerBinding(@NonNull2 SELoadingContainerView loadingContainerView) {
        this.loadingContainerView = loadingContainerView;
    }

    @Override
    @NonNull2
    public SELoadingContainerView getRoot() {
        return loadingContainerView;
    }

    @NonNull2
    public static LoadingContainerBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LoadingContainerBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the result is always the layout root. Attaching is done
        // separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.se_loading_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LoadingContainerBinding bind(@NonNull2 View rootView) {
        // A null root would pass the cast and leave the field null, so it is rejected with a named
        // exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an SELoadingContainerView.
        return new LoadingContainerBinding((SELoadingContainerView) rootView);
    }
}
