/*
 * Holds the chat editor message writer item layout's single content text view for a concrete
 * data-binding subclass. Every inflate and bind factory goes through ViewDataBinding with the
 * se_chateditor_message_writer_item layout. The overloads that take no component pass
 * DataBindingUtil's default component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class MessageWriterItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final SETextView content;

  /**
   * The subclass passes its observable field count and the content view taken from its mapped
   * views.
   */
  public MessageWriterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @androidx.annotation.NonNull
  public static MessageWriterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so all inflation ends in
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MessageWriterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MessageWriterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding class registered for this layout
    // id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_message_writer_item, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MessageWriterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_message_writer_item, null, false, component);
  }

  public static MessageWriterItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageWriterItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // ViewDataBinding's bind returns the base type for the layout id, so the result is cast back
    // to this class.
    return (MessageWriterItemBinding)bind(component, view, R.layout.se_chateditor_message_writer_item);
  }
}
