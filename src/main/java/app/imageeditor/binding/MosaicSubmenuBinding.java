/*
 * Gives typed access to the mosaic submenu: a border view, a list, a seek bar and an inner layout.
 * inflate builds the submenu_mosaic_fragment layout, optionally adds it to a parent, and hands the
 * root to bind. bind looks up each of the four children by id and constructs the binding only if
 * all are present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.OutsideView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.UnitVisibleSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * A ViewBinding rooted at a FrameLayout. Its four child fields are final and are assigned once by
 * the constructor.
 */
public final class MosaicSubmenuBinding implements ViewBinding {
  @Nullable
  public final FrameLayout rootView;

  /**
   * Must be an OutsideView. bind casts to this class, so another view class under border_view
   * fails with ClassCastException.
   */
  @Nullable
  public final OutsideView borderView;

  @Nullable
  public final RecyclerView mosaicRecyclerview;

  @Nullable
  public final UnitVisibleSeekBar progress;

  @Nullable
  public final LinearLayout submenuMosaic;

  public MosaicSubmenuBinding(@Nullable FrameLayout rootView, @Nullable OutsideView borderView,
      @Nullable RecyclerView mosaicRecyclerview, @Nullable UnitVisibleSeekBar progress,
      @Nullable LinearLayout submenuMosaic) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.mosaicRecyclerview = mosaicRecyclerview;
    this.progress = progress;
    this.submenuMosaic = submenuMosaic;
  }

  @Override
  @Nullable
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up border_view, mosaic_recyclerview, progress and submenu_mosaic in that order and
   * breaks out at the first absent one. For example, if progress is missing, submenu_mosaic is
   * never looked up, and the message names progress.
   */
  @Nullable
  public static MosaicSubmenuBinding bind(@Nullable View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.border_view;
      OutsideView borderView = (OutsideView) ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.mosaic_recyclerview;
      RecyclerView mosaicRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mosaicRecyclerview == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.progress;
      // The field named progress holds this UnitVisibleSeekBar. The field name matches the
      // resource id progress, not a numeric value.
      UnitVisibleSeekBar progress = (UnitVisibleSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.submenu_mosaic;
      LinearLayout submenuMosaic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (submenuMosaic == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root must be a FrameLayout or this cast
      // fails.
      return new MosaicSubmenuBinding((FrameLayout) rootView, borderView, mosaicRecyclerview,
          progress, submenuMosaic);
    }
    // Reached only through a break. It turns the last assigned id into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Nullable
  public static MosaicSubmenuBinding inflate(@Nullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static MosaicSubmenuBinding inflate(@Nullable LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the new root and not parent. Any
    // attaching happens just below.
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.R.layout.submenu_mosaic_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
