package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;

import f.e0_2;
import f.g0_2;

import h2.c_2;

/**
 * View binding whose root is the SELoadingContainerView itself, with no child view fields.
 */
public final class SeLoadingContainerBinding implements c_2 {
  @e0_2
  private final SELoadingContainerView rootView;

  private SeLoadingContainerBinding(@e0_2 SELoadingContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public SELoadingContainerView getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLoadingContainerBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLoadingContainerBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The view is added here, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.se_loading_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLoadingContainerBinding bind(@e0_2 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails unless se_loading_container's root is an SELoadingContainerView.
    return new SeLoadingContainerBinding((SELoadingContainerView) rootView);
  }
}
