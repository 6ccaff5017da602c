/*
 * Abstract binding for the se_component_webtoon layout. It holds a RecyclerView list, a Material
 * Slider inside its container, a page indicator with current-page, divider and total-page texts,
 * and the wrapper around them, plus the bindable webtoon view model. Subclasses implement
 * setViewModel, and getViewModel returns whatever was last stored in mViewModel. The inflate
 * overloads without a component use DataBindingUtil's default and forward to the deprecated
 * overloads, which pass this layout id to inflateInternal. bind works the same way for an already
 * inflated view.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class WebtoonBinding extends ViewDataBinding {
  @NonNull
  public final SETextView currentPage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SETextView pageDivider;

  @NonNull
  public final ConstraintLayout pageIndicator;

  @NonNull
  public final Slider slider;

  @NonNull
  public final ConstraintLayout sliderContainer;

  @NonNull
  public final SETextView totalPage;

  @NonNull
  public final ConstraintLayout wrapper;

  @Bindable
  public SEEditorWebtoonViewModel mViewModel;

  /**
   * Views arrive in alphabetical order of their field names, and each parameter is stored under
   * the same name.
   */
  public WebtoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView currentPage, RecyclerView list, SETextView pageDivider,
      ConstraintLayout pageIndicator, Slider slider, ConstraintLayout sliderContainer,
      SETextView totalPage, ConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.list = list;
    this.pageDivider = pageDivider;
    this.pageIndicator = pageIndicator;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.totalPage = totalPage;
    this.wrapper = wrapper;
  }

  public abstract void setViewModel(@Nullable SEEditorWebtoonViewModel viewModel);

  @Nullable
  public SEEditorWebtoonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WebtoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached from any parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebtoonBinding>inflateInternal(inflater, R.layout.se_component_webtoon, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WebtoonBinding>inflateInternal(inflater, R.layout.se_component_webtoon, null, false, component);
  }

  public static WebtoonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebtoonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an se_component_webtoon layout.
    return (WebtoonBinding)bind(component, view, R.layout.se_component_webtoon);
  }
}
