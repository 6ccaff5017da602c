/*
 * Gives typed access to the views of the correction submenu layout, so callers can reach each
 * child without looking it up by id again. inflate builds the submenu_correction_fragment layout,
 * adds it to a parent if asked, and passes the new root to bind. bind looks up each required child
 * by resource id in a fixed order and calls the constructor, which stores them in final fields,
 * only when every lookup succeeds. The first absent child ends bind with a NullPointerException
 * that names that id, so a binding made by bind never holds a partial set of views. getRoot
 * returns the FrameLayout the children were found under.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.CenterStartSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Every field is
 * final and is set once in the constructor, so one instance stays tied to the views of one
 * inflated layout.
 */
public final class CorrectionSubmenuBinding implements ViewBinding {
  @Nullable
  public final FrameLayout rootView;

  @Nullable
  public final CenterStartSeekBar centerIntensityBar;

  @Nullable
  public final View correctionAutoAppliedFilterDot;

  @Nullable
  public final View correctionAwbAppliedFilterDot;

  @Nullable
  public final View correctionBlurAppliedFilterDot;

  @Nullable
  public final View correctionBrightnessAppliedFilterDot;

  @Nullable
  public final View correctionColorTemperatureAppliedFilterDot;

  @Nullable
  public final View correctionContrastAppliedFilterDot;

  @Nullable
  public final View correctionSaturationAppliedFilterDot;

  @Nullable
  public final View correctionSharpnessAppliedFilterDot;

  @Nullable
  public final LinearLayout correctionVignetteLinearTypeLayout;

  @Nullable
  public final LinearLayout correctionVignetteRadialTypeLayout;

  @Nullable
  public final View correctionVignettingAppliedFilterDot;

  @Nullable
  public final HorizontalScrollView selectCorrectionLayout;

  @Nullable
  public final RelativeLayout selectFilterLayout;

  @Nullable
  public final LinearLayout selectVignetteTypeLayout;

  @Nullable
  public final TextThumbSeekBar textIntensityBar;

  @Nullable
  public final LinearLayout vAuto;

  @Nullable
  public final LinearLayout vAutoWhiteBalance;

  @Nullable
  public final LinearLayout vBlur;

  @Nullable
  public final LinearLayout vBrightness;

  @Nullable
  public final LinearLayout vColorTemperature;

  @Nullable
  public final LinearLayout vColorVignetting;

  @Nullable
  public final LinearLayout vContrast;

  @Nullable
  public final LinearLayout vReset;

  /**
   * Plain View like the filter dots, so only its presence is checked, not its class.
   */
  @Nullable
  public final View vResetDivider;

  @Nullable
  public final LinearLayout vResetLayout;

  @Nullable
  public final LinearLayout vSaturation;

  @Nullable
  public final LinearLayout vSharpness;

