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
 * View binding for se_common_secondary_loading, whose root is the SELoadingView itself, with no
 * child view fields.
 */
public final class SeCommonSecondaryLoadingBinding implements c_2 {
  @e0_2
  private final SELoadingView rootView;

  private SeCommonSecondaryLoadingBinding(@e0_2 SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public SELoadingView getRoot() {
    return rootView;
  }

  @e0_2
  public static SeCommonSecondaryLoadingBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeCommonSecondaryLoadingBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.se_common_secondary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeCommonSecondaryLoadingBinding bind(@e0_2 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails unless the layout root is an SELoadingView.
    return new SeCommonSecondaryLoadingBinding((SELoadingView) rootView);
  }
}
