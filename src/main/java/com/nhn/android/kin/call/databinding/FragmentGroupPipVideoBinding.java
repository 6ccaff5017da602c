/*
 * Wraps the fragment_group_pip_video layout in a typed object holding its FrameLayout root and two
 * GroupClassMemberView children, fullScreenCamera and fullScreenExpertCamera. Both inflate
 * overloads inflate the layout detached, add it to the parent only when asked, and then pass the
 * view to bind. bind looks up each child by ID and throws if one is absent, so every field of a
 * returned binding is set.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentGroupPipVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GroupClassMemberView fullScreenCamera;

    @NonNull
    public final GroupClassMemberView fullScreenExpertCamera;

    private FragmentGroupPipVideoBinding(@NonNull FrameLayout rootView,
            @NonNull GroupClassMemberView fullScreenCamera,
            @NonNull GroupClassMemberView fullScreenExpertCamera) {
        this.rootView = rootView;
        this.fullScreenCamera = fullScreenCamera;
        this.fullScreenExpertCamera = fullScreenExpertCamera;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupPipVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupPipVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachment off, so the inflated root itself comes
        // back, which bind needs, rather than the parent. Attaching is then done by hand. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_group_pip_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupPipVideoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the ID that was not found. For example, if only full_screen_expert_camera is
        // absent, id ends as that ID.
        missingId: {
            id = R.id.full_screen_camera;
            GroupClassMemberView fullScreenCamera = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenCamera == null) {
                break missingId;
            }

            id = R.id.full_screen_expert_camera;
            GroupClassMemberView fullScreenExpertCamera = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenExpertCamera == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a view whose root is some other type
            // throws ClassCastException.
            return new FragmentGroupPipVideoBinding((FrameLayout) rootView, fullScreenCamera,
                    fullScreenExpertCamera);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
