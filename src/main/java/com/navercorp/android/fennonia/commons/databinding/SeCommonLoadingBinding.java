/*
 * Gives typed access to a layout whose root view is an SELoadingView. Both inflate overloads end
 * in bind, which casts the root to that type.
 */
package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SeCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final SELoadingView rootView;

  private SeCommonLoadingBinding(@NonNull SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SELoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the view to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachToParent alone decides whether the view
    // is added. When it is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.se_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeCommonLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not an SELoadingView.
    return new SeCommonLoadingBinding((SELoadingView) rootView);
  }
}
