/*
 * Holds typed references to the four required children of the native web view screen's layout,
 * which sit under a ConstraintLayout root. The inflate overloads inflate that layout and pass the
 * result to bind. bind looks the children up one by one and throws a NullPointerException naming
 * the first id it cannot find. No binding is built unless all four children are present.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.ResourceIndex;
import com.nhn.android.kin.navigation.CustomInputConnectionWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityNativeWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView centerTitle;

  /**
   * Typed as CustomInputConnectionWebView rather than WebView. bind casts the found view to this
   * type, so any other view class under this id fails with ClassCastException.
   */
  @NonNull
  public final CustomInputConnectionWebView fragmentWebView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNativeWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull TextView centerTitle,
      @NonNull CustomInputConnectionWebView fragmentWebView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerTitle = centerTitle;
    this.fragmentWebView = fragmentWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With a non-null parent it still takes the root's
    // layout params from that parent, and the addView call below does the attaching.
    View root = inflater.inflate(ResourceIndex.layout.activity_native_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeWebViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (backButton, centerTitle, fragmentWebView, toolbar) decides which id is
    // reported when several are absent. If the first two are both missing, only backButton is
    // named.
    missingId: {
      id = ResourceIndex.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.centerTitle;
      TextView centerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.fragmentWebView;
      CustomInputConnectionWebView fragmentWebView = (CustomInputConnectionWebView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebView == null) {
        break missingId;
      }

      id = ResourceIndex.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNativeWebViewBinding((ConstraintLayout) rootView, backButton, centerTitle,
          fragmentWebView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
