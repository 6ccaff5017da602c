package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;

import java.util.Objects;

/**
 * Binds se_layout_toolbar_more_recyclerview, whose root is the RecyclerView itself. There are no
 * child fields and no missing-ID path.
 */
public final class SeLayoutToolbarMoreRecyclerviewBinding implements c_2 {
  @e0_2
  private final RecyclerView rootView;

  private SeLayoutToolbarMoreRecyclerviewBinding(@e0_2 RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public RecyclerView getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewBinding bind(@e0_2 View rootView) {
    // Only a null root fails here, with a NullPointerException naming rootView. A root of another
    // type throws ClassCastException on the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new SeLayoutToolbarMoreRecyclerviewBinding((RecyclerView) rootView);
  }
}
