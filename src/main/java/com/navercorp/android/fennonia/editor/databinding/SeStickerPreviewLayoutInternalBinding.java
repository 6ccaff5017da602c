/*
 * Gives callers a typed handle to the sticker preview layout, whose root view is itself the
 * StickerPreview. Both inflate overloads inflate the layout detached, add it to the parent only
 * when asked, and pass the view to bind. bind casts the view and stores the same instance as both
 * the root and the preview field.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import sticker.naver.com.nsticker.ui.preview.StickerPreview;

public final class SeStickerPreviewLayoutInternalBinding implements ViewBinding {
  @NonNull
  private final StickerPreview rootView;

  @NonNull
  public final StickerPreview seStickerPreview;

  private SeStickerPreviewLayoutInternalBinding(@NonNull StickerPreview rootView,
      @NonNull StickerPreview seStickerPreview) {
    this.rootView = rootView;
    this.seStickerPreview = seStickerPreview;
  }

  @Override
  @NonNull
  public StickerPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static SeStickerPreviewLayoutInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeStickerPreviewLayoutInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // and bind needs that root. The parent still supplies layout params, and the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.se_sticker_preview_layout_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeStickerPreviewLayoutInternalBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the sticker preview
    StickerPreview seStickerPreview = (StickerPreview) rootView;

    // Any root that is not a StickerPreview fails the cast with ClassCastException, so both fields
    // always refer to one view.
    return new SeStickerPreviewLayoutInternalBinding((StickerPreview) rootView, seStickerPreview);
  }
}
