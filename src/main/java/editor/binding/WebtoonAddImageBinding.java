package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Base binding for se_webtoon_add_image, exposing its title, description, icon and container. A
 * subclass implements setViewModel with a WebtoonEditorViewModel.
 */
public abstract class WebtoonAddImageBinding extends ViewDataBinding {
  @g.N_2
  public final SETextView addDescription;

  @g.N_2
  public final ImageView addIcon;

  @g.N_2
  public final SETextView addTitle;

  @g.N_2
  public final ConstraintLayout container;

  @Bindable
  public WebtoonEditorViewModel mViewModel;

  public WebtoonAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView addDescription, ImageView addIcon, SETextView addTitle,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDescription = addDescription;
    this.addIcon = addIcon;
    this.addTitle = addTitle;
    this.container = container;
  }

  public abstract void setViewModel(@g.P_2 WebtoonEditorViewModel viewModel);

  @g.P_2
  public WebtoonEditorViewModel getViewModel() {
    // null until setViewModel has run.
    return mViewModel;
  }

  @g.N_2
  public static WebtoonAddImageBinding inflate(@g.N_2 LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, so the root is null and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @g.N_2
  public static WebtoonAddImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @g.N_2
  public static WebtoonAddImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup root, boolean attachToRoot, @g.P_2 Object component) {
    // With attachToRoot false, root only supplies layout params. With true, the view is added to
    // root.
    return ViewDataBinding.<WebtoonAddImageBinding>inflateInternal(inflater, R.layout.se_webtoon_add_image, root, attachToRoot, component);
  }

  @Deprecated
  @g.N_2
  public static WebtoonAddImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 Object component) {
    return ViewDataBinding.<WebtoonAddImageBinding>inflateInternal(inflater, R.layout.se_webtoon_add_image, null, false, component);
  }

  public static WebtoonAddImageBinding bind(@g.N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebtoonAddImageBinding bind(@g.N_2 View view, @g.P_2 Object component) {
    // The cast assumes the view is the root of se_webtoon_add_image.
    return (WebtoonAddImageBinding)bind(component, view, R.layout.se_webtoon_add_image);
  }
}
