/*
 * Data-binding holder for the spell-checker bottom sheet, exposing the count, errataType and
 * same-count texts, the two modify texts, a divider view and a together check box, along with a
 * bindable SpellCheckerViewModel. Views are set once in the constructor and never reassigned.
 * Every inflate and bind path resolves to se_spell_checker_bottom_sheet, with the short overloads
 * supplying DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel, while
 * getViewModel reads the viewModel field.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SpellCheckerBottomSheetBinding extends ViewDataBinding {
  /**
   * Unprefixed, unlike the mViewModel fields of other bindings in this package; null until
   * assigned.
   */
  @Bindable
  public SpellCheckerViewModel viewModel;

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
   * Arguments are assigned by position, and five of them share the SETextView type, so a reordered
   * call compiles but binds the wrong views.
   */
  public SpellCheckerBottomSheetBinding(Object _bindingComponent, View _root,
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
    return viewModel;
  }

  @NonNull
  public static SpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; a layout bound to a different class makes
    // the cast throw ClassCastException.
    return (SpellCheckerBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_spell_checker_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SpellCheckerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached for the caller to add.
    return (SpellCheckerBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_spell_checker_bottom_sheet, null, false, component);
  }

  public static SpellCheckerBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpellCheckerBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of creating one.
    return (SpellCheckerBottomSheetBinding)bind(component, view, EditorResources.layout.se_spell_checker_bottom_sheet);
  }
}
