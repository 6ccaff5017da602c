package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindingsupport.RootBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingView;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Binding for the se_common_secondary_loading layout, whose root is the loading view itself.
 */
public final class SecondaryLoadingViewBinding implements RootBinding {
    @NonNull2
    public final SELoadingView loadingView;

    public SecondaryLoadingViewBinding(@NonNull2 SELoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    @NonNull2
    public SELoadingView getRoot() {
        return loadingView;
    }

    @NonNull2
    public static SecondaryLoadingViewBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static SecondaryLoadingViewBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so bind always receives the layout root. Attaching is
        // done separately, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.se_common_secondary_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static SecondaryLoadingViewBinding bind(@NonNull2 View rootView) {
        // A null root would pass the cast and leave loadingView null, so it is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        return new SecondaryLoadingViewBinding((SELoadingView) rootView);
    }
}
