/*
 * Gives typed access to the close_menu_dialog_layout view tree: two buttons and two text views
 * under a ConstraintLayout root. Both inflate overloads funnel into bind, which can also be used
 * on a view that was inflated elsewhere. bind checks the four children in order and throws
 * NullPointerException naming the first missing id, so a returned binding never has a null field.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CloseMenuDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button classFinishOutClass;

  @NonNull
  public final TextView closeOutClassMenu;

  @NonNull
  public final Button outClass;

  @NonNull
  public final TextView outClassInfoText;

  private CloseMenuDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button classFinishOutClass, @NonNull TextView closeOutClassMenu,
      @NonNull Button outClass, @NonNull TextView outClassInfoText) {
    this.rootView = rootView;
    this.classFinishOutClass = classFinishOutClass;
    this.closeOutClassMenu = closeOutClassMenu;
    this.outClass = outClass;
    this.outClassInfoText = outClassInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so that root is this layout's top
    // view and not the parent.
    View root = inflater.inflate(R.layout.close_menu_dialog_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseMenuDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the view that was not found,
    // which the code after the block reports.
    missingId:
    {
      id = R.id.class_finish_out_class;
      Button classFinishOutClass = ViewBindings.findChildViewById(rootView, id);
      if (classFinishOutClass == null) {
        break missingId;
      }

      id = R.id.close_out_class_menu;
      TextView closeOutClassMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeOutClassMenu == null) {
        break missingId;
      }

      id = R.id.out_class;
      Button outClass = ViewBindings.findChildViewById(rootView, id);
      if (outClass == null) {
        break missingId;
      }

      id = R.id.out_class_info_text;
      TextView outClassInfoText = ViewBindings.findChildViewById(rootView, id);
      if (outClassInfoText == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new CloseMenuDialogLayoutBinding((ConstraintLayout) rootView, classFinishOutClass,
          closeOutClassMenu, outClass, outClassInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
