/*
 * Declares the binding holder for the webtoon image layout. It exposes the webtoon image view, a
 * frame meant to hold placeholder content, and the constraint layout at the root, and it declares
 * no bindable variables. The inflate overloads end in ViewDataBinding.inflateInternal with
 * se_component_webtoon_image, and the bind overloads end in ViewDataBinding.bind with the same
 * layout. Both fill in DataBindingUtil's default component when the caller passes none. The class
 * only gives typed access to views.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.webtoon.SEWebtoonImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WebtoonImageBinding extends ViewDataBinding {
  @NonNull
  public final SEWebtoonImageView image;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The three views arrive already located in the inflated hierarchy, and _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  public WebtoonImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEWebtoonImageView image, FrameLayout placeholderContainer, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.placeholderContainer = placeholderContainer;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static WebtoonImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters
    // and the inflated view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebtoonImageBinding>inflateInternal(inflater, ResourceIds.layout.se_component_webtoon_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view has no layout parameters from a
    // container.
    return ViewDataBinding.<WebtoonImageBinding>inflateInternal(inflater, ResourceIds.layout.se_component_webtoon_image, null, false, component);
  }

  public static WebtoonImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebtoonImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from se_component_webtoon_image, because the
    // lookup is keyed by that layout.
    return (WebtoonImageBinding)bind(component, view, ResourceIds.layout.se_component_webtoon_image);
  }
}
