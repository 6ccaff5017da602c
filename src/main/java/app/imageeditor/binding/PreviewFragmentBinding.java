/*
 * Exposes the preview_fragment layout: a FrameLayout root holding a rotate-crop view, an image
 * filter view, a loading container and an error TextView. bind resolves crop_screen, filter_view,
 * loading and tv_error in that order, each as its concrete type. It stops at the first one not
 * found and throws with that view's resource name. inflate builds the tree and hands it to bind.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.ImageEditorLoadingContainerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.ImageFilterView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;

public final class PreviewFragmentBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RotateCropView cropView;

  @NonNull
  public final ImageFilterView filterView;

  @NonNull
  public final ImageEditorLoadingContainerView loading;

  @NonNull
  public final TextView tvError;

  public PreviewFragmentBinding(@NonNull final FrameLayout rootView,
      @NonNull final RotateCropView cropView, @NonNull final ImageFilterView filterView,
      @NonNull final ImageEditorLoadingContainerView loading, @NonNull final TextView tvError) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.filterView = filterView;
    this.loading = loading;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The cropView field is filled from the crop_screen id, not from an id of the same name, so
      // renaming either side means keeping the two matched.
      id = R.id.crop_screen;
      final RotateCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.filter_view;
      final ImageFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.loading;
      // findChildViewById returns its match through a generic cast, so a view with this id that is
      // not an ImageEditorLoadingContainerView fails with ClassCastException at this assignment
      // rather than returning null.
      final ImageEditorLoadingContainerView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      final TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new PreviewFragmentBinding((FrameLayout) rootView, cropView, filterView, loading,
          tvError);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, if given, only provides layout parameters here; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
