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

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.commons.ui.SECircleView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

/**
 * Views of se_ct_component_document_title_bounce bound to an SEEditorDocumentTitleViewModel. Title
 * and subtitle are both BackgroundEditText fields.
 */
public abstract class DocumentTitleBounceBinding extends ViewDataBinding {
  @NonNull2
  public final ImageView background;

  @NonNull2
  public final ImageButton backgroundButton;

  @NonNull2
  public final ImageView backgroundButtonContainer;

  @NonNull2
  public final SECircleView backgroundContainer;

  /**
   * A ConstraintLayout Group only controls the visibility of the views it references and draws
   * nothing itself.
   */
  @NonNull2
  public final Group backgroundGroup;

  @NonNull2
  public final BackgroundEditText documentSubtitle;

  @NonNull2
  public final BackgroundEditText documentTitle;

  @NonNull2
  public final View documentTitleUnderline;

  @NonNull2
  public final FrameLayout flLayerToolbar;

  @NonNull2
  public final LinearLayout overallLayout;

  @NonNull2
  public final FrameLayout placeholderContainer;

  /**
   * Returned by getViewModel and changed only through setViewModel.
   */
  @Bindable
  public SEEditorDocumentTitleViewModel mViewModel;

  /**
   * The order of these parameters is the contract with the subclass that fills them from its
   * bindings array. Swapping two views of the same type would compile and still bind the wrong
   * view.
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
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable2 SEEditorDocumentTitleViewModel viewModel);

  @Nullable2
  public SEEditorDocumentTitleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component with no parent, so the result is detached.
   */
  @NonNull2
  public static DocumentTitleBounceBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, attachToRoot is ignored and nothing is attached.
   */
  @NonNull2
  public static DocumentTitleBounceBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static DocumentTitleBounceBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    return (DocumentTitleBounceBinding)ViewDataBinding.<DocumentTitleBounceBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_document_title_bounce, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static DocumentTitleBounceBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return (DocumentTitleBounceBinding)ViewDataBinding.<DocumentTitleBounceBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_document_title_bounce, null, false, component);
  }

  public static DocumentTitleBounceBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of se_ct_component_document_title_bounce, because the lookup goes by
   * that layout id.
   */
  @Deprecated
  public static DocumentTitleBounceBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    return (DocumentTitleBounceBinding)bind(component, view, EditorResources.layout.se_ct_component_document_title_bounce);
  }
}
