/*
 * Gives typed access to an item layout with a RelativeLayout root and one required SETextView.
 * inflate creates the view tree and calls bind. bind returns an instance only when the text view
 * is found, and otherwise throws a NullPointerException that names the ID.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarSaveItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SETextView textView;

  private SeLayoutToolbarSaveItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SETextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarSaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarSaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, not through the inflater. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.se_layout_toolbar_save_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarSaveItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Looks for the textView ID only within this root's subtree, even though other item layouts
    // use the same constant.
    missingId: {
      id = R.id.textView;
      SETextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout. The root type is fixed by
      // the layout, not checked beforehand.
      return new SeLayoutToolbarSaveItemBinding((RelativeLayout) rootView, textView);
    }
    // Gets the readable name of the missing ID so the exception points to the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
