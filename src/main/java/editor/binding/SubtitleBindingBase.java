/*
 * Abstract data-binding base for the material_search_header_count layout, holding its single
 * SETextView and one bindable String. The inflateFrom and bindView overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated variants. Those call
 * inflateInternal or bind with that layout id and cast the result to this type. The subclass's
 * setText writes the text and getText reads it back.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SubtitleBindingBase extends ViewDataBinding {
  @NonNull
  public final SETextView textView;

  @Bindable
  public String mText;

  /**
   * The text view is already resolved from the inflated layout; the superclass constructor runs
   * before it is stored.
   */
  public SubtitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static SubtitleBindingBase inflateFrom(@NonNull LayoutInflater inflater) {
    return SubtitleBindingBase.inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubtitleBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return SubtitleBindingBase.inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubtitleBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SubtitleBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_header_count, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SubtitleBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SubtitleBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_header_count, null, false, component);
  }

  public static SubtitleBindingBase bindView(@NonNull View view) {
    return SubtitleBindingBase.bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubtitleBindingBase bindView(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a material_search_header_count layout for the cast to
    // succeed.
    return (SubtitleBindingBase)bind(component, view, R.layout.material_search_header_count);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    // Returns the stored string, or null if none was set.
    return mText;
  }
}
