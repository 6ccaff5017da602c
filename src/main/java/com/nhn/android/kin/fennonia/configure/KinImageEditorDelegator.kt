package com.nhn.android.kin.fennonia.configure

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.editor.customspec.rules.SEImageEditorDelegator
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorResultContractAdapter

/**
 * Both startImageEditor overloads build the same intent. They differ only in whether the activity
 * or the fragment receives the result for requestCode.
 */
object KinImageEditorDelegator : SEImageEditorDelegator() {
    /**
     * Image editor features, handed to the editor builder in this order.
     */
    private val FEATURES = arrayListOf(
        ImageEditorFeature.FILTER,
        ImageEditorFeature.CROP,
        ImageEditorFeature.ADJUST,
        ImageEditorFeature.MOSAIC,
        ImageEditorFeature.SIGN,
    )
    private const val DEFAULT_SIGN = "KIN"

    override fun getImagePathsFromResultIntent(intent: Intent): List<String> {
        return ImageEditorResultContractAdapter.getResultPaths(Activity.RESULT_OK, intent).orEmpty()
    }

    override fun startImageEditor(
        activity: Activity,
        imagePaths: List<String>,
        initIndexOfImages: Int,
        requestCode: Int
    ) {
        val intent = ImageEditorResultContractAdapter.createIntent(activity,
            ImageEditorResultContractAdapter.createBundleWithFeatures(
                ArrayList(imagePaths), null, null,
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                DEFAULT_SIGN,
                FEATURES, // 이미지 에디터에서 사용할 기능
            ))
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startImageEditor(
        fragment: Fragment,
        imagePaths: List<String>,
        initIndexOfImages: Int,
        requestCode: Int
    ) {
        val intent = ImageEditorResultContractAdapter.createIntent(fragment.requireActivity(),
            ImageEditorResultContractAdapter.createBundleWithFeatures(
                ArrayList(imagePaths), null, null,
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                DEFAULT_SIGN,
                FEATURES, // 이미지 에디터에서 사용할 기능
            ))
        // The result goes to this fragment's onActivityResult, not the host activity's.
        fragment.startActivityForResult(intent, requestCode)
    }
}
