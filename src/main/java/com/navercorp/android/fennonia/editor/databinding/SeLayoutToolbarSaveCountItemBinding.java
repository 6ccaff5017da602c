/*
 * Gives typed access to a ConstraintLayout-rooted item that holds one SETextView. Both inflate
 * overloads build the tree and pass it to bind, which requires that text view and throws a
 * NullPointerException naming its ID when it is absent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarSaveCountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView textView;

  private SeLayoutToolbarSaveCountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarSaveCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root belongs to no container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarSaveCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does it when asked. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.se_layout_toolbar_save_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarSaveCountItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The textView ID is shared with other item layouts. The search covers only this rootView's
    // subtree, so it cannot pick up a view with the same ID in another layout.
    missingId: {
      id = R.id.textView;
      SETextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // ClassCastException here means the layout's root is not a ConstraintLayout.
      return new SeLayoutToolbarSaveCountItemBinding((ConstraintLayout) rootView, textView);
    }
    // Resolves the ID to a resource name for the message. It is reached only when the text view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
