/*
 * Gives typed access to the secondary loading layout, whose root view is an SELoadingView. Both
 * inflate overloads end in bind, which wraps that root.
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

public final class SeCommonSecondaryLoadingBinding implements ViewBinding {
  @NonNull
  private final SELoadingView rootView;

  private SeCommonSecondaryLoadingBinding(@NonNull SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SELoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.se_common_secondary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view of any other type makes this cast throw ClassCastException.
    return new SeCommonSecondaryLoadingBinding((SELoadingView) rootView);
  }
}
