/*
 * Binds the fragment_native_web layout, exposing a back button and a CustomInputConnectionWebView
 * under a FrameLayout root. inflate creates the root and defers to bind, which looks both children
 * up by ID and throws if either is absent, so callers can use the fields without null checks.
 */
package com.nhn.android.kin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nhn.android.kin.R;
import com.nhn.android.kin.navigation.CustomInputConnectionWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNativeWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so bind does not cast it and any view type carrying this ID is accepted.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final CustomInputConnectionWebView fragmentWebView;

  private FragmentNativeWebBinding(@NonNull FrameLayout rootView, @NonNull View backButton,
      @NonNull CustomInputConnectionWebView fragmentWebView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentWebView = fragmentWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeWebBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that lookup's ID; for example, if
    // fragmentWebView is missing, id equals R.id.fragmentWebView when the exception is built.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragmentWebView;
      CustomInputConnectionWebView fragmentWebView =
          (CustomInputConnectionWebView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentNativeWebBinding((FrameLayout) rootView, backButton, fragmentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
