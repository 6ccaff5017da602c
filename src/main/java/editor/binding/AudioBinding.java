/*
 * Abstract binding for the se_component_audio layout that holds the audio icon, check icon,
 * wrapper and placeholder container views, plus the bindable audio view model. Its static inflate
 * and bind factories create or attach the binding. The short overloads fill in DataBindingUtil's
 * default component and forward to the deprecated overloads, which pass this layout id to
 * inflateInternal or bind. Subclasses supply setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel;

public abstract class AudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final FrameLayout placeholderContainer;

  @Bindable
  public SEEditorAudioViewModel mViewModel;

  /**
   * The view parameters are renamed on assignment: ivAudio becomes icon, ivAudioCheck becomes
   * checkIcon and llWrapper becomes wrapper.
   */
  public AudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAudio, ImageView ivAudioCheck, ConstraintLayout llWrapper,
      FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = ivAudio;
    this.checkIcon = ivAudioCheck;
    this.wrapper = llWrapper;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@Nullable SEEditorAudioViewModel viewModel);

  @Nullable
  public SEEditorAudioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioBinding>inflateInternal(inflater, R.layout.se_component_audio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<AudioBinding>inflateInternal(inflater, R.layout.se_component_audio, null, false, component);
  }

  public static AudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an se_component_audio layout.
    return (AudioBinding)bind(component, view, R.layout.se_component_audio);
  }
}
