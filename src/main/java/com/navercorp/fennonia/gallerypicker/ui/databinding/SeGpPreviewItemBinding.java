/*
 * Declares the binding for the preview page layout se_gp_preview_item, holding typed references to
 * its image view, the two details containers, the video label and the VR icon. It has no bindable
 * variables, so nothing flows into these views through data binding. Callers inflate or bind it
 * and then work with the exposed views directly. Every static factory resolves to ViewDataBinding
 * with this layout's id, using the default component when none is given.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.customview.SizeAwareImageView;

public abstract class SeGpPreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final ConstraintLayout detailsContainer;

  /**
   * Typed as SizeAwareImageView, so callers can use that class's members without casting.
   */
  @NonNull
  public final SizeAwareImageView image;

  /**
   * Declared as a TextView while vrIcon is an ImageView, so code that handles the two must not
   * assume they share a view class.
   */
  @NonNull
  public final TextView videoIcon;

  @NonNull
  public final ImageView vrIcon;

  public SeGpPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout details, ConstraintLayout detailsContainer, SizeAwareImageView image,
      TextView videoIcon, ImageView vrIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.details = details;
    this.detailsContainer = detailsContainer;
    this.image = image;
    this.videoIcon = videoIcon;
    this.vrIcon = vrIcon;
  }

  /**
   * As with LayoutInflater, root with attachToRoot false only supplies layout parameters, and the
   * page is returned unattached.
   */
  @NonNull
  public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_preview_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_preview_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from se_gp_preview_item; the cast in the overload assumes the
   * view came from that layout.
   */
  public static SeGpPreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpPreviewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeGpPreviewItemBinding) bind(component, view, R.layout.se_gp_preview_item);
  }
}
