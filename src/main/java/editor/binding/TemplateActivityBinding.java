/*
 * Abstract data-binding holder for the se_template_activity layout. It exposes a divider view, a
 * ComposeView, a TabLayout and a ViewPager2, plus a bindable TemplateViewModel. Each inflate and
 * bind overload passes that layout id to ViewDataBinding, using the default component when none is
 * given. A subclass implements setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.template.view.TemplateViewModel;

public abstract class TemplateActivityBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ComposeView gnbView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  public TemplateViewModel mViewModel;

  /**
   * The four views are stored as given; _localFieldCount tells ViewDataBinding how many observable
   * slots the subclass uses.
   */
  public TemplateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ComposeView gnbView, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.gnbView = gnbView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TemplateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as the parent when attachToRoot is true, and otherwise only for layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_activity, null, false, component);
  }

  public static TemplateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemplateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over an existing view inflated from se_template_activity.
    return (TemplateActivityBinding) ViewDataBinding.bind(component, view, R.layout.se_template_activity);
  }

  /**
   * Abstract, so each subclass decides how the view model is stored and bound.
   */
  public abstract void setViewModel(@Nullable TemplateViewModel viewModel);

  @Nullable
  public TemplateViewModel getViewModel() {
    // Returns mViewModel as stored, null until it is assigned.
    return this.mViewModel;
  }
}
