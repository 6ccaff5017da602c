package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;

import viewbinding.RootBinding;

public final class FooterBinding implements RootBinding {
  @NonNull2
  public final LinearLayout rootView;

  public FooterBinding(@NonNull2 LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull2
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static FooterBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static FooterBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(EditorResources.layout.se_component_footer, parent, false);
    // Inflation never attaches; the parent only gives layout params. attachToParent true with a
    // null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static FooterBinding bind(@NonNull2 View rootView) {
    // No child views are looked up, so only the root is checked; a root that is not a LinearLayout
    // fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FooterBinding((LinearLayout) rootView);
  }
}
