/*
 * Gives typed access to a layout that has one SETextView inside a ConstraintLayout root. inflate
 * creates the view tree and always hands it to bind. bind finds the text view, or throws a
 * NullPointerException naming its ID, so an instance exists only when the view was present.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarRichtextSelectTextTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView seLayoutToolbarRichtextSelectTypeName;

  private SeLayoutToolbarRichtextSelectTextTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView seLayoutToolbarRichtextSelectTypeName) {
    this.rootView = rootView;
    this.seLayoutToolbarRichtextSelectTypeName = seLayoutToolbarRichtextSelectTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarRichtextSelectTextTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout parameters are not computed for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarRichtextSelectTextTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. A null parent with attachToParent true fails at
    // that call.
    View root = inflater.inflate(R.layout.se_layout_toolbar_richtext_select_text_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarRichtextSelectTextTypeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // With one required child, the only ID that can reach the exception below is
    // se_layout_toolbar_richtext_select_type_name.
    missingId: {
      id = R.id.se_layout_toolbar_richtext_select_type_name;
      SETextView seLayoutToolbarRichtextSelectTypeName = ViewBindings.findChildViewById(rootView, id);
      if (seLayoutToolbarRichtextSelectTypeName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. A layout whose root has
      // another type cannot be bound here even when the text view exists.
      return new SeLayoutToolbarRichtextSelectTextTypeBinding((ConstraintLayout) rootView,
          seLayoutToolbarRichtextSelectTypeName);
    }
    // Runs only after the break above. It turns the ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
