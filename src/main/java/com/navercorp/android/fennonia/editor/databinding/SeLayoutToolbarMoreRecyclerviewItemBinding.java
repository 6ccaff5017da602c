/*
 * Binds one row of the "more" toolbar list: a ConstraintLayout root holding a required icon image
 * and a required label text. inflate builds the row and passes its root to bind. bind finds the
 * image first, then the text, and returns both with the root. If either is missing, bind throws a
 * NullPointerException naming the first one absent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarMoreRecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up and cast to ImageView in bind; a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView seToolbarMoreItemImageview;

  /**
   * Must be a TextView or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final TextView seToolbarMoreItemTextview;

  /**
   * Private; instances come only from bind, after both children were found.
   */
  private SeLayoutToolbarMoreRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView seToolbarMoreItemImageview, @NonNull TextView seToolbarMoreItemTextview) {
    this.rootView = rootView;
    this.seToolbarMoreItemImageview = seToolbarMoreItemImageview;
    this.seToolbarMoreItemTextview = seToolbarMoreItemTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater itself; when attachToParent is true, the branch
    // below adds it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The image is checked first. If both children are missing, the break happens with id =
    // R.id.se_toolbar_more_item_imageview, and the text lookup never runs.
    missingId: {
      id = R.id.se_toolbar_more_item_imageview;
      ImageView seToolbarMoreItemImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreItemImageview == null) {
        break missingId;
      }

      id = R.id.se_toolbar_more_item_textview;
      TextView seToolbarMoreItemTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreItemTextview == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a ConstraintLayout.
      return new SeLayoutToolbarMoreRecyclerviewItemBinding((ConstraintLayout) rootView,
          seToolbarMoreItemImageview, seToolbarMoreItemTextview);
    }
    // id names the first failed lookup, and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
