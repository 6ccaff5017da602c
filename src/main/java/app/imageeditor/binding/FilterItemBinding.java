/*
 * Keeps typed references to the handler image, name label and thumbnail of the
 * lut_filter_setting_item layout under its RelativeLayout root. Either inflate overload builds the
 * view tree and passes it to bind, which looks up each child once and throws if any is absent, so
 * callers read the fields directly instead of repeating lookups.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class FilterItemBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView filterHandler;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ImageView filterThumbnail;

  public FilterItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView filterHandler, @NonNull final TextView filterName,
      @NonNull final ImageView filterThumbnail) {
    this.rootView = rootView;
    this.filterHandler = filterHandler;
    this.filterName = filterName;
    this.filterThumbnail = filterThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Breaking out of this block skips construction and leaves id at the first child not found;
    // for example, if filter_handler is found but filter_name is not, the error names filter_name
    // and filter_thumbnail is never searched.
    missingId: {
      id = R.id.filter_handler;
      final ImageView filterHandler = ViewBindings.findChildViewById(rootView, id);
      if (filterHandler == null) {
        break missingId;
      }

      id = R.id.filter_name;
      final TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.filter_thumbnail;
      final ImageView filterThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (filterThumbnail == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FilterItemBinding((RelativeLayout) rootView, filterHandler, filterName,
          filterThumbnail);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply the root's layout parameters
    // while leaving it detached; addView then attaches it, so attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.lut_filter_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
