/*
 * View binding for se_template_fragment_add_my_template, holding its root and the required
 * se_template_my_add text view. inflate always attaches the layout to the given parent and then
 * binds the parent itself, so the parent becomes the root. bind looks up the text view under that
 * root and throws when it is absent.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class SeTemplateFragmentAddMyTemplateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SETextView seTemplateMyAdd;

  private SeTemplateFragmentAddMyTemplateBinding(@NonNull View rootView,
      @NonNull SETextView seTemplateMyAdd) {
    this.rootView = rootView;
    this.seTemplateMyAdd = seTemplateMyAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeTemplateFragmentAddMyTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because inflation always attaches to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.se_template_fragment_add_my_template, parent);
    // Binds the parent, not a newly inflated child, so getRoot returns the parent.
    return bind(parent);
  }

  @NonNull
  public static SeTemplateFragmentAddMyTemplateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.se_template_my_add;
      SETextView seTemplateMyAdd = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (seTemplateMyAdd == null) {
        break missingId;
      }

      return new SeTemplateFragmentAddMyTemplateBinding(rootView, seTemplateMyAdd);
    }
    // Reached only through the break above; the missing id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
