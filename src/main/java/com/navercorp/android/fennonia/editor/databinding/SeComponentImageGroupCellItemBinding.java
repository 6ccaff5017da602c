/*
 * Finds the four required child views of the se_component_image_group_cell_item layout and keeps
 * them in final fields: a deleted-component holder, a rep text view and two image views under a
 * FrameLayout root. inflate builds the view tree and hands it to bind. bind either returns a fully
 * populated instance or throws, naming the first view it could not find.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeComponentImageGroupCellItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout deletedComponentHolder;

  @NonNull
  public final SETextView groupCellRep;

  @NonNull
  public final ImageView imageGroupCellItem;

  @NonNull
  public final ImageView imageGroupGif;

  private SeComponentImageGroupCellItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout deletedComponentHolder, @NonNull SETextView groupCellRep,
      @NonNull ImageView imageGroupCellItem, @NonNull ImageView imageGroupGif) {
    this.rootView = rootView;
    this.deletedComponentHolder = deletedComponentHolder;
    this.groupCellRep = groupCellRep;
    this.imageGroupCellItem = imageGroupCellItem;
    this.imageGroupGif = imageGroupGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeComponentImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeComponentImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params. Attaching by hand below
    // makes the inflater return the layout root rather than parent.
    View root = inflater.inflate(R.layout.se_component_image_group_cell_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeComponentImageGroupCellItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so after a break id holds the view that failed. For
    // example, if deleted_component_holder is found but group_cell_rep is not, the block exits
    // with id equal to R.id.group_cell_rep.
    missingId: {
      id = R.id.deleted_component_holder;
      FrameLayout deletedComponentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deletedComponentHolder == null) {
        break missingId;
      }

      id = R.id.group_cell_rep;
      SETextView groupCellRep = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (groupCellRep == null) {
        break missingId;
      }

      id = R.id.image_group_cell_item;
      ImageView imageGroupCellItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupCellItem == null) {
        break missingId;
      }

      id = R.id.image_group_gif;
      ImageView imageGroupGif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupGif == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. rootView must be a FrameLayout; any other root
      // type fails this cast with ClassCastException.
      return new SeComponentImageGroupCellItemBinding((FrameLayout) rootView, deletedComponentHolder, groupCellRep, imageGroupCellItem, imageGroupGif);
    }
    // getResourceName yields the full package:type/entry name of the missing id, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
