/*
 * Gives typed access to the single FrameLayout of the activity_sticker_web_view layout and offers
 * static helpers that inflate or bind it. The layout defines no variables, so the class has no
 * setters or getters beyond the view field.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.R;

public abstract class StickerWebViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The one view is stored as fragmentContainer and, being final, is never reassigned.
   */
  public StickerWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static StickerWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StickerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StickerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the next one, which pass
    // R.layout.activity_sticker_web_view and cast the result.
    return (StickerWebViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker_web_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StickerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StickerWebViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker_web_view, null, false, component);
  }

  public static StickerWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickerWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_sticker_web_view.
    return (StickerWebViewBinding)bind(component, view, R.layout.activity_sticker_web_view);
  }
}
