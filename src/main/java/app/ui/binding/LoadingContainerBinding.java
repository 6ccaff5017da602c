/*
 * View binding for a layout whose root is a SELoadingContainerView. inflate loads the layout and
 * bind wraps the root view, which is also the only view the binding exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the se_loading_container layout, whose root is the loading container itself.
 */
public final class LoadingContainerBinding implements ViewBinding {
    @NonNull
    public final SELoadingContainerView loadingContainerView;

    public LoadingContainerBinding(@NonNull SELoadingContainerView loadingContainerView) {
        this.loadingContainerView = loadingContainerView;
    }

    @Override
    @NonNull
    public SELoadingContainerView getRoot() {
        return loadingContainerView;
    }

    @NonNull
    public static LoadingContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while the parent still supplies
        // layout parameters. The explicit addView below attaches it when asked.
        View root = inflater.inflate(R.layout.se_loading_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingContainerBinding bind(@NonNull View rootView) {
        // This is checked at runtime despite the annotation, so a null from a Java caller fails
        // with this message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a SELoadingContainerView.
        return new LoadingContainerBinding((SELoadingContainerView) rootView);
    }
}
