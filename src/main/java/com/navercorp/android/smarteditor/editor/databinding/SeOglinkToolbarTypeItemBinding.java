package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * View binding for se_oglink_toolbar_type_item. It holds the root and its single textView.
 */
public final class SeOglinkToolbarTypeItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final SETextView textView;

  private SeOglinkToolbarTypeItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 SETextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeOglinkToolbarTypeItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeOglinkToolbarTypeItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the item root that bind expects. It is
    // then attached by hand below, which means parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.se_oglink_toolbar_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeOglinkToolbarTypeItemBinding bind(@e0_2 View rootView) {
    // A missing view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      id = R.id.textView;
      SETextView textView = d_2.a(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SeOglinkToolbarTypeItemBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
