/*
 * Wraps the article_show_style_item layout, which has no child references, so the binding only
 * carries its ConstraintLayout root. Both inflate overloads inflate without attaching, add the
 * root to the parent on request, and call bind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ArticleShowStyleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ArticleShowStyleItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleShowStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleShowStyleItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's own root. parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.article_show_style_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleShowStyleItemBinding bind(@NonNull View rootView) {
        // Fails fast, with a message naming rootView, when null is passed. The cast below then
        // throws ClassCastException if the view is not a ConstraintLayout.
        Objects.requireNonNull(rootView, "rootView");

        return new ArticleShowStyleItemBinding((ConstraintLayout) rootView);
    }
}
