/*
 * Declares the binding for the se_template_item_my layout. It keeps five views from that layout
 * and three bindable values: a MyTemplate view model and two callbacks that take a TemplateItem,
 * whose setters a concrete subclass implements. Static inflate and bind methods create the binding
 * or attach it to an existing view through ViewDataBinding. They use the default binding component
 * unless one is passed in.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.paging.MyTemplate;
import app.paging.TemplateItem;

public abstract class TemplateItemMyBinding extends ViewDataBinding {
  @NonNull
  public final SETextView addDateView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView previewView;

  @NonNull
  public final ImageView removeView;

  @NonNull
  public final SETextView titleView;

  @Bindable
  public Function1<TemplateItem, Unit> addDateClickListener;

  @Bindable
  public Function1<TemplateItem, Unit> removeClickListener;

  @Bindable
  public MyTemplate viewModel;

  /**
   * Only stores the view references; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public TemplateItemMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView adddate, View divider, ImageView preview, ImageView remove,
      SETextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDateView = adddate;
    this.dividerView = divider;
    this.previewView = preview;
    this.removeView = remove;
    this.titleView = title;
  }

  @Nullable
  public Function1<TemplateItem, Unit> getAddDateClickListener() {
    return addDateClickListener;
  }

  @Nullable
  public Function1<TemplateItem, Unit> getRemoveClickListener() {
    return removeClickListener;
  }

  @Nullable
  public MyTemplate getViewModel() {
    return viewModel;
  }

  public abstract void setAddDateClickListener(
      @Nullable Function1<TemplateItem, Unit> addDateClickListener);

  public abstract void setRemoveClickListener(
      @Nullable Function1<TemplateItem, Unit> removeClickListener);

  public abstract void setViewModel(@Nullable MyTemplate viewModel);

  @NonNull
  public static TemplateItemMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which binding class inflateInternal produces for the inflated
    // views.
    return ViewDataBinding.<TemplateItemMyBinding>inflateInternal(inflater, R.layout.se_template_item_my, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TemplateItemMyBinding>inflateInternal(inflater, R.layout.se_template_item_my, null, false, component);
  }

  public static TemplateItemMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemplateItemMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view's layout maps to a different binding class.
    return (TemplateItemMyBinding)bind(component, view, R.layout.se_template_item_my);
  }
}
