package com.nhn.android.kin.fennonia.configure

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.navercorp.android.smarteditor.editor.customspec.rules.SEImageEditorDelegator
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.f_2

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
        return f_2.a(intent)
    }

    override fun startImageEditor(
        activity: Activity,
        imagePaths: List<String?>,
        initIndexOfImages: Int,
        requestCode: Int
    ) {
        val intent = f_2.a_2(activity)
            .f(ArrayList(imagePaths))
            .c(DEFAULT_SIGN)
            .d(FEATURES) // 이미지 에디터에서 사용할 기능
            .e(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .a()
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startImageEditor(
        fragment: Fragment,
        imagePaths: List<String?>,
        initIndexOfImages: Int,
        requestCode: Int
    ) {
        val intent = f_2.a_2(fragment.activity)
            .f(ArrayList(imagePaths))
            .c(DEFAULT_SIGN)
            .d(FEATURES) // 이미지 에디터에서 사용할 기능
            .e(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .a()
        // The result goes to this fragment's onActivityResult, not the host activity's.
        fragment.startActivityForResult(intent, requestCode)
    }
}
