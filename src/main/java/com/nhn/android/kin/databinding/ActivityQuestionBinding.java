package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nhn.android.kin.ResourceIndex;

import g.N_2;
import g.P_2;

/**
 * Binds activity_question, whose root is a LinearLayout rather than a ConstraintLayout.
 */
public final class ActivityQuestionBinding implements b_2 {
  @N_2
  private final LinearLayout rootView;

  @N_2
  public final TextView centerTitle;

  @N_2
  public final Toolbar toolbar;

  @N_2
  public final WebView webview;

  private ActivityQuestionBinding(@N_2 LinearLayout rootView,
      @N_2 TextView centerTitle, @N_2 Toolbar toolbar, @N_2 WebView webview) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @N_2
  public static ActivityQuestionBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static ActivityQuestionBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Attached manually below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(ResourceIndex.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static ActivityQuestionBinding bind(@N_2 View rootView) {
    int id;
    // A null lookup jumps past the return, with id naming the missing view.
    missingId: {
      id = ResourceIndex.id.centerTitle;
      TextView centerTitle = (TextView) c_2.a(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.toolbar;
      Toolbar toolbar = (Toolbar) c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIndex.id.webview;
      WebView webview = (WebView) c_2.a(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityQuestionBinding((LinearLayout) rootView, centerTitle, toolbar, webview);
    }
    // Only reachable through a break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
