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

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract binding for the chat editor screen layout. A subclass supplies setViewModel and the
 * value binding. All view fields are fixed at construction and never reassigned.
 */
public abstract class ChatEditorBinding extends ViewDataBinding {

  @NonNull2
  public final View background;

  @NonNull2
  public final ConstraintLayout bottomContainer;

  @NonNull2
  public final MotionLayout container;

  @NonNull2
  public final ComposeView gnb;

  @NonNull2
  public final RecyclerView messages;

  @NonNull2
  public final ImageView noMessagesIcon;

  @NonNull2
  public final SETextView noMessagesText;

  @NonNull2
  public final ConstraintLayout placeholderContainer;

  @NonNull2
  public final ImageButton settingsBtn;

  @NonNull2
  public final LinearLayout settingsBtnContainer;

  @NonNull2
  public final RecyclerView writers;

  @Bindable
  public ChatEditorViewModel mViewModel;

  public ChatEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ConstraintLayout bottomContainer, MotionLayout container, ComposeView gnb,
      RecyclerView messages, ImageView noMessagesIcon, SETextView noMessagesText,
      ConstraintLayout placeholderContainer, ImageButton settingsBtn,
      LinearLayout settingsBtnContainer, RecyclerView writers) {
    // _localFieldCount is the number of observed fields the subclass registers.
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

  /**
   * getViewModel returns mViewModel, so it only reflects what an implementation stores there.
   */
  public abstract void setViewModel(@Nullable2 ChatEditorViewModel viewModel);

  @Nullable2
  public ChatEditorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static ChatEditorBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default DataBindingComponent. The deprecated overloads take one explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static ChatEditorBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ChatEditorBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // The layout is fixed, so these overloads can only inflate se_chateditor_activity.
    return ViewDataBinding.<ChatEditorBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_activity, root, attachToRoot, component);
  }

  @NonNull2
  @Deprecated
  public static ChatEditorBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<ChatEditorBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_activity, null, false, component);
  }

  /**
   * The view must be the root of se_chateditor_activity. The result is cast to this type.
   */
  public static ChatEditorBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatEditorBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    return (ChatEditorBinding)bind(component, view, EditorResources.layout.se_chateditor_activity);
  }
}
