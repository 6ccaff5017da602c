/*
 * Binds the main_activity layout, whose ConstraintLayout root holds the app bar, a bottom toolbar,
 * a fragment container and a preview FrameLayout. bind checks the four children in a fixed order,
 * binds the app bar through LayoutAppbarBinding and reports the first absent child by resource
 * name. The inflate overloads create the tree and funnel it into bind. rootView and mainLayout
 * refer to the same root object.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class MainActivityBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the cast root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutAppbarBinding appBar;

  @NonNull
  public final RelativeLayout bottomToolbarLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout previewLayout;

  public MainActivityBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout mainLayout, @NonNull final LayoutAppbarBinding appBar,
      @NonNull final RelativeLayout bottomToolbarLayout,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final FrameLayout previewLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.appBar = appBar;
    this.bottomToolbarLayout = bottomToolbarLayout;
    this.fragmentContainer = fragmentContainer;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root itself serves as mainLayout because findChildViewById searches only below the
      // root and could not return it. For a root that is not a ConstraintLayout, this cast throws
      // ClassCastException before any child is examined.
      final ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.appbar_layout;
      final View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      final LayoutAppbarBinding binding$appBar = LayoutAppbarBinding.bind(appBar);

      id = R.id.bottom_toolbar_layout;
      final RelativeLayout bottomToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reached only when the three earlier lookups succeeded; if preview_layout alone is missing,
      // id still holds R.id.preview_layout at the break and the message names it.
      id = R.id.preview_layout;
      final FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, mainLayout, binding$appBar,
          bottomToolbarLayout, fragmentContainer, previewLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A given parent supplies layout parameters without attaching the root; addView runs only when
    // attachToParent is true and then needs a non-null parent.
    final View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
