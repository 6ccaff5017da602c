/*
 * Gives typed access to the views of the se_chateditor_activity layout, plus one bindable
 * view-model slot. Callers get an instance through the inflate or bind overloads, which pass the
 * layout id to the data-binding runtime. When no component is given, they use DataBindingUtil's
 * default one. The runtime builds the concrete subclass that implements setViewModel, and
 * getViewModel returns whatever mViewModel holds, which is null until something assigns it.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

abstract public class SeChateditorActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final ImageView noMessagesIcon;

  @NonNull
  public final SETextView noMessagesText;

  @NonNull
  public final ImageButton settingsBtn;

  @NonNull
  public final LinearLayout settingsBtnContainer;

  @NonNull
  public final RecyclerView writers;

  @Bindable
  public ChatEditorViewModel mViewModel;

  /**
   * Views come in from the concrete subclass, which matched them to ids in the layout; this
   * constructor only stores them.
   */
  public SeChateditorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, SEGnb gnb, RecyclerView messages, ImageView noMessagesIcon,
      SETextView noMessagesText, ImageButton settingsBtn, LinearLayout settingsBtnContainer,
      RecyclerView writers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.gnb = gnb;
    this.messages = messages;
    this.noMessagesIcon = noMessagesIcon;
    this.noMessagesText = noMessagesText;
    this.settingsBtn = settingsBtn;
    this.settingsBtnContainer = settingsBtnContainer;
    this.writers = writers;
  }

  /**
   * Implemented by the concrete subclass that the runtime creates for this layout.
   */
  public abstract void setViewModel(@Nullable ChatEditorViewModel viewModel);

  @Nullable
  public ChatEditorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeChateditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form fills in DataBindingUtil's default component, so it follows the same
    // path as the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the runtime attaches the inflated view to root as well, which
    // requires a non-null root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SeChateditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_activity, null, false, component);
  }

  public static SeChateditorActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's bind returns the base ViewDataBinding type, and the cast holds because this
    // layout id selects this class's implementation.
    return (SeChateditorActivityBinding)bind(component, view, R.layout.se_chateditor_activity);
  }
}
