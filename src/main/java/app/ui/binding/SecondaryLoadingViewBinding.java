/*
 * View binding for the se_common_secondary_loading layout, whose root SELoadingView is also its
 * only exposed view. Both inflate overloads load that layout and pass the root to bind, which
 * wraps it after a null check.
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
 * Binding for the se_common_secondary_loading layout, whose root is the loading view itself.
 */
public final class SecondaryLoadingViewBinding implements ViewBinding {
    @NonNull
    public final SELoadingView loadingView;

    public SecondaryLoadingViewBinding(@NonNull SELoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public SELoadingView getRoot() {
        return loadingView;
    }

    @NonNull
    public static SecondaryLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false, the parent only shapes the layout parameters. The view is
        // added to the parent only in the branch below.
        View root = inflater.inflate(R.layout.se_common_secondary_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryLoadingViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // The annotation is not enforced, so this explicit check turns a null root into a
            // NullPointerException carrying the parameter name.
            throw new NullPointerException("rootView");
        }

        // This root must be an SELoadingView; any other view type makes the cast throw
        // ClassCastException.
        return new SecondaryLoadingViewBinding((SELoadingView) rootView);
    }
}
