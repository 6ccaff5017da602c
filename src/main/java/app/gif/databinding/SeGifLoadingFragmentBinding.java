/*
 * Wraps the loading-fragment layout, whose root is an SELoadingContainerView, in a ViewBinding.
 * Callers either inflate it through the static inflate overloads or bind an existing view, and
 * both paths end in bind.
 */
package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gifeditor.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SeGifLoadingFragmentBinding implements ViewBinding {
  @NonNull
  public final SELoadingContainerView rootView;

  public SeGifLoadingFragmentBinding(@NonNull SELoadingContainerView rootView
      ) {
    this.rootView = rootView;
    }

  @Override
  @NonNull
  public SELoadingContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeGifLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeGifLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params and the view is
    // added by hand below. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.se_gif_loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeGifLoadingFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an SELoadingContainerView fails here with a ClassCastException.
    return new SeGifLoadingFragmentBinding((SELoadingContainerView) rootView);
  }
}
