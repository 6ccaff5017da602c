/*
 * Holds the camera screen's UI state as an observable data-binding model: the lens, the frame
 * ratio, flash, grid, whether a lens switch is in progress and whether any frame has been taken
 * yet. Views bind to the @Bindable getters, which work out icons and string resources from that
 * state each time they are read. Setters whose change affects several derived values call
 * notifyChange, so every binding reads its value again. Setters for a value that nothing else
 * derives from notify only that property's BR id.
 */
package com.navercorp.fennonia.gifeditor.camera.options

import android.util.Size
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.navercorp.fennonia.gifeditor.BR
import com.navercorp.fennonia.gifeditor.R

class CameraOptions : BaseObservable() {

    enum class LensType(val code: Int) { FRONT(0), BACK(1) }

    /**
     * Assigning a lens also ends any transition and keeps backCamera in step. The nested setters
     * send their own notifications, so one assignment fires several before the final notifyChange.
     */
    var lensType: LensType = LensType.BACK
        set(value) {
            field = value
            backCamera = value == LensType.BACK
            transitioning = false
            notifyChange()
        }

    /**
     * Each size is the frame size in pixels for that ratio, and ratio is worked out from it. For
     * example, 4:3 gives 500/375 ≈ 1.33 and 1:1 gives 1.0.
     */
    enum class RatioType(val size: Size) {
        RATIO_1_1(Size(500, 500)),
        RATIO_3_4(Size(375, 500)),
        RATIO_4_3(Size(500, 375));

        /** Width over height: 0.75 for 3:4. */
        val ratio: Float get() = size.width.toFloat() / size.height
    }

    var ratioType: RatioType = RatioType.RATIO_3_4
        set(value) { field = value; notifyChange() }

    /**
     * Both isRotationSet and captureLabelRes read this, which is why the setter uses notifyChange
     * rather than a single id.
     */
    var transitioning = false
        set(value) { field = value; notifyChange() }

    var isFlashOn = false
        set(value) { field = value; notifyChange() }

    /**
     * No frame is taken yet. The ratio button shows only then, as the frames of one GIF share one
     * size.
     */
    var imagesEmpty = true
        set(value) { field = value; notifyPropertyChanged(BR.actionButtonsVisible) }

    /**
     * This has no setter of its own and only mirrors imagesEmpty, whose setter is what notifies
     * this id.
     */
    @get:Bindable
    val isActionButtonsVisible get() = imagesEmpty

    /** The lens button works unless a lens switch is under way. */
    @get:Bindable
    val isRotationSet get() = !transitioning

    /** The ratio button's icon (the button toggles the ratio). */
    @get:Bindable
    val cameraGalleryIcon
        get() = when (ratioType) {
            RatioType.RATIO_1_1 -> R.drawable.se_gif_btn_camera_ratio_1_1
            RatioType.RATIO_3_4 -> R.drawable.se_gif_btn_camera_ratio_3_4
            RatioType.RATIO_4_3 -> R.drawable.se_gif_btn_camera_ratio_4_3
        }

    /** The lens button's icon: the lens in use. */
    @get:Bindable
    val cameraRotateIcon
        get() = if (lensType == LensType.BACK) R.drawable.se_gif_btn_camera_back else R.drawable.se_gif_btn_camera_front

    /** The flash button's icon. */
    @get:Bindable
    val cameraLensIcon
        get() = if (isFlashOn) R.drawable.se_gif_btn_camera_flash_on else R.drawable.se_gif_btn_camera_flash_off

    /**
     * gridVisible and backCamera notify only their own ids because no other getter here reads
     * them.
     */
    @get:Bindable
    var gridVisible = true
        set(value) { field = value; notifyPropertyChanged(BR.gridVisible) }

    @get:Bindable
    var backCamera = true
        set(value) { field = value; notifyPropertyChanged(BR.backCamera) }

    /**
     * Picks the lens-switch label from the lens and ratio pair. 3:4 gets a portrait variant, while
     * 1:1 and 4:3 share one label. The six branches cover every pair; the else exists only because
     * the compiler does not check a when over Pair values for exhaustiveness.
     */
    @get:Bindable
    val switchLabelRes
        get() =
            when (lensType to ratioType) {

                LensType.FRONT to RatioType.RATIO_1_1 -> R.string.camera_switch_front
                LensType.FRONT to RatioType.RATIO_4_3 -> R.string.camera_switch_front
                LensType.FRONT to RatioType.RATIO_3_4 -> R.string.camera_switch_front_portrait

                LensType.BACK to RatioType.RATIO_1_1 -> R.string.camera_switch_back
                LensType.BACK to RatioType.RATIO_4_3 -> R.string.camera_switch_back
                LensType.BACK to RatioType.RATIO_3_4 -> R.string.camera_switch_back_portrait

                else -> throw IllegalStateException()
            }

    /**
     * Same scheme as switchLabelRes, keyed by transitioning instead of lens. For example,
     * transitioning at 3:4 gives camera_capture_transitioning_portrait.
     */
    @get:Bindable
    val captureLabelRes
        get() =
            when (transitioning to ratioType) {

                true to RatioType.RATIO_1_1 -> R.string.camera_capture_transitioning
                true to RatioType.RATIO_4_3 -> R.string.camera_capture_transitioning
                true to RatioType.RATIO_3_4 -> R.string.camera_capture_transitioning_portrait

                false to RatioType.RATIO_1_1 -> R.string.camera_capture
                false to RatioType.RATIO_4_3 -> R.string.camera_capture
                false to RatioType.RATIO_3_4 -> R.string.camera_capture_portrait

                else -> throw IllegalStateException()
            }

    /**
     * Only 3:4 has a portrait label here; 1:1 and 4:3 share the plain one. ratioTitleRes instead
     * has one string per ratio.
     */
    @get:Bindable
    val ratioLabelRes
        get() = when (ratioType) {

            RatioType.RATIO_1_1 -> R.string.camera_ratio_label
            RatioType.RATIO_4_3 -> R.string.camera_ratio_label
            RatioType.RATIO_3_4 -> R.string.camera_ratio_label_portrait

        }

    @get:Bindable
    val ratioTitleRes
        get() = when (ratioType) {

            RatioType.RATIO_1_1 -> R.string.camera_ratio_title_1_1
            RatioType.RATIO_4_3 -> R.string.camera_ratio_title_4_3
            RatioType.RATIO_3_4 -> R.string.camera_ratio_title_3_4

        }

    /**
     * This returns a string resource, not a drawable, and splits the ratios the same way as
     * ratioLabelRes.
     */
    @get:Bindable
    val ratioIconRes
        get() = when (ratioType) {

            RatioType.RATIO_1_1 -> R.string.camera_ratio_icon
            RatioType.RATIO_4_3 -> R.string.camera_ratio_icon
            RatioType.RATIO_3_4 -> R.string.camera_ratio_icon_portrait

        }
}
