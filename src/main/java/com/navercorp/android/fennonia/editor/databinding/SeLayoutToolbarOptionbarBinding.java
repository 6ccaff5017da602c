/*
 * Gives typed access to the views of the option bar layout: a back button, a horizontal scroll
 * view and the horizontal row inside it. Both inflate overloads end in bind, which looks up each
 * required child once and passes them to the private constructor. As a result, every instance
 * holds non-null views that never change. The root LinearLayout is reachable two ways, through
 * getRoot and through seToolbarOptionbarRoot, and both return the same object.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarOptionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout seToolbarOptionbarBackButton;

  @NonNull
  public final LinearLayout seToolbarOptionbarHorizontalLayout;

  @NonNull
  public final HorizontalScrollView seToolbarOptionbarHorizontalScrollview;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by searching its
   * children.
   */
  @NonNull
  public final LinearLayout seToolbarOptionbarRoot;

  private SeLayoutToolbarOptionbarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout seToolbarOptionbarBackButton,
      @NonNull LinearLayout seToolbarOptionbarHorizontalLayout,
      @NonNull HorizontalScrollView seToolbarOptionbarHorizontalScrollview,
      @NonNull LinearLayout seToolbarOptionbarRoot) {
    this.rootView = rootView;
    this.seToolbarOptionbarBackButton = seToolbarOptionbarBackButton;
    this.seToolbarOptionbarHorizontalLayout = seToolbarOptionbarHorizontalLayout;
    this.seToolbarOptionbarHorizontalScrollview = seToolbarOptionbarHorizontalScrollview;
    this.seToolbarOptionbarRoot = seToolbarOptionbarRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarOptionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarOptionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it. False stops
    // the inflater from attaching, because attaching is done just below. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.se_layout_toolbar_optionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarOptionbarBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id always holds the ID most recently tried, so a break leaves it naming the missing view.
    // For example, if the back button is found but the horizontal layout is not, id equals
    // R.id.se_toolbar_optionbar_horizontal_layout when the message is built.
    missingId: {
      id = R.id.se_toolbar_optionbar_back_button;
      // The result type is inferred from this variable, so a view with this ID but a different
      // class fails here with ClassCastException.
      ConstraintLayout seToolbarOptionbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarBackButton == null) {
        break missingId;
      }

      id = R.id.se_toolbar_optionbar_horizontal_layout;
      LinearLayout seToolbarOptionbarHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.se_toolbar_optionbar_horizontal_scrollview;
      HorizontalScrollView seToolbarOptionbarHorizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarHorizontalScrollview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout seToolbarOptionbarRoot = (LinearLayout) rootView;

      return new SeLayoutToolbarOptionbarBinding((LinearLayout) rootView,
          seToolbarOptionbarBackButton, seToolbarOptionbarHorizontalLayout,
          seToolbarOptionbarHorizontalScrollview, seToolbarOptionbarRoot);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
