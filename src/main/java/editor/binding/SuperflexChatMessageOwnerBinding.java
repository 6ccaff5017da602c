/*
 * Holds the four views of the owner's chat message item in the superflex layout, with no bindable
 * variables. The views are an anchor image, a name text, a content text and a ConstraintLayout
 * root. Static factories inflate or attach to se_ct_chat_component_message_item_owner_superflex,
 * using the default binding component unless one is given. SuperflexChatMessageOwnerBindingImpl
 * supplies the concrete views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SuperflexChatMessageOwnerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView anchor;

  @NonNull
  public final SETextView content;

  @NonNull
  public final SETextView name;

  /**
   * The implementation fills this field and the superclass root from the same slot 0, so both
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The argument order is anchor, content, name, root; content and name share a type, so swapping
   * them compiles but crosses the two texts.
   */
  public SuperflexChatMessageOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView anchor, SETextView content, SETextView name, ConstraintLayout seSuperflexChatMessageRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.content = content;
    this.name = name;
    this.root = seSuperflexChatMessageRoot;
  }

  @NonNull
  public static SuperflexChatMessageOwnerBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuperflexChatMessageOwnerBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SuperflexChatMessageOwnerBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Keeps the caller's parent and attach flag, so with attachToRoot true the new view is added
    // to root.
    return ViewDataBinding.<SuperflexChatMessageOwnerBinding>inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_superflex, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SuperflexChatMessageOwnerBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SuperflexChatMessageOwnerBinding>inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_superflex, null, false, component);
  }

  public static SuperflexChatMessageOwnerBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperflexChatMessageOwnerBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (SuperflexChatMessageOwnerBinding)bind(component, view, R.layout.se_ct_chat_component_message_item_owner_superflex);
  }
}
