/*
 * Holds typed references to the views of the se_chateditor_activity layout and a
 * ChatEditorViewModel variable, on top of the data binding library's ViewDataBinding. Every static
 * inflate or bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that single layout id. Those library calls produce a concrete subclass whose constructor fills
 * the eleven final view fields. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The views are fixed once built; the view model is swapped
 * through the abstract setViewModel, and getViewModel returns mViewModel as it stands.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract, so instances come only from a subclass that the static factories obtain through the
 * library.
 */
public abstract class ChatEditorBinding extends ViewDataBinding {

  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final MotionLayout container;

  @NonNull
  public final ComposeView gnb;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final ImageView noMessagesIcon;

  @NonNull
  public final SETextView noMessagesText;

  @NonNull
  public final ConstraintLayout placeholderContainer;

  @NonNull
  public final ImageButton settingsBtn;

  @NonNull
  public final LinearLayout settingsBtnContainer;

  @NonNull
  public final RecyclerView writers;

  /**
   * Starts as null until a view model is assigned, so getViewModel can return null.
   */
  @Bindable
  public ChatEditorViewModel mViewModel;

  /**
   * Only stores the views it is handed; _bindingComponent, _root and _localFieldCount go unchanged
   * to ViewDataBinding, where the count sizes the subclass's observed-field slots.
   */
  public ChatEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ConstraintLayout bottomContainer, MotionLayout container, ComposeView gnb,
      RecyclerView messages, ImageView noMessagesIcon, SETextView noMessagesText,
      ConstraintLayout placeholderContainer, ImageButton settingsBtn,
      LinearLayout settingsBtnContainer, RecyclerView writers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.gnb = gnb;
    this.messages = messages;
    this.noMessagesIcon = noMessagesIcon;
    this.noMessagesText = noMessagesText;
    this.placeholderContainer = placeholderContainer;
    this.settingsBtn = settingsBtn;
    this.settingsBtnContainer = settingsBtnContainer;
    this.writers = writers;
  }

  public abstract void setViewModel(@Nullable ChatEditorViewModel viewModel);

  @Nullable
  public ChatEditorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, reached through the two-argument overload with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads hand the same layout id to inflateInternal, which inflates
    // and binds in one step.
    return ViewDataBinding.<ChatEditorBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatEditorBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_activity, null, false, component);
  }

  public static ChatEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view of this layout to its binding; the cast narrows the library's
    // ViewDataBinding result to this type.
    return (ChatEditorBinding)bind(component, view, EditorResources.layout.se_chateditor_activity);
  }
}
