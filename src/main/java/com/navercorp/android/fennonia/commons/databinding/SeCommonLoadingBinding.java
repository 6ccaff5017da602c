package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingView;

import f.e0_2;
import f.g0_2;

import h2.c_2;

/**
 * View binding whose root is the SELoadingView itself, so it exposes no child views.
 */
public final class SeCommonLoadingBinding implements c_2 {
  @e0_2
  private final SELoadingView rootView;

  private SeCommonLoadingBinding(@e0_2 SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public SELoadingView getRoot() {
    return rootView;
  }

  @e0_2
  public static SeCommonLoadingBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeCommonLoadingBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. The view is added here only when asked, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.se_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeCommonLoadingBinding bind(@e0_2 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an SELoadingView.
    return new SeCommonLoadingBinding((SELoadingView) rootView);
  }
}
