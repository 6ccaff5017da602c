package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.fennonia.gifeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>The type Gif editor activity binding.</p>
 */
public final class GifEditorActivityBinding implements ViewBinding {
  public final @NonNull ConstraintLayout root;

  public final @NonNull FragmentContainerView navHostFragment;

  public GifEditorActivityBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView navHostFragment) {
    this.root = root;
    this.navHostFragment = navHostFragment;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return root;
  }

  /**
   * <p>Inflate gif editor activity binding.</p>
   *
   * @param inflater the inflater
   * @return the gif editor activity binding
   */
  public static @NonNull GifEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and leaving the view unattached.
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflate gif editor activity binding.</p>
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the gif editor activity binding
   */
  public static @NonNull GifEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.se_gif_activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Bind gif editor activity binding.</p>
   *
   * @param rootView The rootView
   * @return the gif editor activity binding
   */
  public static @NonNull GifEditorActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup. If navHostFragment is absent, the exception names it by its
    // resource name.
    missingId: {
      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails this cast.
      return new GifEditorActivityBinding((ConstraintLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