  /**
   * Stores each argument unchanged and checks nothing, so calling it directly with nulls gives a
   * binding with null fields. Going through bind guarantees that every child field is non-null.
   * bind's final call must follow this parameter order.
   */
  public CorrectionSubmenuBinding(@Nullable FrameLayout rootView,
      @Nullable CenterStartSeekBar centerIntensityBar,
      @Nullable View correctionAutoAppliedFilterDot, @Nullable View correctionAwbAppliedFilterDot,
      @Nullable View correctionBlurAppliedFilterDot,
      @Nullable View correctionBrightnessAppliedFilterDot,
      @Nullable View correctionColorTemperatureAppliedFilterDot,
      @Nullable View correctionContrastAppliedFilterDot,
      @Nullable View correctionSaturationAppliedFilterDot,
      @Nullable View correctionSharpnessAppliedFilterDot,
      @Nullable LinearLayout correctionVignetteLinearTypeLayout,
      @Nullable LinearLayout correctionVignetteRadialTypeLayout,
      @Nullable View correctionVignettingAppliedFilterDot,
      @Nullable HorizontalScrollView selectCorrectionLayout,
      @Nullable RelativeLayout selectFilterLayout, @Nullable LinearLayout selectVignetteTypeLayout,
      @Nullable TextThumbSeekBar textIntensityBar, @Nullable LinearLayout vAuto,
      @Nullable LinearLayout vAutoWhiteBalance, @Nullable LinearLayout vBlur,
      @Nullable LinearLayout vBrightness, @Nullable LinearLayout vColorTemperature,
      @Nullable LinearLayout vColorVignetting, @Nullable LinearLayout vContrast,
      @Nullable LinearLayout vReset, @Nullable View vResetDivider,
      @Nullable LinearLayout vResetLayout, @Nullable LinearLayout vSaturation,
      @Nullable LinearLayout vSharpness) {
    this.rootView = rootView;
    this.centerIntensityBar = centerIntensityBar;
    this.correctionAutoAppliedFilterDot = correctionAutoAppliedFilterDot;
    this.correctionAwbAppliedFilterDot = correctionAwbAppliedFilterDot;
    this.correctionBlurAppliedFilterDot = correctionBlurAppliedFilterDot;
    this.correctionBrightnessAppliedFilterDot = correctionBrightnessAppliedFilterDot;
    this.correctionColorTemperatureAppliedFilterDot = correctionColorTemperatureAppliedFilterDot;
    this.correctionContrastAppliedFilterDot = correctionContrastAppliedFilterDot;
    this.correctionSaturationAppliedFilterDot = correctionSaturationAppliedFilterDot;
    this.correctionSharpnessAppliedFilterDot = correctionSharpnessAppliedFilterDot;
    this.correctionVignetteLinearTypeLayout = correctionVignetteLinearTypeLayout;
    this.correctionVignetteRadialTypeLayout = correctionVignetteRadialTypeLayout;
    this.correctionVignettingAppliedFilterDot = correctionVignettingAppliedFilterDot;
    this.selectCorrectionLayout = selectCorrectionLayout;
    this.selectFilterLayout = selectFilterLayout;
    this.selectVignetteTypeLayout = selectVignetteTypeLayout;
    this.textIntensityBar = textIntensityBar;
    this.vAuto = vAuto;
    this.vAutoWhiteBalance = vAutoWhiteBalance;
    this.vBlur = vBlur;
    this.vBrightness = vBrightness;
    this.vColorTemperature = vColorTemperature;
    this.vColorVignetting = vColorVignetting;
    this.vContrast = vContrast;
    this.vReset = vReset;
    this.vResetDivider = vResetDivider;
    this.vResetLayout = vResetLayout;
    this.vSaturation = vSaturation;
    this.vSharpness = vSharpness;
  }

  @Override
  @Nullable
  public FrameLayout getRoot() {
    // Returns the root given at construction. For a binding made by inflate this is the freshly
    // inflated view, which is inside parent only when attachToParent was true.
    return rootView;
  }

