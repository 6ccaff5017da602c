/*
 * Binds the activity_question_editor layout: inflate creates the LinearLayout root, optionally
 * adds it to a parent, and passes it to bind, which looks up the edit text, toolbar and toolbar
 * title by ID and keeps them as final fields. A binding is only returned when every required view
 * is found; otherwise bind throws, so a layout change that drops one of these IDs fails at binding
 * time rather than later when a field is used.
 */
package com.nhn.android.kin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.nhn.android.kin.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityQuestionEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private ActivityQuestionEditorBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText editText, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.editText = editText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuestionEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuestionEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_question_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuestionEditorBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so when a lookup fails the code after the
        // labeled block knows which resource to name.
        int id;
        // Breaking out of this block skips the return and falls through to the exception below;
        // lookups run in field order, so the first missing view is the one reported.
        missingId: {
            id = R.id.editText;
            AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityQuestionEditorBinding((LinearLayout) rootView, editText, toolbar,
                    toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
