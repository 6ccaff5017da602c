package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;

/**
 * Plain view binding without variables or rebinding; it only holds the root view.
 */
public final class SeComponentFooterBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  private SeComponentFooterBinding(@e0_2 LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeComponentFooterBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeComponentFooterBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, addView attaches it, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.se_component_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeComponentFooterBinding bind(@e0_2 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires se_component_footer's root to be a LinearLayout.
    return new SeComponentFooterBinding((LinearLayout) rootView);
  }
}
