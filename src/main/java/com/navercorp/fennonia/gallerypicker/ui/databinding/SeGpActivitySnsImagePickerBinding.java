/*
 * Wraps the SNS image picker layout, whose root is itself a FragmentContainerView, so the binding
 * holds no child views. inflate builds the tree detached and adds it to the parent only when
 * asked, then bind just casts the root. Hosts use getRoot as the content view.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

/**
 * View binding of se_gp_activity_sns_image_picker: the navigation host of the SNS picker and its
 * preview.
 */
public final class SeGpActivitySnsImagePickerBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private SeGpActivitySnsImagePickerBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpActivitySnsImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGpActivitySnsImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; the root is added by hand below, so
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.se_gp_activity_sns_image_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGpActivitySnsImagePickerBinding bind(@NonNull View rootView) {
        // A root that is not a FragmentContainerView fails at this cast.
        return new SeGpActivitySnsImagePickerBinding((FragmentContainerView) rootView);
    }
}
