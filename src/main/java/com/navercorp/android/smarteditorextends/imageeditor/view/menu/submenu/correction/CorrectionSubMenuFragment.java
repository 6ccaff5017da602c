/*
 * Runs the image editor's correction submenu: one list of auto-level, auto white balance,
 * brightness, contrast, saturation, sharpness, colour temperature, blur and colour-vignette
 * buttons, plus two intensity seek bars. onViewCreated looks up every view, then onActivityCreated
 * builds the presenter and both touch handlers, wires the seek bars and click listeners, and
 * records which blur filter was already on. The order matters because those wiring steps use the
 * view fields. Clicks and slider drags go to the presenter, while the CorrectionViewListener
 * callbacks update highlights, applied-filter dots and bar visibility. The main-thread handler,
 * hideRunnable and hideScheduled work together so the slider value text hides three seconds after
 * the last change.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.BRIGHTNESS_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.COLOR_TEMPERATURE_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CONTRAST_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.EXPOSURE_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.SATURATION_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.SHARPNESS_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AutoWhiteBalanceFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AutoLevelFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.CenterStartSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.CorrectionView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteSubType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.util.ClickLogger;

import app.editor.util.DeviceModels;

import app.gl3.RangeSeekBar;

import app.imageeditor.menu.BaseImageMenuFragment;

import gesture.TouchGestureHandler;

/**
 * The fragment also calls several of its own listener callbacks directly, for example onCancel and
 * toggleAutoFilter, passing null to clear every highlight.
 */
public class CorrectionSubMenuFragment extends BaseImageMenuFragment implements CorrectionSubMenuContract.CorrectionViewListener {
    /**
     * At most one bar is visible after a value change: onFilterValueChanged first hides both
     * through onApply, then shows the one that fits the filter.
     */
    public RangeSeekBar centerIntensityBar; // 아래에서 중앙에서 양쪽으로 늘어나는 seekbar
    public TextThumbSeekBar textIntensityBar; // 텍스트가 붙어있는 seekbar

    public View selectFilterLayout;
    public View selectCorrectionLayout;
    /**
     * May be absent from the layout, so every use is null-checked; without it, applyChanges and
     * onBackPressed always take their plain list branch.
     */
    @Nullable
    public View selectVignetteTypeLayout;

    /**
     * Its CENTER_HORIZONTAL rule is added when the vignette type panel opens and cleared again in
     * onConfirm.
     */
    @Nullable
    public View vResetLayout;
    /**
     * A ViewGroup so that onEnabledChanged can also enable or disable each child.
     */
    public ViewGroup vReset;
    public View vResetDivider;
    public View vAuto;
    public View vAutoWhiteBalance;
    public View vBrightness;
    public View vContrast;
    public View vSaturation;
    public View vSharpness;
    public View vColorTemperature;
    public View vBlur;
    public View vColorVignetting;

    public View vignetteRadialTypeLayout;
    public View vignetteLinearTypeLayout;

    /**
     * Shown or hidden only by onFilterStateChanged, which null-checks each dot before use.
     */
    public View autoAppliedDot;
    public View awbAppliedDot;
    public View brightnessAppliedDot;
    public View contrastAppliedDot;
    public View saturationAppliedDot;
    public View sharpnessAppliedDot;
    public View colorTemperatureAppliedDot;
    public View blurAppliedDot;
    public View vignettingAppliedDot;

    /**
     * Null until onActivityCreated or attachView sets it; most methods below dereference it
     * without a check.
     */
    public CorrectionView presenter;
    public TouchGestureHandler radialTouchHandler;
    public TouchGestureHandler linearTouchHandler;

    /**
     * Bound to the main looper so hideRunnable touches the seek bars on the UI thread.
     */
    @NonNull
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only while a hide is pending; it takes the result of postDelayed and is cleared when
     * the runnable runs or when a user drag cancels it.
     */
    public boolean hideScheduled = false;
    /**
     * Set once by restoreLastVignetteFilter and stays null when neither blur filter is enabled at
     * start; onBackPressed reads it.
     */
    public FilterType lastVignetteFilter = null;

