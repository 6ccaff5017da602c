/*
 * Wraps the fragment_one2one_mode layout in a typed object holding its FrameLayout root and two
 * GroupClassMemberView children, expert1to1Camera and me1to1Camera. Both inflate overloads inflate
 * the layout detached, add it to the parent only when asked, and pass it to bind. bind looks up
 * both children by ID and throws NullPointerException naming the first missing one.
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

public final class FragmentOne2oneModeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GroupClassMemberView expert1to1Camera;

    @NonNull
    public final GroupClassMemberView me1to1Camera;

    private FragmentOne2oneModeBinding(@NonNull FrameLayout rootView,
            @NonNull GroupClassMemberView expert1to1Camera,
            @NonNull GroupClassMemberView me1to1Camera) {
        this.rootView = rootView;
        this.expert1to1Camera = expert1to1Camera;
        this.me1to1Camera = me1to1Camera;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOne2oneModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOne2oneModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off during inflation so the root itself is returned for bind. Attaching is
        // then done by hand, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_one2one_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOne2oneModeBinding bind(@NonNull View rootView) {
        int id;
        // The expert camera is checked first, so if both children are absent the message names
        // expert_1to1_camera.
        missingId: {
            id = R.id.expert_1to1_camera;
            GroupClassMemberView expert1to1Camera = ViewBindings.findChildViewById(rootView, id);
            if (expert1to1Camera == null) {
                break missingId;
            }

            id = R.id.me_1to1_camera;
            GroupClassMemberView me1to1Camera = ViewBindings.findChildViewById(rootView, id);
            if (me1to1Camera == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose root is another type throws
            // ClassCastException here.
            return new FragmentOne2oneModeBinding((FrameLayout) rootView, expert1to1Camera,
                    me1to1Camera);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
