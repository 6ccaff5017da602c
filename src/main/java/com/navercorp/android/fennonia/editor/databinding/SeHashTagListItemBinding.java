/*
 * Holds a typed reference to the single text view of a hash tag list item layout. bind checks for
 * that one id directly and throws a NullPointerException naming it if absent, and the inflate
 * overloads inflate the item and bind its root.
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

public final class SeHashTagListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView hashTagText;

  /**
   * Private, so instances come only from bind once the text view is found.
   */
  private SeHashTagListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView hashTagText) {
    this.rootView = rootView;
    this.hashTagText = hashTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeHashTagListItemBinding bind(@NonNull View rootView) {
    // With a single required view the check is done inline rather than through a labelled block.
    int id = R.id.hashTagText;
    SETextView hashTagText = ViewBindings.findChildViewById(rootView, id);
    if (hashTagText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the item root is not a ConstraintLayout.
    return new SeHashTagListItemBinding((ConstraintLayout) rootView, hashTagText);
  }

  @NonNull
  public static SeHashTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeHashTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.se_hash_tag_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
