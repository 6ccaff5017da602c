/*
 * Binds the toolbar image item layout. inflate builds the tree and passes its root to bind, which
 * finds the single required child image and returns it together with the root. The root is exposed
 * twice, through getRoot and through seToolbarImageItemRoot, and both hold the same
 * ConstraintLayout object.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarImageBaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, since bind assigns the root itself rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout seToolbarImageItemRoot;

  private SeLayoutToolbarImageBaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout seToolbarImageItemRoot) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.seToolbarImageItemRoot = seToolbarImageItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarImageBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarImageBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the root is added
    // once, by the branch below.
    View root = inflater.inflate(R.layout.se_layout_toolbar_image_base_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarImageBaseItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      // The cast fails with ClassCastException if the view found under this id is not an
      // ImageView.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup is done, so this field can never be the cause of the missing-ID exception below.
      ConstraintLayout seToolbarImageItemRoot = (ConstraintLayout) rootView;

      return new SeLayoutToolbarImageBaseItemBinding((ConstraintLayout) rootView, imageView,
          seToolbarImageItemRoot);
    }
    // imageView is the only view that can be missing, so id here is always R.id.imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
