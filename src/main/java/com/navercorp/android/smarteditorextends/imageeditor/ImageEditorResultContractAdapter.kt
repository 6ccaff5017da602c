/*
 * Builds the Bundle and Intent that start ImageEditorActivity, and reads the edited paths back
 * from its result. Every createBundle variant delegates to createBundleWithInitialFeature, passing
 * null for options it does not take and true for squareMosaic. That method clamps the start index,
 * stores a Param under EXTRA_PARAM, and stores flags under EXTRA_FLAGS only when they are given.
 * createIntent then copies the whole bundle into the Intent and applies those flags. On the result
 * side, createResultIntent packs the output paths and getResultPaths unpacks them according to the
 * result code.
 */
package com.navercorp.android.smarteditorextends.imageeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio

import kotlinx.parcelize.Parcelize

/**
 * 이미지 편집기 입력값과 결과를 좀 더 쉽게 만들어주는 도우미
 */
class ImageEditorResultContractAdapter {
    /**
     * Parcelize generates the Parcelable code, so Param can travel inside a Bundle. Its
     * initialIndex has already been clamped by createBundleWithInitialFeature.
     */
    @Parcelize
    data class Param(
        val imagePaths: List<String>,
        val initialIndex: Int,
        val relativeSavePath: String?,
        val defaultTextSign: String?,
        val features: ArrayList<ImageEditorFeature>?,
        val ratioLimits: ArrayList<CropRatio>?,
        val squareMosaic: Boolean,
        val initialFeature: ImageEditorFeature?,
    ) : Parcelable

    companion object {
        /**
         * Missing EXTRA_FLAGS is read back as this value and means the Intent's flags are left
         * unchanged. A caller who explicitly passes -1 as extraFlags gets the same result.
         */
        const val NO_FLAGS_VALUE = -1
        const val EXTRA_RESULT_PATH = "extra_result_path"
        const val EXTRA_PARAM = "extra_param"
        const val EXTRA_FLAGS = "extra_flags"

        @JvmStatic
        fun createIntent(
            context: Context,
            input: Bundle,
        ): Intent {
            // A bundle with EXTRA_FLAGS = 0x10000000 sets those flags on the Intent. A bundle
            // without the key yields -1, which becomes null, so setFlags is skipped.
            val flags = input.getInt(EXTRA_FLAGS, NO_FLAGS_VALUE).takeUnless { it == NO_FLAGS_VALUE }

            return Intent(context, ImageEditorActivity::class.java)
                .also { intent ->
                    flags?.let(intent::setFlags)
                    // All extras are copied, EXTRA_FLAGS included, so the activity receives the
                    // flags key as well as the Param.
                    intent.putExtras(input)
                }
        }

        /**
         * This is the shortest variant. Each later variant exposes one more option, in the same
         * parameter order, and all of them end in createBundleWithInitialFeature.
         */
        @JvmStatic
        fun createBundle(
            imagePaths: List<String>,
            initialIndex: Int?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = null,
            extraFlags = null,
            defaultTextSign = null,
            features = null,
            ratioLimits = null,
            squareMosaic = true,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithSavePath(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = null,
            defaultTextSign = null,
            features = null,
            ratioLimits = null,
            squareMosaic = true,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithSavePathAndFlags(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = extraFlags,
            defaultTextSign = null,
            features = null,
            ratioLimits = null,
            squareMosaic = true,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithTextSign(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
            defaultTextSign: String?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = extraFlags,
            defaultTextSign = defaultTextSign,
            features = null,
            ratioLimits = null,
            squareMosaic = true,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithFeatures(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
            defaultTextSign: String?,
            features: ArrayList<ImageEditorFeature>?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = extraFlags,
            defaultTextSign = defaultTextSign,
            features = features,
            ratioLimits = null,
            squareMosaic = true,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithRatios(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
            defaultTextSign: String?,
            features: ArrayList<ImageEditorFeature>?,
            ratioLimits: ArrayList<CropRatio>?,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = extraFlags,
            defaultTextSign = defaultTextSign,
            features = features,
            ratioLimits = ratioLimits,
            squareMosaic = true,
            initialFeature = null,
        )

        /**
         * This is the first variant where squareMosaic is not forced to true.
         */
        @JvmStatic
        fun createBundleWithMosaic(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
            defaultTextSign: String?,
            features: ArrayList<ImageEditorFeature>?,
            ratioLimits: ArrayList<CropRatio>?,
            squareMosaic: Boolean,
        ) = createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = relativeSavePath,
            extraFlags = extraFlags,
            defaultTextSign = defaultTextSign,
            features = features,
            ratioLimits = ratioLimits,
            squareMosaic = squareMosaic,
            initialFeature = null,
        )

        @JvmStatic
        fun createBundleWithInitialFeature(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String?,
            extraFlags: Int?,
            defaultTextSign: String?,
            features: ArrayList<ImageEditorFeature>?,
            ratioLimits: ArrayList<CropRatio>?,
            squareMosaic: Boolean,
            initialFeature: ImageEditorFeature?,
        ): Bundle {
            // With 3 paths, initialIndex 2 stays 2, while 5, -1 or null become 0. An empty
            // imagePaths list also yields 0, even though there is no valid index.
            val realInitialIndex =
                if (initialIndex != null && imagePaths.indices.contains(initialIndex)) {
                    initialIndex
                } else {
                    0
                }

            return Bundle().apply {
                // Arguments are positional, so their order must follow Param's constructor.
                putParcelable(
                    EXTRA_PARAM,
                    Param(
                        imagePaths,
                        realInitialIndex,
                        relativeSavePath,
                        defaultTextSign,
                        features,
                        ratioLimits,
                        squareMosaic,
                        initialFeature,
                    ),
                )
                // The key is written only for non-null flags, which is what lets createIntent tell
                // "no flags" apart.
                extraFlags?.let { putInt(EXTRA_FLAGS, it) }
            }
        }

        @JvmStatic
        fun createResultIntent(list: List<String>?): Intent =
            Intent().apply {
                // The paths are copied into an ArrayList because putStringArrayListExtra requires
                // that type. A null list stores a null extra.
                putStringArrayListExtra(EXTRA_RESULT_PATH, list?.let { ArrayList<String>(it) })
            }

        @JvmStatic
        fun getResultPaths(
            resultCode: Int,
            intent: Intent?,
        ): List<String>? =
            when (resultCode) {
                // A successful result with no intent or no extra gives an empty list. Any other
                // result code, such as cancel, gives null, so callers can tell a cancel apart from
                // a success with no paths.
                Activity.RESULT_OK -> intent?.getStringArrayListExtra(EXTRA_RESULT_PATH) ?: emptyList()
                else -> null
            }
    }
}
