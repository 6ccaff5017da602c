package com.navercorp.fennonia.core.viewmodel

import android.content.Context
import android.graphics.PointF
import android.text.Spannable
import androidx.databinding.ObservableField
import app.document.component.DocumentTitleComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.getAvailableHeight
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.fennonia.core.customspec.rules.ThumbnailSettings
import com.navercorp.fennonia.core.utils.ImageSize
import document.subcomponent.BackgroundSubComponent
import kotlin.math.sqrt

abstract class SEBackgroundViewModel(
    key: EditorKey,
    component: DocumentTitleComponent
) : SEBaseViewModel<DocumentTitleComponent>(key, component) {
    abstract val rule: ThumbnailSettings?

    fun getImagePath(landscapeModeFixed: Boolean): String {
        // Returns "" when there is no rule, no background, or no path. The original image is
        // requested only when the rule allows it and landscape mode is fixed.
        return rule?.let { rules ->
            component.background?.image?.getImagePath(
                rules.thumbNailType,
                rules.isOriginalImageAvailable && landscapeModeFixed
            )
        }.orEmpty()
    }

    val backgroundSubComponent: BackgroundSubComponent?
        get() = component.background

    abstract val imageField: ObservableField<Spannable>

    abstract val overlayField: ObservableField<Spannable>
    /**
     * Null when there is no background. The coordinates come from the component, not from the
     * background object.
     */
    fun getBackgroundPosition(): PointF? =
        component.background?.let {
            PointF(
                component.getBackgroundPositionX().toFloat(),
                component.getBackgroundPositionY().toFloat()
            )
        }

    /**
     * True when either dimension exceeds the available screen size.
     */
    fun isImageTooLarge(context: Context, imageWidth: Int, imageHeight: Int) =
        imageWidth > context.getAvailableWidth()
                || imageHeight > context.getAvailableHeight()


    /**
     * 이미지의 면적의 제곱근이 특정 크기를 넘지 않도록 하기 위해 면적 기반 스케일링을 적용합니다.
     * 이미지 면적의 제곱근(정사각형 환산 크기)이 MAX_IMAGE_DIMENSION을 초과하면,
     * 그 수치를 기준으로 스케일링하여 반환합니다.
     *
     * 주의:
     * - 입력된 가로와 세로는 각각 독립적으로 최대 MAX_IMAGE_DIMENSION 범위로 자르는 것이 아닙니다.
     * - 가로와 세로 중 어느 한 쪽이 긴 경우에도, 전체 면적의 제곱근이 기준을 초과하지 않으면 원본 크기를 유지합니다.
     * - 배경이 없거나 이미지가 화면 크기를 넘지 않으면 0 x 0 크기를 반환합니다.
     * 예:
     * 1. 입력된 가로와 세로가 모두 MAX_IMAGE_DIMENSION 이하인 경우:
     *    => 크기 조정을 적용하지 않고 원본 크기 유지
     * 2. 입력된 가로와 세로 중 하나라도 MAX_IMAGE_DIMENSION을 초과하더라도:
     *    => 면적의 제곱근이 MAX_IMAGE_DIMENSION을 넘지 않으면 원본 크기 유지
     * 3. 면적의 제곱근이 MAX_IMAGE_DIMENSION을 초과하는 경우:
     *    => 해당 비율에 따라 가로/세로를 스케일링하여 면적 기준을 맞춤
     *
     * @param context 화면 크기를 확인할 컨텍스트
     * @return 면적 기준 제한을 반영한 스케일된 크기. 스케일 필요 없을 경우 원본 크기 반환.
     */
    fun getScaledImageSize(
        context: Context
    ): ImageSize {
        val image = component.background
        return if (image != null && isImageTooLarge(context, image.image.width, image.image.height)) {
            val width = image.image.width
            val height = image.image.height

            // Multiplying in Float avoids Int overflow; for example, 50000 * 50000 exceeds
            // Int.MAX_VALUE.
            val area = width.toFloat() * height.toFloat()
            val areaSqrt = sqrt(area.toDouble())

            // 제곱근이 MAX_IMAGE_DIMENSION을 넘는 경우에만 스케일 적용
            val scale = if (areaSqrt > MAX_IMAGE_DIMENSION) {
                (MAX_IMAGE_DIMENSION / areaSqrt).toFloat()
            } else {
                // An image larger than the screen whose area root is 2048 or less is kept as is.
                // For example, 3000 x 1000 has a root of about 1732.
                1f
            }

            // For 4000 x 3000, the root is about 3464.1 and the scale about 0.5912. Truncating
            // gives 2364 x 1773.
            ImageSize(
                (width * scale).toInt(),
                (height * scale).toInt()
            )
        } else ImageSize(0, 0)
    }

    companion object {
        const val MAX_IMAGE_DIMENSION = 2048f
    }
}
