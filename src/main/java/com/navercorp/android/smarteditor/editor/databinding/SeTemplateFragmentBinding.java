/*
 * View binding for se_template_fragment, whose ConstraintLayout root is exposed both as rootView
 * and as constraintLayout, along with a loading view, a message text view and a recycler. inflate
 * creates the hierarchy without attaching it, optionally adds it to the parent, and then calls
 * bind. bind looks up each required child in turn and throws on the first one missing.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeTemplateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SELoadingContainerView loadingProgress;

  @NonNull
  public final SETextView messageText;

  @NonNull
  public final RecyclerView recycler;

  private SeTemplateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SELoadingContainerView loadingProgress,
      @NonNull SETextView messageText, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the layout root as the bound
    // view instead of the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.se_template_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeTemplateFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // before any lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in the order loading_progress, message_text, recycler; id keeps the last id
      // tried, so the exception names the first view that is missing.
      id = R.id.loading_progress;
      SELoadingContainerView loadingProgress = (SELoadingContainerView) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.message_text;
      SETextView messageText = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rootView and constraintLayout end up as the same view.
      return new SeTemplateFragmentBinding((ConstraintLayout) rootView, constraintLayout,
          loadingProgress, messageText, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
