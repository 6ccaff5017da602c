/*
 * Binds a toolbar item made of an ImageView icon and an SETextView label inside a ConstraintLayout
 * root. inflate creates the item from its layout resource and hands it to bind, which finds the
 * icon and label by id and reuses the root as seToolbarImageItemRoot. The icon is checked before
 * the label, so a layout missing both reports the icon's id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarCompositeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SETextView label;

  /**
   * Same object as the one getRoot returns, taken from the root by cast rather than looked up.
   */
  @NonNull
  public final ConstraintLayout seToolbarImageItemRoot;

  private SeLayoutToolbarCompositeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull SETextView label,
      @NonNull ConstraintLayout seToolbarImageItemRoot) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.seToolbarImageItemRoot = seToolbarImageItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarCompositeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarCompositeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params of its type; the item itself is returned, and
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.se_layout_toolbar_composite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarCompositeItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      SETextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      ConstraintLayout seToolbarImageItemRoot = (ConstraintLayout) rootView;

      // rootView fills both the holder's root and seToolbarImageItemRoot.
      return new SeLayoutToolbarCompositeItemBinding((ConstraintLayout) rootView, icon, label,
          seToolbarImageItemRoot);
    }
    // With the label missing, id is R.id.label and the message ends in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
