/*
 * Wraps the chat component layout for data binding: it holds the toolbar container and the message
 * list found in that layout, plus the chat view model the layout binds to. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout id, and both bind overloads attach
 * to a view of that layout that is already inflated, so instances come from these static methods.
 * A concrete subclass supplies setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;

public abstract class ChatComponentBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final RecyclerView messages;

  /**
   * Read back by getViewModel; null until it is assigned.
   */
  @Bindable
  public SEEditorChatViewModel mViewModel;

  /**
   * Subclasses pass views already located in the inflated layout; the base constructor records the
   * binding component, the root view and the count of observed fields.
   */
  public ChatComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLayerToolbar, RecyclerView messages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
    this.messages = messages;
  }

  public abstract void setViewModel(@Nullable SEEditorChatViewModel viewModel);

  @Nullable
  public SEEditorChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates without a parent, so the result is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when attachToRoot is true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatComponentBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_chat_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatComponentBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_chat_default, null, false, component);
  }

  public static ChatComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of the chat layout, since bind looks up the binding
    // for that layout id.
    return (ChatComponentBinding)bind(component, view, EditorResources.layout.se_ct_component_chat_default);
  }
}
