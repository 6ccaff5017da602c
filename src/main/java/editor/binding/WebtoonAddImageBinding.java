/*
 * Declares the binding type for the webtoon add-image layout. It exposes the container, icon,
 * title and description views and a WebtoonEditorViewModel. Its static factories inflate or bind
 * se_webtoon_add_image through ViewDataBinding, and the concrete binding provides setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class WebtoonAddImageBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final SETextView addDescription;

  @androidx.annotation.NonNull
  public final ImageView addIcon;

  @androidx.annotation.NonNull
  public final SETextView addTitle;

  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  @Bindable
  public WebtoonEditorViewModel mViewModel;

  /**
   * Receives views already resolved from the layout by the concrete binding; the count of observed
   * fields goes straight to ViewDataBinding.
   */
  public WebtoonAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView addDescription, ImageView addIcon, SETextView addTitle,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDescription = addDescription;
    this.addIcon = addIcon;
    this.addTitle = addTitle;
    this.container = container;
  }

  /**
   * Left to the concrete binding; getViewModel returns only what mViewModel holds, which may be
   * null.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable WebtoonEditorViewModel viewModel);

  @androidx.annotation.Nullable
  public WebtoonEditorViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static WebtoonAddImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebtoonAddImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, attachToRoot decides whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static WebtoonAddImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Every inflate overload ends in inflateInternal with the same layout id.
    return ViewDataBinding.<WebtoonAddImageBinding>inflateInternal(inflater, R.layout.se_webtoon_add_image, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static WebtoonAddImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<WebtoonAddImageBinding>inflateInternal(inflater, R.layout.se_webtoon_add_image, null, false, component);
  }

  public static WebtoonAddImageBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebtoonAddImageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // Binds an existing view; the cast holds only for a view from se_webtoon_add_image.
    return (WebtoonAddImageBinding)bind(component, view, R.layout.se_webtoon_add_image);
  }
}
