/*
 * View binding for the se_common_loading layout, whose only exposed view is its SELoadingView
 * root. inflate loads the layout and hands the root to bind, which checks it and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the se_common_loading layout, whose root is the loading view itself.
 */
public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    public final SELoadingView loadingView;

    public LoadingViewBinding(@NonNull SELoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public SELoadingView getRoot() {
        return loadingView;
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view here; parent only provides layout parameters, and
        // addView below does the attaching when attachToParent is true.
        View root = inflater.inflate(R.layout.se_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingViewBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException named rootView, even though the
        // parameter is annotated non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be an SELoadingView, otherwise a ClassCastException
        // is thrown.
        return new LoadingViewBinding((SELoadingView) rootView);
    }
}
