/*
 * Describes the data-bound spell check screen. It exposes four views as fields: the document
 * RecyclerView, the SEGnb bar, a shadow view and a fragment container. It also holds the
 * SpellCheckerViewModel that the subclass binds against. Inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent(), and all of them reach inflateInternal with the same
 * layout. The bind overloads wrap a view already inflated from that layout. setViewModel is
 * abstract, so the subclass decides how a new model is tracked and rebound.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeSpellCheckActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView documentView;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final View sheetShadow;

  @NonNull
  public final FragmentContainerView spellCheckerContainer;

  /**
   * Set through setViewModel and returned unchanged by getViewModel; it may be null.
   */
  @Bindable
  public SpellCheckerViewModel mViewModel;

  /**
   * The view fields are assigned after super, in parameter order; each argument must be the view
   * of the matching type from this layout.
   */
  public SeSpellCheckActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView documentView, SEGnb gnb, View sheetShadow,
      FragmentContainerView spellCheckerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.documentView = documentView;
    this.gnb = gnb;
    this.sheetShadow = sheetShadow;
    this.spellCheckerContainer = spellCheckerContainer;
  }

  public abstract void setViewModel(@Nullable SpellCheckerViewModel viewModel);

  @Nullable
  public SpellCheckerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeSpellCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeSpellCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeSpellCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and the binding still refers
    // to the layout's own views.
    return ViewDataBinding.<SeSpellCheckActivityBinding>inflateInternal(inflater, R.layout.se_spell_check_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeSpellCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeSpellCheckActivityBinding>inflateInternal(inflater, R.layout.se_spell_check_activity, null, false, component);
  }

  public static SeSpellCheckActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeSpellCheckActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result; this method does not itself check that the view was inflated from
    // this layout.
    return (SeSpellCheckActivityBinding)bind(component, view, R.layout.se_spell_check_activity);
  }
}