  /**
   * Checks the required children one by one. The first null result breaks out of the labeled
   * block, and the code after the block reports that id. Example: if v_blur is absent, the search
   * stops there with id holding R.id.v_blur, and later ids such as v_brightness are never checked
   * even if they are also missing.
   */
  @Nullable
  public static CorrectionSubmenuBinding bind(@Nullable View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    // The labeled block has only one way out on failure, the break. Its last statement returns, so
    // control reaches the throw below only after a lookup has failed.
    missingId: {
      // Each step sets id before calling findChildViewById, so when a lookup comes back null, id
      // already names the view that was not found.
      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.center_intensity_bar;
      // The cast checks the class of the found view. A view with this id but of another class
      // throws ClassCastException at this line instead of the missing-view error.
      CenterStartSeekBar centerIntensityBar = (CenterStartSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (centerIntensityBar == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_auto_applied_filter_dot;
      // A View-typed result needs no cast, so this step only tests that the id exists under
      // rootView.
      View correctionAutoAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionAutoAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_awb_applied_filter_dot;
      View correctionAwbAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionAwbAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_blur_applied_filter_dot;
      View correctionBlurAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionBlurAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_brightness_applied_filter_dot;
      View correctionBrightnessAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionBrightnessAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_color_temperature_applied_filter_dot;
      View correctionColorTemperatureAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionColorTemperatureAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_contrast_applied_filter_dot;
      View correctionContrastAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionContrastAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_saturation_applied_filter_dot;
      View correctionSaturationAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionSaturationAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_sharpness_applied_filter_dot;
      View correctionSharpnessAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionSharpnessAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_vignette_linear_type_layout;
      // Both vignette-type layouts must exist together; the layout cannot omit one of them.
      LinearLayout correctionVignetteLinearTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (correctionVignetteLinearTypeLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_vignette_radial_type_layout;
      LinearLayout correctionVignetteRadialTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (correctionVignetteRadialTypeLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.correction_vignetting_applied_filter_dot;
      View correctionVignettingAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionVignettingAppliedFilterDot == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.select_correction_layout;
      HorizontalScrollView selectCorrectionLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (selectCorrectionLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.select_filter_layout;
      RelativeLayout selectFilterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectFilterLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.select_vignette_type_layout;
      LinearLayout selectVignetteTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectVignetteTypeLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.text_intensity_bar;
      // The second intensity bar, a TextThumbSeekBar. It is required just like centerIntensityBar,
      // so a layout holding only one of the two bars fails bind.
      TextThumbSeekBar textIntensityBar = (TextThumbSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (textIntensityBar == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_auto;
      LinearLayout vAuto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vAuto == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_auto_white_balance;
      LinearLayout vAutoWhiteBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vAutoWhiteBalance == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_blur;
      LinearLayout vBlur = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vBlur == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_brightness;
      LinearLayout vBrightness = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vBrightness == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_color_temperature;
      LinearLayout vColorTemperature = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vColorTemperature == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_color_vignetting;
      LinearLayout vColorVignetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vColorVignetting == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_contrast;
      LinearLayout vContrast = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vContrast == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_reset;
      // The reset item, its divider and the reset layout are three separate required ids. Removing
      // any one from the layout makes bind throw at that step.
      LinearLayout vReset = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vReset == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_reset_divider;
      View vResetDivider = ViewBindings.findChildViewById(rootView, id);
      if (vResetDivider == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_reset_layout;
      LinearLayout vResetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vResetLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_saturation;
      LinearLayout vSaturation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vSaturation == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.v_sharpness;
      LinearLayout vSharpness = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vSharpness == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast to FrameLayout, so a root
      // of another class fails here with ClassCastException after all children were found. The
      // arguments are positional and many share the type LinearLayout or View, so swapping two of
      // them would still compile but bind views to the wrong fields.
      return new CorrectionSubmenuBinding((FrameLayout) rootView, centerIntensityBar,
          correctionAutoAppliedFilterDot, correctionAwbAppliedFilterDot,
          correctionBlurAppliedFilterDot, correctionBrightnessAppliedFilterDot,
          correctionColorTemperatureAppliedFilterDot, correctionContrastAppliedFilterDot,
          correctionSaturationAppliedFilterDot, correctionSharpnessAppliedFilterDot,
          correctionVignetteLinearTypeLayout, correctionVignetteRadialTypeLayout,
          correctionVignettingAppliedFilterDot, selectCorrectionLayout, selectFilterLayout,
          selectVignetteTypeLayout, textIntensityBar, vAuto, vAutoWhiteBalance, vBlur, vBrightness,
          vColorTemperature, vColorVignetting, vContrast, vReset, vResetDivider, vResetLayout,
          vSaturation, vSharpness);
    }
    // Runs only after a break. It turns the numeric id into its full resource name (package, type
    // and entry) so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a failed lookup never hands the caller a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the layout attributes on the root
   * element of the XML are not turned into LayoutParams.
   */
  @Nullable
  public static CorrectionSubmenuBinding inflate(@Nullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static CorrectionSubmenuBinding inflate(@Nullable LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, and the view is added by hand below.
    // parent still supplies LayoutParams for the root. bind then receives the inflated root,
    // whereas attaching inside inflate would return the parent.
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.R.layout.submenu_correction_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
