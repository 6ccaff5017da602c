/*
 * Wraps the se_component_footer layout as a plain view binding with no data variables. Its
 * LinearLayout root is the only view it keeps.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SeComponentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeComponentFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeComponentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeComponentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that parent only supplies layout parameters, and
    // attachToParent then decides whether it is added by hand.
    View root = inflater.inflate(R.layout.se_component_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeComponentFooterBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView; a root that is not a
    // LinearLayout fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeComponentFooterBinding((LinearLayout) rootView);
  }
}
