/*
 * Gives typed access to a layout whose root view is an SELoadingContainerView. Both inflate
 * overloads lead to bind, which casts the root to that view type.
 */
package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SeLoadingContainerBinding implements ViewBinding {
  @NonNull
  private final SELoadingContainerView rootView;

  private SeLoadingContainerBinding(@NonNull SELoadingContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SELoadingContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLoadingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLoadingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does that only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.se_loading_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLoadingContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not an SELoadingContainerView.
    return new SeLoadingContainerBinding((SELoadingContainerView) rootView);
  }
}
