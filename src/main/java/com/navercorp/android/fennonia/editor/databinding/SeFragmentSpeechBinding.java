/*
 * Holds typed references to the views of a speech input layout: a row of key buttons, a close
 * button, a label and a mic view. bind looks up each required id in a fixed order and throws a
 * NullPointerException naming the first one missing. The inflate overloads inflate the layout
 * without attaching, add it to the parent if asked, then call bind on the root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.speech.IntensityView;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeFragmentSpeechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearKey;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton dotKey;

  @NonNull
  public final ImageButton enterKey;

  @NonNull
  public final ImageButton exclamationKey;

  @NonNull
  public final SETextView label;

  /**
   * Typed as IntensityView rather than a button, so callers get that class's own methods through
   * this field.
   */
  @NonNull
  public final IntensityView micBtn;

  @NonNull
  public final ImageButton questionKey;

  @NonNull
  public final ImageButton sharpKey;

  /**
   * A text view rather than an ImageButton like the other keys, so it shows text instead of an
   * icon.
   */
  @NonNull
  public final SETextView spaceKey;

  /**
   * Private, so every instance comes from bind with all ten views present.
   */
  private SeFragmentSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearKey, @NonNull ImageButton closeBtn, @NonNull ImageButton dotKey,
      @NonNull ImageButton enterKey, @NonNull ImageButton exclamationKey,
      @NonNull SETextView label, @NonNull IntensityView micBtn, @NonNull ImageButton questionKey,
      @NonNull ImageButton sharpKey, @NonNull SETextView spaceKey) {
    this.rootView = rootView;
    this.clearKey = clearKey;
    this.closeBtn = closeBtn;
    this.dotKey = dotKey;
    this.enterKey = enterKey;
    this.exclamationKey = exclamationKey;
    this.label = label;
    this.micBtn = micBtn;
    this.questionKey = questionKey;
    this.sharpKey = sharpKey;
    this.spaceKey = spaceKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeFragmentSpeechBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is named: if both clear_key and space_key are
      // missing, clear_key is reported.
      id = R.id.clear_key;
      // Null here means the inflated layout has no view with this id beneath the root.
      ImageButton clearKey = ViewBindings.findChildViewById(rootView, id);
      if (clearKey == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dot_key;
      ImageButton dotKey = ViewBindings.findChildViewById(rootView, id);
      if (dotKey == null) {
        break missingId;
      }

      id = R.id.enter_key;
      ImageButton enterKey = ViewBindings.findChildViewById(rootView, id);
      if (enterKey == null) {
        break missingId;
      }

      id = R.id.exclamation_key;
      ImageButton exclamationKey = ViewBindings.findChildViewById(rootView, id);
      if (exclamationKey == null) {
        break missingId;
      }

      id = R.id.label;
      SETextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      IntensityView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.question_key;
      ImageButton questionKey = ViewBindings.findChildViewById(rootView, id);
      if (questionKey == null) {
        break missingId;
      }

      id = R.id.sharp_key;
      ImageButton sharpKey = ViewBindings.findChildViewById(rootView, id);
      if (sharpKey == null) {
        break missingId;
      }

      id = R.id.space_key;
      SETextView spaceKey = ViewBindings.findChildViewById(rootView, id);
      if (spaceKey == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SeFragmentSpeechBinding((ConstraintLayout) rootView, clearKey, closeBtn, dotKey,
          enterKey, exclamationKey, label, micBtn, questionKey, sharpKey, spaceKey);
    }
    // id still holds the id that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeFragmentSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes cannot become layout params until the caller
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeFragmentSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; with true inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.se_fragment_speech, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
