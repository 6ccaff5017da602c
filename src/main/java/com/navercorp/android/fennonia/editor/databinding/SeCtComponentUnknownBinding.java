/*
 * Wraps the root ConstraintLayout of layout se_ct_component_unknown without any data binding:
 * inflate loads the layout and may add it to a parent, and bind casts the root view and keeps it
 * for getRoot.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SeCtComponentUnknownBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private SeCtComponentUnknownBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SeCtComponentUnknownBinding bind(@NonNull View view) {
    // A null view fails here with a NullPointerException naming rootView; a view that is not a
    // ConstraintLayout fails at the cast below.
    Objects.requireNonNull(view, "rootView");

    return new SeCtComponentUnknownBinding((ConstraintLayout) view);
  }

  @NonNull
  public static SeCtComponentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCtComponentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout params; attaching is then
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.se_ct_component_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
