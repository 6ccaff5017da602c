/*
 * Abstract data binding for the se_template_activity layout. It exposes a divider, the SEGnb
 * container, a TabLayout and a ViewPager2 as public final fields, and holds a TemplateViewModel
 * that subclasses apply through setViewModel. The static inflate and bind methods all pass the
 * layout id to ViewDataBinding.inflateInternal or bind, and use the default DataBindingComponent
 * when none is given.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.template.view.TemplateViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeTemplateActivityBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final SEGnb gnbContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * getViewModel reads this field; only setViewModel in the subclass writes it, and that method
   * also schedules the rebind.
   */
  @Bindable
  public TemplateViewModel mViewModel;

  public SeTemplateActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, SEGnb gnbContainer, TabLayout tabLayout,
      ViewPager2 viewPager) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // SeTemplateActivityBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.gnbContainer = gnbContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable TemplateViewModel viewModel);

  @Nullable
  public TemplateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeTemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SeTemplateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_activity, null, false, component);
  }

  public static SeTemplateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeTemplateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, using the layout id, and casts the result to this
    // type.
    return (SeTemplateActivityBinding)bind(component, view, R.layout.se_template_activity);
  }
}