    /**
     * One shared instance, so removeCallbacks can find and cancel the exact Runnable that
     * postDelayed queued.
     */
    public final Runnable hideRunnable = this::hideSeekBarText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.submenu_correction_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.se_ie_menu_correction);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // If there is no image editor, the method returns before anything is built, which leaves
        // the presenter, touch handlers and all listeners unset.
        super.onActivityCreated(savedInstanceState);

        if (this.getImageEditor() == null) {
            return;
        }

        presenter = new CorrectionSubMenuPresenter(this, this.getImageEditor());
        setCallback(presenter);
        // onTouchInPreview sends one-finger events to the drag handler and two-finger events to
        // the pinch handler.
        radialTouchHandler = new DragTouchHandler(this);
        linearTouchHandler = new PinchScaleHandler(this);

        // These run before the seek bars and click listeners are wired, so any callbacks they
        // cause happen before user input can reach the presenter.
        presenter.cancel();
        presenter.save();

        setupSeekBars();
        bindClickListeners();

        // Needs the presenter, so it has to come after the presenter is created.
        restoreLastVignetteFilter();
    }

    @Override
    public void onDestroy() {
        // The null checks cover the early return in onActivityCreated, where the handlers are
        // never created.
        super.onDestroy();

        if (radialTouchHandler != null) {
            radialTouchHandler.release();
        }

        if (linearTouchHandler != null) {
            linearTouchHandler.release();
        }
    }

    /**
     * Leaves the blur type panel and goes back to the correction list. An addRule subject of 0
     * turns off the centring rule that onVignetteTypeChanged added. Reset enablement is then taken
     * again from presenter.isModified.
     */
    @Override
    public void onConfirm() {
        selectCorrectionLayout.setVisibility(View.VISIBLE);
        if (selectVignetteTypeLayout != null && vResetLayout != null) {
            setResetVisible(true);
            selectVignetteTypeLayout.setVisibility(View.GONE);

            LayoutParams params =  (LayoutParams) vResetLayout.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            vResetLayout.setLayoutParams(params);
        }
        setTitle(R.string.se_ie_menu_correction);
        onEnabledChanged(presenter.isModified());
    }

    /**
     * Works in two ways. Inside the blur type panel, it confirms the blur setting but stays in
     * this menu: it hides the bars, returns to the list, restores defaults, sets the type to NONE,
     * saves and syncs the radial and linear highlights. Otherwise the base class applies the whole
     * menu.
     */
    @Override
    public void applyChanges() {
        if (selectVignetteTypeLayout != null && selectVignetteTypeLayout.isShown()) {
            onApply();
            onConfirm();
            presenter.restoreDefaults();
            presenter.setVignetteType(VignetteType.NONE);
            presenter.save();
            updateVignetteSelection();
        } else {
            presenter.showControls();
            super.applyChanges();
        }
    }

    /**
     * Inside the blur type panel, backing out keeps a checked colour vignette by setting it again,
     * toggling and previewing both blur filters. With no colour vignette checked, it only hides
     * the controls. In either case it saves and returns to the list. Outside that panel, it undoes
     * the filter being corrected and selects blur filters from lastVignetteFilter before the
     * presenter reset and the base back handling.
     */
    @Override
    public void onBackPressed() {
        if (selectVignetteTypeLayout != null && selectVignetteTypeLayout.isShown()) {
            if (presenter.isFilterChecked(FilterType.VIGNETTING_COLOR_FILTER)) {
                presenter.setFilter(FilterType.VIGNETTING_COLOR_FILTER);
                presenter.toggleFilter(FilterType.VIGNETTING_BLUR_FILTER);
                presenter.toggleFilter(FilterType.TILT_SHIFT_BLUR_FILTER);
                presenter.previewFilter(FilterType.VIGNETTING_BLUR_FILTER);
                presenter.previewFilter(FilterType.TILT_SHIFT_BLUR_FILTER);
            } else {
                presenter.hideControls();
            }
            presenter.save();

            presenter.setVignetteType(VignetteType.NONE);
            updateVignetteSelection();
            onApply();
            onConfirm();
        } else {
            if (presenter.isCorrecting()) {
                FilterType filterType = presenter.getFilterType();
                presenter.toggleFilter(filterType);
            }

            // When null, both blur filters are selected. When tilt-shift, only the vignetting blur
            // is selected. Any other value, such as VIGNETTING_BLUR_FILTER, selects tilt-shift.
            if (lastVignetteFilter == null) {
                presenter.selectFilter(FilterType.TILT_SHIFT_BLUR_FILTER);
                presenter.selectFilter(FilterType.VIGNETTING_BLUR_FILTER);
            } else if (lastVignetteFilter == FilterType.TILT_SHIFT_BLUR_FILTER) {
                presenter.selectFilter(FilterType.VIGNETTING_BLUR_FILTER);
            } else {
                presenter.selectFilter(FilterType.TILT_SHIFT_BLUR_FILTER);
            }

            presenter.reset();
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        // Passing null makes every equality test in these callbacks false, so all highlights are
        // cleared.
        onFilterSelected(null);
        onFilterPreview(null);
        onVignetteSelected(null);
        onVignetteSubTypeChanged(null);
    }

    @Override
    public void onApply() {
        textIntensityBar.setVisibility(View.GONE);
        centerIntensityBar.setVisibility(View.GONE);
    }

    /**
     * Only the radial and linear highlights are cleared here; the filter highlights are kept.
     */
    @Override
    public void onReset() {
        onVignetteSubTypeChanged(null);
    }

    @Override
    public void onFilterSelected(@Nullable FilterType type) {
        vAuto.setSelected(CORRECTION_AUTO_FILTER == type);
        vAutoWhiteBalance.setSelected(CORRECTION_AUTO_WHITE_BALANCE_FILTER == type);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        vReset.setEnabled(enabled);
        // Disabling a ViewGroup does not pass down to its children, so each child is set as well.
        for (int i = 0; i < vReset.getChildCount(); ++i) {
            vReset.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onFilterPreview(@Nullable FilterType type) {
        vBrightness.setSelected(BRIGHTNESS_FILTER == type);
        vContrast.setSelected(CONTRAST_FILTER == type);
        vSaturation.setSelected(SATURATION_FILTER == type);
        vSharpness.setSelected(SHARPNESS_FILTER == type);
        vColorTemperature.setSelected(COLOR_TEMPERATURE_FILTER == type);
    }

    /**
     * Sharpness and the three vignette-related filters use the text bar with a plain progress
     * value. Every other filter uses the centre bar, whose setProgressByDisplayValue maps the
     * value. The value text is then shown and a hide is queued. Two changes one second apart keep
     * the text visible for three seconds after the second change, because each post first cancels
     * the pending one.
     */
    @Override
    public void onFilterValueChanged(@NonNull FilterType vfxFilterType, int value) {
        onApply();

        if (vfxFilterType == SHARPNESS_FILTER
                || vfxFilterType == VIGNETTING_BLUR_FILTER
                || vfxFilterType == VIGNETTING_COLOR_FILTER
                || vfxFilterType == TILT_SHIFT_BLUR_FILTER) {
            textIntensityBar.setProgress(value);
            textIntensityBar.setVisibility(View.VISIBLE);
        } else {
            centerIntensityBar.setProgressByDisplayValue(value);
            centerIntensityBar.setVisibility(View.VISIBLE);
        }

        showSeekBarText();
        postHideTextDelayed(3000);
    }

    @Override
    public void onVignetteSelected(@Nullable VignetteType type) {
        onFilterPreview(null);
        vColorVignetting.setSelected(type == VignetteType.COLOR);
    }

    /**
     * The touch listener on the root view passes events to onTouchInPreview. The two sub-type
     * layouts are null-checked here because they may be absent.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindClickListeners() {
        if (getView() != null) {
            getView().setOnTouchListener((v, e) -> onTouchInPreview(v, e));
        }

        vReset.setOnClickListener(this::onResetClicked);
        vAuto.setOnClickListener(this::onAutoClicked);
        vAutoWhiteBalance.setOnClickListener(this::onAwbClicked);
        vBrightness.setOnClickListener(this::onBrightnessClicked);
        vContrast.setOnClickListener(this::onContrastClicked);
        vSaturation.setOnClickListener(this::onSaturationClicked);
        vSharpness.setOnClickListener(this::onSharpnessClicked);
        vColorTemperature.setOnClickListener(this::onTemperatureClicked);
        vBlur.setOnClickListener(this::onBlurClicked);
        vColorVignetting.setOnClickListener(this::onVignetteColorClicked);

        if (vignetteRadialTypeLayout != null) {
            vignetteRadialTypeLayout.setOnClickListener(this::onRadialVignetteClicked);
        }

        if (vignetteLinearTypeLayout != null) {
            vignetteLinearTypeLayout.setOnClickListener(this::onLinearVignetteClicked);
        }
    }

    @Override
    public void attachView(@NonNull CorrectionView presenter) {
        this.presenter = presenter;
    }

    public CorrectionView getPresenter() {
        return presenter;
    }

    @Override
    public int getListHeight() {
        return selectFilterLayout.getMeasuredHeight();
    }

    /**
     * NONE is ignored, since onConfirm handles the return to the list. Any other type hides the
     * reset button, centres the reset layout, shows the type panel and hides the list. Only BLUR
     * changes the title; COLOR keeps the current one.
     */
    @Override
    public void onVignetteTypeChanged(@NonNull VignetteType type) {
        if (type == VignetteType.NONE) {
            return;
        }

        if (selectVignetteTypeLayout != null && vResetLayout != null) {
            setResetVisible(false);
            selectVignetteTypeLayout.setVisibility(View.VISIBLE);

            LayoutParams params =  (LayoutParams) vResetLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            vResetLayout.setLayoutParams(params);
        }

        selectCorrectionLayout.setVisibility(View.GONE);
        if (type == VignetteType.BLUR) {
            setTitle(R.string.se_ie_submenu_correction_blur);
        }
    }

    @Override
    public void onVignetteSubTypeChanged(@Nullable VignetteSubType vignetteSubType) {
        if (vignetteRadialTypeLayout != null) {
            vignetteRadialTypeLayout.setSelected(vignetteSubType == VignetteSubType.RADIAL);
        }

        if (vignetteLinearTypeLayout != null) {
            vignetteLinearTypeLayout.setSelected(vignetteSubType == VignetteSubType.LINEAR);
        }
    }

    @Override
    public void onFilterToggled(boolean enabled, @NonNull FilterType filterType) {
        vAuto.setSelected(enabled && filterType == CORRECTION_AUTO_FILTER);
        vAutoWhiteBalance.setSelected(enabled && filterType == CORRECTION_AUTO_WHITE_BALANCE_FILTER);
        presenter.save();
    }

    /**
     * An enabled filter shows its dot; a disabled one sets it INVISIBLE, so the dot keeps its
     * space in the layout. Both blur variants share one dot. Any other type, or a dot missing from
     * the layout, changes nothing.
     */
    @Override
    public void onFilterStateChanged(@NonNull FilterType filterType, boolean isEnabled) {
        if (filterType == CORRECTION_AUTO_FILTER && autoAppliedDot != null) {
            autoAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == CORRECTION_AUTO_WHITE_BALANCE_FILTER && awbAppliedDot != null) {
            awbAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == BRIGHTNESS_FILTER && brightnessAppliedDot != null) {
            brightnessAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == CONTRAST_FILTER && contrastAppliedDot != null) {
            contrastAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == SATURATION_FILTER && saturationAppliedDot != null) {
            saturationAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == SHARPNESS_FILTER && sharpnessAppliedDot != null) {
            sharpnessAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == COLOR_TEMPERATURE_FILTER && colorTemperatureAppliedDot != null) {
            colorTemperatureAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if ((filterType == VIGNETTING_BLUR_FILTER || filterType == TILT_SHIFT_BLUR_FILTER) && blurAppliedDot != null) {
            blurAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        } else if (filterType == VIGNETTING_COLOR_FILTER && vignettingAppliedDot != null) {
            vignettingAppliedDot.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showStatus(String camera, int optrack) {
        applyPreset(optrack);
    }

    /**
     * Both bars share one listener, so drags on either bar go through the same presenter calls.
     */
    public final void setupSeekBars() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the presenter, so setProgress in onFilterValueChanged does
                // not feed back into the presenter.
                if (fromUser) {
                    presenter.setProgress(progress);
                    // Cancelling the pending hide keeps the value text visible while the user
                    // drags.
                    if (hideScheduled) {
                        handler.removeCallbacks(hideRunnable);
                        hideScheduled = false;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showSeekBarText();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickLogger.logCorrectionSlider(getContext(), getSelectedFilterType());
                postHideTextDelayed(3000);

                // The presenter is saved, the gesture ended and the change confirmed before the
                // final intensity is set.
                presenter.save();
                presenter.endGesture();
                presenter.confirm();

                // A plain bar maps progress P to intensity round(P/max*max), which is P up to
                // float rounding. For example, progress 40 gives 40.
                int min = 0;
                int max = seekBar.getMax();

                // For a CenterStartSeekBar, max becomes the span between its limits and the result
                // is moved by min. With limits -50 and 50, max becomes 100, and progress 30 gives
                // -50 + 30 = -20.
                if (seekBar instanceof CenterStartSeekBar) {
                    CenterStartSeekBar centerSeekBar = (CenterStartSeekBar) seekBar;
                    min = centerSeekBar.getMinValue();
                    max = centerSeekBar.getMaxValue() - min;
                }
                // If max is 0, the float division gives NaN or infinity, and multiplying by 0
                // gives NaN. Math.round(NaN) is 0, so the intensity becomes min.
                presenter.setIntensity(min + (Math.round((seekBar.getProgress() / (float) max) * ((float) max))));
            }
        };

        centerIntensityBar.setOnSeekBarChangeListener(listener);
        textIntensityBar.setOnSeekBarChangeListener(listener);
    }

    public final void postHideTextDelayed(long delay) {
        // Removing the pending runnable first means only the latest delay counts. postDelayed
        // returns false if the looper is exiting, and that result is stored in hideScheduled.
        handler.removeCallbacks(hideRunnable);
        hideScheduled = handler.postDelayed(hideRunnable, delay);
    }

    public final void hideSeekBarText() {
        // postInvalidate asks both bars to redraw without their value text.
        textIntensityBar.setTextVisible(false);
        textIntensityBar.postInvalidate();
        centerIntensityBar.setTextVisible(false);
        centerIntensityBar.postInvalidate();
        hideScheduled = false;
    }

    public final void showSeekBarText() {
        textIntensityBar.setTextVisible(true);
        centerIntensityBar.setTextVisible(true);
    }

    public final void setResetVisible(boolean isVisible) {
        // GONE takes both views out of the layout. The reset button's clickable flag follows its
        // visibility.
        vResetDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        vReset.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        vReset.setClickable(isVisible);
    }

    /**
     * Touches are used only while radial, linear or colour vignetting is selected; otherwise false
     * lets the event pass on. One pointer, or the lift of a second finger (ACTION_POINTER_UP),
     * goes to the drag handler. Exactly two pointers go to the pinch handler. Three or more
     * pointers reach neither handler but are still consumed.
     */
    public final boolean onTouchInPreview(View v, MotionEvent event) {
        if ( vignetteRadialTypeLayout.isSelected() ||
                vignetteLinearTypeLayout.isSelected() ||
                vColorVignetting.isSelected()) {
            int actionMasked = event.getActionMasked();
            int pointerCount = event.getPointerCount();

            if (pointerCount == 1 || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                radialTouchHandler.handleTouchEvent(event);
            } else if (pointerCount == 2) {
                linearTouchHandler.handleTouchEvent(event);
            }
            return true;
        }
        return false;
    }

    public final void initViews(View v) {
        // Any view missing from the layout is stored as null; the fields marked @Nullable above
        // are the ones the code null-checks.
        textIntensityBar = v.findViewById(R.id.text_intensity_bar);
        centerIntensityBar = v.findViewById(R.id.center_intensity_bar);

        selectFilterLayout = v.findViewById(R.id.select_filter_layout);
        selectCorrectionLayout = v.findViewById(R.id.select_correction_layout);
        selectVignetteTypeLayout = v.findViewById(R.id.select_vignette_type_layout);

        vResetLayout = v.findViewById(R.id.v_reset_layout);
        vReset = v.findViewById(R.id.v_reset);
        vResetDivider = v.findViewById(R.id.v_reset_divider);
        vAuto = v.findViewById(R.id.v_auto);
        vAutoWhiteBalance = v.findViewById(R.id.v_auto_white_balance);
        vBrightness = v.findViewById(R.id.v_brightness);
        vContrast = v.findViewById(R.id.v_contrast);
        vSaturation = v.findViewById(R.id.v_saturation);
        vSharpness = v.findViewById(R.id.v_sharpness);
        vColorTemperature = v.findViewById(R.id.v_color_temperature);
        vBlur = v.findViewById(R.id.v_blur);
        vColorVignetting = v.findViewById(R.id.v_color_vignetting);

        vignetteRadialTypeLayout = v.findViewById(R.id.correction_vignette_radial_type_layout);
        vignetteLinearTypeLayout = v.findViewById(R.id.correction_vignette_linear_type_layout);

        // This must come after the lookups because it uses vAuto and vAutoWhiteBalance.
        findAppliedDots(v);
        hideAutoOptionsOnUnsupportedDevice();
    }

    public final void findAppliedDots(@NonNull View v) {
        autoAppliedDot = v.findViewById(R.id.correction_auto_applied_filter_dot);
        awbAppliedDot = v.findViewById(R.id.correction_awb_applied_filter_dot);
        brightnessAppliedDot = v.findViewById(R.id.correction_brightness_applied_filter_dot);
        contrastAppliedDot = v.findViewById(R.id.correction_contrast_applied_filter_dot);
        saturationAppliedDot = v.findViewById(R.id.correction_saturation_applied_filter_dot);
        sharpnessAppliedDot = v.findViewById(R.id.correction_sharpness_applied_filter_dot);
        colorTemperatureAppliedDot = v.findViewById(R.id.correction_color_temperature_applied_filter_dot);
        blurAppliedDot = v.findViewById(R.id.correction_blur_applied_filter_dot);
        vignettingAppliedDot = v.findViewById(R.id.correction_vignetting_applied_filter_dot);
    }

    /**
     * Only models that DeviceModels lists by Build.MODEL have both auto buttons set to GONE.
     */
    public final void hideAutoOptionsOnUnsupportedDevice() {
        if (DeviceModels.isListedModel(Build.MODEL)) {
            vAuto.setVisibility(View.GONE);
            vAutoWhiteBalance.setVisibility(View.GONE);
        }
    }

    /**
     * If both blur filters are enabled, VIGNETTING_BLUR_FILTER wins. If neither is enabled, the
     * field keeps its previous value.
     */
    public final void restoreLastVignetteFilter() {
        if (presenter.isFilterEnabled(FilterType.VIGNETTING_BLUR_FILTER)) {
            lastVignetteFilter = FilterType.VIGNETTING_BLUR_FILTER;
        } else if (presenter.isFilterEnabled(FilterType.TILT_SHIFT_BLUR_FILTER)) {
            lastVignetteFilter = FilterType.TILT_SHIFT_BLUR_FILTER;
        }
    }

    /**
     * The first selected button in this order decides the result, which is used for slider click
     * logging. vBlur always reports VIGNETTING_BLUR_FILTER, even when tilt-shift is active.
     * NOT_DEFINED is returned when nothing is selected.
     */
    public final FilterType getSelectedFilterType() {
        if (vAuto.isSelected()) {
            return CORRECTION_AUTO_FILTER;
        } else if (vAutoWhiteBalance.isSelected()) {
            return CORRECTION_AUTO_WHITE_BALANCE_FILTER;
        } else if (vBrightness.isSelected()) {
            return BRIGHTNESS_FILTER;
        } else if (vContrast.isSelected()) {
            return CONTRAST_FILTER;
        } else if (vSaturation.isSelected()) {
            return SATURATION_FILTER;
        } else if (vSharpness.isSelected()) {
            return SHARPNESS_FILTER;
        } else if (vBlur.isSelected()) {
            return VIGNETTING_BLUR_FILTER;
        } else if (vColorVignetting.isSelected()) {
            return FilterType.VIGNETTING_COLOR_FILTER;
        } else if (vColorTemperature.isSelected()) {
            return COLOR_TEMPERATURE_FILTER;
        } else {
            return FilterType.NOT_DEFINED;
        }
    }

    /**
     * Clears all filters through the presenter, logs the click, then saves.
     */
    public final void onResetClicked(View v) {
        presenter.clearFilters();
        ClickLogger.sendClick(getContext(), "3ca.reset");
        presenter.save();
    }

    /**
     * The auto and AWB handlers share toggleAutoFilter and differ only in filter type and log key.
     */
    public final void onAutoClicked(View v) {
        toggleAutoFilter(v, CORRECTION_AUTO_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.autolevel");
    }

    public final void onAwbClicked(View v) {
        toggleAutoFilter(v, CORRECTION_AUTO_WHITE_BALANCE_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.awb");
    }

    public final void onBrightnessClicked(View v) {
        toggleCorrectionFilter(v, BRIGHTNESS_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.bright");
    }

    public final void onContrastClicked(View v) {
        toggleCorrectionFilter(v, CONTRAST_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.contrast");
    }

    public final void onSaturationClicked(View v) {
        toggleCorrectionFilter(v, SATURATION_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.saturation");
    }

    public final void onSharpnessClicked(View v) {
        toggleCorrectionFilter(v, SHARPNESS_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.sharpness");
    }

    public final void onTemperatureClicked(View v) {
        toggleCorrectionFilter(v, COLOR_TEMPERATURE_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.temperature");
    }

    /**
     * Unlike the other buttons, blur does not toggle a filter; it only sets the vignette type to
     * BLUR on the presenter.
     */
    public final void onBlurClicked(View v) {
        presenter.setVignetteType(VignetteType.BLUR);
        ClickLogger.sendClick(getContext(), "3ca.blur");
    }

    public final void onVignetteColorClicked(View v) {
        toggleCorrectionFilter(v, FilterType.VIGNETTING_COLOR_FILTER);
        ClickLogger.sendClick(getContext(), "3ca.vignette");
    }

    /**
     * Radial calls removeFilter for VIGNETTING_BLUR_FILTER and linear calls it for
     * TILT_SHIFT_BLUR_FILTER.
     */
    public final void onRadialVignetteClicked(View v) {
        presenter.removeFilter(FilterType.VIGNETTING_BLUR_FILTER);
    }

    public final void onLinearVignetteClicked(View v) {
        presenter.removeFilter(FilterType.TILT_SHIFT_BLUR_FILTER);
    }

    /**
     * A selected button, or an unselected one whose filter is already enabled, previews the
     * filter, resets the vignette and hides the bars. An unselected button whose filter is off
     * calls removeFilter and enables reset. In all cases the preview, colour-vignette and sub-type
     * highlights are cleared at the end.
     */
    public final void toggleAutoFilter(View v, FilterType filterType) {
        if (v.isSelected()) {
            presenter.previewFilter(filterType);
            presenter.resetVignette();
            onApply();
        } else {
            if (presenter.isFilterEnabled(filterType)) {
                presenter.previewFilter(filterType);
                presenter.resetVignette();
                onApply();
            } else {
                presenter.removeFilter(filterType);
                onEnabledChanged(true);
            }
        }
        onFilterPreview(null);
        onVignetteSelected(null);
        onVignetteSubTypeChanged(null);
    }

    /**
     * An unselected button calls removeFilter. A selected one disables its filter, plus
     * EXPOSURE_FILTER for brightness, resets the vignette, hides the bars and clears its own
     * highlight. Both paths then save.
     */
    public final void toggleCorrectionFilter(View v, FilterType filterType) {
        if (!v.isSelected()) {
            // select
            presenter.removeFilter(filterType);
        } else {
            if (filterType == BRIGHTNESS_FILTER) {
                presenter.setFilterEnabled(EXPOSURE_FILTER, false);
            }
            presenter.setFilterEnabled(filterType, false);
            presenter.resetVignette();
            onApply();
            v.setSelected(false);
        }
        presenter.save();
    }

    /**
     * Sets the colour vignette filter before previewing it.
     */
    public final void selectColorVignette() {
        presenter.setFilter(FilterType.VIGNETTING_COLOR_FILTER);
        presenter.previewFilter(FilterType.VIGNETTING_COLOR_FILTER);
    }

    /**
     * The cast needs the presenter to be a CorrectionSubMenuPresenter; one set through attachView
     * with another type would throw ClassCastException.
     */
    public final void applyPreset(int prestType) {
        updateSelectionFromModels(prestType);
        ((CorrectionSubMenuPresenter) presenter).reapplyLastFilter();
    }

    /**
     * Both auto highlights are cleared first, and the loop stops at the first auto model found. So
     * at most one is selected: filters [AutoLevel, AutoWhiteBalance] select only vAuto.
     */
    public final void updateSelectionFromModels(int prestType) {
        vAutoWhiteBalance.setSelected(false);
        vAuto.setSelected(false);

        for (VfxFilterModel model : getImageEditor().getImageModel(prestType).getFilters()) {
            if (model instanceof AutoWhiteBalanceFilterModel) {
                vAutoWhiteBalance.setSelected(true);
                break;
            }
            if (model instanceof AutoLevelFilterModel) {
                vAuto.setSelected(true);
                break;
            }
        }
    }

    /**
     * Syncs the radial highlight with VIGNETTING_BLUR_FILTER and the linear highlight with
     * TILT_SHIFT_BLUR_FILTER, using the presenter's enabled state.
     */
    public final void updateVignetteSelection() {
        vignetteRadialTypeLayout.setSelected(presenter.isFilterEnabled(VIGNETTING_BLUR_FILTER));
        vignetteLinearTypeLayout.setSelected(presenter.isFilterEnabled(TILT_SHIFT_BLUR_FILTER));
    }
}
