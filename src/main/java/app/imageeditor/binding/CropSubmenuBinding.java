/*
 * Gives typed access to the crop submenu's views: the container, the scroll view, a row of
 * fixed-ratio choices, and the free, original, reset and rotate items. inflate builds the
 * submenu_crop_fragment layout, optionally adds it to a parent, and hands the root to bind. bind
 * checks each required id in turn and builds the binding only if all are found. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * A ViewBinding whose root is a LinearLayout. All fields are final and are set only in the
 * constructor.
 */
public final class CropSubmenuBinding implements ViewBinding {
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final LinearLayout cropContainer;

  @Nullable
  public final HorizontalScrollView scrollView;

  @Nullable
  public final LinearLayout vFiveToFourRatio;

  @Nullable
  public final LinearLayout vFourToFiveRatio;

  @Nullable
  public final LinearLayout vFourToThreeRatio;

  @Nullable
  public final LinearLayout vFreeRatio;

  @Nullable
  public final LinearLayout vNineToSixteenRatio;

  @Nullable
  public final LinearLayout vOneToOneRatio;

  @Nullable
  public final LinearLayout vOriginalRatio;

  /**
   * bind fills this field from the view with id v_reset. Renaming or removing that id in the
   * layout makes bind fail at the v_reset step.
   */
  @Nullable
  public final LinearLayout vResetLayout;

  @Nullable
  public final LinearLayout vRotate;

  @Nullable
  public final LinearLayout vSixteenToNineRatio;

  @Nullable
  public final LinearLayout vThreeToFourRatio;

  @Nullable
  public final LinearLayout vThreeToTwoRatio;

  @Nullable
  public final LinearLayout vTwoToThreeRatio;

  /**
   * The parameter order differs from the field declaration order. The ratio views come in the
   * order their ids are looked up, followed by free, original, reset and rotate. Any direct caller
   * must match this order, because the types are all LinearLayout and a mix-up would not be caught
   * at compile time.
   */
  public CropSubmenuBinding(@Nullable LinearLayout rootView, @Nullable LinearLayout cropContainer,
      @Nullable HorizontalScrollView scrollView, @Nullable LinearLayout vOneToOneRatio,
      @Nullable LinearLayout vSixteenToNineRatio, @Nullable LinearLayout vTwoToThreeRatio,
      @Nullable LinearLayout vThreeToTwoRatio, @Nullable LinearLayout vThreeToFourRatio,
      @Nullable LinearLayout vFourToThreeRatio, @Nullable LinearLayout vFourToFiveRatio,
      @Nullable LinearLayout vFiveToFourRatio, @Nullable LinearLayout vNineToSixteenRatio,
      @Nullable LinearLayout vFreeRatio, @Nullable LinearLayout vOriginalRatio,
      @Nullable LinearLayout vResetLayout, @Nullable LinearLayout vRotate) {
    this.rootView = rootView;
    this.cropContainer = cropContainer;
    this.scrollView = scrollView;
    this.vFiveToFourRatio = vFiveToFourRatio;
    this.vFourToFiveRatio = vFourToFiveRatio;
    this.vFourToThreeRatio = vFourToThreeRatio;
    this.vFreeRatio = vFreeRatio;
    this.vNineToSixteenRatio = vNineToSixteenRatio;
    this.vOneToOneRatio = vOneToOneRatio;
    this.vOriginalRatio = vOriginalRatio;
    this.vResetLayout = vResetLayout;
    this.vRotate = vRotate;
    this.vSixteenToNineRatio = vSixteenToNineRatio;
    this.vThreeToFourRatio = vThreeToFourRatio;
    this.vThreeToTwoRatio = vThreeToTwoRatio;
    this.vTwoToThreeRatio = vTwoToThreeRatio;
  }

  @Override
  @Nullable
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each child id below rootView in a fixed sequence, stopping at the first miss.
   * Example: if v_4_3_ratio is absent, id still holds that value when control leaves the block, so
   * the message names v_4_3_ratio and the later ratio ids are not checked.
   */
  @Nullable
  public static CropSubmenuBinding bind(@Nullable View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // id is updated before each lookup so that a failed lookup leaves it naming the view that
      // was not found.
      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.crop_container;
      LinearLayout cropContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cropContainer == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.scrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_1_1_ratio;
      // Every ratio item is cast to LinearLayout. A view of another class under the same id throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout vOneToOneRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vOneToOneRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_16_9_ratio;
      LinearLayout vSixteenToNineRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vSixteenToNineRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_2_3_ratio;
      LinearLayout vTwoToThreeRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vTwoToThreeRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_3_2_ratio;
      LinearLayout vThreeToTwoRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vThreeToTwoRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_3_4_ratio;
      LinearLayout vThreeToFourRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vThreeToFourRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_4_3_ratio;
      LinearLayout vFourToThreeRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vFourToThreeRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_4_5_ratio;
      LinearLayout vFourToFiveRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vFourToFiveRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_5_4_ratio;
      LinearLayout vFiveToFourRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vFiveToFourRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_9_16_ratio;
      LinearLayout vNineToSixteenRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vNineToSixteenRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_free_ratio;
      LinearLayout vFreeRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vFreeRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_original_ratio;
      LinearLayout vOriginalRatio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vOriginalRatio == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_reset;
      // This is the lookup that fills vResetLayout, using the v_reset id.
      LinearLayout vResetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vResetLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_rotate;
      LinearLayout vRotate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vRotate == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. It casts the root to LinearLayout and passes the
      // children in constructor parameter order, which here is the lookup order.
      return new CropSubmenuBinding((LinearLayout) rootView, cropContainer, scrollView,
          vOneToOneRatio, vSixteenToNineRatio, vTwoToThreeRatio, vThreeToTwoRatio,
          vThreeToFourRatio, vFourToThreeRatio, vFourToFiveRatio, vFiveToFourRatio,
          vNineToSixteenRatio, vFreeRatio, vOriginalRatio, vResetLayout, vRotate);
    }
    // Converts the id left by the failed step into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Convenience form with no parent and no attachment, so the layout attributes of the XML root
   * are not turned into LayoutParams.
   */
  @Nullable
  public static CropSubmenuBinding inflate(@Nullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static CropSubmenuBinding inflate(@Nullable LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so bind receives the inflated root and not the
    // parent, while a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.R.layout.submenu_crop_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
