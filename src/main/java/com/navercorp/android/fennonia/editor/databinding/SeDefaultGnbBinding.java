/*
 * Holds the views of the default top-bar layout, a RelativeLayout root with a finish-editing image
 * and a next text button, without data expressions. inflate always inflates detached, adds the
 * root to the parent itself when asked, and then passes the root to bind. bind looks up both
 * children by id and throws with the resource name of the first id it cannot find.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeDefaultGnbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFinishEditing;

  @NonNull
  public final SETextView btnNext;

  private SeDefaultGnbBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFinishEditing, @NonNull SETextView btnNext) {
    this.rootView = rootView;
    this.btnFinishEditing = btnFinishEditing;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeDefaultGnbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeDefaultGnbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.se_default_gnb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeDefaultGnbBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_finishEditing;
      ImageView btnFinishEditing = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFinishEditing == null) {
        break missingId;
      }

      id = R.id.btn_next;
      SETextView btnNext = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout.
      return new SeDefaultGnbBinding((RelativeLayout) rootView, btnFinishEditing, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
