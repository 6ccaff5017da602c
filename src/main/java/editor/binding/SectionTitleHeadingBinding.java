/*
 * Abstract data-binding class for the heading section-title layout. It holds the heading
 * BackgroundEditText, a guide ImageView and a bindable SEEditorSectionTitleViewModel, and leaves
 * setViewModel to a concrete subclass. The static inflate overloads fill in a null root, no
 * attaching or the default binding component, and they end in ViewDataBinding.inflateInternal with
 * the se_ct_component_sectiontitle_heading1_superflex layout. The bind methods wrap a view that
 * was already inflated from that layout.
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

import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

public abstract class SectionTitleHeadingBinding extends ViewDataBinding {
  @NonNull
  public final BackgroundEditText headingEditText;

  @NonNull
  public final ImageView textGuideImage;

  @Bindable
  public SEEditorSectionTitleViewModel mViewModel;

  /**
   * Stores the two views under new names: etSectiontitleHeading becomes headingEditText and
   * seCtTextGuide becomes textGuideImage. The local field count goes to the base class unchanged.
   */
  public SectionTitleHeadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundEditText etSectiontitleHeading, ImageView seCtTextGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headingEditText = etSectiontitleHeading;
    this.textGuideImage = seCtTextGuide;
  }

  public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

  /**
   * Returns mViewModel as it is, which is null until something assigns the field.
   */
  @Nullable
  public SEEditorSectionTitleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Without a root the layout is inflated detached, because the overload it calls passes a null
   * parent and false for attaching.
   */
  @NonNull
  public static SectionTitleHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionTitleHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionTitleHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SectionTitleHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex, null, false, component);
  }

  public static SectionTitleHeadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionTitleHeadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the binding created for this layout is of this type.
    return (SectionTitleHeadingBinding)bind(component, view, com.navercorp.android.fennonia.editor.EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex);
  }
}
