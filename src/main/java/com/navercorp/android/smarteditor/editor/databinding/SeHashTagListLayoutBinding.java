/*
 * Wraps the se_hash_tag_list_layout view tree: the inflate overloads build the views and hand the
 * root to bind, which finds the RecyclerView by id and keeps it together with the root
 * ConstraintLayout.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeHashTagListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hashTagList;

  private SeHashTagListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hashTagList) {
    this.rootView = rootView;
    this.hashTagList = hashTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeHashTagListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeHashTagListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the root itself below, so a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.se_hash_tag_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeHashTagListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block with break skips the return and falls through to the error path,
    // which reports the missing view by its resource name.
    missingId: {
      id = R.id.hashTagList;
      RecyclerView hashTagList = ViewBindings.findChildViewById(rootView, id);
      if (hashTagList == null) {
        break missingId;
      }

      return new SeHashTagListLayoutBinding((ConstraintLayout) rootView, hashTagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
