package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

/**
 * SNS 피커 기능 핸들러
 *
 * Facebook, Instagram 등 외부 SNS 이미지를 가져오는 기능을 처리한다.
 *
 * @property rules 갤러리 피커 규칙
 * @param listener 기능 결과 리스너
 */
internal class SnsPickerFeatureHandler(
    private val rules: GalleryPickerRules,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : BaseFeatureHandler(listener) {

    /**
     * SNS 픽커 결과 소비
     *
     * @param data SnsImagePicker 결과 처리
     */
    fun consumeSnsResult(data: Intent?) {
        // A null intent means the SNS picker returned nothing. An error is reported and the
        // listener is not called.
        if (data == null) {
            sendNoResultError("ExternalPicker")
            return
        }
        listener?.onFeatureResult(data)
    }

    /**
     * SNS 이미지 피커 Intent 준비
     *
     * @param context 컨텍스트
     * @param externalPicker SNS 외부 피커 타입
     * @param attachableCount 첨부 가능한 이미지 개수
     * @return SnsImagePickerActivity를 실행하는 Intent
     */
    fun prepareSnsIntent(
        context: Context,
        externalPicker: ExternalPicker,
        attachableCount: Int
    ): Intent {
        // The type key must match the one SnsIntegrationActivity reads with getSerializableExtra.
        return Intent(context, SnsImagePickerActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "com.navercorp.fennonia.gallerypicker.ui.sns.type" to externalPicker,
                    "com.navercorp.fennonia.gallerypicker.ui.sns.attachable.count" to attachableCount,
                    "com.navercorp.fennonia.gallerypicker.ui.sns.api.key" to rules.apiKey
                )
            )
        }.also {
            // The NClick event is sent when the intent is built, not when it is launched. Pickers
            // other than Facebook and Instagram send nothing.
            when (externalPicker) {
                ExternalPicker.FACEBOOK -> sendNClick("rli*o.facebook")
                ExternalPicker.INSTAGRAM -> sendNClick("rli*o.instagram")
                else -> pass()
            }
        }
    }
}
