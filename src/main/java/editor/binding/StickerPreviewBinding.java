/*
 * Wraps a layout whose root view is itself a StickerPreview, so rootView and stickerPreview always
 * hold the same object. inflate builds the tree and delegates to bind, which only null-checks and
 * casts.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;

import sticker.naver.com.nsticker.ui.preview.StickerPreview;

public final class StickerPreviewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  public final StickerPreview rootView;

  @NonNull
  public final StickerPreview stickerPreview;

  public StickerPreviewBinding(@NonNull StickerPreview rootView,
      @NonNull StickerPreview seStickerPreview) {
    this.rootView = rootView;
    this.stickerPreview = seStickerPreview;
  }

  @Override
  @NonNull
  public StickerPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand; attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.se_sticker_preview_layout_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPreviewBinding bind(@NonNull View rootView) {
    // A null argument fails here naming rootView; a root that is not a StickerPreview fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    StickerPreview seStickerPreview = (StickerPreview) rootView;
    return new StickerPreviewBinding((StickerPreview) rootView, seStickerPreview);
  }
}
