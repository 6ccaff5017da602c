/*
 * Binds the editor screen's inflated view tree to typed fields, so callers get each required child
 * view without doing their own lookups. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an existing root straight to bind. bind
 * resolves the required ids in a fixed order and builds the immutable binding only when all of
 * them are found. The first absent id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.nhn.android.kin.ResourceIndex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editorGnbClose;

  @NonNull
  public final AppCompatTextView editorGnbOption;

  @NonNull
  public final LinearLayoutCompat editorGnbQuestion;

  @NonNull
  public final AppCompatTextView editorGnbRegister;

  /**
   * This is the same object as rootView. The root itself serves as editorLayout, so bind takes it
   * with a cast instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout editorLayout;

  @NonNull
  public final FrameLayout flutterContainer;

  @NonNull
  public final FragmentContainerView seFragmentContainer;

  @NonNull
  public final ConstraintLayout seGnb;

  private ActivityEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView editorGnbClose, @NonNull AppCompatTextView editorGnbOption,
      @NonNull LinearLayoutCompat editorGnbQuestion,
      @NonNull AppCompatTextView editorGnbRegister, @NonNull ConstraintLayout editorLayout,
      @NonNull FrameLayout flutterContainer, @NonNull FragmentContainerView seFragmentContainer,
      @NonNull ConstraintLayout seGnb) {
    this.rootView = rootView;
    this.editorGnbClose = editorGnbClose;
    this.editorGnbOption = editorGnbOption;
    this.editorGnbQuestion = editorGnbQuestion;
    this.editorGnbRegister = editorGnbRegister;
    this.editorLayout = editorLayout;
    this.flutterContainer = flutterContainer;
    this.seFragmentContainer = seFragmentContainer;
    this.seGnb = seGnb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the view is added by hand
    // afterwards, and that step needs parent to be non-null.
    View root = inflater.inflate(ResourceIndex.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the lookup that failed, and the code
    // after the block turns that id into the error message. A view that is found but has another
    // class fails its cast with ClassCastException instead.
    missingId: {
      id = ResourceIndex.id.editorGnbClose;
      AppCompatImageView editorGnbClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editorGnbClose == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbOption;
      AppCompatTextView editorGnbOption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editorGnbOption == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbQuestion;
      LinearLayoutCompat editorGnbQuestion = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (editorGnbQuestion == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbRegister;
      AppCompatTextView editorGnbRegister = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editorGnbRegister == null) {
        break missingId;
      }

      // The root is cast directly. If it is not a ConstraintLayout, this throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout editorLayout = (ConstraintLayout) rootView;

      id = ResourceIndex.id.flutter_container;
      FrameLayout flutterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flutterContainer == null) {
        break missingId;
      }

      id = ResourceIndex.id.se_fragment_container;
      FragmentContainerView seFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (seFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIndex.id.se_gnb;
      ConstraintLayout seGnb = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (seGnb == null) {
        break missingId;
      }

      return new ActivityEditorBinding((ConstraintLayout) rootView, editorGnbClose, editorGnbOption,
          editorGnbQuestion, editorGnbRegister, editorLayout, flutterContainer,
          seFragmentContainer, seGnb);
    }
    // This is reached only through a break. getResourceName gives the package:type/name form of
    // the failing id, so a missing close button is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
