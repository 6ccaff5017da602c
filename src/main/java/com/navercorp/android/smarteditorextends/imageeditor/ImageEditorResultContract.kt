/*
 * Adapts the image editor to the AndroidX Activity Result API: callers build a Bundle with
 * buildInput, launch it through this contract, and get the edited image paths back. Every step
 * delegates to ImageEditorResultContractAdapter. The intent layout and result decoding therefore
 * live there, and this class only fixes the input and output types.
 */
package com.navercorp.android.smarteditorextends.imageeditor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio

class ImageEditorResultContract : ActivityResultContract<Bundle, List<String>?>() {

    /**
     * Passes the Bundle unchanged to the adapter, which builds the launch Intent; a Bundle made by
     * buildInput pairs with it because the same adapter wrote it.
     */
    override fun createIntent(context: Context, input: Bundle): Intent {
        return ImageEditorResultContractAdapter.createIntent(context, input)
    }

    /**
     * The adapter decodes the result, including how resultCode is checked; the nullable return
     * lets the launcher receive null instead of a list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
        return ImageEditorResultContractAdapter.getResultPaths(resultCode, intent)
    }

    companion object {
        /**
         * 이미지 에디터 실행을 위한 편의 빌더
         * @param imagePaths 편집할 이미지 리스트
         * @param initialFeature 시작할 tool 실행
         */
        fun buildInput(
            imagePaths: List<String>,
            param: Int?,
            imageSavePath: String? = null,
            imageOption: Int? = null,
            watermarkPath: String? = null,
            hiddenFeatures: ArrayList<ImageEditorFeature>? = null,
            lockCropRatios: ArrayList<CropRatio>? = null,
            enablePaidFeatures: Boolean = true,
            initialFeature: ImageEditorFeature? = null
        ): Bundle {
            // Arguments are forwarded in declaration order, so when a caller omits them the
            // adapter sees the defaults above: null options, paid features on and no initial tool.
            return ImageEditorResultContractAdapter.createBundleWithInitialFeature(
                imagePaths,
                param,
                imageSavePath,
                imageOption,
                watermarkPath,
                hiddenFeatures,
                lockCropRatios,
                enablePaidFeatures,
                initialFeature
            )
        }
    }

}
