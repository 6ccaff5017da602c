/*
 * Gives typed, final access to the views of the se_ct_component_document_title_bounce layout and
 * keeps one bindable SEEditorDocumentTitleViewModel reference for it. A caller gets an instance by
 * inflating the layout through an inflate overload, or by wrapping an already inflated view with
 * bind. The shorter overloads only fill in DataBindingUtil.getDefaultComponent(), a null root and
 * a false attach flag. They then reach the two methods that pass the layout id to the data binding
 * library, while storing and applying the view model is left to the subclass that implements
 * setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.ui.SECircleView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

public abstract class DocumentTitleBounceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageButton backgroundButton;

  @NonNull
  public final ImageView backgroundButtonContainer;

  @NonNull
  public final SECircleView backgroundContainer;

  /**
   * A ConstraintLayout Group applies visibility set on it to every view it references, so the
   * background views can be shown or hidden together.
   */
  @NonNull
  public final Group backgroundGroup;

  @NonNull
  public final BackgroundEditText documentSubtitle;

  @NonNull
  public final BackgroundEditText documentTitle;

  @NonNull
  public final View documentTitleUnderline;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final LinearLayout overallLayout;

  @NonNull
  public final FrameLayout placeholderContainer;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel returns it as is.
   */
  @Bindable
  public SEEditorDocumentTitleViewModel mViewModel;

  /**
   * Each view argument goes into a final field, so no reference can be swapped after construction;
   * the binding component, root view and count of observed local fields go to the library base
   * class.
   */
  public DocumentTitleBounceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ImageButton backgroundButton, ImageView backgroundButtonContainer,
      SECircleView backgroundContainer, Group backgroundGroup, BackgroundEditText documentSubtitle,
      BackgroundEditText documentTitle, View documentTitleUnderline, FrameLayout flLayerToolbar,
      LinearLayout overallLayout, FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.backgroundButton = backgroundButton;
    this.backgroundButtonContainer = backgroundButtonContainer;
    this.backgroundContainer = backgroundContainer;
    this.backgroundGroup = backgroundGroup;
    this.documentSubtitle = documentSubtitle;
    this.documentTitle = documentTitle;
    this.documentTitleUnderline = documentTitleUnderline;
    this.flLayerToolbar = flLayerToolbar;
    this.overallLayout = overallLayout;
    this.placeholderContainer = placeholderContainer;
  }

  /**
   * Abstract here, so each concrete binding supplies how the view model is stored and applied; the
   * parameter may be null.
   */
  public abstract void setViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel);

  @Nullable
  public SEEditorDocumentTitleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocumentTitleBounceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: it goes through the component overload, which passes a null root
    // and attachToRoot false, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DocumentTitleBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentTitleBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads hand this layout id to inflateInternal and cast the
    // result to this type.
    return (DocumentTitleBounceBinding)ViewDataBinding.<DocumentTitleBounceBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_document_title_bounce, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DocumentTitleBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DocumentTitleBounceBinding)ViewDataBinding.<DocumentTitleBounceBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_document_title_bounce, null, false, component);
  }

  public static DocumentTitleBounceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentTitleBounceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating it again; bind(view)
    // reaches here with the default component.
    return (DocumentTitleBounceBinding)bind(component, view, EditorResources.layout.se_ct_component_document_title_bounce);
  }
}
