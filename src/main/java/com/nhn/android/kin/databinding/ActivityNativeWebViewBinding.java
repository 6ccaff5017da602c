package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.ResourceIndex;
import com.nhn.android.kin.navigation.CustomInputConnectionWebView;

import g.N_2;
import g.P_2;

/**
 * Holds the four required views of activity_native_web_view; all are checked for null in bind.
 */
public final class ActivityNativeWebViewBinding implements b_2 {
  @N_2
  private final ConstraintLayout rootView;

  @N_2
  public final TextView backButton;

  @N_2
  public final TextView centerTitle;

  @N_2
  public final CustomInputConnectionWebView fragmentWebView;

  @N_2
  public final Toolbar toolbar;

  private ActivityNativeWebViewBinding(@N_2 ConstraintLayout rootView,
      @N_2 TextView backButton, @N_2 TextView centerTitle,
      @N_2 CustomInputConnectionWebView fragmentWebView, @N_2 Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerTitle = centerTitle;
    this.fragmentWebView = fragmentWebView;
    this.toolbar = toolbar;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static ActivityNativeWebViewBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static ActivityNativeWebViewBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent; the manual addView below throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(ResourceIndex.layout.activity_native_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static ActivityNativeWebViewBinding bind(@N_2 View rootView) {
    int id;
    // Lookups run in field order; the first null one ends the block, leaving id on that view.
    missingId: {
      id = ResourceIndex.id.backButton;
      TextView backButton = (TextView) c_2.a(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.centerTitle;
      TextView centerTitle = (TextView) c_2.a(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.fragmentWebView;
      CustomInputConnectionWebView fragmentWebView = (CustomInputConnectionWebView) c_2.a(rootView, id);
      if (fragmentWebView == null) {
        break missingId;
      }

      id = ResourceIndex.id.toolbar;
      Toolbar toolbar = (Toolbar) c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException after all
      // lookups pass.
      return new ActivityNativeWebViewBinding((ConstraintLayout) rootView, backButton, centerTitle,
          fragmentWebView, toolbar);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
