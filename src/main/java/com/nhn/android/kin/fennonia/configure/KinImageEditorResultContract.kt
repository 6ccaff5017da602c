/*
 * Drives the image editor for picked photos. makeParam packs the image paths, the index to open
 * first and the enabled editing features into a Bundle. createIntent turns that Bundle into the
 * launch Intent, and parseResult reads the edited file paths back out, each step going through
 * ImageEditorResultContractAdapter.
 */
package com.nhn.android.kin.fennonia.configure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorResultContractAdapter
import gallerypicker.BasePickerContract
import java.io.File

object KinImageEditorResultContract : BasePickerContract() {

    /**
     * Used both as the save subfolder under Pictures and as the default text sign, so changing it
     * affects both at once.
     */
    private const val DEFAULT_SIGN = ""

    override fun makeParam(imagePaths: List<String>, initialIndex: Int): Bundle {
        return ImageEditorResultContractAdapter.createBundleWithInitialFeature(
            imagePaths = imagePaths,
            initialIndex = initialIndex,
            relativeSavePath = Environment.DIRECTORY_PICTURES + File.separator + DEFAULT_SIGN,
            extraFlags = 536870912,
            defaultTextSign = DEFAULT_SIGN,
            features = arrayListOf(
                ImageEditorFeature.FILTER,
                ImageEditorFeature.CROP,
                ImageEditorFeature.ADJUST,
                ImageEditorFeature.MOSAIC,
                ImageEditorFeature.SIGN
            ),
            null,
            false,
            null,
        )
    }

    override fun createIntent(context: Context, input: Bundle): Intent =
        ImageEditorResultContractAdapter.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): List<String>? =
        ImageEditorResultContractAdapter.getResultPaths(resultCode, intent)
}
