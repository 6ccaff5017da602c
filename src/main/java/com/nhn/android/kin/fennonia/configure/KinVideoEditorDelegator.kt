/*
 * Opens the video editor on the first of the given video paths and reads the edited file's path
 * from its result. Both start methods go through createIntent. It either builds the editor intent
 * or shows a toast and returns null, in which case nothing is started. The duration and size
 * limits are public constants fed into the intent builder.
 */
package com.nhn.android.kin.fennonia.configure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.editor.customspec.rules.SEVideoEditorDelegator
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.CineditorResult
import com.navercorp.cineditor.model.encode.Resolution
import java.io.File

object KinVideoEditorDelegator : SEVideoEditorDelegator() {
    const val MIN_DURATION_MS = 1_000L
    /**
     * 7,200,000 ms is two hours, passed to setTimeoutMs as the longest editable video.
     */
    const val MAX_DURATION_MS = 7_200_000L
    /**
     * In megabytes, so 1024 allows videos up to 1 GB.
     */
    const val MAX_FILE_SIZE_MBYTE = 1024

    override fun getPathFromResultIntent(intent: Intent): String {
        // A missing or differently typed extra makes this cast throw; a null output path becomes
        // an empty string.
        val result = intent.getSerializableExtra("cineditorResult") as CineditorResult
        return result.outputFile.path ?: ""
    }

    override fun startVideoEditor(activity: Activity, videoPaths: List<String>, requestCode: Int) {
        val intent = createIntent(activity, videoPaths) ?: return
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startVideoEditor(fragment: Fragment, videoPaths: List<String>, requestCode: Int) {
        val context = fragment.requireActivity()
        val intent = createIntent(context, videoPaths) ?: return
        fragment.startActivityForResult(intent, requestCode)
    }

    private fun createIntent(context: Context, videoPaths: List<String>): Intent? {
        var intent: Intent? = null
        // Only the first path is checked and edited. An empty list or an unsupported first file
        // shows the toast and leaves the intent null, so the caller returns without starting
        // anything.
        if (videoPaths.isEmpty()
            || !Cineditor.isSupportedVideo(videoPaths[0])
        ) {
            Toast.makeText(context, "편집이 불가능한 형식의 파일입니다.", Toast.LENGTH_SHORT).show()
        } else {
            // The first path is handed over as a file URI, and the edited video is exported at
            // 1080 resolution.
            intent = Cineditor.IntentBuilder(context)
                .setEnabled(false)
                .setMinDuration(MIN_DURATION_MS) // 최소 편집 가능 동영상 시간 설정(ms)
                .setTimeoutMs(MAX_DURATION_MS) // 최대 편집 가능 동영상 시간 설정(ms)
                .setMaxSizeMb(MAX_FILE_SIZE_MBYTE) // 최대 편집 가능 용량 설정(mByte)
                .setFileUri(Uri.fromFile(File(videoPaths.first()))) // 입력 Video URI
                .setResolution(Resolution.RESOLUTION_1080) // 내보낼 동영상 높이 해상도
                .buildIntent()
        }
        return intent
    }
}
