/*
 * Describes the data-bound spell checker bottom sheet. It exposes seven views as final fields
 * (five SETextViews, a divider View and a CheckBox) next to the SpellCheckerViewModel that an
 * implementing class binds. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Every inflate path reaches inflateInternal with the same
 * layout, and the bind overloads wrap a view already inflated from it. setViewModel is abstract,
 * so each concrete binding decides how the model is stored and when the views refresh.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeSpellCheckerBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final SETextView countText;

  @NonNull
  public final SETextView errataType;

  @NonNull
  public final View grammarCheckerBottomDivider;

  @NonNull
  public final SETextView modifyAll;

  @NonNull
  public final SETextView modifyBtn;

  @NonNull
  public final SETextView sameCountText;

  @NonNull
  public final CheckBox togetherCheck;

  /**
   * Holds the model last given to setViewModel; getViewModel returns it unchanged, null included.
   */
  @Bindable
  public SpellCheckerViewModel mViewModel;

  /**
   * The views are stored in parameter order, and the local field count passes to ViewDataBinding
   * unchanged; each view argument must match its declared type from this layout.
   */
  public SeSpellCheckerBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView countText, SETextView errataType,
      View grammarCheckerBottomDivider, SETextView modifyAll, SETextView modifyBtn,
      SETextView sameCountText, CheckBox togetherCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.errataType = errataType;
    this.grammarCheckerBottomDivider = grammarCheckerBottomDivider;
    this.modifyAll = modifyAll;
    this.modifyBtn = modifyBtn;
    this.sameCountText = sameCountText;
    this.togetherCheck = togetherCheck;
  }

  public abstract void setViewModel(@Nullable SpellCheckerViewModel viewModel);

  @Nullable
  public SpellCheckerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeSpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeSpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeSpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the binding still refers to
    // the layout's own views, not to root.
    return ViewDataBinding.<SeSpellCheckerBottomSheetBinding>inflateInternal(inflater, R.layout.se_spell_checker_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeSpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeSpellCheckerBottomSheetBinding>inflateInternal(inflater, R.layout.se_spell_checker_bottom_sheet, null, false, component);
  }

  public static SeSpellCheckerBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeSpellCheckerBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; this method does not check that
    // itself.
    return (SeSpellCheckerBottomSheetBinding)bind(component, view, R.layout.se_spell_checker_bottom_sheet);
  }
}
