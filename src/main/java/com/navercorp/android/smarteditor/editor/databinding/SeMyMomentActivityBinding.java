/*
 * Holds typed references to the views of the se_my_moment_activity layout: its LinearLayout root,
 * the RecyclerView list and the SEGnb container. Both inflate overloads inflate the layout
 * unattached and then pass the root to bind, which looks up each child by id once.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;

/**
 * View binding of se_my_moment_activity: the GNB and the moment list.
 */
public final class SeMyMomentActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SEGnb seMyMomentGnbContainer;

    private SeMyMomentActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
            @NonNull SEGnb seMyMomentGnbContainer) {
        this.rootView = rootView;
        this.list = list;
        this.seMyMomentGnbContainer = seMyMomentGnbContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeMyMomentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeMyMomentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so bind receives the layout's
        // own root. Attaching is done separately below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.se_my_moment_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeMyMomentActivityBinding bind(@NonNull View rootView) {
        // rootView must be the layout's root view, and that root must be a LinearLayout for this
        // cast to hold.
        return new SeMyMomentActivityBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.list), rootView.findViewById(R.id.se_my_moment_gnb_container));
    }
}
