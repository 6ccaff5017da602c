/*
 * Binds the activity_main layout, whose root CoordinatorLayout serves both as the binding's root
 * and as flFragmentContainer. inflate creates the view and hands it to bind, and bind does no
 * child lookups, only a null check and a cast.
 */
package com.nhn.android.kin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.nhn.android.kin.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout flFragmentContainer;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout flFragmentContainer) {
        this.rootView = rootView;
        this.flFragmentContainer = flFragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated root rather than the parent;
        // when attaching is requested, addView below does it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // The root layout is itself the fragment container
        CoordinatorLayout flFragmentContainer = (CoordinatorLayout) rootView;

        // Both arguments are the same object, so getRoot() and flFragmentContainer return one
        // view; a root of another type fails the cast above with ClassCastException.
        return new ActivityMainBinding(flFragmentContainer, flFragmentContainer);
    }
}
