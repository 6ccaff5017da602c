package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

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

import g.N_2;
import g.P_2;

/**
 * Holds the views of the activity_editor layout; every field is set once in bind and never
 * reassigned.
 */
public final class ActivityEditorBinding implements b_2 {
  @N_2
  private final ConstraintLayout rootView;

  @N_2
  public final AppCompatImageView editorGnbClose;

  @N_2
  public final AppCompatTextView editorGnbOption;

  @N_2
  public final LinearLayoutCompat editorGnbQuestion;

  @N_2
  public final AppCompatTextView editorGnbRegister;

  @N_2
  public final ConstraintLayout editorLayout;

  @N_2
  public final FrameLayout flutterContainer;

  @N_2
  public final FragmentContainerView seFragmentContainer;

  @N_2
  public final ConstraintLayout seGnb;

  private ActivityEditorBinding(@N_2 ConstraintLayout rootView,
      @N_2 AppCompatImageView editorGnbClose, @N_2 AppCompatTextView editorGnbOption,
      @N_2 LinearLayoutCompat editorGnbQuestion,
      @N_2 AppCompatTextView editorGnbRegister, @N_2 ConstraintLayout editorLayout,
      @N_2 FrameLayout flutterContainer, @N_2 FragmentContainerView seFragmentContainer,
      @N_2 ConstraintLayout seGnb) {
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
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static ActivityEditorBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static ActivityEditorBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root view is returned, not parent; parent still
    // supplies layout params. Attaching happens below, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(ResourceIndex.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static ActivityEditorBinding bind(@N_2 View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the missing view; a view found but of
    // another type throws ClassCastException instead.
    missingId: {
      id = ResourceIndex.id.editorGnbClose;
      AppCompatImageView editorGnbClose = (AppCompatImageView) c_2.a(rootView, id);
      if (editorGnbClose == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbOption;
      AppCompatTextView editorGnbOption = (AppCompatTextView) c_2.a(rootView, id);
      if (editorGnbOption == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbQuestion;
      LinearLayoutCompat editorGnbQuestion = (LinearLayoutCompat) c_2.a(rootView, id);
      if (editorGnbQuestion == null) {
        break missingId;
      }

      id = ResourceIndex.id.editorGnbRegister;
      AppCompatTextView editorGnbRegister = (AppCompatTextView) c_2.a(rootView, id);
      if (editorGnbRegister == null) {
        break missingId;
      }

      // Not looked up: editorLayout is the root itself, so the root must be a ConstraintLayout or
      // this cast throws.
      ConstraintLayout editorLayout = (ConstraintLayout) rootView;

      id = ResourceIndex.id.flutter_container;
      FrameLayout flutterContainer = (FrameLayout) c_2.a(rootView, id);
      if (flutterContainer == null) {
        break missingId;
      }

      id = ResourceIndex.id.se_fragment_container;
      FragmentContainerView seFragmentContainer = (FragmentContainerView) c_2.a(rootView, id);
      if (seFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIndex.id.se_gnb;
      ConstraintLayout seGnb = (ConstraintLayout) c_2.a(rootView, id);
      if (seGnb == null) {
        break missingId;
      }

      // editorLayout and the first argument are the same object.
      return new ActivityEditorBinding((ConstraintLayout) rootView, editorGnbClose, editorGnbOption,
          editorGnbQuestion, editorGnbRegister, editorLayout, flutterContainer,
          seFragmentContainer, seGnb);
    }
    // Reached only when a lookup returned null; id is the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
