/*
 * Binds the main toolbar layout. inflate creates the view tree and passes its root to bind. bind
 * looks up four required children in a fixed order: two item containers, a dim image and a
 * horizontal scroll view. It returns them with the ConstraintLayout root. A missing child stops
 * the lookups at once and ends bind with a NullPointerException naming it; children after it are
 * not searched.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout primaryItemsContainer;

  @NonNull
  public final ImageView scrollViewDim;

  /**
   * Found by its own id; bind does not check which parent it sits in, including whether it lies
   * inside secondaryItemsScrollview.
   */
  @NonNull
  public final LinearLayout secondaryItemsContainer;

  @NonNull
  public final HorizontalScrollView secondaryItemsScrollview;

  private SeLayoutToolbarMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout primaryItemsContainer, @NonNull ImageView scrollViewDim,
      @NonNull LinearLayout secondaryItemsContainer,
      @NonNull HorizontalScrollView secondaryItemsScrollview) {
    this.rootView = rootView;
    this.primaryItemsContainer = primaryItemsContainer;
    this.scrollViewDim = scrollViewDim;
    this.secondaryItemsContainer = secondaryItemsContainer;
    this.secondaryItemsScrollview = secondaryItemsScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the root is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.se_layout_toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is overwritten before each lookup, so the label exits holding the first gap. For example,
    // if primaryItemsContainer exists but scrollViewDim does not, the break comes with id =
    // R.id.scrollViewDim, and neither secondary view is searched.
    missingId: {
      id = R.id.primaryItemsContainer;
      LinearLayout primaryItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (primaryItemsContainer == null) {
        break missingId;
      }

      id = R.id.scrollViewDim;
      ImageView scrollViewDim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDim == null) {
        break missingId;
      }

      id = R.id.secondaryItemsContainer;
      LinearLayout secondaryItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryItemsContainer == null) {
        break missingId;
      }

      id = R.id.secondaryItemsScrollview;
      // As with the other casts, a view of a different class under this id throws
      // ClassCastException rather than being treated as missing.
      HorizontalScrollView secondaryItemsScrollview = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryItemsScrollview == null) {
        break missingId;
      }

      // All four children are non-null here; the root cast still needs the layout's root to be a
      // ConstraintLayout.
      return new SeLayoutToolbarMainBinding((ConstraintLayout) rootView, primaryItemsContainer,
          scrollViewDim, secondaryItemsContainer, secondaryItemsScrollview);
    }
    // The resource name, not the numeric id, goes into the message, so the absent view can be
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
